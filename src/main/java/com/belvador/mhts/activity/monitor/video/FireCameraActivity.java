/*
 * Shows one camera alarm: the alarm id comes from the launching intent's "falarm_uuid" extra or,
 * if that is empty, from the stored "falarm_uuid" preference. A background thread fetches the
 * alarm record while a loading dialog shows, then posts MESSAGE_SURE or FAILED_FLAG to the
 * handler. On success the handler saves the alarm type, starts MediaPlayerService and fills the
 * views from fmessage. Touching the background, the close, check and fault report buttons, and the
 * back key all stop that service. The check button copies the camera connection fields into a
 * FireVideoParam for DHLogin.
 */
package com.belvador.mhts.activity.monitor.video;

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
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.paramatable.CameraMessageParam;
import com.belvador.mhts.paramatable.FireVideoParam;
import com.belvador.mhts.paramatable.FireWhereParam;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.SharedConfiger;

public class FireCameraActivity extends VideoBaseActivity {

	private ImageView img_bg;
	private TextView tv_jingbaoleixing;
	private TextView tv_time;
	private TextView tv_address;
	private TextView tv_camera_name;
	private Button faultReport;// 故障上报
	private Button check;// 查看
	private ImageView close;// 关闭

	/**
	 * Used by the anonymous listeners, the handler and the loader thread, where "this" would be
	 * the inner object.
	 */
	public Activity _this;
	private final int SUCCESS_FLAG = 0x10;
	private final int CANCEL_SUCCESS_FLAG = 0x12;
	private final int FAILED_FLAG = 0x11;
	private final int MESSAGE_SURE = 0x13;
	/**
	 * Set true in onResume and false in onPause and onDestroy; notify dialogs are only shown while
	 * it is true, so none pop up over a screen that is not in front.
	 */
	private boolean flag = true;
	private final int TOAST_ERROR_MESSAGE = 2;
	public FisApp fisApp;
	/**
	 * Written by the loader thread and read on the main thread; it stays null until a load
	 * succeeds.
	 */
	private CameraMessageParam fmessage;
	private String fobject_uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fire_camera);
		View water_bg = findViewById(R.id.water_bg);
		water_bg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				stopService(new Intent(_this, MediaPlayerService.class));
				return false;
			}
		});
		video_this = this;
		_this = this;
		fisApp = (FisApp) getApplication();

		// The intent extra wins; the preference is only read when the extra is missing or empty,
		// and it is removed again in onDestroy.
		fobject_uuid = getIntent().getStringExtra("falarm_uuid");
		if (TextUtils.isEmpty(fobject_uuid)) {
			if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "falarm_uuid"))) {
				fobject_uuid = SharedConfiger.getString(_this, "falarm_uuid");
			}
		}
		InitView();
		// showRunDialog must run first so that dialog exists when its title is set.
		showRunDialog();
		dialog.setTitle("数据加载中");
		// Started after InitView so the views are bound before the handler's MESSAGE_SURE branch
		// calls setView.
		getAlarmMessage();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		check = (Button) findViewById(R.id.check);
		faultReport = (Button) findViewById(R.id.faultReport);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		close = (ImageView) findViewById(R.id.close);
		tv_jingbaoleixing = (TextView) findViewById(R.id.tv_jingbaoleixing);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_camera_name = (TextView) findViewById(R.id.tv_camera_name);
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
			public void onClick(View arg0) {
				stopService(new Intent(_this, MediaPlayerService.class));
				// 报警信息尚未获取成功
				if (fmessage == null) {
					return;
				}
				FireVideoParam param = new FireVideoParam();
				param.setFusername(fmessage.getFusername());
				param.setFpassword(fmessage.getFpassword());
				param.setFstreamingmediaurl(fmessage.getFstreamingmediaurl());
				param.setFstreamingmediaport(fmessage.getFstreamingmediaport());
				param.setFcameradeviceid(fmessage.getFcameradeviceid());
				param.setFcameraname(fmessage.getFcameraname());
				param.setFcamera_number(fmessage.getFcamera_number());
				DHLogin(param);
			}
		});
		
		faultReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopService(new Intent(_this, MediaPlayerService.class));
			}
		});
		
	}

	private void setView() {
		if (!TextUtils.isEmpty(fmessage.getFalarm_name())) {
			tv_jingbaoleixing.setText(fmessage.getFalarm_name());
		}
		if (!TextUtils.isEmpty(fmessage.getFalarm_type())) {
			// Only these two type codes change the background image; any other code keeps the
			// layout's default.
			if("303".equals(fmessage.getFalarm_type())){
				img_bg.setBackgroundResource(R.drawable.bj_pic_ligang);
			}else if ("305".equals(fmessage.getFalarm_type())){
				img_bg.setBackgroundResource(R.drawable.bj_pic_tongdao);
			}
		}
		if (!TextUtils.isEmpty(fmessage.getFcreat_time())) {
			tv_time.setText(DateUtils.strDateToYMdshString(fmessage.getFcreat_time()));
		}
		if (!TextUtils.isEmpty(fmessage.getPosition())) {
			tv_address.setText(fmessage.getPosition());
		}
		if (!TextUtils.isEmpty(fmessage.getFcameraname())) {
			tv_camera_name.setText(fmessage.getFcameraname());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clearing the stored id means a later launch without an intent extra does not reopen
			// this alarm.
			SharedConfiger.removeKey(_this, "falarm_uuid");
			stopService(new Intent(_this, MediaPlayerService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		flag = false;
		// MESSAGE_SURE is not removed here; its branch checks isFinishing instead.
		handler.removeMessages(SUCCESS_FLAG);
		handler.removeMessages(FAILED_FLAG);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopService(new Intent(_this, MediaPlayerService.class));
			this.finish();
		}
		return false;
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int manager_type = SharedConfiger.getIntValue(_this, "manager_type", 0);
			switch (msg.what) {
				case MESSAGE_SURE:
					// 获取数据成功. A screen that is already closing starts no alert.
					if (isFinishing()) {
						break;
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// The alarm type is stored before the service is started.
					SharedConfiger.saveString(_this, "camera_alarm", fmessage.getFalarm_type());
					Intent intent = new Intent(_this, MediaPlayerService.class);
					startService(intent);
					setView();
					break;
				case SUCCESS_FLAG:
					String strmsg = (String) msg.obj;
					if (flag) {
						showNotifyDialog("" + strmsg);
						// The screen closes only when flag is true; otherwise the message is
						// dropped and the screen stays open.
						_this.finish();
					}

					break;
				// 网络异常
				case FAILED_FLAG:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					if (flag) {
						showNotifyDialog("网络异常！");
					}
					break;
				case CANCEL_SUCCESS_FLAG:
					String cancl_strmsg = (String) msg.obj;
					if (flag) {
						showNotifyDialog("" + cancl_strmsg);
					}

					// Unlike SUCCESS_FLAG, this branch finishes even when flag is false, and only
					// the dialog depends on flag.
					finish();
					break;
			}
		}
	};

	/**
	 * 获取报警信息
	 */
	public void getAlarmMessage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					FireWhereParam param = new FireWhereParam();
					param.setFire_uuid(fobject_uuid);
					Resp<CameraMessageParam[]> data = fisApp.qxtExchange
							.getFireCameraDate(TransConf.TRANS_GETFIRECAMERALDATE.path, param, 1);
					if (data.getState()) {
						// Only the first record is used. An empty or null data array throws, and
						// the catch below turns it into FAILED_FLAG, as it does for any network
						// error.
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
