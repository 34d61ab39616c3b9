/*
 * Builds the gallery-pick and camera-capture Intents used when a page asks for a file, and turns
 * the activity result back into a local file path.
 */
package com.belvador.mhts.activity.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 网页选文件用：相册 / 拍照的 Intent，以及从返回结果取出图片的本地路径。
 */
public class ImageUtil {

	public static String getDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/belvador/files/";
	}

	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		return intent;
	}

	/** 拍照，原图存到 getDirPath() 下 */
	public static Intent takeBigPicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each capture gets a new file under getDirPath(), named by the current milliseconds plus
		// .jpg, so the camera writes the full-size picture there.
		File file = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/** 拍照取 EXTRA_OUTPUT 的文件；相册取返回的 Uri 对应的文件 */
	public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
		// For a capture the path is read back from the launching Intent's EXTRA_OUTPUT, so the
		// caller must pass the same Intent it started; dataIntent is not consulted.
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())) {
			Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			return output.getPath();
		}
		if (dataIntent == null || dataIntent.getData() == null) {
			return null;
		}
		Uri uri = dataIntent.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// A content Uri is resolved through the DATA column of its first row; no cursor or no row
		// leaves the result null.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
