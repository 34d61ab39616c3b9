/*
 * Lists recorded audio file paths as rows titled "录音" plus a 1-based number, and plays a row's
 * file through MediaManager when its bar is tapped. viewanim and viewbg hold the animation view
 * and background of the row now playing. A new tap restores the previous row's idle look before
 * starting, and playback completion restores it and clears both fields.
 */
package com.belvador.mhts.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvador.mhts.R;

import java.util.List;

@SuppressLint("NewApi")
public class RecorderAdapter extends ArrayAdapter<String> {
	private LayoutInflater inflater;
	private List<String> pathmovList;
	/**
	 * 
	 * 界面的最大最小宽度
	 */
	private int mMinItemWith;
	private int mMaxItemWith;

	
	private View viewanim;
	private Context context;
	private View viewbg;
	
	class ViewHolder {
		TextView seconds;
		View length;
		View cancel;
	}
	public RecorderAdapter(Context context, List<String> pathmovList,final View viewanim,final View viewbg) {
		// Passes -1 as the layout resource because getView inflates R.layout.movitemleft itself.
		super(context, -1, pathmovList);
		inflater = LayoutInflater.from(context);
		this.pathmovList = pathmovList;
		this.context = context;
		this.viewanim = viewanim;
		this.viewbg = viewbg;
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(outMetrics);
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
	}
	/**
	 * 获取所有数据
	 * @return
	 */
	public List<String> getmList() {
		return pathmovList;
	}
	/**
	 * 设置数据
	 * @param mList
	 */
	public void setmList(List<String> mList) {
		// Replaces only the reference that getCount, getItem and getView read. The list view
		// redraws only after notifyDataSetChanged.
		this.pathmovList = mList;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return pathmovList == null ? 0 : pathmovList.size();
	}

	@Override
	public String getItem(int position) {
		return pathmovList == null ? null : pathmovList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the ViewHolder stored in its tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.movitemleft, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.seconds = (TextView) convertView
					.findViewById(R.id.recorder_time);
			viewHolder.cancel = convertView.findViewById(R.id.cancel);
			viewHolder.length = convertView
					.findViewById(R.id.recorder_length);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.seconds.setText("录音" + (position+1));
		ViewGroup.LayoutParams lParams = viewHolder.length.getLayoutParams();
		viewHolder.length.setLayoutParams(lParams);
		// The delete control is always hidden here, so rows can only be played.
		viewHolder.cancel.setVisibility(View.GONE);

		viewHolder.length.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restoring the previous row also calls setBackground on viewbg, so viewbg must be
				// non-null whenever viewanim is.
				if (viewanim != null) {
					viewanim.setBackgroundResource(R.drawable.adj_left);
					viewbg.setBackground(context.getResources().getDrawable(R.drawable.cen_btn_vic_bor_left));
					viewanim = null ;
					viewbg = null ;
				}
				viewanim = v.findViewById(R.id.id_recorder_anim);
				viewanim.setBackgroundResource(R.drawable.playleft);
				viewbg = v;
				viewbg.setBackground(context.getResources().getDrawable(R.drawable.cen_btn_vic_bor_s_left));
				// The playleft drawable must be an animation list for this cast. Starting it shows
				// the playing animation until completion or failure replaces the background.
				AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
	            drawable.start();
				// The new views and the idle drawable adj_left go to playSound, so a refused or
				// failed file also resets this row.
				MediaManager.playSound(context,pathmovList.get(position), 
						new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// Reads the fields at completion time, which point at the most
								// recently tapped row.
								viewanim.setBackgroundResource(R.drawable.adj_left);
								viewbg.setBackground(context.getResources().getDrawable(R.drawable.cen_btn_vic_bor_left));
								viewanim = null;
								viewbg = null;
							}
						},viewanim,viewbg,R.drawable.adj_left);
			}
			
		});

		return convertView;
	}
}
