/*
 * Speaks the saved alarm_msg text with the system TextToSpeech in a loop. The first start creates
 * the engine, and its init callback sets Chinese and speaks. Each finished utterance posts the
 * next one two seconds later on the main-thread handler. Later starts call speakRunnable directly.
 * onDestroy cancels any pending repeat and shuts the engine down.
 */
package com.belvador.mhts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.belvador.mhts.util.SharedConfiger;

import java.util.Locale;

/**
 * 语音播报：用系统的TextToSpeech朗读保存的alarm_msg，读完隔2秒再读，直到服务停止
 */
public class MediaPlayerBaiduService extends Service {

	private static final String UTTERANCE_ID = "alarm_msg";
	private static final long REPEAT_DELAY = 2000;
	private TextToSpeech tts;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable speakRunnable = new Runnable() {
		@Override
		public void run() {
			if (tts != null) {
				// QUEUE_FLUSH drops anything still queued, so a restart does not stack copies. The
				// text is reread from SharedConfiger on every round, so a changed message is
				// spoken on the next repeat.
				tts.speak(SharedConfiger.getString(MediaPlayerBaiduService.this, "alarm_msg"),
						TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (tts == null) {
			tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// tts is null here if the service was destroyed before initialization
					// finished, so the check keeps a dead engine silent.
					if (status == TextToSpeech.SUCCESS && tts != null) {
						tts.setLanguage(Locale.CHINA);
						speakRunnable.run();
					}
				}
			});
			tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override
				public void onStart(String utteranceId) {
				}

				@Override
				public void onDone(String utteranceId) {
					handler.postDelayed(speakRunnable, REPEAT_DELAY);
				}

				@Override
				public void onError(String utteranceId) {
				}
			});
		} else {
			speakRunnable.run();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Removing the callback first stops a queued repeat from firing after shutdown;
		// speakRunnable also checks tts for null.
		handler.removeCallbacks(speakRunnable);
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
		super.onDestroy();
	}
}
