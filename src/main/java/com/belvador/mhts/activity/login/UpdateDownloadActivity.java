/*
 * Version update screen. It compares the server version saved at login with this build's version
 * code and, when the server's is higher, downloads the package on a worker thread and hands it to
 * the system installer. The worker reports progress, completion and failure to the main-thread
 * handler as messages, and only the handler touches the views. Completion starts the install, and
 * failure re-enables the button so the user can retry.
 */
package com.belvador.mhts.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.file.DirsUtil;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.util.SharedConfiger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：显示登录时保存的服务器版本（fversion_name、fversione_description）。服务器版本号
 * fversion_id 大于本机 versionCode 时下载 furl 并交给系统安装，否则提示已是最新版本。
 * 登录页强制升级时打开（isUpdate 缺省为 true，立即下载），设置页打开时 isUpdate 为 false。
 */
public class UpdateDownloadActivity extends BaseActivity {
	private static final int DOWNLOAD_PROGRESS = 1;
	private static final int DOWNLOAD_DONE = 2;
	private static final int DOWNLOAD_FAILED = 3;
	private ProgressBar pb_update;
	private TextView tv_update_state;
	private Button btn_update;

	/**
	 * Main-thread handler. The download thread posts here because views may only be changed on the
	 * UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				// arg1 carries the whole percent, from 0 to 100.
				pb_update.setProgress(msg.arg1);
				tv_update_state.setText("正在下载 " + msg.arg1 + "%");
				break;
			case DOWNLOAD_DONE:
				tv_update_state.setText("下载完成");
				install((File) msg.obj);
				break;
			case DOWNLOAD_FAILED:
				tv_update_state.setText("下载失败，请重试");
				btn_update.setEnabled(true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_download);
		((TextView) findViewById(R.id.title_str_tv)).setText("版本更新");
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_update_version)).setText("最新版本："
				+ SharedConfiger.getString(this, "fversion_name"));
		((TextView) findViewById(R.id.tv_update_description)).setText(
				SharedConfiger.getString(this, "fversione_description"));
		pb_update = (ProgressBar) findViewById(R.id.pb_update);
		tv_update_state = (TextView) findViewById(R.id.tv_update_state);
		btn_update = (Button) findViewById(R.id.btn_update);
		// fversion_id is expected to hold a decimal integer. For example "15" against a build at
		// 14 offers the download, while "14" shows the up-to-date text and hides the bar and
		// button.
		if (Integer.parseInt(SharedConfiger.getString(this, "fversion_id")) > getVersionCode()) {
			btn_update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					download();
				}
			});
			// A missing extra counts as true, so callers that do not pass isUpdate start the
			// download at once.
			if (getIntent().getBooleanExtra("isUpdate", true)) {
				download();
			}
		} else {
			pb_update.setVisibility(View.GONE);
			btn_update.setVisibility(View.GONE);
			tv_update_state.setText("当前已是最新版本");
		}
	}

	private int getVersionCode() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			// If the lookup fails, 0 is returned, so any positive server version counts as newer.
			return 0;
		}
	}

	/** 在工作线程中下载安装包到应用目录，按百分比报告进度 */
	private void download() {
		// Disabled so a second tap cannot start another download into the same file. Only the
		// failure message enables it again.
		btn_update.setEnabled(false);
		tv_update_state.setText("正在下载 0%");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(
							SharedConfiger.getString(UpdateDownloadActivity.this, "furl")).openConnection();
					conn.setConnectTimeout(5000);
					// getContentLength returns -1 when the server sends no length. The length > 0
					// check then skips progress updates, and the bar stays at 0 until done.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// The file name is always the same, so each download overwrites the previous
					// package.
					File file = new File(DirsUtil.getSD_DIRS(true) + "/update.apk");
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					long count = 0;
					int len, percent = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						count += len;
						// A message is sent only when the whole percent rises. A 10 MB file read
						// in 4 KB blocks gives at most 100 messages instead of 2560. count is a
						// long so that count * 100 cannot overflow an int on large files.
						if (length > 0 && (int) (count * 100 / length) > percent) {
							percent = (int) (count * 100 / length);
							handler.obtainMessage(DOWNLOAD_PROGRESS, percent, 0).sendToTarget();
						}
					}
					fos.close();
					is.close();
					// The File travels as the message object, so the handler can pass it to
					// install.
					handler.obtainMessage(DOWNLOAD_DONE, file).sendToTarget();
				} catch (Exception e) {
					FileLog.flog("下载更新异常：" + e.getMessage());
					// Any exception, including a connect timeout or a bad URL, is logged and
					// reported as a failure.
					handler.sendEmptyMessage(DOWNLOAD_FAILED);
				}
			}
		}).start();
	}

	/** 交给系统的安装程序 */
	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is shared through FileProvider, with authority set to the package name plus
		// ".fileprovider". The read-permission flag lets the installer open that content URI.
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
