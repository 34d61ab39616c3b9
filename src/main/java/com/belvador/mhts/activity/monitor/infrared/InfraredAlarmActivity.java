/*
 * Shows the details of one infrared alarm and plays an alert sound through MediaPlayerService
 * until the user touches the screen, presses a button, presses back or the screen is destroyed.
 * onCreate resolves the alarm id, opens a loading dialog and starts getInfraredMessage before
 * wiring the views. That method's worker thread stores the record in fmessage and posts
 * MESSAGE_SURE or FAILED_FLAG to handler. handler then closes the dialog and fills three text
 * fields through setView, while flag decides whether notification dialogs may appear.
 */
package com.belvador.mhts.activity.monitor.infrared;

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
import com.belvador.mhts.paramatable.InfraredMessageResp;
import com.belvador.mhts.paramatable.InfraredWhereParam;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.SharedConfiger;

public class InfraredAlarmActivity extends BaseActivity {

	public FisApp fisApp;
	public Activity _this;

	private ImageView close;

	private InfraredMessageResp fmessage;

	private Button check;

	private TextView tv_lasttime;
	private TextView tv_chufa_msg;
	private TextView tv_alarm_type;

	private final int SUCCESS_FLAG = 16;// 成功
	private final int CANCEL_SUCCESS_FLAG = 18;// 成功
	private final int FAILED_FLAG = 17;// 异常状态
	private final int MESSAGE_SURE = 19;
	private boolean flag = true;
	private final int TOAST_ERROR_MESSAGE = 2;

	private String fobject_uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_infrared_alarm);

		View infrared_bg = findViewById(R.id.infrared_bg);

		infrared_bg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				stopService(new Intent(_this, MediaPlayerService.class));
				return false;
			}
		});

		_this = this;
		fisApp = (FisApp) getApplication();

		// Takes the id from the intent extra first and falls back to the stored preference only
		// when the extra is empty.
		fobject_uuid = getIntent().getStringExtra("finfrared_uuid");
		if (TextUtils.isEmpty(fobject_uuid) && !TextUtils.isEmpty(SharedConfiger.getString(_this, "finfrared_uuid"))) {
			fobject_uuid = SharedConfiger.getString(_this, "finfrared_uuid");
		}
		// The fetch starts before InitView, but handler processes results on the main thread only
		// after onCreate returns, so setView always sees initialised views.
		showRunDialog();
		dialog.setTitle("数据加载中");
		getInfraredMessage();
		InitView();
		startService(new Intent(_this, MediaPlayerService.class));

	}

	/**
	 * 初始化界面
	 */
	private void InitView() {
		check = (Button) findViewById(R.id.check);
		close = (ImageView) findViewById(R.id.close);

		tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);
		tv_chufa_msg = (TextView) findViewById(R.id.tv_chufa_msg);
		tv_alarm_type = (TextView) findViewById(R.id.tv_alarm_type);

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
				Intent intent = new Intent(_this, InfraredAlarmInfoActivity.class);
				// Only the alarm id is forwarded, so this works even before the details have
				// loaded.
				intent.putExtra("fanti_theft_change_uuid", fobject_uuid);
				startActivity(intent);
			}
		});

	}

	private void setView() {

		// Each field is set only when its value is non-empty, so missing data leaves the layout's
		// default text in place.
		if (!TextUtils.isEmpty(fmessage.getFstu_time())) {
			tv_lasttime.setText(DateUtils.strDateToYMdshString(fmessage.getFstu_time()));
		}

		if (!TextUtils.isEmpty(fmessage.getFanti_theft_ontime())) {
			tv_chufa_msg.setText(fmessage.getFanti_theft_ontime());
		}

		if (!TextUtils.isEmpty(fmessage.getFem_sense_type_name())) {
			tv_alarm_type.setText(fmessage.getFem_sense_type_name());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Removing the stored id prevents a later launch without an extra from showing this
			// same alarm again.
			SharedConfiger.removeKey(_this, "finfrared_uuid");
			stopService(new Intent(_this, MediaPlayerService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		flag = false;
		handler.removeMessages(SUCCESS_FLAG);
		handler.removeMessages(FAILED_FLAG);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕捉返回键
			stopService(new Intent(_this, MediaPlayerService.class));
			finish();
		}

		return false;
	}

	/**
	 * 获取红外详细信息
	 */
	public void getInfraredMessage() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InfraredWhereParam param = new InfraredWhereParam();
					param.setFexc_uuid(fobject_uuid);
					// A single fetch per screen instance, since it runs from onCreate. An empty
					// data array throws on the first-element read, and the catch reports it as
					// FAILED_FLAG.
					Resp<InfraredMessageResp[]> data = fisApp.qxtExchange.InfraredMessage(TransConf.TRANS_GETANTITHEGTALARMDETAIL.path, param, 1);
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every stored manager_type value reaches the same default branch.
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
							// Finishes the screen even when flag suppressed the dialog.
							InfraredAlarmActivity.this.finish();
							break;

					}
					break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here and set again in onResume, so result dialogs are suppressed while another
		// screen covers this one.
		flag = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		flag = true;
	}
}
