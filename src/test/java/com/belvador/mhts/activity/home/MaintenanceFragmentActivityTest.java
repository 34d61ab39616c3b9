/*
 * Robolectric tests of the home screen MaintenanceFragmentActivity against a local BackendServer,
 * with zhangsan logged in before each test. The tests cover the person header and the photo cached
 * in SharedConfiger, push types stored in preferences that open a screen or only notify, the
 * eleven menu entries and the monitor grid, and the four bottom tabs with their marked icons. They
 * also cover back-key handling: from another tab, back returns to home, and on home it asks before
 * finishing every tracked activity. The private helpers read state through Robolectric shadows, so
 * tests compare resource ids, bitmap widths and visible-fragment counts.
 */
package com.belvador.mhts.activity.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.message.MessageFragment;
import com.belvador.mhts.activity.message.MessageInfoActivity;
import com.belvador.mhts.activity.monitor.NewMonitorFragment;
import com.belvador.mhts.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhts.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhts.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhts.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhts.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhts.activity.monitor.video.ResourceListActivity;
import com.belvador.mhts.activity.monitor.video.VideoListActivity;
import com.belvador.mhts.activity.news.NewsGameActivity;
import com.belvador.mhts.activity.serviceagencies.DailyMaintenanceActivity;
import com.belvador.mhts.activity.serviceagencies.EmergencyManagementActivity;
import com.belvador.mhts.activity.serviceagencies.MaintenanceWorkLogsActivity;
import com.belvador.mhts.activity.setting.MySettingFragment;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceFragmentActivityTest {
	/**
	 * A fresh backend is started per test. tearDown stops it, and one test stops it early to check
	 * the offline path.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// Logging in first gives home a stored person, which is what the header, photo and message
		// tests read.
		TestSupport.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
		ActivityManager.finishAll();
	}

	private MaintenanceFragmentActivity home() {
		return TestSupport.launch(MaintenanceFragmentActivity.class, null);
	}

	/**
	 * Returns -1 when the ImageView holds no bitmap drawable, such as a placeholder or nothing at
	 * all. That lets a wait condition compare against the expected width 8 without a null check.
	 */
	private static int photoWidth(ImageView photo) {
		Drawable d = photo.getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void homeShowsPersonAndDownloadedPhotoThenTheSavedOne() {
		final MaintenanceFragmentActivity a = home();
		assertEquals("张三", ((TextView) a.findViewById(R.id.user_name_tv)).getText().toString());
		assertEquals("维保一部", ((TextView) a.findViewById(R.id.user_department_name)).getText().toString());
		// The photo arrives asynchronously, so the test polls until the view shows the
		// 8-pixel-wide downloaded image.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return photoWidth((ImageView) a.findViewById(R.id.img_notify_icon)) == 8;
			}
		});
		// Saving the picture name is what lets a later home screen reuse the photo without the
		// network.
		assertEquals("avatar_zhangsan", SharedConfiger.getString(a, "picname"));
		// With the backend stopped, the second home screen can only get its 8-pixel photo from
		// what the first run saved.
		server.stop();
		MaintenanceFragmentActivity again = home();
		assertEquals(8, photoWidth((ImageView) again.findViewById(R.id.img_notify_icon)));
	}

	@Test
	public void aStoredPushTypeOpensItsScreenOnceWhenHomeOpens() {
		// Stores a pending push (type 11 with its object uuid) as if it had been received before
		// home opened.
		SharedConfiger.saveString(TestSupport.app(), "fbus_type", "11");
		SharedConfiger.saveString(TestSupport.app(), "fobject_uuid", "water-001");
		home();
		Intent started = TestSupport.nextStarted();
		assertEquals(WaterHydraulicActivity.class.getName(), started.getComponent().getClassName());
		// The stored object uuid is passed on under the extra name the water pressure screen
		// reads.
		assertEquals("water-001", started.getStringExtra("fwater_uuid"));
		TestSupport.launch(WaterHydraulicActivity.class, started);
		// the system runs the ring the alarm screen asked for
		Intent ring = shadowOf(TestSupport.app()).getNextStartedService();
		assertEquals(MediaPlayerService.class.getName(), ring.getComponent().getClassName());
		// startCommand with start id 1 stands in for the system delivering the start request the
		// alarm screen made.
		Robolectric.buildService(MediaPlayerService.class, ring).create().startCommand(0, 1);
		// Opening home a second time starts nothing, so the stored push is consumed by the first
		// opening and not replayed.
		home();
		TestSupport.waitFor(() -> true);
		assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
	}

	@Test
	public void eachMenuEntryOpensItsScreen() {
		// Index i is the grid position. Positions 5, 6 and 7 all open SystemChooseActivity and
		// differ only by their system_who extra, which assertOpens checks.
		Class<?>[] screens = { NewsGameActivity.class, DailyMaintenanceActivity.class, EmergencyManagementActivity.class,
				MaintenanceWorkLogsActivity.class, MonitorMainActivity.class, SystemChooseActivity.class,
				SystemChooseActivity.class, SystemChooseActivity.class, ElectricPowerMonitoringActivity.class,
				MyMonitorActivity.class, VideoListActivity.class };
		MaintenanceFragmentActivity a = home();
		// the home page's view made again keeps one menu on its new grid
		Fragment page = a.getSupportFragmentManager().findFragmentByTag("homeFragment");
		a.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
		a.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridViewtop);
		// There are 12 cells: the 11 entries listed above plus one blank cell at position 11.
		assertEquals(12, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			assertOpens(grid, i, screens[i]);
		}
		// the blank twelfth cell opens nothing
		grid.performItemClick(null, 11, 11);
		assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
	}

	@Test
	public void aStoredFirePushAlreadyConfirmedOnlyNotifies() {
		// Type 13 with a stored fire message is a fire push that is already confirmed. The test
		// expects only a notification from it, not a screen.
		SharedConfiger.saveString(TestSupport.app(), "fbus_type", "13");
		SharedConfiger.saveString(TestSupport.app(), "fobject_uuid", "fire-002");
		SharedConfiger.saveString(TestSupport.app(), "fire_message", "2号楼1层手报报警");
		// the device plays the notification's sound
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.app(),
				Uri.parse("android.resource://com.belvador.mhts/" + R.raw.simple_sound_13)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		home();
		final NotificationManager nm = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the notification posted under id 101.
		TestSupport.waitFor(() -> shadowOf(nm).getNotification(101) != null);
		// No activity is started for this push type.
		assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
	}

	/** Taps an entry, checks the screen it starts (the system screens by their system_who, the news page by its title) and that it opens. */
	private static void assertOpens(AdapterView<?> grid, int pos, Class<?> screen) {
		// Passes a null view and uses the position as the id, which is enough for the grid's item
		// listener.
		grid.performItemClick(null, pos, pos);
		Intent started = shadowOf(TestSupport.app()).getNextStartedActivity();
		assertEquals("entry " + pos, screen.getName(), started.getComponent().getClassName());
		// Building and setting up the started screen from its intent shows it accepts the extras
		// it was given and does not finish itself at once.
		Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class), started).setup().get();
		assertFalse(opened.isFinishing());
		if (screen == SystemChooseActivity.class) {
			// system_who is "0" followed by the position minus 4. For example, position 5 gives
			// "01" and position 7 gives "03".
			assertEquals("0" + (pos - 4), started.getStringExtra("system_who"));
		}
		if (screen == NewsGameActivity.class) {
			assertEquals("政策法规", ((TextView) opened.findViewById(R.id.title_str_tv)).getText().toString());
		}
	}

	@Test
	public void eachTabOpensItsPageAndMarksItsIcon() throws Exception {
		MaintenanceFragmentActivity a = home();
		// These four arrays run in parallel, so index i gives a tab, its fragment tag, the
		// fragment class and the icon resource it shows when selected.
		int[] tabs = { R.id.rbMessage, R.id.rbMonitor, R.id.rbMy, R.id.rbHome };
		String[] tags = { "MessageFragment", "CardFragment", "MySettingFragment", "homeFragment" };
		Class<?>[] pages = { MessageFragment.class, NewMonitorFragment.class, MySettingFragment.class, MaintenanceFragment.class };
		int[] marked = { R.drawable.home_xiaoxi2, R.drawable.common_jiankong2, R.drawable.home_my2, R.drawable.home_home2 };
		for (int i = 0; i < tabs.length; i++) {
			Thread.sleep(200);
			a.findViewById(tabs[i]).performClick();
			TestSupport.waitFor(() -> true);
			Fragment page = a.getSupportFragmentManager().findFragmentByTag(tags[i]);
			// The fragment must both be the expected class and be visible, and the tag is used as
			// the failure message.
			assertTrue(tags[i], pages[i].isInstance(page) && page.isVisible());
			assertEquals(marked[i], iconOf(a, tabs[i]));
			// Exactly one fragment is visible after each switch, so the previous page was hidden
			// or removed.
			assertEquals(1, visiblePages(a));
		}
	}

	@Test
	public void backFromMessagesOverSettingsShowsHomeAloneAndTheNameOpensTheOneSettingsPage() throws Exception {
		MaintenanceFragmentActivity a = home();
		a.findViewById(R.id.rbMy).performClick();
		TestSupport.waitFor(() -> true);
		Thread.sleep(200);
		a.findViewById(R.id.rbMessage).performClick();
		TestSupport.waitFor(() -> true);
		// Back goes from messages to home, not to the settings page that was open before messages.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.waitFor(() -> true);
		assertTrue(a.getSupportFragmentManager().findFragmentByTag("homeFragment").isVisible());
		assertEquals(1, visiblePages(a));
		assertEquals(R.drawable.home_home2, iconOf(a, R.id.rbHome));
		// Tapping the name area must show settings without adding a second MySettingFragment,
		// which the instance count below checks.
		a.findViewById(R.id.rl_name).performClick();
		TestSupport.waitFor(() -> true);
		int settings = 0;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			settings += f instanceof MySettingFragment ? 1 : 0;
		}
		assertEquals(1, settings);
		assertTrue(a.getSupportFragmentManager().findFragmentByTag("MySettingFragment").isVisible());
		assertEquals(1, visiblePages(a));
	}

	/**
	 * Index 1 of getCompoundDrawablesRelative is the top drawable. Its shadow reports the resource
	 * id it was inflated from, which the tests compare with the marked icon ids.
	 */
	private static int iconOf(Activity a, int tab) {
		return shadowOf(((RadioButton) a.findViewById(tab)).getCompoundDrawablesRelative()[1]).getCreatedFromResId();
	}

	private static int visiblePages(MaintenanceFragmentActivity a) {
		int n = 0;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			n += f.isVisible() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void monitorTabEntriesOpenTheMonitoringScreensAndTheVideoTree() throws Exception {
		MaintenanceFragmentActivity a = home();
		a.findViewById(R.id.rbMonitor).performClick();
		TestSupport.waitFor(() -> true);
		Fragment page = a.getSupportFragmentManager().findFragmentByTag("CardFragment");
		// The grid is read from the monitor fragment's own view, found by its "CardFragment" tag.
		AdapterView<?> grid = (AdapterView<?>) page.getView().findViewById(R.id.gv_monitor);
		// The same order as the home menu's monitor entries, followed by ResourceListActivity at
		// position 7.
		Class<?>[] screens = { MonitorMainActivity.class, SystemChooseActivity.class, SystemChooseActivity.class,
				SystemChooseActivity.class, ElectricPowerMonitoringActivity.class, MyMonitorActivity.class,
				VideoListActivity.class, ResourceListActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backOnHomeAsksAndConfirmingFinishesEveryScreen() {
		// A second activity is opened before home. The exit confirmation must finish it as well,
		// not only home.
		Activity other = TestSupport.launch(MessageInfoActivity.class, new Intent());
		MaintenanceFragmentActivity a = home();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_notify_content)).getText().toString());
		// Back on home only shows the dialog; nothing finishes until the confirm button is tapped.
		assertFalse(a.isFinishing());
		dialog.findViewById(R.id.sure_notify).performClick();
		assertTrue(a.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void backAwayFromHomeReturnsHomeAndMarksIt() {
		MaintenanceFragmentActivity a = home();
		a.findViewById(R.id.rbMessage).performClick();
		TestSupport.waitFor(() -> true);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.waitFor(() -> true);
		assertTrue(a.getSupportFragmentManager().findFragmentByTag("homeFragment").isVisible());
		// The message page is removed rather than hidden, and no exit dialog appears because back
		// did not start on home.
		assertNull(a.getSupportFragmentManager().findFragmentByTag("MessageFragment"));
		assertEquals(R.drawable.home_home2, iconOf(a, R.id.rbHome));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
