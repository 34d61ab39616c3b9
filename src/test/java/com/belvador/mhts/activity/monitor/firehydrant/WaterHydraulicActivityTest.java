/*
 * Robolectric tests of WaterHydraulicActivity, which loads one water-pressure point by the
 * fwater_uuid extra while a loading dialog shows. The open helper launches the screen and waits
 * until that dialog closes. Before each test, setUp logs in and clears started services, so the
 * next started service comes from this screen. The tests check the shown values, the alarm sound
 * service being started and then stopped by the check button, the detail screen it opens, and that
 * a refused load closes the dialog even while the screen is paused.
 */
package com.belvador.mhts.activity.monitor.firehydrant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.service.MediaPlayerService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WaterHydraulicActivityTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		// Clears services started during login, so the next started service read in a test comes
		// from this screen.
		shadowOf(TestSupport.app()).clearStartedServices();
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	private static WaterHydraulicActivity open(String uuid) {
		final WaterHydraulicActivity a = TestSupport.launch(WaterHydraulicActivity.class,
				new Intent().putExtra("fwater_uuid", uuid));
		// The loading dialog closes once the load ends, whether it succeeded or failed, so tests
		// wait for that before reading.
		TestSupport.waitFor(() -> !a.dialog.isShowing());
		return a;
	}

	private static String text(WaterHydraulicActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePressureRingsAndOpensTheDetail() {
		WaterHydraulicActivity a = open("water-001");
		assertEquals("0.35Mpa", text(a, R.id.tv_current_value));
		// The range label is the minimum and the maximum, each with its unit, joined by a hyphen.
		assertEquals("0.1Mpa-0.6Mpa", text(a, R.id.tv_max_min_value));
		assertEquals("1号楼喷淋末端", text(a, R.id.tv_monitorpositon_name));
		// Opening the point starts the alarm sound service.
		assertEquals(MediaPlayerService.class.getName(),
				shadowOf(TestSupport.app()).getNextStartedService().getComponent().getClassName());

		// The check button stops the sound service and opens the point's detail, passing the
		// device uuid.
		a.findViewById(R.id.check).performClick();
		assertEquals(MediaPlayerService.class.getName(),
				shadowOf(TestSupport.app()).getNextStoppedService().getComponent().getClassName());
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(FireHydrantOneDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("mp-001", detail.getStringExtra("dev_uuid"));
	}

	@Test
	public void refusedLoadSaysNetworkError() {
		open("water-404");
		assertEquals("网络异常！", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.tv_dialog_notify_content)).getText().toString());
	}

	@Test
	public void loadFailingWhilePausedClosesTheLoadingDialog() {
		final WaterHydraulicActivity a = Robolectric.buildActivity(WaterHydraulicActivity.class,
				new Intent().putExtra("fwater_uuid", "water-404")).create().start().resume().pause().get();
		TestSupport.waitFor(() -> !a.dialog.isShowing());
	}
}
