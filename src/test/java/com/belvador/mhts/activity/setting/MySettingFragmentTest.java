/*
 * Drives the settings tab of the home activity under Robolectric, with a test backend started and
 * a login made before each test. openTab launches the home activity, waits for the home tab's
 * photo, switches tabs and stores the fragment's root view in the tab field, which text() and
 * every test then read. The tests check the shown person, the cache size and its clearing, which
 * preferences survive sign-out, the photo flow through camera, crop and upload results fed back
 * with receiveResult, and the screen each row opens.
 */
package com.belvador.mhts.activity.setting;

import static com.belvador.mhts.TestSupport.app;
import static com.belvador.mhts.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.guid.GuidHomeAcitvity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.activity.login.UpdateDownloadActivity;
import com.belvador.mhts.activity.monitor.video.VoicePicListActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** The 我的 tab of the home screen, after a login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySettingFragmentTest {
	/**
	 * Started fresh in setUp; the photo test stops it partway through to force an upload failure.
	 */
	private BackendServer server;
	/**
	 * Set by openTab; results are delivered to this hosting activity, and the fragment is looked
	 * up through its fragment manager.
	 */
	private MaintenanceFragmentActivity home;
	/**
	 * Root view of the fragment tagged "MySettingFragment", assigned inside the waitFor condition
	 * in openTab; it stays null until openTab runs, so text() and row clicks must come after it.
	 */
	private View tab;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// The login follows startBackend so that it has a running server to talk to.
		TestSupport.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		// Finishes every activity left open, so the next test starts with no screens on the stack.
		ActivityManager.finishAll();
		server.stop();
	}

	private void openTab() {
		home = TestSupport.launch(MaintenanceFragmentActivity.class, new Intent());
		// the home tab stores the photo that this tab reads back; switching only once it is written keeps the run repeatable
		ImageView homePhoto = (ImageView) home.findViewById(R.id.img_notify_icon);
		// The tab is switched only once the home photo has arrived as a bitmap 8 pixels wide, the
		// same width the photo test later awaits in the tab's own ImageView.
		waitFor(() -> homePhoto.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) homePhoto.getDrawable()).getBitmap().getWidth() == 8);
		home.findViewById(R.id.rbMy).performClick();
		// The fragment's view exists only after the fragment has been created, so the condition is
		// polled and assigns tab as a side effect once it is non-null.
		waitFor(() -> (tab = home.getSupportFragmentManager().findFragmentByTag("MySettingFragment").getView()) != null);
	}

	private String text(int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	private static View dialogView(int id) {
		// Always reads the most recent dialog, so call it right after the click that opens the
		// dialog and before any other dialog appears.
		return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
	}

	@Test
	public void tabShowsPersonAndClearingEmptiesCacheAndMessages() throws Exception {
		// Writes 3 * 1024 = 3072 zero bytes into the cache directory, which the tab should report
		// as 3KB.
		FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "cached.bin"));
		out.write(new byte[3 * 1024]);
		out.close();
		// A stored push message, which clearing must also delete.
		F_BS_MessagePush message = new F_BS_MessagePush();
		message.setFmessage_content("火警");
		((FisApp) app()).dbHelper.insert(message);
		openTab();
		// The size text is filled in after the view appears, so the assertions wait until it
		// carries its unit.
		waitFor(() -> text(R.id.tv_datanum).endsWith("KB"));
		assertEquals("张三", text(R.id.tv_private_name));
		assertEquals("滨江消防示范项目", text(R.id.tv_private_department));
		assertEquals("V1.0", text(R.id.tv_version_code));
		assertEquals("3KB", text(R.id.tv_datanum));

		// The clear row opens a confirmation dialog; clicking sure_delete confirms it, and an
		// emptied cache then reads "0K", a different suffix from the "KB" shown above.
		tab.findViewById(R.id.rl_clear).performClick();
		dialogView(R.id.sure_delete).performClick();
		waitFor(() -> text(R.id.tv_datanum).equals("0K"));
		// Clearing empties the F_BS_MessagePush table as well as the files.
		assertEquals(0, ((FisApp) app()).dbHelper.queryForList("F_BS_MessagePush", F_BS_MessagePush.class).size());
		// With the cache already at zero, a second tap shows a toast instead of the dialog.
		tab.findViewById(R.id.rl_clear).performClick();
		assertEquals("缓存已为零，不用清理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkOutEndsOnSplashKeepingHostProvinceAndVersion() throws Exception {
		// The host is read before sign-out so the test can show it survives.
		String host = SharedConfiger.getString(app(), "HostUrl");
		openTab();
		tab.findViewById(R.id.rl_check_out).performClick();
		dialogView(R.id.sure_notify).performClick();
		Intent next = TestSupport.nextStarted();
		// Sign-out is expected to end on GuidHomeAcitvity, the same screen the launcher intent
		// opens in StartExample.
		assertEquals(GuidHomeAcitvity.class.getName(), next.getComponent().getClassName());
		// Host, province and version are kept, while the token and user name are reset to empty
		// strings.
		assertEquals(host, SharedConfiger.getString(app(), "HostUrl"));
		assertEquals("测试", SharedConfiger.getString(app(), "choose_province"));
		assertEquals("1", SharedConfiger.getString(app(), "versionCode"));
		assertEquals("", SharedConfiger.getString(app(), "ftoken"));
		assertEquals("", SharedConfiger.getString(app(), "user_name"));
	}

	@Test
	public void newPhotoIsUploadedLinkedToThePersonAndShown() throws Exception {
		openTab();
		ImageView photo = (ImageView) tab.findViewById(R.id.img_private_photo);
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 8);
		// a cancelled camera opens no crop screen
		shadowOf(home).receiveResult(takePhoto(photo), Activity.RESULT_CANCELED, null);
		// Idling lets any screen start caused by the cancel be recorded before the check for none.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Upload with a 150-pixel crop; the saved picture name is then expected to be the linked
		// attachment id plus ".jpg".
		cropAndUpload(photo, 150);
		String linked = SharedConfiger.getString(app(), "fattach_link");
		assertEquals(linked + ".jpg", SharedConfiger.getString(app(), "picname"));

		// a second photo in the same tab sends only itself
		cropAndUpload(photo, 120);
		// Reads the fragment's private "files" list by reflection: after the second upload it
		// holds one entry, not two.
		Field files = MySettingFragment.class.getDeclaredField("files");
		files.setAccessible(true);
		assertEquals(1, ((List<?>) files.get(home.getSupportFragmentManager().findFragmentByTag("MySettingFragment"))).size());

		// with the server gone nothing is uploaded, and no success is shown
		server.stop();
		// Resetting toasts makes showedToast below look only at this failed attempt.
		ShadowToast.reset();
		shadowOf(home).receiveResult(takePhoto(photo), Activity.RESULT_OK, null);
		// The crop step answers with a 100x100 bitmap under "data", as the earlier crops do.
		shadowOf(home).receiveResult(TestSupport.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		waitFor(() -> app().getString(R.string.upload_faile_text).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowToast.showedToast(app().getString(R.string.upload_success_text)));
	}

	/**
	 * Taps the photo, picks the camera item in the popup that opens, checks that an image-capture
	 * intent was started, and returns that intent so the caller can answer it with receiveResult.
	 */
	private Intent takePhoto(ImageView photo) {
		photo.performClick();
		View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = TestSupport.nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		return camera;
	}

	/**
	 * A successful camera result is expected to start a crop intent; answering it with a size x
	 * size bitmap should end with the ImageView showing that bitmap, e.g. size 150 waits for width
	 * 150.
	 */
	private void cropAndUpload(ImageView photo, int size) {
		shadowOf(home).receiveResult(takePhoto(photo), Activity.RESULT_OK, null);
		Intent crop = TestSupport.nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == size);
	}

	@Test
	public void rowsOpenTheirScreens() {
		openTab();
		// Each row pairs a row view id with the activity its tap should start.
		Object[][] rows = { { R.id.rl_about_us, AboutActivity.class }, { R.id.rl_update, UpdateDownloadActivity.class },
				{ R.id.rl_change_ringtime, ChangeRingTimeActvity.class },
				{ R.id.rl_change_password, ChangePasswordActvity.class }, { R.id.rl_txgl, VoicePicListActivity.class } };
		for (Object[] row : rows) {
			tab.findViewById((Integer) row[0]).performClick();
			Intent next = TestSupport.nextStarted();
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
			// The default of true makes the assertion fail unless the update row passes isUpdate
			// as false explicitly.
			if (row[1] == UpdateDownloadActivity.class) {
				assertEquals(false, next.getBooleanExtra("isUpdate", true));
			}
			if (row[1] == AboutActivity.class) {
				// Launches AboutActivity with the exact intent the row produced and checks its
				// version text.
				Activity about = TestSupport.launch(AboutActivity.class, next);
				assertEquals("版本信息：1.0", ((TextView) about.findViewById(R.id.tv_version_code_text)).getText().toString());
			}
		}
	}
}
