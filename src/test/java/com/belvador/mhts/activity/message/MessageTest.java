/*
 * Robolectric tests of message display against a local BackendServer, with zhangsan logged in. The
 * store helper inserts F_BS_MessagePush rows straight into the app database, and stored reads
 * zhangsan's rows back newest first. Together they check the message tab, the briefing list, the
 * report page MsgActivity, the MsgAdapter rows and MessageInfoActivity. Row titles come from the
 * push type, not the stored title, and reports are loaded into a web view as UTF-8 HTML.
 */
package com.belvador.mhts.activity.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.server.BackendServer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
		ActivityManager.finishAll();
	}

	/**
	 * Title, type and object go in through JSON, and the rest through setters. The content is
	 * always the title followed by the same suffix, which the info test compares against.
	 */
	private static F_BS_MessagePush store(String person, String type, String title, String object, long time) throws Exception {
		F_BS_MessagePush m = new Gson().fromJson("{\"fmessage_title\":\"" + title + "\",\"fbus_type\":\"" + type
				+ "\",\"fobject_uuid\":\"" + object + "\"}", F_BS_MessagePush.class);
		m.setPerson_uuid(person);
		m.setFrecordtime(time);
		m.setFmessage_content(title + "内容");
		((FisApp) TestSupport.app()).dbHelper.insert(m);
		return m;
	}

	/**
	 * Uses the same filter and newest-first order as the tab, so index i here is row i in the
	 * list.
	 */
	private static List<F_BS_MessagePush> stored() throws Exception {
		return ((FisApp) TestSupport.app()).dbHelper.queryForList("F_BS_MessagePush", F_BS_MessagePush.class,
				"person_uuid=?", new String[] { "p-zhangsan" }, "frecordtime desc");
	}

	private static String rowTitle(ListView lv, int i) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.msg_title)).getText().toString();
	}

	private static ListView tab() {
		MaintenanceFragmentActivity home = TestSupport.launch(MaintenanceFragmentActivity.class, null);
		home.findViewById(R.id.rbMessage).performClick();
		// The fragment is created on the tap, so the test waits for its tag before reading its
		// list.
		TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("MessageFragment") != null);
		return (ListView) home.getSupportFragmentManager().findFragmentByTag("MessageFragment").getView()
				.findViewById(R.id.lv_message);
	}

	@Test
	public void tabListsThePersonsPushesNewestFirstAndATapMarksReadAndOpensTheDetail() throws Exception {
		store("p-zhangsan", "20", "火警通知", "fire-002", 20240315093020L);
		store("p-zhangsan", "26", "三月简报", "rpt-001", 20240316080000L);
		// This row belongs to another person, so the tab shows only zhangsan's two rows.
		store("p-lisi", "13", "别人的", "fire-001", 20240317080000L);
		ListView lv = tab();
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
		// Titles are derived from the push type: type 26 shows the briefing label and type 20 the
		// fire label, whatever the stored title says.
		assertEquals("简报", rowTitle(lv, 0));
		assertEquals("火警", rowTitle(lv, 1));
		lv.performItemClick(null, 1, 1);
		Intent detail = TestSupport.nextStarted();
		assertEquals(MessageInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("火警通知", ((F_BS_MessagePush) detail.getSerializableExtra("message")).getFmessage_title());
		// Tapping row 1 marks only that row read, asynchronously. Row 0 keeps a null read flag.
		TestSupport.waitFor(() -> Boolean.TRUE.equals(stored().get(1).getFis_read()));
		assertNull(stored().get(0).getFis_read());
	}

	@Test
	public void tabRefreshesOnTheMessageBroadcast() throws Exception {
		store("p-zhangsan", "20", "火警通知", "fire-002", 20240315093020L);
		ListView lv = tab();
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 1);
		store("p-zhangsan", "41", "红外", "ir-001", 20240318080000L);
		// A new row alone does not change the list; the "msg_brodcast" broadcast makes the tab
		// reload it.
		TestSupport.app().sendBroadcast(new Intent("msg_brodcast"));
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
		// The type 41 row has the largest time, so it is first.
		assertEquals("红外报警", rowTitle(lv, 0));
	}

	@Test
	public void briefingOpensMsgActivityWhichShowsTheStoredReport() throws Exception {
		store("p-zhangsan", "26", "三月简报", "rpt-001", 20240316080000L);
		MessageActivity list = TestSupport.launch(MessageActivity.class, null);
		ListView lv = (ListView) list.findViewById(R.id.lv_message);
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 1);
		lv.performItemClick(null, 0, 0);
		Intent next = TestSupport.nextStarted();
		assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());
		MsgActivity msg = TestSupport.launch(MsgActivity.class, next);
		TestSupport.waitFor(() -> shadowOf(msg.tv_content).getLastLoadDataWithBaseURL() != null);
		// The report is fetched by its uuid and its text appears in the loaded HTML.
		assertTrue(shadowOf(msg.tv_content).getLastLoadDataWithBaseURL().data.contains("2024年3月消防设施月度报告"));
	}

	@Test
	public void reportWithColoursAndPercentsIsLoadedWhole() {
		MsgActivity msg = TestSupport.launch(MsgActivity.class, new Intent().putExtra("report_uuid", "rpt-002"));
		TestSupport.waitFor(() -> shadowOf(msg.tv_content).getLastLoadDataWithBaseURL() != null);
		// Colours and percent signs reach the web view unchanged, as one UTF-8 document.
		assertEquals("<p style=\"color:#c00\">完成率 100%</p>", shadowOf(msg.tv_content).getLastLoadDataWithBaseURL().data);
		assertEquals("UTF-8", shadowOf(msg.tv_content).getLastLoadDataWithBaseURL().encoding);
	}

	@Test
	public void recycledRowIsClearedForAMessageWithoutContentOrType() throws Exception {
		F_BS_MessagePush empty = new F_BS_MessagePush();
		empty.setFrecordtime(20240315093020L);
		MsgAdapter adapter = new MsgAdapter(Arrays.asList(store("p-zhangsan", "20", "火警通知", "f", 1L), empty), TestSupport.app());
		// The view built for row 0 is passed back as the recycled view for row 1. This checks that
		// a message with no title, content or type clears the old text and icon instead of keeping
		// them.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("", ((TextView) row.findViewById(R.id.msg_title)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.msg_content)).getText().toString());
		assertNull(row.findViewById(R.id.msg_icon).getBackground());
	}

	@Test
	public void msgActivityShowsNetworkErrorWhenTheBackendRefuses() {
		MsgActivity msg = TestSupport.launch(MsgActivity.class, new Intent().putExtra("report_uuid", "rpt-404"));
		// A refused report shows a network-error toast and loads nothing into the web view.
		TestSupport.waitFor(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(msg.tv_content).getLastLoadDataWithBaseURL());
	}

	@Test
	public void infoShowsFullWidthTitleHalfWidthWithContentAndTime() throws Exception {
		F_BS_MessagePush m = store("p-zhangsan", "27", "巡查标准　ＮＯ．１", "x", 20240315093020L);
		MessageInfoActivity info = TestSupport.launch(MessageInfoActivity.class, new Intent().putExtra("message", m));
		// The title is shown with full-width letters, digits and spaces turned half-width. The
		// content keeps the original characters, and the time is frecordtime's digits laid out as
		// yyyy-MM-dd HH:mm:ss.
		assertEquals("巡查标准 NO.1", ((TextView) info.findViewById(R.id.title_message)).getText().toString());
		assertEquals("巡查标准　ＮＯ．１内容", ((TextView) info.findViewById(R.id.container_message)).getText().toString());
		assertEquals("2024-03-15 09:30:20", ((TextView) info.findViewById(R.id.tv_time_text)).getText().toString());
	}
}
