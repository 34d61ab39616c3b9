/*
 * Feeds JGReceiver the intents the push client delivers and checks what follows: rows stored in
 * F_BS_MessagePush, the screen started for each business type, the ring held in app.ring, and the
 * notification raised. setUp starts the backend and registers a 1000 ms duration for the two raw
 * sounds, because ShadowMediaPlayer needs media info for any data source it is asked to play.
 * Tests that need a logged-in home screen call homeOpen first; the others cover pushes that arrive
 * with nothing open or with only the login screen open.
 */
package com.belvador.mhts.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.activity.message.MessageInfoActivity;
import com.belvador.mhts.activity.message.MsgActivity;
import com.belvador.mhts.activity.message.PopMessageInfoActivity;
import com.belvador.mhts.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhts.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhts.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhts.activity.monitor.video.FireCameraActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.paramatable.AlarmMessageResp;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.service.MediaPlayerBaiduService;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class JGReceiverTest {
	private BackendServer server;
	/**
	 * Built at field initialisation, so it is available to setUp before any test runs.
	 */
	private final FisApp app = (FisApp) TestSupport.app();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// Two Uri forms are registered, "raw/<id>" for dome and the bare id for simple_sound_13,
		// matching how each sound is addressed when it is played.
		for (String sound : new String[] { "raw/" + R.raw.dome, "" + R.raw.simple_sound_13 }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.belvador.mhts/" + sound)),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	/** Sends JGReceiver what the push service sends for a notification; a null type sends empty extras. */
	private void push(String action, String type, String uuid) {
		// onReceive is called directly on a new receiver, so no broadcast registration is
		// involved; the alert text is "报警 " plus the uuid, which later assertions match against
		// stored and shown content.
		Intent intent = new Intent(action);
		intent.putExtra(JPushInterface.EXTRA_ALERT, "报警 " + uuid);
		// A null type sends an empty extras string instead of JSON, to exercise a push with no
		// business fields.
		intent.putExtra(JPushInterface.EXTRA_EXTRA, type == null ? ""
				: "{\"fbus_type\":\"" + type + "\",\"fobject_uuid\":\"" + uuid + "\",\"fmessage_title\":\"标题\",\"fsendobjecttype\":\"1\"}");
		new JGReceiver().onReceive(app, intent);
	}

	private void homeOpen() {
		TestSupport.login("zhangsan", "123456");
		TestSupport.launch(MaintenanceFragmentActivity.class, new Intent());
	}

	private List<F_BS_MessagePush> stored() throws Exception {
		return app.dbHelper.queryForList("F_BS_MessagePush", F_BS_MessagePush.class);
	}

	/**
	 * Checks the screen and the uuid carried in AlarmMessageResp, then waits until the ring is
	 * actually playing.
	 */
	private void assertAlarmScreen(Intent next, String uuid) {
		assertEquals(NewAlarmInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(uuid, ((AlarmMessageResp) next.getSerializableExtra("AlarmMessageResp")).getFire_uuid());
		TestSupport.waitFor(() -> app.ring.musicPlayer != null && app.ring.musicPlayer.isPlaying());
	}

	@Test
	public void unconfirmedFireAlarmIsStoredRingsAndOpensAlarmScreen() throws Exception {
		homeOpen();
		// what the message lists find stored when msg_brodcast reaches them
		final List<Integer> storedAtBroadcast = new ArrayList<Integer>();
		// Records how many rows are stored at the moment the broadcast arrives, which shows
		// whether the row is written before the broadcast goes out.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				try {
					storedAtBroadcast.add(stored().size());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		}, new IntentFilter("msg_brodcast"));
		// The push with no extras comes first; exactly one stored row and the next start being the
		// fire alarm show that it stored nothing and opened nothing.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null, "none");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "13", "fire-001");
		Intent alarm = TestSupport.nextStarted();
		assertAlarmScreen(alarm, "fire-001");
		List<F_BS_MessagePush> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("报警 fire-001", rows.get(0).getFmessage_content());
		TestSupport.waitFor(() -> !storedAtBroadcast.isEmpty());
		// Exactly one broadcast was seen, and the row was already stored when it arrived.
		assertEquals(Arrays.asList(1), storedAtBroadcast);

		// a second alarm stops the first ring; the screen's stop area silences it, tapped twice
		MediaPlayer first = app.ring.musicPlayer;
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "13", "fire-004");
		assertAlarmScreen(TestSupport.nextStarted(), "fire-004");
		TestSupport.waitFor(() -> app.ring.musicPlayer != first && app.ring.musicPlayer != null && app.ring.musicPlayer.isPlaying());
		// END is the shadow state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// Launching the first alarm's intent is enough to test the stop area, since the ring is
		// shared through app.ring.
		NewAlarmInfoActivity screen = TestSupport.launch(NewAlarmInfoActivity.class, alarm);
		screen.findViewById(R.id.info_topic).performClick();
		screen.findViewById(R.id.info_topic).performClick();
		assertNull(app.ring.musicPlayer);
	}

	@Test
	public void confirmedFireAlarmRaisesNotificationWhoseTapOpensAlarmScreen() throws Exception {
		homeOpen();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "13", "fire-002");
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitFor(() -> shadowOf(nm).getNotification(101) != null);
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals(R.layout.view_custom, n.contentView.getLayoutId());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(app.ring.musicPlayer);
		// Sending the notification's PendingIntent records its activity start, which should carry
		// fire-002 to the alarm screen.
		n.contentIntent.send();
		Intent next = TestSupport.nextStarted();
		assertEquals(NewAlarmInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("fire-002", ((AlarmMessageResp) next.getSerializableExtra("AlarmMessageResp")).getFire_uuid());
	}

	@Test
	public void waterInfraredAndCameraAlarmsOpenTheirScreens() {
		homeOpen();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "11", "water-001");
		Intent next = TestSupport.nextStarted();
		assertEquals(WaterHydraulicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("water-001", next.getStringExtra("fwater_uuid"));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "41", "ir-001");
		next = TestSupport.nextStarted();
		assertEquals(InfraredAlarmActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ir-001", next.getStringExtra("finfrared_uuid"));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "42", "camalarm-001");
		next = TestSupport.nextStarted();
		assertEquals(FireCameraActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("camalarm-001", next.getStringExtra("falarm_uuid"));
	}

	@Test
	public void hostAlarmOpensPopupThatSpeaksAndOpensHostMonitoringOnConfirm() {
		homeOpen();
		// Type 202 opens a popup; launching it starts the speaking service and saves the alert
		// text under alarm_msg, the key that service reads in MediaPlayerServicesTest.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "202", "con-001");
		Intent next = TestSupport.nextStarted();
		assertEquals(PopMessageInfoActivity.class.getName(), next.getComponent().getClassName());
		PopMessageInfoActivity popup = TestSupport.launch(PopMessageInfoActivity.class, next);
		assertEquals(MediaPlayerBaiduService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("报警 con-001", SharedConfiger.getString(app, "alarm_msg"));
		// Confirming finishes the popup and opens host monitoring.
		popup.findViewById(R.id.sure_notify).performClick();
		assertTrue(popup.isFinishing());
		assertEquals(MonitorMainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void openedBriefingAndMessageOpenTheirScreensWithoutStoringThemAgain() throws Exception {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "26", "rpt-001");
		Intent next = TestSupport.nextStarted();
		assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("rpt-001", next.getStringExtra("report_uuid"));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "00", "msg-1");
		next = TestSupport.nextStarted();
		assertEquals(MessageInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("msg-1", ((F_BS_MessagePush) next.getSerializableExtra("message")).getFobject_uuid());
		assertEquals(0, stored().size());
		// a tap while only the login screen is open goes to it
		TestSupport.launch(NewPhoneLoginActivity.class, new Intent());
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "06", "fault-1");
		assertEquals(NewPhoneLoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void withNoScreenOpenAPushOpensLoginOrSavedHomeWhichOpensTheAlarm() {
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "13", "fire-001");
		assertEquals(NewPhoneLoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		TestSupport.login("zhangsan", "123456");
		// Closes every screen while keeping the login that was just saved.
		ActivityManager.finishAll();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "13", "fire-001");
		Intent next = TestSupport.nextStarted();
		assertEquals(MaintenanceFragmentActivity.class.getName(), next.getComponent().getClassName());
		// Launching home with the receiver's intent should make it start the pending alarm.
		TestSupport.launch(MaintenanceFragmentActivity.class, next);
		Intent alarm = TestSupport.nextStarted();
		assertAlarmScreen(alarm, "fire-001");
		AlarmMessageResp shown = (AlarmMessageResp) alarm.getSerializableExtra("AlarmMessageResp");
		// The alarm is rebuilt from saved fields: its content is the alert text and its time is
		// empty.
		assertEquals("报警 fire-001", shown.getFire_content());
		assertEquals("", shown.getFire_time());
		// acted on: the next home opens no alarm
		assertEquals("", SharedConfiger.getString(app, "fbus_type"));
	}
}
