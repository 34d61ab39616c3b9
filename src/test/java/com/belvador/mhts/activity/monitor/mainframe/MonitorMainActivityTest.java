/*
 * Drives the monitor main screen, which shows the signal tiles of one host, against a backend
 * started before each test. The tile helper reads which drawable resource each tile's ImageView
 * was created from, so assertions compare resource ids rather than images. The open helper
 * launches the screen and waits for its loading dialog to close. Tests cover tile icons and the
 * blinking background for each host state, the detail screen a tile opens, switching host through
 * the wheel popup, a lost network on both the host switch and the host list, and an account with
 * no hosts.
 */
package com.belvador.mhts.activity.monitor.mainframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.widget.JWheelView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MonitorMainActivityTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	/**
	 * Returns the resource id Robolectric recorded when the tile's drawable was created; the view
	 * must be an ImageView that holds a drawable.
	 */
	private static int tile(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Launches with an empty intent and blocks until the dialog field reports it is hidden, so
	 * callers see the loaded host.
	 */
	private static MonitorMainActivity open() {
		final MonitorMainActivity a = TestSupport.launch(MonitorMainActivity.class, new Intent());
		TestSupport.waitFor(() -> !a.dialog.isShowing());
		return a;
	}

	@Test
	public void tilesFollowTheHostsStatesAndSwitchingHostReloadsThem() {
		TestSupport.login("zhangsan", "123456");
		final MonitorMainActivity a = open();
		assertEquals("1号消控主机", ((TextView) a.findViewById(R.id.tv_01)).getText().toString());
		assertEquals(R.drawable.cen_sig_cengxian_ala_y, tile(a, R.id.img_0011));
		assertEquals(R.drawable.cen_sig_yangan_fau, tile(a, R.id.img_002));
		// A faulted tile blinks: its container background is an AnimationDrawable rather than a
		// static drawable.
		assertTrue(a.findViewById(R.id.rl_002).getBackground() instanceof AnimationDrawable);
		assertEquals(R.drawable.cen_sig_shoubao, tile(a, R.id.img_003));
		assertEquals(R.drawable.cen_sig_xiaohuoshuan_off, tile(a, R.id.img_0041));
		// In the first host's data this tile's container takes no clicks, so it can open no detail
		// screen.
		assertFalse(a.findViewById(R.id.rl_004).isClickable());

		// Clicking the faulted tile starts the detail screen with that tile's request type and the
		// uuid of the device it belongs to.
		a.findViewById(R.id.rl_002).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(MonitorMainDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("02", detail.getStringExtra("reqtype"));
		assertEquals("con-001", detail.getStringExtra("devUuid"));

		// The host name row opens a popup with a wheel; selecting index 1 and submitting loads the
		// second host, which shows the dialog again.
		a.findViewById(R.id.rl_01).performClick();
		View pop = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
		((JWheelView) pop.findViewById(R.id.filter_item_wheelview)).setSeletion(1);
		pop.findViewById(R.id.build_select_num_submit).performClick();
		TestSupport.waitFor(() -> !a.dialog.isShowing());
		assertEquals("2号消控主机", ((TextView) a.findViewById(R.id.tv_01)).getText().toString());
		assertEquals(R.drawable.cen_sig_cengxian_off, tile(a, R.id.img_0011));
		assertEquals(R.drawable.cen_sig_xiaohuoshuan_ala_y, tile(a, R.id.img_0041));
		assertEquals(R.drawable.cen_sig_guangbo, tile(a, R.id.img_008));
		// a record with no state gets the plain icon; the fault of the first host blinks no more
		assertEquals(R.drawable.cen_sig_jingling, tile(a, R.id.img_0051));
		assertFalse(a.findViewById(R.id.rl_002).getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void lostNetworkClosesTheLoadingDialogAndSaysSo() {
		TestSupport.login("zhangsan", "123456");
		final MonitorMainActivity a = open();
		// With the server stopped, the next request fails to connect, and the screen reports this
		// in an alert dialog.
		server.stop();
		a.findViewById(R.id.rl_01).performClick();
		shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.build_select_num_submit).performClick();
		TestSupport.waitFor(() -> !a.dialog.isShowing());
		assertEquals("网络异常！", notice());
		// the host list itself
		open();
		assertEquals("网络异常！", notice());
	}

	/**
	 * Reads the message view of the newest alert dialog, so some alert must already have been
	 * shown.
	 */
	private static String notice() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_notify_content)).getText().toString();
	}

	@Test
	public void noHostsSaysSo() {
		// This account has no hosts; after the click the test waits for an alert to appear rather
		// than for the wheel popup.
		TestSupport.login("lisi", "654321");
		MonitorMainActivity a = open();
		a.findViewById(R.id.rl_01).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("没有获取到主机信息！", notice());
	}
}
