/*
 * Adapter for one level of the resource tree, whose list may mix control units, regions and
 * cameras. Each row shows the name of whichever type it holds. setData swaps in a new level and
 * refreshes the view.
 */
package com.belvador.mhts.activity.monitor.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;

import java.util.List;

/**
 * 资源树一层的列表：控制单元、区域或监控点，显示名称
 */
public class ResourceListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list, because the items are of different SDK types; getView checks the type row by row.
	 */
	private List mList;

	public ResourceListAdapter(Context context, List mList) {
		this.context = context;
		this.mList = mList;
	}

	public void setData(List data) {
		this.mList = data;
		notifyDataSetChanged();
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
			convertView = View.inflate(context, R.layout.resource_list_item, null);
		}
		// Rows are reused, so the name view is looked up again on every call.
		TextView name = (TextView) convertView.findViewById(R.id.res_item_name);
		Object item = mList.get(position);
		if (item instanceof ControlUnitInfo) {
			name.setText(((ControlUnitInfo) item).getName());
		} else if (item instanceof RegionInfo) {
			name.setText(((RegionInfo) item).getName());
		} else if (item instanceof CameraInfo) {
			// An item of any other type leaves the reused row's previous text in place.
			name.setText(((CameraInfo) item).getName());
		}
		return convertView;
	}
}
