/*
 * Drives the password change screen. The old password is entered and sent with the next button,
 * and only a correct one shows the new-password section. Matching new passwords are then saved
 * with the ok button, the screen closes with a toast, and a later login with the new password
 * succeeds. setUp starts the backend, logs in and launches the screen, so each test starts on the
 * first step. The notice helper returns an empty string when no dialog has been shown, so waitFor
 * can poll it before any dialog exists.
 */
package com.belvador.mhts.activity.setting;

import static com.belvador.mhts.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.serviceagencies.ChangeProjectActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password change: the old password is checked by the backend stand-in, then the new one is set there. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActvityTest {
	private BackendServer server;
	/**
	 * Launched in setUp; every helper reads its views from it.
	 */
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		screen = TestSupport.launch(ChangePasswordActvity.class, new Intent());
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private void type(int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private void checkOld(String pwd) {
		type(R.id.et_pswd, pwd);
		screen.findViewById(R.id.bt_next).performClick();
	}

	private static String notice() {
		return ShadowDialog.getLatestDialog() == null ? "" : ((TextView) ShadowDialog.getLatestDialog().getWindow()
				.findViewById(R.id.tv_dialog_notify_content)).getText().toString();
	}

	@Test
	public void rightOldPasswordThenMatchingNewOnesAreNeededAtTheNextLogin() {
		checkOld("123456");
		waitFor(() -> screen.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
		type(R.id.et_newpswd, "abc789");
		type(R.id.et_newpswd2, "abc789");
		screen.findViewById(R.id.bt_ok).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		Intent next = TestSupport.login("zhangsan", "abc789");
		// Logging in with the new password leads on to the project choice screen, which shows the
		// backend stored the new password.
		assertEquals(ChangeProjectActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongOldPasswordAndDifferentNewOnesAreRefused() {
		checkOld("000000");
		// A wrong old password shows a notice and keeps the new-password section hidden.
		waitFor(() -> notice().equals("密码错误"));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_new).getVisibility());
		checkOld("123456");
		waitFor(() -> screen.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
		type(R.id.et_newpswd, "abc789");
		type(R.id.et_newpswd2, "abc788");
		screen.findViewById(R.id.bt_ok).performClick();
		// No wait is needed: the mismatch notice is already shown when the click returns.
		assertEquals("两次密码不一样", notice());
	}
}
