/*
 * Runs the infrared alarm screen under Robolectric against a backend started inside each test,
 * after logging in. One test checks that a loaded alarm record fills the type, trigger and
 * last-time views, and that the check button starts the detail screen with the same uuid. The
 * other pauses the screen before loading ends and expects the loading dialog to close anyway. Both
 * tests wait on the activity's dialog field until it is hidden, because the views only hold the
 * answer once the load has returned.
 */
package com.belvador.mhts.activity.monitor.infrared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfraredAlarmActivityTest {
	private BackendServer server;

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	@Test
	public void showsTheRecordAndOpensItsDetail() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		final InfraredAlarmActivity a = TestSupport.launch(InfraredAlarmActivity.class,
				new Intent().putExtra("finfrared_uuid", "ir-001"));
		// The dialog is shown while the record loads, so once it hides the three text views below
		// hold the backend's answer.
		TestSupport.waitFor(() -> !a.dialog.isShowing());
		assertEquals("红外入侵", ((TextView) a.findViewById(R.id.tv_alarm_type)).getText().toString());
		assertEquals("12:00 触发", ((TextView) a.findViewById(R.id.tv_chufa_msg)).getText().toString());
		assertEquals("2024-03-15 12:00:00", ((TextView) a.findViewById(R.id.tv_lasttime)).getText().toString());

		a.findViewById(R.id.check).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(InfraredAlarmInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The uuid reaches the detail screen under a different extra key from the one the alarm
		// screen was opened with.
		assertEquals("ir-001", detail.getStringExtra("fanti_theft_change_uuid"));
	}

	@Test
	public void loadFailingWhilePausedClosesTheLoadingDialog() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		// This uuid has no record on the backend, so the load fails, and the load finishes while
		// the screen is already paused.
		final InfraredAlarmActivity a = Robolectric.buildActivity(InfraredAlarmActivity.class,
				new Intent().putExtra("finfrared_uuid", "ir-none")).create().start().resume().pause().get();
		TestSupport.waitFor(() -> !a.dialog.isShowing());
	}
}
