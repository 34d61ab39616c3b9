/*
 * Plays bundled raw sounds chosen by integer key and can stop them along with any vibration. The
 * constructor fills the key-to-URI map. play starts a player on a new thread after stopping the
 * previous one, and cancell releases the shared player and vibrator fields.
 */
package com.belvador.mhts.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.belvador.mhts.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RingUtil {

	Context context_;

	public RingUtil(Context context_) {
		super();
		this.context_ = context_;
		initMediaPath();
	}

	public Vibrator vibrator;
	/**
	 * 音乐路径
	 */
	private String musicPath = "android.resource://com.belvador.mhts/raw/";
	private Map<Integer, Uri> mapPath;
	public MediaPlayer musicPlayer;

	private File musicFile;

	private void initMediaPath() {
		if (mapPath == null)
			mapPath = new HashMap<Integer, Uri>();
		Uri uri = Uri.parse("android:resource://包名/" + R.raw.updata);

		// Keys 666 and 777 are the only values play can resolve; any other key looks up null.
		mapPath.put(666, Uri.parse(musicPath + R.raw.dome));
		mapPath.put(777, Uri.parse(musicPath + R.raw.updata));
	}

	/**
	 * Nulls the player after release so that a repeat call, or the call inside play, skips it.
	 */
	public void cancell() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	/**
	 * 
	 * @param sound
	 *            声音在mapPath中的键
	 * @param loop
	 *            -1为循环播放
	 */
	public void play(final int sound, final int loop) {
		// Runs on a fresh thread. A player still ringing is stopped before the new one replaces it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri coundurl = mapPath.get(sound);
				cancell();
				musicPlayer = MediaPlayer.create(
						context_, coundurl);
				AudioManager mAudioManager=(AudioManager)context_.getSystemService(Context.AUDIO_SERVICE);
				// In silent mode the ringer is switched to normal and the music stream is raised
				// to its maximum before playback, so the sound is heard.
				boolean isSilent = mAudioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT;
				if(isSilent){
					mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					int mStreamVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
				}
				musicPlayer.start();
				// With loop -1, the first completion restarts playback and turns on looping, so
				// the sound repeats until cancell; any other loop value plays it once.
				if (loop == -1) {
					musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							musicPlayer.start();
							musicPlayer.setLooping(true);
						}
					});
				} else {
					musicPlayer.setOnCompletionListener(null);
				}
			}
		}).start();
	}

	private void setVibrate() {
		vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
		// Waits 1000 ms, vibrates 500 ms, pauses 1000 ms and vibrates 500 ms; repeat index 0
		// restarts the pattern until it is cancelled.
		long[] pattern = { 1000, 500, 1000, 500 };
		vibrator.vibrate(pattern, 0);
	}

}
