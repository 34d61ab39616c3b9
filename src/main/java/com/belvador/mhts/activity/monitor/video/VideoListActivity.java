/*
 * Camera browser for the signed-in person. One request fetches all their cameras on a worker
 * thread, and the list is then drilled down locally through three levels: buildings, the floors of
 * one building, and the cameras of one floor. showLevel rebuilds the adapter's rows from the full
 * cameras list using the selected build and floor, and the adapter's type records the current
 * level. Back, from the title button or the device key, steps up one level and closes the screen
 * only from the top.
 */
package com.belvador.mhts.activity.monitor.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.paramatable.PersonCameraListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频监控：登录人员的摄像机，按幢、层、摄像机逐级列出，点击摄像机打开播放页
 */
public class VideoListActivity extends BaseActivity {

	public FisApp fisApp;
	public Activity _this;
	private final String TITLENAME = "视频监控";
	/**
	 * Handler codes: success, a server-side failure carrying its message, and an exception.
	 */
	private final int SUCCESS_FLAG = 1;
	private final int FAILED_FLAG = 2;
	private final int ERROR_FLAG = 3;

	private TextView title_str_tv;
	private ListView video_list;
	private VideoListAdapter adapter;
	/** 全部摄像机 */
	private List<PersonCameraListResp> cameras = new ArrayList<PersonCameraListResp>();
	/** 当前的幢、层 */
	private String build;
	private String floor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
		showRunDialog();
		// The handler dismisses this dialog on every result, success or failure.
		dialog.setTitle("数据加载中");
		getCameraList();
	}

	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		video_list = (ListView) findViewById(R.id.video_list);
		// Starts empty at level 0. Rows arrive through showLevel(0) once the request succeeds.
		adapter = new VideoListAdapter(new ArrayList<PersonCameraListResp>(), 0, _this);
		video_list.setAdapter(adapter);
		video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row stands for its whole group. At level 0 its building is taken, at
				// level 1 its floor, and only at level 2 is the row the camera itself.
				PersonCameraListResp bean = adapter.getmList().get(position);
				switch (adapter.getType()) {
				case 0:
					build = bean.getFbuild();
					showLevel(1);
					break;
				case 1:
					floor = bean.getFfloor();
					showLevel(2);
					break;
				case 2:
					adapter.gotoLive(bean);
					break;
				}
			}
		});
	}

	/**
	 * 显示一级：0 各幢，1 当前幢的各层，2 当前层的摄像机
	 */
	private void showLevel(int type) {
		List<PersonCameraListResp> rows = new ArrayList<PersonCameraListResp>();
		Set<String> seen = new HashSet<String>();
		for (PersonCameraListResp bean : cameras) {
			// Levels 1 and 2 keep only cameras in the selected building; level 2 also requires the
			// selected floor.
			if (type >= 1 && !TextUtils.equals(build, bean.getFbuild())) {
				continue;
			}
			if (type == 2 && !TextUtils.equals(floor, bean.getFfloor())) {
				continue;
			}
			// At levels 0 and 1, the first camera seen for each building or floor stands for it
			// and later ones are dropped, so buildings 1, 1, 2 give two rows at level 0. Level 2
			// lists every camera left.
			if (type == 2 || seen.add(type == 0 ? bean.getFbuild() : bean.getFfloor())) {
				rows.add(bean);
			}
		}
		if (type == 0) {
			title_str_tv.setText(TITLENAME);
		} else if (type == 1) {
			// Titles gain building and floor suffixes: build "3" and floor "2" give "3幢2层".
			title_str_tv.setText(build + "幢");
		} else {
			title_str_tv.setText(build + "幢" + floor + "层");
		}
		adapter.setmList(rows);
		adapter.setType(type);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 返回上一级，在第一级时关闭页面
	 */
	private void goBack() {
		if (adapter.getType() == 0) {
			finish();
		} else {
			// Stepping up reuses the stored build, so going back from cameras shows the same
			// building's floors again.
			showLevel(adapter.getType() - 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true consumes the key, so the default back handling, which would close the
			// screen, does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first so that every outcome ends the loading state.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case SUCCESS_FLAG:
				showLevel(0);
				break;
			case FAILED_FLAG:
				// msg.obj is the server's error message; the empty-string concatenation turns a
				// missing message into "null".
				showNotifyDialog("" + msg.obj);
				break;
			case ERROR_FLAG:
				showNotifyDialog("网络异常！");
				break;
			}
		}
	};

	/**
	 * 获取登录人员的摄像机
	 */
	private void getCameraList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Resp<PersonCameraListResp[]> data = fisApp.qxtExchange.getPersonCameraList(
							TransConf.TRANS_GET_PERSON_CAMERA_LIST.path, new HashMap<String, String>(), 1);
					if (data.getState()) {
						// A successful reply with no data still reports success, which then shows
						// an empty first level.
						if (data.getData() != null) {
							for (PersonCameraListResp bean : data.getData()) {
								// cameras is filled on the worker thread and read on the main
								// thread only after the success message is handled.
								cameras.add(bean);
							}
						}
						handler.sendEmptyMessage(SUCCESS_FLAG);
					} else {
						handler.sendMessage(handler.obtainMessage(FAILED_FLAG, data.getErrorMessage()));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ERROR_FLAG);
				}
			}
		}).start();
	}
}
