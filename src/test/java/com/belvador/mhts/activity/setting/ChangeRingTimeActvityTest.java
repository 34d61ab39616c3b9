/*
 * Checks the ring counts screen without a backend: each counter has plus and minus buttons bounded
 * at both ends, save stores all five values so a new screen shows them, and the back button leaves
 * without storing. Each bound is reached by clicking more times than the range needs and then
 * reading the text the screen shows.
 */
package com.belvador.mhts.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.common.ActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ring counts screen: five counters with bounds, stored on save. */
@RunWith(RobolectricTestRunner.class)
public class ChangeRingTimeActvityTest {

	@After
	public void tearDown() {
		ActivityManager.finishAll();
	}

	private static Activity open() {
		return TestSupport.launch(ChangeRingTimeActvity.class, new Intent());
	}

	private static void click(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
	}

	private static String shown(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void countersStopAtTheirBoundsAndSavedValuesComeBack() {
		Activity ring = open();
		// Six minus clicks stop at 1, the lower bound, instead of going further down.
		click(ring, R.id.fire_button_min, 6);
		assertEquals("1", shown(ring, R.id.fire_editText_power));
		// Sixty plus clicks from 1 stop at 50; the 95 clicks on the next counter go from 10 toward
		// 105 but stop at 100.
		click(ring, R.id.fire_button_plus, 60);
		click(ring, R.id.button_plus, 95);
		click(ring, R.id.btn_location_min, 12);
		click(ring, R.id.btn_infrared_min, 12);
		assertEquals("1", shown(ring, R.id.editText_infrared));
		// Three clicks on the monitor counter, which stays in range, raise it from 10 to 13.
		click(ring, R.id.btn_monitor_add, 3);
		ring.findViewById(R.id.button_save).performClick();

		// A fresh screen must read back every value that was saved.
		Activity again = open();
		assertEquals("50", shown(again, R.id.fire_editText_power));
		assertEquals("100", shown(again, R.id.editText_power));
		assertEquals("1", shown(again, R.id.editText_location));
		assertEquals("1", shown(again, R.id.editText_infrared));
		assertEquals("13", shown(again, R.id.editText_monitor));
	}

	@Test
	public void backLeavesWithoutSaving() {
		Activity ring = open();
		click(ring, R.id.button_plus, 2);
		ring.findViewById(R.id.back_btn).performClick();
		// The two plus clicks were not stored, so the reopened screen still shows the earlier 10.
		assertEquals("10", shown(open(), R.id.editText_power));
	}
}
