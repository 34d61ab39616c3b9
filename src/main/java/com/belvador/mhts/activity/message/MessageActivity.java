/*
 * Message list for the signed-in person. loadMessages reads their saved push messages from the
 * local database on a worker thread and posts them to this screen's handler, which refills the
 * list and refreshes the adapter. A click goes through openMessage, which reloads with that
 * message marked read and opens the detail screen for its business type. The receiver reloads
 * whenever "msg_brodcast" arrives; it is registered in onCreate and unregistered in onDestroy.
 */
package com.belvador.mhts.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.util.SharedConfiger;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：当前登录人保存的推送消息，最新的在前。点击标记为已读并打开详情；收到 msg_brodcast 时刷新。
 * The static helpers are shared with the message tab (MessageFragment).
 */
public class MessageActivity extends BaseActivity {
	/**
	 * Code for a new list. It is package-visible so the message tab's handler can test the same
	 * value.
	 */
	static final int SET_LIST = 1;
	/**
	 * Backing list of the adapter, changed only on the main thread in the handler.
	 */
	private List<F_BS_MessagePush> mList = new ArrayList<F_BS_MessagePush>();
	private MessageListAdapter mAdapter;

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SET_LIST) {
				// Clearing and refilling the same list keeps the adapter's reference valid.
				// msg.obj must be a List of F_BS_MessagePush.
				mList.clear();
				mList.addAll((List<F_BS_MessagePush>) msg.obj);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null means reload without marking anything read.
			loadMessages(MessageActivity.this, null, handler);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		((TextView) findViewById(R.id.title_str_tv)).setText("消息");
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv_message = (ListView) findViewById(R.id.lv_message);
		mAdapter = new MessageListAdapter(mList, this);
		lv_message.setAdapter(mAdapter);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passing this screen's handler makes the reload after marking read refresh this
				// list.
				openMessage(MessageActivity.this, mList.get(position), handler);
			}
		});
		registerReceiver(msgReceiver, new IntentFilter("msg_brodcast"));
		loadMessages(this, null, handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver does not outlive the screen.
		unregisterReceiver(msgReceiver);
	}

	/**
	 * 在工作线程中读取当前登录人的消息（最新在前），read 不为空时先把它标记为已读；结果以 SET_LIST 发给 handler。
	 */
	static void loadMessages(final Context context, final F_BS_MessagePush read, final Handler handler) {
		// The application and the person id are read on the calling thread before the worker
		// starts. The database helper is reached through the application object.
		final FisApp fisApp = (FisApp) context.getApplicationContext();
		final String person_uuid = SharedConfiger.getString(context, "person_uuid");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String table = F_BS_MessagePush.class.getSimpleName();
					if (read != null) {
						// read is changed in place and written back before the query runs, so the
						// returned list already shows it as read.
						read.setFis_read(true);
						fisApp.dbHelper.update(table, read);
					}
					List<F_BS_MessagePush> list = fisApp.dbHelper.queryForList(table, F_BS_MessagePush.class,
							"person_uuid=?", new String[] { person_uuid }, "frecordtime desc");
					handler.obtainMessage(SET_LIST, list).sendToTarget();
				} catch (Exception e) {
					// On failure only a log line is written and no message is sent, so the list
					// keeps its old contents.
					FileLog.flog("读取消息异常：" + e.getMessage());
				}
			}
		}).start();
	}

	/** 标记为已读并打开详情：简报（26）打开 MsgActivity，其余打开 MessageInfoActivity */
	static void openMessage(Context context, F_BS_MessagePush m, Handler handler) {
		// Marking read runs on a worker thread while the detail screen opens at once; neither
		// waits for the other.
		loadMessages(context, m, handler);
		Intent intent = new Intent();
		// The constant comes first, so a null business type falls to the else branch. Report
		// messages pass only the object id; all others pass the whole message.
		if ("26".equals(m.getFbus_type())) {
			intent.setClass(context, MsgActivity.class);
			intent.putExtra("report_uuid", m.getFobject_uuid());
		} else {
			intent.setClass(context, MessageInfoActivity.class);
			intent.putExtra("message", m);
		}
		context.startActivity(intent);
	}
}
