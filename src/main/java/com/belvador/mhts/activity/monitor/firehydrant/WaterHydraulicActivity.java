/*
 * Shows the details of one water-monitoring alarm and plays an alert sound through
 * MediaPlayerService until the user touches the screen, taps a button, presses back or the screen
 * is destroyed. onCreate resolves the alarm id and wires the views. Each onStart shows a loading
 * dialog and calls getWaterMessage, whose worker thread stores the record in fmessage and posts
 * MESSAGE_SURE or FAILED_FLAG to handler. On the main thread, handler dismisses the dialog and
 * fills the views through setView. flag, set by onResume and cleared by onPause and onDestroy,
 * keeps notification dialogs from opening while the screen is not in front.
 */
package com.belvador.mhts.activity.monitor.firehydrant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.paramatable.MyDevSysInfo;
import com.belvador.mhts.paramatable.WaterMessageParam;
import com.belvador.mhts.paramatable.WaterWhereParam;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.SharedConfiger;

public class WaterHydraulicActivity extends BaseActivity {

	public FisApp fisApp;
	public Activity _this;

	private ImageView close;

	/**
	 * Written by the worker thread before it posts MESSAGE_SURE and read on the main thread after
	 * that message arrives; it stays null until a load succeeds, which is what the check button
	 * tests.
	 */
	private WaterMessageParam fmessage;

	private Button check, faultReport;

	TextView messagespace;
	TextView messagetime;

	private final int SUCCESS_FLAG = 16;// 成功
	private final int CANCEL_SUCCESS_FLAG = 18;// 成功
	private final int FAILED_FLAG = 17;// 异常状态
	private final int MESSAGE_SURE = 19;
	/**
	 * True only between onResume and onPause, so handler shows dialogs only while the screen is in
	 * the foreground.
	 */
	private boolean flag = true;
	private final int TOAST_ERROR_MESSAGE = 2;

	private String fobject_uuid;

	private TextView tv_monitorpositon_name;
	private TextView tv_lasttime;
	private TextView tv_current_value;
	private TextView tv_max_min_value;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_water_alarm);

		View water_bg = findViewById(R.id.water_bg);

		// Any touch on the background silences the alert; returning false leaves the touch
		// unconsumed, so child views still receive it.
		water_bg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				stopService(new Intent(_this, MediaPlayerService.class));
				return false;
			}
		});

		_this = this;
		fisApp = (FisApp) getApplication();

		fobject_uuid = getIntent().getStringExtra("fwater_uuid");
		// The intent extra wins; the stored preference is used only when the extra is empty and
		// the stored value is not.
		if (TextUtils.isEmpty(fobject_uuid) && !TextUtils.isEmpty(SharedConfiger.getString(_this, "fwater_uuid"))) {
			fobject_uuid = SharedConfiger.getString(_this, "fwater_uuid");
		}

		InitView();
		// The alert sound starts only after the id is resolved and every listener is attached.
		startService(new Intent(_this, MediaPlayerService.class));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so the record is fetched again each time and the
		// loading dialog is reopened.
		showRunDialog();
		dialog.setTitle("数据加载中");
		getWaterMessage();
	}

	/**
	 * 初始化界面
	 */
	private void InitView() {
		check = (Button) findViewById(R.id.check);
		faultReport = (Button) findViewById(R.id.faultReport);
		close = (ImageView) findViewById(R.id.close);

		messagespace = (TextView) findViewById(R.id.messagespace);
		messagetime = (TextView) findViewById(R.id.messagetime);

		// 压力监测
		tv_monitorpositon_name = (TextView) findViewById(R.id.tv_monitorpositon_name);
		tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);
		tv_current_value = (TextView) findViewById(R.id.tv_current_value);
		tv_max_min_value = (TextView) findViewById(R.id.tv_max_min_value);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopService(new Intent(_this, MediaPlayerService.class));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
			}
		});

		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				stopService(new Intent(_this, MediaPlayerService.class));
				// Does nothing until the first successful load has filled fmessage.
				if (fmessage != null) {
					Intent intent = new Intent();
					MyDevSysInfo info = new MyDevSysInfo();
					info.setSystem_uuid(fmessage.getMonitorpositon_uuid());
					info.setSystem_name(fmessage.getMonitorpositon_name());
					info.setMin_value(fmessage.getMin_value());
					info.setMax_value(fmessage.getMax_value());
					info.setCurrent_value(fmessage.getCurrent_value());
					intent.setClass(_this, FireHydrantOneDetailsActivity.class);
					Bundle mBundle = new Bundle();
					// Only the monitoring-point uuid reaches the detail screen, under the key
					// "dev_uuid"; the other values copied into info are not passed on.
					mBundle.putSerializable("dev_uuid", info.getSystem_uuid());
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});

		faultReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopService(new Intent(_this, MediaPlayerService.class));
				if (fmessage != null) {

				}
			}
		});

	}

	private void setView() {

		if (!TextUtils.isEmpty(fmessage.getFexc_name())) {
			messagespace.setText(fmessage.getFexc_name());
		}

		if (!TextUtils.isEmpty(fmessage.getFcome_time())) {
			// Prefixing "" turns the value into a String before DateUtils reformats it.
			messagetime.setText(DateUtils.strDateToYMdshString("" + fmessage.getFcome_time()));
		}

		if (!TextUtils.isEmpty(fmessage.getMonitorpositon_name())) {
			tv_monitorpositon_name.setText(fmessage.getMonitorpositon_name());
		}

		if (!TextUtils.isEmpty(fmessage.getLasttime())) {
			tv_lasttime.setText(DateUtils.strDateToYMdshString("" + fmessage.getLasttime()));
		}

		// The unit follows the type code, e.g. current "0.35" with type G5201 shows "0.35Mpa". Any
		// other type code leaves the unit empty, so the bare number is shown.
		String unit = "";
		//压力
		if ("G5201".equals(fmessage.getMonitorpositon_type())) {
			unit="Mpa";
		}else if("G5202".equals(fmessage.getMonitorpositon_type())){
			//水位
			unit="米";
		}

		if (!TextUtils.isEmpty(fmessage.getCurrent_value())) {

			tv_current_value.setText(fmessage.getCurrent_value()+unit);
		}

		// The range is filled only when both bounds are present, e.g. min "0.1" and max "0.6"
		// under G5201 give "0.1Mpa-0.6Mpa".
		if(!TextUtils.isEmpty(fmessage.getMin_value()) && !TextUtils.isEmpty(fmessage.getMax_value())){
			tv_max_min_value.setText(fmessage.getMin_value()+unit+"-"+fmessage.getMax_value()+unit);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clearing the stored id stops a later launch without an extra from reopening this
			// same alarm.
			SharedConfiger.removeKey(_this, "fwater_uuid");
			stopService(new Intent(_this, MediaPlayerService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		flag = false;
		// Drops pending results so that no dialog opens after the screen is gone.
		handler.removeMessages(SUCCESS_FLAG);
		handler.removeMessages(FAILED_FLAG);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕捉返回键
			stopService(new Intent(_this, MediaPlayerService.class));
			finish();
		}

		// Returning false leaves every key unconsumed, including back after finish() has been
		// called.
		return false;
	}

	/**
	 * 获取消防栓详细信息
	 */
	public void getWaterMessage() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WaterWhereParam param = new WaterWhereParam();
					param.setFexc_uuid(fobject_uuid);
					// The query is keyed by the resolved alarm id, and only the first array
					// element is used. An empty result or any thrown exception ends in FAILED_FLAG
					// through the catch.
					Resp<WaterMessageParam[]> data = fisApp.qxtExchange.WaterMessage(TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path, param, 1);
					if (data.getState()) {
						fmessage = data.getData()[0];
						handler.sendEmptyMessage(MESSAGE_SURE);
					} else {
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}

	/**
	 * Built with no looper argument while the activity is constructed, so it binds to the main
	 * thread's looper and its callbacks may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The outer switch has only a default branch, so every stored manager_type takes the
			// same path.
			switch (SharedConfiger.getIntValue(_this, "manager_type", 0)) {

				default:
					switch (msg.what) {
						case SUCCESS_FLAG:
							String strmsg = (String) msg.obj;
							if (flag) {
								showNotifyDialog("" + strmsg);
								_this.finish();
							}
							break;

						case FAILED_FLAG:
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							if (flag) {
								showNotifyDialog("网络异常！");
							}
							break;

						case TOAST_ERROR_MESSAGE:

							break;

						case MESSAGE_SURE:
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}

							setView();

							break;

						case CANCEL_SUCCESS_FLAG:
							String cancl_strmsg = (String) msg.obj;
							if (flag) {
								showNotifyDialog("" + cancl_strmsg);
							}
							// Finishes whether or not a dialog was shown, unlike SUCCESS_FLAG,
							// which finishes only when flag is set.
							WaterHydraulicActivity.this.finish();
							break;

					}
					break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		flag = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		flag = true;
	}
}
