package com.belvador.mhts.activity.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.paramatable.AlarmMesgResp;
import com.belvador.mhts.paramatable.AlarmMessageResp;
import com.belvador.mhts.paramatable.FireParam;
import com.belvador.mhts.paramatable.UploadLocationResp;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ChangeLocation;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NewAlarmInfoActivityTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	private static Intent alarm(String uuid, String busType) {
		AlarmMessageResp resp = new AlarmMessageResp();
		resp.setFire_uuid(uuid);
		resp.setFbus_type(busType);
		return new Intent(TestSupport.app(), NewAlarmInfoActivity.class).putExtra("AlarmMessageResp", resp);
	}

	private NewAlarmInfoActivity open(String uuid, String busType) {
		final NewAlarmInfoActivity a = TestSupport.launch(NewAlarmInfoActivity.class, alarm(uuid, busType));
		TestSupport.waitFor(() -> a.dialog == null || !a.dialog.isShowing());
		return a;
	}

	private AlarmMesgResp record(String uuid) throws Exception {
		FireParam p = new FireParam();
		p.setFire_uuid(uuid);
		return ((FisApp) TestSupport.app()).qxtExchange
				.alarmMessageHasConfirmd(TransConf.TRANS_ALARM_MESSAGE_HAS_CONFIRMED.path, p, 1).getData()[0];
	}

	@Test
	public void confirmSubmitsTheFedLocation() throws Exception {
		final NewAlarmInfoActivity a = open("fire-001", "13");
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_btn).getVisibility());
		assertEquals("确认", ((TextView) a.findViewById(R.id.sure)).getText().toString());
		a.findViewById(R.id.sure).performClick();
		a.alertDialog2.getWindow().findViewById(R.id.sure_notify).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.17);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		TestSupport.waitFor(a::isFinishing);

		AlarmMesgResp rec = record("fire-001");
		UploadLocationResp sent = new ChangeLocation().BDencrypt(30.25, 120.17);
		assertEquals("1", rec.getHasconfirmed());
		assertEquals("张三", rec.getFaudit_name());
		assertEquals(sent.getLatitude(), Double.parseDouble(rec.getLatitude()), 1e-9);
		assertEquals(sent.getLongitude(), Double.parseDouble(rec.getLongitude()), 1e-9);
	}

	@Test
	public void cancelSubmitsTheChosenReason() throws Exception {
		final NewAlarmInfoActivity a = open("fire-001", "50");
		assertEquals("核实", ((TextView) a.findViewById(R.id.sure)).getText().toString());
		// the voice rows hold a view with the same id
		a.findViewById(R.id.rl_btn).findViewById(R.id.cancel).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(reasons).getItems();
		assertArrayEquals(new CharSequence[] { "设备故障误报", "施工粉尘", "人为测试" }, items);
		((EditText) shadowOf(reasons).getView()).setText("楼道装修");
		shadowOf(reasons).clickOnItem(1);
		TestSupport.waitFor(a::isFinishing);

		AlarmMesgResp rec = record("fire-001");
		assertEquals("1", rec.getHasconfirmed());
		assertEquals("施工粉尘 楼道装修", rec.getFaduit_desc());
	}

	@Test
	public void confirmedAlarmShowsAuditorTimeReasonAndMarker() {
		NewAlarmInfoActivity a = open("fire-002", "13");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_mid).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_btn).getVisibility());
		assertEquals("王五", ((TextView) a.findViewById(R.id.info_surename)).getText().toString());
		assertEquals("03-15 09:30:20", ((TextView) a.findViewById(R.id.info_suretime)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_faduit_desc).getVisibility());
		assertEquals("现场确认火情", ((TextView) a.findViewById(R.id.info_faduit_desc)).getText().toString());
		LatLng at = ((MapView) a.findViewById(R.id.info_suremap)).getMap().getMapScreenMarkers().get(0).getPosition();
		assertEquals(30.2741 - 0.006, at.latitude, 1e-3);
		assertEquals(120.1551 - 0.0065, at.longitude, 1e-3);
	}

	@Test
	public void unsuccessfulAnswerClosesTheLoadingDialogWithANotice() {
		SharedConfiger.saveString(TestSupport.app(), "ftoken", "expired");
		open("fire-001", "13");
		assertEquals("网络异常！", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.tv_dialog_notify_content)).getText().toString());
	}

	@Test
	public void answerAfterTheScreenIsGoneIsDropped() throws Exception {
		ActivityController<NewAlarmInfoActivity> c = Robolectric.buildActivity(NewAlarmInfoActivity.class,
				alarm("fire-002", "13")).create().start().resume();
		NewAlarmInfoActivity a = c.get();
		c.pause().stop().destroy();
		// the confirmed answer (CHENK_VIEW_FLAG) arrives after destroy
		for (long end = System.currentTimeMillis() + 15000; !a.handler.hasMessages(0x1012); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void attachmentRowPlays() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://oss.vendor.example/voice_fire004.amr"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final NewAlarmInfoActivity a = open("fire-004", "13");
		final ListView list = (ListView) a.findViewById(R.id.lv_voice);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("录音1", ((TextView) row.findViewById(R.id.recorder_time)).getText().toString());
		View play = row.findViewById(R.id.recorder_length);
		play.performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(play.findViewById(R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable);
	}
}
