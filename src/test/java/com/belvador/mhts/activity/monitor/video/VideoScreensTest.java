/*
 * Checks three video screens under Robolectric. The camera list expands from building to floor to
 * camera and opens one of two players chosen by the camera's stream version. The resource tree is
 * walked down and back up with the back key and back button until the screen closes. The snapshot
 * list groups picture files by their modified day, newest first. Lists are read through their
 * adapters' views, and tree steps wait until the shown names match. Only the camera list test
 * starts the backend, and tearDown stops it or clears snapshot files only when they were set.
 */
package com.belvador.mhts.activity.monitor.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhts.activity.monitor.video.live.LiveActivity;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
	private BackendServer server;
	/**
	 * Folder made by the snapshot test; tearDown deletes its files and then the folders above it
	 * that are left empty, stopping before /mnt itself.
	 */
	private File snapshots;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		if (snapshots != null) {
			for (File f : snapshots.listFiles()) {
				f.delete();
			}
			for (File dir = snapshots; !dir.getPath().equals("/mnt"); dir = dir.getParentFile()) {
				dir.delete(); // only when empty
			}
		}
	}

	/** The row texts of the list, read from the given text view of each row. */
	private static List<String> rows(ListView list, int textId) {
		// Builds each row view fresh from the adapter with no convert view, so the result reflects
		// the adapter's data whether or not the row is on screen.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static void click(ListView list, int position) {
		// Uses the position as the row id too, and passes a row view that is not attached to the
		// list.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Clicks a row of the tree and waits until the list shows the given names. */
	private static void clickAndExpect(final ListView list, int position, String... names) {
		// A negative position only waits, which checks a level reached by a back action or by the
		// first load; passing no names means the level must be empty.
		if (position >= 0) {
			click(list, position);
		}
		final List<String> expected = Arrays.asList(names);
		TestSupport.waitFor(() -> expected.equals(rows(list, R.id.res_item_name)));
	}

	@Test
	public void cameraListGoesByBuildingAndFloorAndOpensThePlayerOfTheStreamVersion() throws Exception {
		server = TestSupport.startBackend();
		TestSupport.login("zhangsan", "123456");
		VideoListActivity activity = TestSupport.launch(VideoListActivity.class, new Intent());
		final ListView list = (ListView) activity.findViewById(R.id.video_list);
		// Waits for the first level to arrive from the backend before reading any rows.
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("1幢", "3幢"), rows(list, R.id.item_txt_0));
		// Clicking a building replaces the rows with its floors, which are read from a different
		// text view of the row layout; clicking a floor then shows its cameras.
		click(list, 0);
		assertEquals(Arrays.asList("1层", "2层"), rows(list, R.id.item_txt_1));
		click(list, 1);
		assertEquals(Arrays.asList("1幢2层走廊", "1幢2层机房"), rows(list, R.id.item_txt_2));

		// The two cameras differ in stream version: one opens LiveActivity with camera_id, the
		// other opens RealPlayActivity with channelId and channelName.
		click(list, 0);
		Intent live = shadowOf(activity).getNextStartedActivity();
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("cam-1002", live.getStringExtra("camera_id"));
		click(list, 1);
		Intent real = shadowOf(activity).getNextStartedActivity();
		assertEquals(RealPlayActivity.class.getName(), real.getComponent().getClassName());
		assertEquals("cam-1003", real.getStringExtra("channelId"));
		assertEquals("1幢2层机房", real.getStringExtra("channelName"));
	}

	@Test
	public void resourceTreeGoesDownToCamerasAndBackGoesUpOrCloses() {
		// No backend is started and no login is done, so the tree's levels do not come from the
		// test server.
		final ResourceListActivity activity = TestSupport.launch(ResourceListActivity.class, new Intent());
		ListView list = (ListView) activity.findViewById(R.id.ctrlunit_list);
		clickAndExpect(list, -1, "监控中心", "园区分控");
		clickAndExpect(list, 0, "一号楼分控", "中心机房");
		clickAndExpect(list, 0, "一号楼大厅", "一号楼车库");
		// Both the back key and the back button move up one level while a lower level is shown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickAndExpect(list, -1, "一号楼分控", "中心机房");
		activity.findViewById(R.id.back_btn).performClick();
		clickAndExpect(list, -1, "监控中心", "园区分控");
		// Back at the top level after a back action, the screen is still open.
		assertFalse(activity.isFinishing());
		clickAndExpect(list, 1, "园区备用分控", "园区大门");
		// a unit with nothing under it: its empty level is shown, and back leaves it
		clickAndExpect(list, 0);
		activity.findViewById(R.id.back_btn).performClick();
		clickAndExpect(list, -1, "园区备用分控", "园区大门");
		clickAndExpect(list, 1, "大门岗亭");
		activity.findViewById(R.id.back_btn).performClick();
		// Here the back button closes the screen instead of showing another level.
		TestSupport.waitFor(() -> activity.isFinishing());
	}

	@Test
	public void snapshotScreenGroupsFilesByDayNewestFirst() throws Exception {
		// Snapshots are read from external storage, so it is marked mounted first; the login name
		// saved next picks the folder under the app's directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharedConfiger.saveString(TestSupport.app(), "login_name", "t910snap");
		snapshots = new File("/mnt/sdcard/belvador/t910snap/MonitorPic");
		// mkdirs returns false when the folder already exists, so isDirectory covers a folder left
		// over from an earlier run.
		assertTrue(snapshots.mkdirs() || snapshots.isDirectory());
		Calendar day = Calendar.getInstance();
		// Empty files made one day apart: a.jpg dated the first day at 12:00 and b.jpg the next
		// day.
		day.set(2024, Calendar.MARCH, 15, 12, 0);
		for (String name : new String[] { "a.jpg", "b.jpg" }) {
			File f = new File(snapshots, name);
			new FileOutputStream(f).close();
			f.setLastModified(day.getTimeInMillis());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		VoicePicListActivity activity = TestSupport.launch(VoicePicListActivity.class, new Intent());
		final ListView list = (ListView) activity.findViewById(R.id.datalist);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// Each day forms its own group of one picture, with the later day first.
		assertEquals(Arrays.asList("2024-03-16", "2024-03-15"), rows(list, R.id.pic_group_date));
		assertEquals(Arrays.asList("1张", "1张"), rows(list, R.id.pic_group_count));
	}
}
