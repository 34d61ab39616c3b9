/*
 * Supplies the drop-down of earlier login names for an auto-complete field. The filter matches a
 * case-insensitive prefix against the full list, then on the UI thread swaps the shown list and
 * notifies the view. mOriginalValues is never replaced, so each new prefix is tested against every
 * saved name. mObjects holds the current matches that getCount, getItem and getView read.
 */
package com.belvador.mhts.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belvador.mhts.entity.G_BD_LoginName;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史登录账号的下拉提示：按已输入的开头筛选。
 */
public class LoginNameAdapter extends BaseAdapter implements Filterable {
	private Context context;
	/**
	 * Full list, held by reference, so changes the caller makes to it show up in later filtering.
	 */
	private List<G_BD_LoginName> mOriginalValues;
	private List<G_BD_LoginName> mObjects;
	private Filter mFilter;

	public LoginNameAdapter(Context context, List<G_BD_LoginName> mOriginalValues, int maxMatch) {
		this.context = context;
		this.mOriginalValues = mOriginalValues;
		// Until the first filter result arrives, both fields point to the same list, so every name
		// is shown.
		this.mObjects = mOriginalValues;
	}

	public List<G_BD_LoginName> getmObjects() {
		return mObjects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows reuse the platform's one-line list item and are given black text once, when
			// first inflated.
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
			((TextView) convertView).setTextColor(Color.BLACK);
		}
		((TextView) convertView).setText(mObjects.get(position).getLoginname());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence prefix) {
					List<G_BD_LoginName> values = new ArrayList<G_BD_LoginName>();
					// A null prefix becomes empty, which every name starts with, so clearing the
					// field brings back the whole list. For example "AB" matches "abc01" but not
					// "xab".
					String start = prefix == null ? "" : prefix.toString().toLowerCase();
					for (G_BD_LoginName name : mOriginalValues) {
						if (name.getLoginname().toLowerCase().startsWith(start)) {
							values.add(name);
						}
					}
					FilterResults results = new FilterResults();
					results.values = values;
					results.count = values.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Runs on the UI thread. Replacing the reference here, rather than in
					// performFiltering, keeps the list that getView reads from changing during a
					// draw.
					mObjects = (List<G_BD_LoginName>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					// Text put into the field when a suggestion is picked: the login name rather
					// than the object's toString.
					return ((G_BD_LoginName) resultValue).getLoginname();
				}
			};
		}
		return mFilter;
	}
}
