/*
 * Shows the About screen, with a fixed title, a back button that closes the screen, and the app's
 * version name read from the package manager. `onCreate` calls `InintView`, which binds the views
 * and then calls `setVersion`.
 */
package com.belvador.mhts.activity.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.file.FileLog;

public class AboutActivity extends BaseActivity{
	private final String TITLENAME="关于";
	public FisApp fisApp;
	private ImageView back_btn;
	private TextView tv_version_code_text;
	public Activity _this;
	private TextView title_str_tv;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		fisApp=(FisApp) getApplication();
		_this=this;
		InintView();
	}
	private void InintView() {
		title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_version_code_text = (TextView)findViewById(R.id.tv_version_code_text);
		// `setVersion` writes into `tv_version_code_text`, so it must run only after that field is
		// assigned on the line above.
		setVersion();
		
	}
	/**
	 * Looks up this app's own package with flags 0 and shows its `versionName` after a fixed
	 * label.
	 */
	public void setVersion(){
		try {
			PackageManager pacageManager =	getPackageManager();
			PackageInfo info = pacageManager.getPackageInfo(getPackageName(), 0);
			tv_version_code_text.setText("版本信息："+info.versionName);
		} catch (Exception e) {
			// On any failure the error is written through `FileLog`, and the version text keeps
			// whatever the layout gave it.
			FileLog.flog("设置版本信息:"+e.getMessage());
		}
	}
}
