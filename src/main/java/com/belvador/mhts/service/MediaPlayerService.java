/*
 * Plays the raw alarm sound a set number of times. Each start releases any previous player, reads
 * and then removes the saved fbus_type, maps it to a repeat count and starts playback. The
 * completion listener counts down, rewinds and replays until the count reaches zero, then stops
 * the service. onDestroy then releases the player.
 */
package com.belvador.mhts.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.belvador.mhts.R;
import com.belvador.mhts.util.SharedConfiger;

/**
 * 报警声音：按保存的fbus_type取ChangeRingTimeActvity保存的次数，播放这么多遍（读后删去fbus_type，首页不再据它打开这条报警），停止服务时停止
 */
public class MediaPlayerService extends Service {

	private MediaPlayer player;
	private int remaining;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		release();
		// The type is read before it is removed; a type that matches no branch in getRingTimes
		// yields 10.
		remaining = getRingTimes(SharedConfiger.getString(this, "fbus_type"));
		SharedConfiger.removeKey(this, "fbus_type");
		player = MediaPlayer.create(this, R.raw.dome);
		if (player == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				remaining--;
				// The countdown runs after each play, so a count of 3 plays three times (3→2, 2→1,
				// 1→0, then stop). A count of 0 or less still plays once.
				if (remaining > 0) {
					mp.seekTo(0);
					mp.start();
				} else {
					stopSelf();
				}
			}
		});
		player.start();
		return START_NOT_STICKY;
	}

	/**
	 * 11水压、12水位、41红外、42摄像头、13/20/50火警；没保存时火警5次，其余10次
	 */
	private int getRingTimes(String fbus_type) {
		String key;
		int def = 10;
		if ("11".equals(fbus_type)) {
			key = "water_pawer_time";
		} else if ("12".equals(fbus_type)) {
			key = "water_high_time";
		} else if ("41".equals(fbus_type)) {
			key = "infrared_pawer_time";
		} else if ("42".equals(fbus_type)) {
			key = "monitor_pawer_time";
		} else if ("13".equals(fbus_type) || "20".equals(fbus_type) || "50".equals(fbus_type)) {
			key = "fire_time";
			def = 5;
		} else {
			return def;
		}
		String value = SharedConfiger.getString(this, key);
		// An empty saved value falls back to the default. Non-numeric text makes parseInt throw.
		return TextUtils.isEmpty(value) ? def : Integer.parseInt(value);
	}

	private void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}
}
