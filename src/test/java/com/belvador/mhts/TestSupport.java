package com.belvador.mhts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared test plumbing: the backend stand-in, settings that point the app at it, and waiting for worker threads. */
public final class TestSupport {
	private TestSupport() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the stand-in on a free loopback port and points the app at it; the fixed hosts in the code and in the
	 * map SDK (which calls its own https host) reach it through the JVM's proxy settings.
	 */
	public static BackendServer startBackend() throws Exception {
		BackendServer server = BackendServer.start(0);
		String base = "http://127.0.0.1:" + server.port();
		SharedConfiger.saveString(app(), "HostUrl", base);
		SharedConfiger.saveString(app(), "UploadUrl", base);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Runs the main looper until the condition holds, letting the app's worker threads finish. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Waits for the next screen the app starts and returns its intent. */
	public static Intent nextStarted() {
		final Intent[] found = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = shadowOf(app()).getNextStartedActivity();
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Logs in as the app does on a start with a saved login, and returns the intent of the screen it opens next. */
	public static Intent login(String name, String pwd) {
		SharedConfiger.saveBoolean(app(), "isSave", true);
		SharedConfiger.saveBoolean(app(), "auto_log", true);
		SharedConfiger.saveString(app(), "login_name", name);
		SharedConfiger.saveString(app(), "pwd", pwd);
		SharedConfiger.saveString(app(), "choose_province", "测试");
		Robolectric.buildActivity(NewPhoneLoginActivity.class).setup();
		return nextStarted();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}
}
