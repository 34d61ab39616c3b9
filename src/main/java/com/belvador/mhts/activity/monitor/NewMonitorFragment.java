/*
 * Monitor tab of the home screen. It builds a grid in code with one tile per name, each coded in
 * the home menu's numbering, plus a final tile for the video platform's resource tree. Each tap is
 * routed by its code to the matching screen. Data flows from Names to mData to MenuTopAdapter, and
 * clicks read the code back from mData by position. Reordering Names therefore changes which
 * screen each tile opens.
 */
package com.belvador.mhts.activity.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.home.MenuTopAdapter;
import com.belvador.mhts.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhts.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhts.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhts.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhts.activity.monitor.video.ResourceListActivity;
import com.belvador.mhts.activity.monitor.video.VideoListActivity;
import com.belvador.mhts.paramatable.HomeMenuResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“监控”页签：首页菜单中的监控类入口（编码与首页相同，打开同样的页面），以及视频监控系统的资源树。
 */
public class NewMonitorFragment extends Fragment {
	/** 首页菜单中第 4 到第 10 项的名称 */
	private String[] Names = new String[] { "报警系统", "喷淋系统", "消火栓系统", "给水系统", "电气监测", "我的监控", "视频监控" };
	/**
	 * Grid rows in display order, filled in onCreateView.
	 */
	private List<HomeMenuResp> mData = new ArrayList<HomeMenuResp>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_monitor, container, false);
		((TextView) view.findViewById(R.id.title_str_tv)).setText("监控");
		view.findViewById(R.id.back_btn).setVisibility(View.GONE);
		for (int i = 0; i < Names.length; i++) {
			HomeMenuResp homeMenuResp = new HomeMenuResp();
			// Codes are built by string concatenation, not arithmetic. Index 0 gives "MENU_1004"
			// and index 6 gives "MENU_10010", which is why commonClick tests that longer code.
			homeMenuResp.setCode("MENU_100" + (i + 4));
			homeMenuResp.setName(Names[i]);
			mData.add(homeMenuResp);
		}
		HomeMenuResp resource = new HomeMenuResp();
		// This tile has no numbered code, so it reaches the final else branch.
		resource.setCode("MENU_RESOURCE");
		resource.setName("视频监控系统");
		mData.add(resource);
		GridView gv_monitor = (GridView) view.findViewById(R.id.gv_monitor);
		gv_monitor.setAdapter(new MenuTopAdapter(getActivity(), mData));
		gv_monitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The position indexes mData directly, since the adapter shows mData in order.
				commonClick(mData.get(pos).getCode());
			}
		});
		return view;
	}

	/** 与首页 MaintenanceFragment 的菜单相同的跳转 */
	private void commonClick(String code) {
		Intent intent = new Intent();
		// Each code opens one screen. The three water systems share SystemChooseActivity and
		// differ only in the system_who and fsystem_uuid extras.
		if (code.equals("MENU_1004")) {//报警系统
			intent.setClass(getActivity(), MonitorMainActivity.class);
		} else if (code.equals("MENU_1005")) {//喷淋系统
			intent.putExtra("system_who", "01");
			intent.putExtra("fsystem_uuid", "49BEC2378FD04EE698BC99A7DE8A7CEA");
			intent.setClass(getActivity(), SystemChooseActivity.class);
		} else if (code.equals("MENU_1006")) {//消火栓系统
			intent.putExtra("system_who", "02");
			intent.putExtra("fsystem_uuid", "93DA131064FB4A9B899D3A8AC7F1089E");
			intent.setClass(getActivity(), SystemChooseActivity.class);
		} else if (code.equals("MENU_1007")) {//给水系统
			intent.putExtra("system_who", "03");
			intent.putExtra("fsystem_uuid", "9cfe0459294311e682ccac853d9f5466");
			intent.setClass(getActivity(), SystemChooseActivity.class);
		} else if (code.equals("MENU_1008")) {//电气监测
			intent.setClass(getActivity(), ElectricPowerMonitoringActivity.class);
		} else if (code.equals("MENU_1009")) {//我的监控
			intent.setClass(getActivity(), MyMonitorActivity.class);
		} else if (code.equals("MENU_10010")) {//视频监控
			intent.setClass(getActivity(), VideoListActivity.class);
		} else {//视频监控系统资源树
			// Any code not matched above, including MENU_RESOURCE, opens the resource tree.
			intent.setClass(getActivity(), ResourceListActivity.class);
		}
		startActivity(intent);
	}
}
