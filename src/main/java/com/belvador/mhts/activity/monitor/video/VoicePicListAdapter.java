/*
 * Binds one list row per ImageBean in mList: the row shows the bean's folder name rewritten as a
 * date, its image count with a 张 suffix, and its top image loaded through APIManager. Count, items
 * and ids all come from mList by position; the grouped map passed to the constructor is only
 * stored.
 */
package com.belvador.mhts.activity.monitor.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;

import java.util.List;
import java.util.TreeMap;

import ssp.slowlyfly.imageupload.util.APIManager;

/**
 * 抓拍图片按日期分组的列表：每天一行，显示日期、张数和当天第一张图片
 */
public class VoicePicListAdapter extends BaseAdapter {

	private Context context;
	private List<ImageBean> mList;
	/** 日期(yyyyMMdd) → 当天的图片 */
	private TreeMap<Integer, List<ImageBean>> mGruopMap;

	public VoicePicListAdapter(Context context, List<ImageBean> mList,
			TreeMap<Integer, List<ImageBean>> mGruopMap) {
		this.context = context;
		this.mList = mList;
		this.mGruopMap = mGruopMap;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the ListView offers no recycled view; a recycled row has
			// all three fields overwritten below.
			convertView = View.inflate(context, R.layout.voice_pic_list_item, null);
		}
		ImageBean bean = mList.get(position);
		// The folder name is expected as yyyyMMdd, so characters 0–4, 4–6 and 6 onward become
		// yyyy-MM-dd; a name shorter than six characters makes substring throw.
		String date = bean.getFolderName();
		((TextView) convertView.findViewById(R.id.pic_group_date)).setText(date.substring(0, 4)
				+ "-" + date.substring(4, 6) + "-" + date.substring(6));
		((TextView) convertView.findViewById(R.id.pic_group_count)).setText(bean.getImageCount() + "张");
		APIManager.loadLocationPic(bean.getTopImagePath(),
				(ImageView) convertView.findViewById(R.id.pic_group_img));
		return convertView;
	}
}
