/*
 * Robolectric tests of UpdateDownloadActivity, the app-update screen. In one path, a login whose
 * account the backend marks as needing a forced newer version opens the update screen. That screen
 * shows the version and description, downloads the package to update.apk and starts the installer
 * without a tap. In the other path, the screen is opened from settings with the current version
 * already stored and reports that nothing is newer.
 */
package com.belvador.mhts.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.file.DirsUtil;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadActivityTest {

	@After
	public void tearDown() {
		ActivityManager.finishAll();
	}

	private static String text(UpdateDownloadActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void forcedNewerVersionAtLoginOpensUpdateWhichDownloadsAndInstalls() throws Exception {
		BackendServer server = TestSupport.startBackend();
		try {
			// The wangwu account is the one the backend answers with a forced update, so login
			// returns the update screen's intent instead of the usual next screen.
			Intent next = TestSupport.login("wangwu", "111111");
			assertEquals(UpdateDownloadActivity.class.getName(), next.getComponent().getClassName());
			UpdateDownloadActivity update = TestSupport.launch(UpdateDownloadActivity.class, next);
			assertEquals("最新版本：2.0", text(update, R.id.tv_update_version));
			assertEquals("必须更新的版本", text(update, R.id.tv_update_description));

			// The installer intent is already started once the screen is launched, with no button
			// tap needed.
			Intent install = TestSupport.nextStarted();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("下载完成", text(update, R.id.tv_update_state));
			// The file on disk must match the backend's package byte for byte, so a partial or
			// re-encoded download fails.
			assertArrayEquals(Base64.getDecoder().decode("UEsDBAoAAAAAAG1odHMgdXBkYXRl"),
					Files.readAllBytes(new File(DirsUtil.getSD_DIRS(false), "update.apk").toPath()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void sameVersionFromSettingsSaysUpToDate() {
		// Stores version "1" and opens the screen with isUpdate false, which is the settings path.
		// There the update button is hidden.
		SharedConfiger.saveString(TestSupport.app(), "fversion_id", "1");
		UpdateDownloadActivity update = TestSupport.launch(UpdateDownloadActivity.class,
				new Intent(TestSupport.app(), UpdateDownloadActivity.class).putExtra("isUpdate", false));
		assertEquals("当前已是最新版本", text(update, R.id.tv_update_state));
		assertEquals(View.GONE, update.findViewById(R.id.btn_update).getVisibility());
	}
}
