/*
 * Feeds an adapter view with home menu entries: each row shows an entry's name and an icon picked
 * by its code. Recycled rows reuse a ViewHolder stored as the view's tag, so views are looked up
 * only when a row is first inflated. The list passed in or set later is used as is, and its size
 * and positions drive every lookup.
 */
package com.belvador.mhts.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.paramatable.HomeMenuResp;

import java.util.List;

public class MenuTopAdapter extends BaseAdapter {
	private Context mContext;

	private List<HomeMenuResp> mData;

	public MenuTopAdapter(Context mContext, List<HomeMenuResp> mData) {
		this.mContext = mContext;
		// Stored as given; the list must be non-null, since getCount calls size on it.
		this.mData = mData;
	}

	public List<HomeMenuResp> getmData() {
		return mData;
	}

	public void setmData(List<HomeMenuResp> mData) {
		// Only swaps the reference; the adapter view redraws once notifyDataSetChanged is called
		// on this adapter.
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the entry when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeMenuResp mInfo = mData.get(position);
		ViewHolder viewHolder;
		// Only a fresh row inflates the layout and finds its views; a recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_common_fragment_top_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.tv_initiated_num = (TextView) convertView.findViewById(R.id.tv_initiated_num);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img_content);
			viewHolder.top_rl = convertView.findViewById(R.id.top_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(mInfo.getName())) {
			viewHolder.title.setText(mInfo.getName());
			viewHolder.top_rl.setBackgroundResource(R.drawable.common_tran_gray_selector);
		} else {
			// 无名称时使用白色背景
			viewHolder.title.setText("");
			viewHolder.top_rl.setBackgroundResource(R.color.white);
		}
		// Reset to the default selector first so a recycled row does not keep the previous entry's
		// icon; a code not listed below keeps this one.
		viewHolder.image.setBackgroundResource(R.drawable.selector_white_gray_btn);

		// With a code present the count label is hidden and the icon follows the code: MENU_1003,
		// for example, gives home_icon_rec. Matching is exact and case-sensitive.
		if (!TextUtils.isEmpty(mInfo.getCode())) {
			viewHolder.tv_initiated_num.setVisibility(View.GONE);
			if (mInfo.getCode().equals("MENU_1000")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_law);
			} else if (mInfo.getCode().equals("MENU_1001")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_mai);
			} else if (mInfo.getCode().equals("MENU_1002")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_eme);
			} else if (mInfo.getCode().equals("MENU_1003")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_rec);
			} else if (mInfo.getCode().equals("MENU_1004")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_alarm);
			} else if (mInfo.getCode().equals("MENU_1005")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_spray);
			} else if (mInfo.getCode().equals("MENU_1006")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_hydrant);
			} else if (mInfo.getCode().equals("MENU_1007")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_water);
			} else if (mInfo.getCode().equals("MENU_1008")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_electric);
			} else if (mInfo.getCode().equals("MENU_1009")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_video);
			} else if (mInfo.getCode().equals("MENU_10010")) {
				viewHolder.image.setBackgroundResource(R.drawable.home_icon_monitor);
			}
		} else {
			// Without a code the whole row, not just top_rl, gets a white background.
			convertView.setBackgroundResource(R.color.white);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView tv_initiated_num;
		public ImageView image;
		public View top_rl;
	}
}
