/*
 * Covers the camera alarm screen: a loaded alarm fills its type, camera name, time and background
 * image, and its check button starts the real-play screen with the camera's device id and
 * streaming port. The resumed helper starts the backend, logs in and brings a screen with the
 * given alarm uuid up to resume, leaving later lifecycle steps to each test. Two tests cover late
 * paths: an alarm answer that arrives after the screen is destroyed must start no service, and a
 * load that fails while paused must still close the loading dialog.
 */
package com.belvador.mhts.activity.monitor.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FireCameraActivityTest {
	private BackendServer server;

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	@Test
	public void showsTheRecordAndOpensItsVideo() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		final FireCameraActivity a = TestSupport.launch(FireCameraActivity.class,
				new Intent().putExtra("falarm_uuid", "camalarm-001"));
		TestSupport.waitFor(() -> !a.dialog.isShowing());
		assertEquals("烟火识别", ((TextView) a.findViewById(R.id.tv_jingbaoleixing)).getText().toString());
		assertEquals("3号楼大堂枪机", ((TextView) a.findViewById(R.id.tv_camera_name)).getText().toString());
		assertEquals("2024-03-15 13:00:00", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
		assertEquals(R.drawable.bj_pic_ligang,
				shadowOf(a.findViewById(R.id.img_bg).getBackground()).getCreatedFromResId());

		a.findViewById(R.id.check).performClick();
		Intent video = shadowOf(a).getNextStartedActivity();
		assertEquals(FireRealPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("cam-3101", video.getStringExtra("fcameradeviceid"));
		assertEquals("37777", video.getStringExtra("fstreamingmediaport"));
	}

	private ActivityController<FireCameraActivity> resumed(String uuid) throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		return Robolectric.buildActivity(FireCameraActivity.class, new Intent().putExtra("falarm_uuid", uuid))
				.create().start().resume();
	}

	@Test
	public void alarmLoadedAfterTheScreenIsClosedStartsNoAlert() throws Exception {
		ActivityController<FireCameraActivity> c = resumed("camalarm-001");
		FireCameraActivity a = c.get();
		// The close button is pressed before the load has answered, and then the controller takes
		// the screen through pause, stop and destroy.
		a.findViewById(R.id.close).performClick();
		c.pause().stop().destroy();
		// Clears the services started so far, so the check below can only see one started after
		// destroy.
		shadowOf(TestSupport.app()).clearStartedServices();
		// the loaded alarm (MESSAGE_SURE) arrives after destroy
		for (long end = System.currentTimeMillis() + 15000; !a.handler.hasMessages(0x13); Thread.sleep(20)) {
			// Polls every 20 ms and fails the test if message 0x13 is not queued on the screen's
			// handler within 15 seconds of the loop starting.
			assertTrue(System.currentTimeMillis() < end);
		}
		// Runs the queued message on the main looper; the destroyed screen must not react to it by
		// starting a service.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(TestSupport.app()).getNextStartedService());
	}

	@Test
	public void loadFailingWhilePausedClosesTheLoadingDialog() throws Exception {
		// This uuid matches no alarm, so the load fails while the screen is paused.
		final FireCameraActivity a = resumed("camalarm-none").pause().get();
		TestSupport.waitFor(() -> !a.dialog.isShowing());
	}
}
