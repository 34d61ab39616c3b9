/*
 * Maps the entity classes in TABLES onto SQLite by reflection: columns() picks each class's
 * storable fields, onCreate turns them into one table per class, toValues and readValue convert
 * between field values and rows, and insert, update and queryForList use these to write and read
 * objects. The _fid column ties a row to the object's own _fid field when the class has one.
 */
package com.belvador.mhts.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.entity.G_BD_HistorySearch;
import com.belvador.mhts.entity.G_BD_LoginName;
import com.belvador.mhts.entity.G_BD_User;
import com.belvador.mhts.entity.base.AuditorInFo;
import com.belvador.mhts.util.AnnotationTables;
import com.belvador.mhts.util.PrimaryKeyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地库：每个实体类（@AnnotationTables）一张表，表名为类的简单名，列为类的字段，主键列_fid。
 * isCallSelfPrimary为true时主键由调用方放在_fid中，否则插入时生成。值都以参数传入。
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "fis.db";
	private static final int DB_VERSION = 1;
	private static final String KEY = "_fid";

	/**
	 * A class added here gets its table only when onCreate runs, which is when the database is
	 * first created or when an upgrade rebuilds it.
	 */
	private static final Class<?>[] TABLES = { F_BS_MessagePush.class, G_BD_LoginName.class, G_BD_User.class,
			G_BD_HistorySearch.class, AuditorInFo.class };

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> cls : TABLES) {
			// For a class with String name, int count and a List field this builds CREATE TABLE
			// Cls (_fid TEXT PRIMARY KEY, name TEXT, count INTEGER); the List has no SQL type and
			// is left out.
			StringBuilder sql = new StringBuilder("CREATE TABLE " + cls.getSimpleName() + " (" + KEY + " TEXT PRIMARY KEY");
			for (Field field : columns(cls)) {
				if (!KEY.equals(field.getName())) {
					sql.append(", ").append(field.getName()).append(" ").append(sqlType(field.getType()));
				}
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION drops every table and recreates it, so all stored rows are lost.
		for (Class<?> cls : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + cls.getSimpleName());
		}
		onCreate(db);
	}

	/**
	 * Callers pair beginTransaction with endTransaction and call setTransactionSuccessful in
	 * between to commit; without that call, endTransaction rolls back.
	 */
	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}

	/**
	 * 表中所有行
	 */
	public <T> List<T> queryForList(String table, Class<T> cls) throws Exception {
		return queryForList(table, cls, null, null, null);
	}

	/**
	 * 按条件查询，如 ("person_uuid=?", new String[]{uuid}, "frecordtime DESC")
	 */
	public <T> List<T> queryForList(String table, Class<T> cls, String selection, String[] selectionArgs,
			String orderBy) throws Exception {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getReadableDatabase().query(table, null, selection, selectionArgs, null, null, orderBy);
		try {
			List<Field> fields = columns(cls);
			while (cursor.moveToNext()) {
				// Each class read this way needs an accessible no-argument constructor; a column
				// missing from the result or holding NULL leaves its field at the default.
				T obj = cls.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(obj, readValue(cursor, index, field.getType()));
					}
				}
				list.add(obj);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 插入到类的简单名对应的表
	 */
	public long insert(Object obj) throws Exception {
		return insert(obj.getClass().getSimpleName(), obj);
	}

	public long insert(String table, Object obj) throws Exception {
		AnnotationTables annotation = obj.getClass().getAnnotation(AnnotationTables.class);
		String key;
		// With isCallSelfPrimary the caller's _fid value is used as it is; otherwise a generated
		// key is also written back into the object's _fid field, if it has one, so the caller can
		// update the row later.
		if (annotation != null && annotation.isCallSelfPrimary()) {
			key = (String) keyField(obj.getClass()).get(obj);
		} else {
			key = PrimaryKeyUtil.generate(obj);
			Field keyField = keyField(obj.getClass());
			if (keyField != null) {
				keyField.set(obj, key);
			}
		}
		ContentValues values = toValues(obj);
		values.put(KEY, key);
		// insertOrThrow raises SQLException instead of returning -1, for example when _fid repeats
		// an existing key.
		return getWritableDatabase().insertOrThrow(table, null, values);
	}

	/**
	 * 按_fid用对象的字段值更新一行，返回更新的行数
	 */
	public int update(String table, Object obj) throws Exception {
		String key = (String) keyField(obj.getClass()).get(obj);
		// toValues leaves out _fid, so an update never changes the key; a key that matches no row
		// returns 0.
		return getWritableDatabase().update(table, toValues(obj), KEY + "=?", new String[] { key });
	}

	/**
	 * 清空各表的数据
	 */
	public void clearTables(List<String> tables) {
		SQLiteDatabase db = getWritableDatabase();
		for (String table : tables) {
			// Only rows are deleted; the tables and their schema stay.
			db.delete(table, null, null);
		}
	}

	private static ContentValues toValues(Object obj) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(obj.getClass())) {
			if (KEY.equals(field.getName())) {
				continue;
			}
			Object value = field.get(obj);
			if (value == null) {
				values.putNull(field.getName());
			} else if (value instanceof Boolean) {
				// Booleans are stored as 1 or 0, float and double as REAL, other numbers as long,
				// and anything else is cast to String, since columns() admits no other field type.
				values.put(field.getName(), (Boolean) value ? 1 : 0);
			} else if (value instanceof Double || value instanceof Float) {
				values.put(field.getName(), ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(field.getName(), ((Number) value).longValue());
			} else {
				values.put(field.getName(), (String) value);
			}
		}
		return values;
	}

	private static Object readValue(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == Boolean.class || type == boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == Integer.class || type == int.class) {
			return cursor.getInt(index);
		} else if (type == Long.class || type == long.class) {
			return cursor.getLong(index);
		} else if (type == Float.class || type == float.class) {
			return cursor.getFloat(index);
		}
		// Any type not matched above, which by columns() can only be double, is read with
		// getDouble.
		return cursor.getDouble(index);
	}

	private static Field keyField(Class<?> cls) {
		for (Field field : columns(cls)) {
			if (KEY.equals(field.getName())) {
				return field;
			}
		}
		return null;
	}

	/**
	 * 类中可存为列的字段：非static、非transient的字符串、数字和布尔字段
	 */
	private static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			int mod = field.getModifiers();
			// Java does not fix the order of getDeclaredFields, so column order follows whatever
			// the runtime returns; inherited fields are not included.
			if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		} else if (type == Boolean.class || type == boolean.class || type == Integer.class || type == int.class
				|| type == Long.class || type == long.class) {
			return "INTEGER";
		} else if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
			return "REAL";
		}
		return null;
	}
}
