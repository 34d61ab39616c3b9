/*
 * Walks the app's start-up chain in one test. The first screen is built from the launcher intent,
 * and each later screen from the intent its predecessor started; follow() bridges each step by
 * advancing the main looper until a start is recorded. show() prints each screen's title and
 * visible texts and draws its root view into a PNG, which relies on the native graphics mode set
 * on the class. The host address is removed before launch and typed back through the login
 * screen's hidden dialog, so that the run covers that path.
 */
package com.belvador.mhts.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.guid.GuidHomeAcitvity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app as the system would, from the launcher screen to home, against the backend stand-in.
 * Each screen's title and visible texts are printed and its picture is saved to target/screens/.
 * Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	private BackendServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void fromLauncherToHome() throws Exception {
		server = TestSupport.startBackend();
		// The address is read before removal so it can be typed back in.
		String address = SharedConfiger.getString(TestSupport.app(), "HostUrl");
		// A person types the address in the login screen's hidden dialog: start without one.
		SharedConfiger.removeKey(TestSupport.app(), "HostUrl");

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, as a launcher start would.
		Activity splash = Robolectric.buildActivity(GuidHomeAcitvity.class, launch).setup().get();
		show("splash", splash);

		Activity welcome = follow(splash);
		show("welcome", welcome);
		welcome.findViewById(R.id.btn_welcome_enter).performClick();

		Activity login = follow(welcome);
		// The hidden address dialog: the four corner labels tapped 1, 4, 3, 2.
		for (int id : new int[] { R.id.tv_one, R.id.tv_four, R.id.tv_three, R.id.tv_two }) {
			login.findViewById(id).performClick();
		}
		// The fourth tap opens the address dialog, whose decor view holds the field and the
		// confirm button.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.ed_ceshi_address)).setText(address);
		dialog.findViewById(R.id.btn_yes).performClick();
		((TextView) login.findViewById(R.id.account_name)).setText("zhangsan");
		((TextView) login.findViewById(R.id.account_pwd)).setText("123456");
		// Idling lets the dialog close and the typed texts settle before the screen is drawn.
		idle();
		show("login", login);
		login.findViewById(R.id.login_btn_submit).performClick();

		// Cast to BaseActivity to reach mSelectedProjectPop, which is set some time after the
		// screen opens, hence the wait.
		BaseActivity project = (BaseActivity) follow(login);
		TestSupport.waitFor(() -> project.mSelectedProjectPop != null);
		show("project", project);
		PopupWindow pop = project.mSelectedProjectPop;
		// A popup's content is not part of the activity window, so its root view is drawn
		// separately.
		show("project-choice", project.getClass().getSimpleName(), pop.getContentView().getRootView());
		pop.getContentView().findViewById(R.id.build_select_num_submit).performClick();

		Activity home = follow(project);
		// Home is drawn only once its user name text is filled in.
		TestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.user_name_tv)).getText().length() > 0);
		show("home", home);
		assertEquals(MaintenanceFragmentActivity.class, home.getClass());
	}

	/** Lets time pass on the main looper until the screen opens the next one, then brings that one up. */
	private static Activity follow(Activity from) {
		Intent next = null;
		// Up to 300 rounds of 100 ms looper time, 30 seconds in all, each followed by a 10 ms real
		// sleep that gives work on other threads time to post its result.
		for (int i = 0; i < 300 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(from).getNextStartedActivity();
			if (next == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
		}
		try {
			// The started intent names its target only by class name, so the class is loaded
			// reflectively and checked to be an Activity before it is built.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(String name, Activity activity) throws Exception {
		// Idling first lets pending layout and posted work finish, so the drawn picture and the
		// listed texts are current.
		idle();
		show(name, activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
	}

	private static void show(String name, String screen, View root) throws Exception {
		TextView title = (TextView) root.findViewById(R.id.title_str_tv);
		System.out.println("== " + name + " (" + screen + ")"
				+ (title != null ? " title: " + title.getText() : ""));
		System.out.println("  texts: " + texts(root));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The root must already be laid out, since Bitmap.createBitmap rejects a width or height
		// of zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Depth-first and in child order; a view that is not VISIBLE is skipped together with its
	 * whole subtree. Buttons and edit fields count too, because they extend TextView.
	 */
	private static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return found;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}
