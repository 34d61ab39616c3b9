/*
 * Binds a list of F_BS_MessagePush to rows of R.layout.message_item, each showing a title, the
 * content and an unread marker. getView inflates a row only when no recycled view is given and
 * keeps the row's child views in a ViewHolder stored as its tag, so later calls reuse them without
 * lookups.
 */
package com.belvador.mhts.activity.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.entity.F_BS_MessagePush;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private List<F_BS_MessagePush> mList;
	private Context context;

	public List<F_BS_MessagePush> getmList() {
		return mList;
	}

	/**
	 * Only the reference is replaced; nothing here notifies the list view, so the caller must
	 * trigger the refresh.
	 */
	public void setmList(List<F_BS_MessagePush> mList) {
		this.mList = mList;
	}

	public MessageListAdapter(List<F_BS_MessagePush> mList, Context context) {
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
		// The position doubles as the id, so an id follows the slot and not the message when the
		// list changes.
		return position;
	}

	static public class ViewHolder {
		TextView message_title;
		TextView message_contain;
		public ImageView read_icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is used only for a newly inflated row; for a recycled view it is replaced by
		// the one stored in the tag.
		ViewHolder Holder = new ViewHolder();
		F_BS_MessagePush bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_item,
					null);
			Holder.message_title = (TextView) convertView
					.findViewById(R.id.message_title);
			Holder.message_contain = (TextView) convertView
					.findViewById(R.id.message_contain);
			Holder.read_icon = (ImageView) convertView
					.findViewById(R.id.read_icon);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		// Fis_read is a nullable Boolean, so null counts as unread and shows the marker. INVISIBLE
		// keeps the marker's space, so read and unread rows keep the same layout.
		if (bean.getFis_read() != null && bean.getFis_read()) {
			Holder.read_icon.setVisibility(View.INVISIBLE);
		} else {
			Holder.read_icon.setVisibility(View.VISIBLE);
		}
		Holder.message_title.setText(bean.getFmessage_title());
		Holder.message_contain.setText(bean.getFmessage_content());
		return convertView;
	}
}
