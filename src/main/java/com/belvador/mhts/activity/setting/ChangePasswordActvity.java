/*
 * Changes the login password in two steps on one screen. First the old password is sent to the
 * server on a worker thread. A success result hides the old-password panel and shows the
 * new-password panel. The new password is then sent the same way. Worker threads never touch the
 * layout: they post integer codes to `handler`, which updates the screen on the thread that
 * created it. The first step is not enforced by the server calls here, only by which panel is
 * visible.
 */
package com.belvador.mhts.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.paramatable.RespondParam;
import com.belvador.mhts.paramatable.SettingParam;
import com.belvador.mhts.util.ToastHelper;

public class ChangePasswordActvity extends BaseActivity {
	public Activity _this;
	public FisApp fisApp;
	private final String TITLENAME="修改密码";
	private EditText et_pswd;
	private EditText et_newpswd;
	private EditText et_newpswd2;
	private LinearLayout ll_old;
	private LinearLayout ll_new;
	
	/**
	 * Message codes sent from the worker threads to `handler`. They must stay distinct, because
	 * `handleMessage` switches on `msg.what` alone.
	 */
	private static final int WRONG_PASSWORD = 1;
	private final int NEW_PASSWORD_SAVED=2;
	private final int OLD_PASSWORD_CHECKED=3;
	private final int NET_ERROR=4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepasswordactvity);
		_this = this;
		fisApp = (FisApp)getApplication();
		initView();
	}
	private void initView() {
		TextView title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		
		View back_btn = findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		
		findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The server check runs only when the old-password box is non-empty; otherwise a
				// prompt dialog is shown and no thread starts.
				if(!TextUtils.isEmpty(et_pswd.getText().toString())){
					changePassword();
				}else{
					showNotifyDialog("请输入原密码");
				}				
			}
		});	
		et_pswd = (EditText)findViewById(R.id.et_pswd);
		et_newpswd = (EditText)findViewById(R.id.et_newpswd);
		et_newpswd2 = (EditText)findViewById(R.id.et_newpswd2);
		ll_old = (LinearLayout)findViewById(R.id.ll_old);
		ll_new = (LinearLayout)findViewById(R.id.ll_new);
		findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Both new fields must match first. Because they are already equal inside this
				// branch, the check below passes exactly when the new password is non-empty. For
				// example, two empty boxes are equal, so they reach the prompt instead of the
				// server.
				if(et_newpswd.getText().toString().equals(et_newpswd2.getText().toString())){
					if(!TextUtils.isEmpty(et_newpswd.getText().toString())||!TextUtils.isEmpty(et_newpswd2.getText().toString())){
						changeNewPassword();
					}else{
						showNotifyDialog("请输入原密码");
					}
				}else{
					showNotifyDialog("两次密码不一样");
				}
			}
		});	
		
	}
	
	/**
	 * 验证密码
	 */
	public void changePassword(){
		// The network call blocks, so it runs on a new thread. Each tap starts another thread, and
		// results come back only as messages to `handler`.
		new Thread(new Runnable() {
			public void run() {
				try {
					SettingParam param = new SettingParam();
					param.setLogin_pwd(et_pswd.getText().toString());
					Resp<RespondParam> rdata =	fisApp.qxtExchange.switchPersonProject(
							TransConf.TRANS_CHANGE_PASSWORD.path, param, 1);
					if (rdata.getState()) {
						RespondParam Result = rdata.getData();
						// The server reports success in `issuccess` as the string "1". Any other
						// value, or a false `getState()`, is reported as a wrong password. Thrown
						// exceptions are reported as a network error.
						if (Result.getIssuccess().equals("1")) {
							handler.sendEmptyMessage(OLD_PASSWORD_CHECKED);
						}else{
							handler.sendEmptyMessage(WRONG_PASSWORD);
						}
					} else {
						handler.sendEmptyMessage(WRONG_PASSWORD);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_ERROR);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	
	
	/**
	 * 修改新密码
	 */
	public void changeNewPassword(){
		new Thread(new Runnable() {
			public void run() {
				try {
					SettingParam param = new SettingParam();
					param.setLogin_pwd(et_newpswd.getText().toString());
					Resp<RespondParam> rdata =	fisApp.qxtExchange.switchPersonProject(
							TransConf.TRANS_CHANGE_NEW_PASSWORD.path, param, 1);
					// If `getState()` is false, no message is sent, so the screen stays as it is
					// with no feedback. Only a true state leads to the success toast and the
					// close.
					if (rdata.getState()) {
						RespondParam data = rdata.getData();
						handler.sendEmptyMessage(NEW_PASSWORD_SAVED);
					} 
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_ERROR);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	 /**
	  * 消息处理
	  */
	 Handler handler = new Handler() {
			// Runs on the thread that built the activity, which is where the view changes below
			// are made.
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case WRONG_PASSWORD:
						showNotifyDialog("密码错误");
						break;
					case NEW_PASSWORD_SAVED:
						ToastHelper.showTaost(_this, "设置成功");
						finish();
						break;
					// Switches panels so that the `bt_ok` handler, which sends the new password,
					// becomes reachable.
					case OLD_PASSWORD_CHECKED:
						ll_old.setVisibility(View.GONE);
						ll_new.setVisibility(View.VISIBLE);
						break;
					case NET_ERROR:
						showNotifyDialog("网络异常！");
						break;
						
					}
			};
		};
		
}
