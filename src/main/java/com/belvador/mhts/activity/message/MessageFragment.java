/*
 * Message tab of the home screen. It shows the same list as MessageActivity, reusing that
 * activity's layout and its static loadMessages and openMessage helpers. Loads, clicks and
 * broadcasts all post results to this fragment's own handler, which refills mList and refreshes
 * the adapter. The receiver is registered on the host activity from onCreateView to onDestroyView.
 */
package com.belvador.mhts.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.entity.F_BS_MessagePush;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“消息”页签：当前登录人保存的推送消息，最新的在前。点击标记为已读并打开详情；收到 msg_brodcast 时刷新。
 */
public class MessageFragment extends Fragment {
	/** 本页弹出的窗口，返回键先关闭它（MaintenanceFragmentActivity） */
	public static PopupWindow mPop;
	/**
	 * Host activity, captured in onCreateView. The receiver and the click handler both use it, so
	 * they rely on onCreateView having run.
	 */
	private Context context;
	private List<F_BS_MessagePush> mList = new ArrayList<F_BS_MessagePush>();
	private MsgAdapter mAdapter;

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Tests the code shared with MessageActivity, which is the only code loadMessages
			// sends.
			if (msg.what == MessageActivity.SET_LIST) {
				mList.clear();
				mList.addAll((List<F_BS_MessagePush>) msg.obj);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			MessageActivity.loadMessages(context, null, handler);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.activity_message_list, container, false);
		((TextView) view.findViewById(R.id.title_str_tv)).setText("消息");
		// The shared layout's back button is hidden, since the tab has nothing to close.
		view.findViewById(R.id.back_btn).setVisibility(View.GONE);
		ListView lv_message = (ListView) view.findViewById(R.id.lv_message);
		mAdapter = new MsgAdapter(mList, context);
		lv_message.setAdapter(mAdapter);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MessageActivity.openMessage(context, mList.get(position), handler);
			}
		});
		// Registered each time the view is created and unregistered in onDestroyView, so a
		// recreated view does not leave an earlier registration behind.
		context.registerReceiver(msgReceiver, new IntentFilter("msg_brodcast"));
		MessageActivity.loadMessages(context, null, handler);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(msgReceiver);
	}
}
