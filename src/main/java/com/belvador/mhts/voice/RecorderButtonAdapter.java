/*
 * Lists Recorder entries as bars whose width grows with the recording's time, plays a tapped entry
 * through MediaManager, and deletes an entry after confirmation in a CustomDialog. getView binds
 * each row and wires both listeners. showDialog removes the entry, refreshes the adapter and calls
 * Utility.setListViewHeightBasedOnChildren on the list. It shows the button and optional line
 * again once fewer than three entries remain. viewanim tracks the row currently animating.
 */
package com.belvador.mhts.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.util.Utility;

import java.util.ArrayList;
import java.util.List;

import ssp.slowlyfly.imageupload.widge.CustomDialog;

public class RecorderButtonAdapter extends ArrayAdapter<Recorder> {
	private LayoutInflater inflater;
	private List<Recorder> pathmovList = new ArrayList<Recorder>();
	/**
	 * 
	 * 界面的最大最小宽度
	 */
	private int mMinItemWith;
	private int mMaxItemWith;
	
	private ListView list;
	private View button;
	private View line;
	private View viewanim;
	private Context context;
	
	class ViewHolder {
		TextView seconds;
		View length;
		View cancel;
	}
	public RecorderButtonAdapter(Context context, List<Recorder> pathmovList,ListView list,View button, View line,View viewanim) {
		// Passes -1 because getView inflates R.layout.movitem itself.
		super(context, -1, pathmovList);
		this.context = context;
		this.list = list;
		this.button = button;
		this.line = line;
		this.viewanim = viewanim;
		this.pathmovList = pathmovList;
		inflater = LayoutInflater.from(context);
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(outMetrics);
		// Bar width bounds come from the screen width. For example, 1080 pixels gives a maximum of
		// 756 and a minimum of 162.
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
	}
	/**
	 * 获取所有数据
	 * @return
	 */
	public List<Recorder> getmList() {
		return pathmovList;
	}
	/**
	 * 设置数据
	 * @param mList
	 */
	public void setmList(List<Recorder> mList) {
		this.pathmovList = mList;
	}
	@Override
	public int getCount() {
		return pathmovList == null ? 0 : pathmovList.size();
	}

	@Override
	public Recorder getItem(int position) {
		return pathmovList == null ? null : pathmovList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so an entry's id changes when an earlier entry is deleted.
		return  position ;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.movitem, parent, false);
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
		// Shows the time rounded to a whole number followed by a double quote, so 9.6 becomes 10".
		viewHolder.seconds.setText(Math.round(getItem(position).getTime()) + "\"");
		ViewGroup.LayoutParams lParams = viewHolder.length.getLayoutParams();
		/**
		 * 设置最小宽度+ x * (mMaxItemWith / 60f)
		 */
		lParams.width = (int) (mMinItemWith + mMaxItemWith / 60f
				* getItem(position).getTime());
		viewHolder.length.setLayoutParams(lParams);
		viewHolder.cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// position is captured when the row is bound. notifyDataSetChanged after a delete
				// rebinds the visible rows, so later taps use updated positions.
				showDialog(position);
			}	
		});

		viewHolder.length.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the previously tapped row to the idle drawable before this one starts
				// animating.
				if (viewanim != null) {
					viewanim.setBackgroundResource(R.drawable.adj);
					viewanim = null ;
				}
				viewanim = v.findViewById(R.id.id_recorder_anim);
				viewanim.setBackgroundResource(R.drawable.play);
				AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
                drawable.start();
				// Passes null as the background view, so a refused or failed file resets only the
				// animation view to adj.
				MediaManager.playSound(context,pathmovList.get(position).getFilePathString(), 
						new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// Restores the idle drawable but keeps viewanim set, so the next
								// tap resets this same view first.
								viewanim.setBackgroundResource(R.drawable.adj);
							}
			        	},viewanim,null,R.drawable.adj);
			}
		});

		return convertView;
	}
	
	void showDialog(final int position) {
		final Dialog dialog = new CustomDialog(context, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog);
		TextView txt_content = (TextView) dialog.findViewById(R.id.txt_content);
		txt_content.setText(R.string.voice_isdel);
		dialog.show();
		dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes from the adapter's current list, then notifies so the ListView redraws
				// with one row fewer.
				pathmovList.remove(position);
				notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);	
				// With fewer than three entries left, the button is shown again. line may be null
				// and is then skipped.
				if(pathmovList.size()<3) {
					button.setVisibility(View.VISIBLE);
					if (line != null) {
						line.setVisibility(View.VISIBLE);
					}
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
}
