/*
 * Welcome screen shown on first use or after an update. Its enter button records that the screen
 * was seen and which build saw it, then opens the phone login screen and closes itself.
 */
package com.belvador.mhts.activity.guid;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.util.SharedConfiger;

/**
 * 首次使用（或版本更新后）的欢迎页：记录已进入过及当前版本号，然后进入登录页。
 * The splash compares "First" and "versionCode" with this build to decide whether to show it.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.btn_welcome_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is saved before the version lookup, so a failing lookup still marks the
				// screen as seen.
				SharedConfiger.saveBoolean(WelcomeActivity.this, "First", true);
				try {
					PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
					// The version code is stored as a string, so 12 becomes "12". A failure here
					// is only logged, and the user still goes on to login.
					SharedConfiger.saveString(WelcomeActivity.this, "versionCode", info.versionCode + "");
				} catch (Exception e) {
					FileLog.flog("保存版本号:" + e.getMessage());
				}
				startActivity(new Intent(WelcomeActivity.this, NewPhoneLoginActivity.class));
				// Finishing removes the welcome screen, so back from login does not return to it.
				finish();
			}
		});
	}
}
