/*
 * Renders a list of camera records as rows that each show one of three sections, picked by type: a
 * building label, a floor label or the camera name. getView inflates the row layout only when no
 * view is being recycled, and caches the row's child views in a ViewHolder stored as the view's
 * tag. The goto helpers turn one record into an Intent and start an activity. The streaming media
 * version string, "VH1.0" or "VD1.0", decides both the target activity and which extras are sent.
 */
package com.belvador.mhts.activity.monitor.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.monitor.video.dh.activity.BackPlayActivity;
import com.belvador.mhts.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhts.activity.monitor.video.live.LiveActivity;
import com.belvador.mhts.activity.monitor.video.playback.PlayBackActivity;
import com.belvador.mhts.paramatable.PersonCameraListResp;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	private List<PersonCameraListResp> mList;
	private Context context;
	/**
	 * Chooses the visible row section in getView; values other than 0, 1 and 2 change nothing on
	 * the row.
	 */
	private int type;

	public int getType() {
		return type;
	}

	/**
	 * Only stores the value; rows show the new type the next time the list view calls getView.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public VideoListAdapter(List<PersonCameraListResp> mList, int type,
			Context context) {
		this.mList = mList;
		this.context = context;
		this.type = type;
	}

	public List<PersonCameraListResp> getmList() {
		return mList;
	}

	/**
	 * getCount and getView read this field directly, so a null list throws there.
	 */
	public void setmList(List<PersonCameraListResp> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This instance is replaced by the cached tag whenever a recycled view is passed in.
		ViewHolder Holder = new ViewHolder();
		final PersonCameraListResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.resource_item_layout,
					null);
			Holder.tv_0 = (TextView) convertView.findViewById(R.id.item_txt_0);
			Holder.tv_1 = (TextView) convertView.findViewById(R.id.item_txt_1);
			Holder.tv_2 = (TextView) convertView.findViewById(R.id.item_txt_2);
			Holder.ll_2 = convertView.findViewById(R.id.ll_2);
			Holder.ll_1 = convertView.findViewById(R.id.ll_1);
			Holder.ll_0 = convertView.findViewById(R.id.ll_0);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		// Each case sets all three sections because a recycled row may still show the section from
		// its previous type.
		switch (type) {
		case 0:
			Holder.ll_0.setVisibility(View.VISIBLE);
			Holder.ll_1.setVisibility(View.GONE);
			Holder.ll_2.setVisibility(View.GONE);
			// The building value is concatenated with a unit character.
			Holder.tv_0.setText(bean.getFbuild() + "幢");
			break;
		case 1:
			Holder.ll_0.setVisibility(View.GONE);
			Holder.ll_1.setVisibility(View.VISIBLE);
			Holder.ll_2.setVisibility(View.GONE);
			Holder.tv_1.setText(bean.getFfloor() + "层");
			break;
		case 2:
			Holder.ll_0.setVisibility(View.GONE);
			Holder.ll_1.setVisibility(View.GONE);
			Holder.ll_2.setVisibility(View.VISIBLE);
			Holder.tv_2.setText(bean.getFcameraname());
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * The fields are filled once, when the row is inflated, and are reused on every later bind.
	 */
	public static class ViewHolder {
		TextView tv_0 = null;
		TextView tv_1 = null;
		TextView tv_2 = null;
		View ll_2 = null;
		View ll_1 = null;
		View ll_0 = null;
	}

	void gotoLive(PersonCameraListResp info) {

		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
		} else {
			Intent intent = new Intent();

			// equals is called on the constant, so a null version matches neither branch instead
			// of throwing.
			if ("VH1.0".equals(info.getFstreamingmediaversion())) {
				intent.setClass(context, LiveActivity.class);
				intent.putExtra("camera_id", info.getFcameradeviceid());
			} else if ("VD1.0".equals(info.getFstreamingmediaversion())) {
				// The VD path sends the name and id as channel extras, while the VH path sends
				// only camera_id.
				intent.putExtra("channelName", info.getFcameraname());
				intent.putExtra("channelId", info.getFcameradeviceid());
				intent.setClass(context, RealPlayActivity.class);
			}

			context.startActivity(intent);
		}
	}

	private void gotoPlayback(PersonCameraListResp info) {

		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoPlayback():: fail");
		} else {
			Intent intent = new Intent();
			if ("VH1.0".equals(info.getFstreamingmediaversion())) {
				intent.setClass(context, PlayBackActivity.class);
				intent.putExtra("camera_id", info.getFcameradeviceid());
			} else if ("VD1.0".equals(info.getFstreamingmediaversion())) {
				intent.putExtra("channelName", info.getFcameraname());
				intent.putExtra("channelId", info.getFcameradeviceid());
				intent.setClass(context, BackPlayActivity.class);
			}
			context.startActivity(intent);
		}
	}

	private void gotoBasic(PersonCameraListResp info) {

		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
		} else {
			Intent intent = new Intent();

			intent.putExtra("camera_id", info.getFcameradeviceid());
			// Passing the whole record as an extra requires PersonCameraListResp to be
			// Serializable or Parcelable.
			intent.putExtra("PersonCameraListResp", info);
			intent.setClass(context, CameraBasicActivity.class);
			context.startActivity(intent);
		}
	}
}
