/*
 * Runs two services directly with Robolectric.buildService, with no activities involved. For
 * MediaPlayerService, the test saves a business type and a repeat count, then counts 1-second
 * steps of the main looper until the service stops itself; each step covers one full play of the
 * 1000 ms sound. For MediaPlayerBaiduService, it saves an alert text, completes TextToSpeech
 * initialisation by hand, and checks that speaking repeats over time and stops once the service is
 * destroyed.
 */
package com.belvador.mhts.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServicesTest {
	private final Application app = TestSupport.app();

	@Test
	public void alarmSoundRepeatsTheCountSavedForItsType() {
		// The 1000 ms duration makes each play finish within one idleFor step of the loop below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belvador.mhts/" + R.raw.dome),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// as ChangeRingTimeActvity saves it
		SharedConfiger.saveString(app, "water_pawer_time", "2");
		SharedConfiger.saveString(app, "fbus_type", "11");
		MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1).get();
		int plays = 0;
		// The cap of 20 keeps a service that never stops from hanging the test; it then fails the
		// assertion instead.
		while (!shadowOf(service).isStoppedBySelf() && plays < 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			plays++;
		}
		assertEquals(2, plays);
	}

	@Test
	public void speakingServiceRepeatsTheStoredAlarmUntilStopped() {
		SharedConfiger.saveString(app, "alarm_msg", "主机火警");
		ServiceController<MediaPlayerBaiduService> controller = Robolectric.buildService(MediaPlayerBaiduService.class).create()
				.startCommand(0, 1);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The shadow does not call onInit by itself, so the test reports successful initialisation
		// before any speech can start.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Within 2500 ms of looper time, two utterances of the stored text are expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(2, tts.getSpokenTextList().size());
		assertEquals("主机火警", tts.getLastSpokenText());
		// After destroy, a further 5000 ms adds no speech and the engine has been shut down.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertTrue(tts.isShutdown());
		assertEquals(2, tts.getSpokenTextList().size());
	}
}
