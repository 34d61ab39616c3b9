/*
 * Pops up an alarm message. onCreate binds the views, reads the "fmessage_content" extra, and
 * setView stores the text under "alarm_msg" in shared settings, starts MediaPlayerBaiduService and
 * shows the text. Both buttons close the popup and stop that service, and the confirm button also
 * opens MonitorMainActivity. onDestroy stops the service again, so it ends however the popup
 * closes.
 */
package com.belvador.mhts.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.service.MediaPlayerBaiduService;
import com.belvador.mhts.util.SharedConfiger;

public class PopMessageInfoActivity extends BaseActivity {
	public Activity _this;
	public FisApp fisApp;
	private Button back_btn;
	private Button sure_notify;

	private final String TITLENAME = "消息详情";// 标题名称
	private TextView title_message;
	private TextView container_message;
	private TextView create_person_text;
	private TextView tv_time_text;
	private ImageView img_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popmessage_detail_activity);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
		// The extra is read after InitView so that setView can write into container_message.
		fmessage_content = this.getIntent().getStringExtra("fmessage_content");
		setView();
	}

	/**
	 * Null when the popup opens without the extra; then nothing is saved, no service starts and
	 * the content view keeps its layout text.
	 */
	private String fmessage_content;

	private void setView() {
		if (fmessage_content != null) {
			// An empty string is still saved and still starts the service; only the text update
			// below is skipped for it.
			SharedConfiger.saveString(_this, "alarm_msg", fmessage_content);
			Intent intent = new Intent(_this, MediaPlayerBaiduService.class);
			startService(intent);
			if (!TextUtils.isEmpty(fmessage_content)) {
				container_message.setText("" + fmessage_content);
			}
		}
	}

	/**
	 * Same half-width conversion as MessageInfoActivity: U+3000 becomes a space and U+FF01 to
	 * U+FF5E drop by 65248, so '！' (65281) becomes '!' (33).
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	private void InitView() {
		back_btn = (Button) findViewById(R.id.bt_pop_close);
		sure_notify = (Button) findViewById(R.id.sure_notify);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finish only schedules the close, so stopService still runs right after. The
				// second stop in onDestroy does nothing once the service has already stopped.
				finish();
				stopService(new Intent(_this, MediaPlayerBaiduService.class));

			}
		});
		sure_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming does what closing does and then moves to the monitoring screen.
				finish();
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
				startActivity(new Intent(_this, MonitorMainActivity.class));
			}
		});

		title_message = (TextView) findViewById(R.id.message_title);
		container_message = (TextView) findViewById(R.id.message_contain);
		tv_time_text = (TextView) findViewById(R.id.message_time);
		img_state = (ImageView) findViewById(R.id.img_state);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(new Intent(_this, MediaPlayerBaiduService.class));
	}

	private Handler ttsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case JIAOYAN_SUCCESS: // 校验成功
				break;
			case 258:
				break;
			case 259:
				break;
			case TOAST_ERROR_MESSAGE: // 错误消息
				break;
			default:
				break;
			}
		}

	};
	/**
	 * These constants sit next to the literal 258 and 259 labels in ttsHandler, and all case
	 * values must stay distinct for the switch to compile.
	 */
	private final int JIAOYAN_SUCCESS = 257;
	private final int TOAST_ERROR_MESSAGE = 2;
}
