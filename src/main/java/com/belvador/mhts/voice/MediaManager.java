/*
 * Plays recorded .amr audio through one static MediaPlayer shared by all callers. When a file is
 * refused or fails, it resets the caller's views and shows a toast. playSound creates the player
 * on first use and resets it on later calls. pause and resume toggle it through isPause, and
 * release frees it so the next playSound builds a new one.
 */
package com.belvador.mhts.voice;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.belvador.mhts.R;

public class MediaManager {

	private static MediaPlayer mPlayer;
	private static boolean isPause;

	/**
	 * 播放一个音频
	 * 
	 * @param filePathString
	 * @param onCompletionListener
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void playSound(final Context context,String filePathString,
			MediaPlayer.OnCompletionListener onCompletionListener,final View viewanim,final View viewbg,final int bgid) {
		
		// Only checks that ".amr" occurs somewhere in the path. Any other path is refused before
		// the player is touched.
		if (!isAmr(filePathString)){
			if(viewanim != null)
				viewanim.setBackgroundResource(bgid);
			if(viewbg != null){
				viewbg.setBackground(context.getResources().getDrawable(R.drawable.cen_btn_vic_bor_left));
			}
			Toast.makeText(context, "找不到录音文件!", Toast.LENGTH_SHORT).show();
		}else{
			try {
				if (mPlayer == null) {
					mPlayer = new MediaPlayer();
					// The error listener is attached only when the player is created. It keeps the
					// context, views and bgid of that first call until release clears the player.
					mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		     	        @Override
		     	        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		     	        public boolean onError(MediaPlayer mp, int what, int extra) {
		     	        	if(viewanim != null)
		     	        		viewanim.setBackgroundResource(bgid);
		     	        	if(viewbg != null){
		     	        		viewbg.setBackground(context.getResources().getDrawable(R.drawable.cen_btn_vic_bor_left));
		     	        	}
		     	        	Toast.makeText(context, "找不到录音文件!", Toast.LENGTH_SHORT).show();
		     	        	mPlayer.reset();
		     	        	return false;
		     	        }
		     	    });
				}else {
					// reset returns a reused player to its idle state, which setDataSource
					// requires after an earlier playback.
					mPlayer.reset();// 重置mediaplayer，可以复用
				}
		
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setOnCompletionListener(onCompletionListener);// 播放结束监听
				
				mPlayer.setDataSource(filePathString);// 指定文件路径
				// prepare is synchronous and blocks the calling thread until the file is ready. A
				// failure here or in setDataSource lands in the catch below.
				mPlayer.prepare();// 缓冲
				mPlayer.start();// 播放
			
			} catch (Exception e) {
				e.printStackTrace();
				if(viewanim != null)
					viewanim.setBackgroundResource(bgid);
				if(viewbg != null){
					viewbg.setBackground(context.getResources().getDrawable(R.drawable.cen_btn_vic_bor_left));
				}
				Toast.makeText(context, "找不到录音文件!", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	public static void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			isPause = true;
		}
	}

	public static void resume() {
		// Resumes only playback that pause() stopped, not playback that finished or never started.
		if (mPlayer != null && isPause) {
			mPlayer.start();
			isPause = false;
		}
	}

	public static void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * The path must be non-null.
	 */
	private static boolean isAmr(String url){
		if (url.indexOf(".amr") != -1)
			return true;
		else
			return false;
	}
}
