/*
 * Binds F_BS_MessagePush rows to R.layout.msg_item for the message list. Each row gets an icon and
 * a category title chosen from the message's business type code, plus its content and formatted
 * time. getView inflates a row only when no recycled view is supplied and caches the child views
 * in a MsgHolder stored as the row's tag. The list and the context are held by reference and can
 * be replaced through the setters, and the adapter never refreshes the view itself.
 */
package com.belvador.mhts.activity.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.DipPxUtil;

import java.util.List;

/**
 * 消息列表适配器
 * 
 */
public class MsgAdapter extends BaseAdapter {
	private List<F_BS_MessagePush> mList;
	private Context context;

	public List<F_BS_MessagePush> getmList() {
		return mList;
	}

	public void setmList(List<F_BS_MessagePush> mList) {
		this.mList = mList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The context serves both to inflate rows and to convert dp to pixels in getView, so it must
	 * be set before rows are drawn.
	 */
	public MsgAdapter(List<F_BS_MessagePush> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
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
		// The position doubles as the id, so ids are not stable when the list is reordered.
		return position;
	}

	/**
	 * Holds the looked-up child views of one inflated row so that a recycled row skips
	 * findViewById.
	 */
	class MsgHolder {
		ImageView msg_icon;
		TextView msg_title;
		TextView msg_content;
		TextView check_detail;
		TextView msg_time;
		RelativeLayout rl_msg;
	}

	/**
	 * Each field is written from the bean; content, icon and title the bean lacks are cleared, so a
	 * recycled view shows nothing of the row it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Used only when a row is inflated; a recycled view brings its own holder from the tag.
		MsgHolder Holder = new MsgHolder();
		F_BS_MessagePush bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.msg_item, null);
			Holder.msg_icon = (ImageView) convertView
					.findViewById(R.id.msg_icon);
			Holder.msg_time = (TextView) convertView
					.findViewById(R.id.msg_time);
			Holder.msg_title = (TextView) convertView
					.findViewById(R.id.msg_title);
			Holder.msg_content = (TextView) convertView
					.findViewById(R.id.msg_content);
			Holder.check_detail = (TextView) convertView
					.findViewById(R.id.check_detail);
			Holder.rl_msg = (RelativeLayout) convertView
					.findViewById(R.id.rl_msg);
			convertView.setTag(Holder);
		} else {
			Holder = (MsgHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(bean.getFmessage_content())) {
			Holder.msg_content.setText(bean.getFmessage_content());
		} else {
			Holder.msg_content.setText("");
		}
		if (!TextUtils.isEmpty("" + bean.getFrecordtime())) {
			Holder.msg_time.setText(DateUtils.strDateToYMdshString(""
					+ bean.getFrecordtime()));
		}
		// Codes are compared as exact strings. "26" is a briefing, "13" and "50" a fire alarm
		// awaiting confirmation, "20" a fire alarm, "21" a false alarm, "27" a patrol standard,
		// "11" and "12" water pressure or level, "41" an infrared alarm and "42" a video alarm.
		// Any other non-empty code, such as "026", falls to the generic notice. Every branch sets
		// the same 15 dp left padding on the title, so the titles line up whichever category a
		// recycled row showed before.
		if (!TextUtils.isEmpty(bean.getFbus_type())) {
			if (bean.getFbus_type().equals("26")) {// 简报
				Holder.msg_icon
						.setBackgroundResource(R.drawable.public_notice_icon);
				Holder.msg_title.setText("简报");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("13")
					|| bean.getFbus_type().equals("50")) {// 待确认火警
				Holder.msg_icon.setBackgroundResource(R.drawable.xx_ico_dhuojing_l);
				Holder.msg_title.setText("待确认火警");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("20")) {// 火警
				Holder.msg_icon
						.setBackgroundResource(R.drawable.fire_notice_icon);
				Holder.msg_title.setText("火警");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("21")) {// 误报
				Holder.msg_icon.setBackgroundResource(R.drawable.wubao_icon);
				Holder.msg_title.setText("误报");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("27")) {// 巡查标准
				Holder.msg_icon
						.setBackgroundResource(R.drawable.prowl_notice_icon);
				Holder.msg_title.setText("巡查标准");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("11")
					|| bean.getFbus_type().equals("12")) {// 水压液位
				Holder.msg_icon
						.setBackgroundResource(R.drawable.prowl_water_icon);
				Holder.msg_title.setText("水压液位");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("41")) {// 红外报警
				Holder.msg_icon
						.setBackgroundResource(R.drawable.prowl_hongwai_icon);
				Holder.msg_title.setText("红外报警");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else if (bean.getFbus_type().equals("42")) {// 视频警报
				Holder.msg_icon
						.setBackgroundResource(R.drawable.prowl_camera_icon);
				Holder.msg_title.setText("视频警报");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			} else {
				Holder.msg_icon.setBackgroundResource(R.drawable.notice_icon);
				Holder.msg_title.setText("通知");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}
		} else {
			// Resource id 0 removes the background drawable, so a row without a type code shows no
			// icon and no title.
			Holder.msg_icon.setBackgroundResource(0);
			Holder.msg_title.setText("");
		}

		return convertView;
	}

}
