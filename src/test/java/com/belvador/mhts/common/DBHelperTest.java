package com.belvador.mhts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvador.mhts.TestSupport;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.entity.F_BS_MessagePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private final DBHelper db = ((FisApp) TestSupport.app()).dbHelper;
	private final String table = F_BS_MessagePush.class.getSimpleName();

	private void push(String person, long time, String content) throws Exception {
		F_BS_MessagePush m = new F_BS_MessagePush();
		m.setPerson_uuid(person);
		m.setFrecordtime(time);
		m.setFis_read(false);
		m.setFmessage_content(content);
		db.insert(m);
	}

	private List<F_BS_MessagePush> messages(String person) throws Exception {
		return db.queryForList(table, F_BS_MessagePush.class, "person_uuid=?", new String[] { person }, "frecordtime desc");
	}

	@Test
	public void messagesAreInsertedListedPerPersonNewestFirstMarkedReadAndCleared() throws Exception {
		push("p-1", 20240101080000L, "old");
		push("p-1", 20240301080000L, "new");
		push("p-2", 20240201080000L, "other's");

		List<F_BS_MessagePush> mine = messages("p-1");
		assertEquals(2, mine.size());
		assertEquals("new", mine.get(0).getFmessage_content());
		assertEquals(Long.valueOf(20240301080000L), mine.get(0).getFrecordtime());
		assertEquals(Boolean.FALSE, mine.get(0).getFis_read());

		mine.get(1).setFis_read(true);
		assertEquals(1, db.update(table, mine.get(1)));
		assertEquals(Boolean.TRUE, messages("p-1").get(1).getFis_read());
		assertEquals(Boolean.FALSE, messages("p-1").get(0).getFis_read());

		db.clearTables(Collections.singletonList(table));
		assertTrue(db.queryForList(table, F_BS_MessagePush.class).isEmpty());
	}
}
