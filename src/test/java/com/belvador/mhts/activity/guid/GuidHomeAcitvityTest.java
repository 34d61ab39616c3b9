/*
 * Robolectric tests of the splash screen GuidHomeAcitvity. Each test builds the splash, advances
 * the main looper past its delay and checks which screen it started. The first test covers a first
 * run: the splash opens WelcomeActivity and rewrites an old-form stored HostUrl, and a later
 * splash goes straight to login. The second test pauses the splash partway through. tearDown
 * finishes every activity that ActivityManager tracks, so no screen carries over into the next
 * test.
 */
package com.belvador.mhts.activity.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuidHomeAcitvityTest {

	@After
	public void tearDown() {
		ActivityManager.finishAll();
	}

	/** Runs the splash through its fade and returns the screen it opens. */
	private Intent splash() {
		// setup() runs create, start and resume, so the splash's delayed work is already posted
		// when the looper is advanced below.
		GuidHomeAcitvity splash = Robolectric.buildActivity(GuidHomeAcitvity.class).setup().get();
		assertEquals("版本信息：1.0", ((TextView) splash.findViewById(R.id.version_code_name)).getText().toString());
		// Five seconds of main-looper time runs the delayed start that the splash posted. After
		// this, nextStarted can read the screen it opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return TestSupport.nextStarted();
	}

	@Test
	public void firstRunShowsWelcomeThenLoginAndOldHostIsRewritten() {
		// An old-form host is stored before the splash runs. The assertion further down shows the
		// splash saving a different value under the same key.
		SharedConfiger.saveString(TestSupport.app(), "HostUrl", "http://gz.vendor.example");
		Intent next = splash();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://appgz.vendor.example", SharedConfiger.getString(TestSupport.app(), "HostUrl"));

		// Taps the welcome screen's enter button, which is expected to start the login screen.
		WelcomeActivity welcome = TestSupport.launch(WelcomeActivity.class, next);
		welcome.findViewById(R.id.btn_welcome_enter).performClick();
		assertEquals(NewPhoneLoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

		// After the welcome screen has been entered once, a fresh splash skips it and opens login
		// directly.
		assertEquals(NewPhoneLoginActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void pausedSplashOpensNothingAndItsResumeOpensTheNextScreenOnce() {
		ActivityController<GuidHomeAcitvity> splash = Robolectric.buildActivity(GuidHomeAcitvity.class).setup();
		// The looper is advanced only half a second before the pause, so the delayed start is
		// still pending when the splash pauses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		splash.pause();
		// Five seconds pass while the splash is paused, which is well past its delay. The null
		// check shows nothing was started during the pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
		splash.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(WelcomeActivity.class.getName(), shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
		// A second read returns null, so the resume started exactly one screen and the timer from
		// before the pause did not add another.
		assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
	}
}
