/*
 * Shows a fading splash screen with the app's version, then opens either the login screen or the
 * welcome screen. onCreate builds the view and rewrites stored host addresses. onResume starts the
 * fade, and the fade's end posts a delayed switch to the next screen. onPause stops both the fade
 * and the pending switch. The choice of next screen depends on the stored "First" flag and the
 * stored version code, which is compared with the installed one.
 */
package com.belvador.mhts.activity.guid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.activity.login.UpdateDownloadActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.util.SharedConfiger;

import java.util.Map;

public class GuidHomeAcitvity extends BaseActivity {
	private View view;
	private ImageView img_text;
	private Animation animation;
	private Activity _this;
	public FisApp fisApp;
	private TextView version_code_name;
	private boolean isCancellation;
	private boolean first = false;
	/**
	 * Delay in milliseconds between the end of the fade and the screen switch. It is static, so
	 * the 100 ms set after a cancellation stays for later instances in the same process, since
	 * nothing here sets it back to 1000.
	 */
	private static int TIME = 1000;
	private String versionCode;
	private Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		// When this activity is not the root of its task, it finishes at once without building a
		// view, so no second splash runs over an existing task.
		if (!isTaskRoot()) {
			finish();
		} else {
			view = View.inflate(this, R.layout.guid_home_activity, null);
			img_text = (ImageView) view.findViewById(R.id.img_text);
			version_code_name = (TextView) view.findViewById(R.id.version_code_name);
			setVersion();
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(2000);
			alphaAnimation.setStartOffset(10000);
			animationSet.addAnimation(alphaAnimation);
			setContentView(view);  
			_this = this;
			
			// 将旧的服务地址映射为当前地址
			String HostUrl = SharedConfiger.getString(this, "HostUrl");
			// Each group of older stored host values is rewritten to that group's current value.
			// Any other stored value is left unchanged.
			if (HostUrl
					.equals("http://gz.vendor.example")
					|| HostUrl
							.equals("http://appgz.vendor.example")
					|| HostUrl
							.equals("http://203.0.113.10:9007/tolspp")) {
				SharedConfiger
						.saveString(this, "HostUrl",
								"http://appgz.vendor.example");
			} else if (HostUrl
					.equals("http://shxf.vendor.example")
					|| HostUrl
							.equals("http://appzj.vendor.example")
					|| HostUrl
							.equals("http://203.0.113.10:9031/tolspp")) {
				SharedConfiger
						.saveString(this, "HostUrl",
								"http://appzj.vendor.example");
			}
		}
	}

	/**
	 * Fills the version label from versionName and keeps versionCode as a string for the
	 * comparison in into(). If the lookup fails, the error is logged and versionCode stays null.
	 */
	public void setVersion() {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version_code_name.setText("版本信息：" + info.versionName);
			versionCode = info.versionCode + "";
		} catch (Exception e) {
			FileLog.flog("设置版本信息:" + e.getMessage());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A set "cancellation" flag is used once: it is cleared here, and the delay before
		// switching drops to 100 ms.
		isCancellation = SharedConfiger.getBoolean(_this, "cancellation");
		if (!isCancellation) {
			into();
		} else {
			SharedConfiger.saveBoolean(_this, "cancellation", false);
			TIME = 100;
			into();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The fade and the pending switch stop here (clearing the fade ends it, which posts the
		// switch, so that is removed after); onResume starts the fade again.
		view.clearAnimation();
		handler.removeCallbacksAndMessages(null);
	}

	private void into() {
		// 判断是否是第一次进入程序
		first = SharedConfiger.getBoolean(_this, "First");
		// 渐变展示启动屏
		animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		// Each call reloads the fade and the "First" flag, so the flag is read again on every
		// resume.
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent;
						// The login screen opens only when "First" is set and the stored code
						// matches the installed one. For example, stored "12" with installed 12
						// opens login, while installed 13 opens the welcome screen.
						if (first && versionCode.equals(SharedConfiger.getString(_this, "versionCode"))) {
							intent = new Intent(_this, NewPhoneLoginActivity.class);
						} else {
							intent = new Intent(_this, WelcomeActivity.class);
						}
						startActivity(intent);
						// The stored login state is reset to false on every switch from the
						// splash.
						SharedConfiger.saveBoolean(_this, "isLogin", false);
						_this.finish();
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);// 切换动画
					}

				}, TIME);

			}
		});

	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here. Every other key returns false without reaching the superclass
		// handler.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Returns true if any of the four listed screens is registered in ActivityManager under its
	 * simple class name.
	 */
	private boolean isRunningApp() {
		Map<String, Activity> activities = ActivityManager.getActivities();

		return activities.get(MaintenanceFragmentActivity.class.getSimpleName()) != null
				|| activities.get(NewPhoneLoginActivity.class.getSimpleName()) != null
				|| activities.get(UpdateDownloadActivity.class.getSimpleName()) != null
				|| activities.get(WelcomeActivity.class.getSimpleName()) != null;
	}
}
