/*
 * Shows a briefing's content as HTML in a web view. onCreate reads the "report_uuid" extra,
 * InitView binds the views, and getMsgDetail posts 152 to open the inherited loading dialog before
 * querying the server on a worker thread. The worker hands its result back through handler.
 * SET_TEXT_CONTEXT carries the report content to loadingWeb, NET_WORK_EXCEPTION shows a
 * network-error toast, and both close the dialog.
 */
package com.belvador.mhts.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.paramatable.SystemInfoParam;
import com.belvador.mhts.paramatable.SystemInfoResp;
import com.belvador.mhts.util.ToastHelper;
import com.belvador.mhts.widget.ProgressWebView;

/**
 * 简报详情界面
 * 
 */
public class MsgActivity extends BaseActivity {
	private Activity _this;
	FisApp fisApp;
	ProgressWebView tv_content;
	/**
	 * Replaced by the intent extra in onCreate; it is null when the extra is missing, and that
	 * value goes into the query unchanged.
	 */
	String report_uuid = "";

	MsgAdapter mAdapter;
	final int SET_TEXT_CONTEXT = 16;
	final int NET_WORK_EXCEPTION = 17;
	/**
	 * Runs on the main thread, so the worker thread posts results here instead of touching the
	 * dialog or the web view itself.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NET_WORK_EXCEPTION:
				dialog.dismiss();
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case SET_TEXT_CONTEXT:
				String str = (String) msg.obj;
				// Empty content leaves the web view blank, but the dialog is still dismissed.
				if (!TextUtils.isEmpty(str)) {
					loadingWeb(tv_content, str);
				}
				dialog.dismiss();
				break;
			case 152:// 加载数据
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_info_activity);
		fisApp = ((FisApp) getApplicationContext());
		_this = this;
		report_uuid = this.getIntent().getStringExtra("report_uuid");
		InitView();
		getMsgDetail();
	}

	private void InitView() {
		TextView title_str_tv = (TextView) this
				.findViewById(R.id.title_str_tv);
		title_str_tv.setText("简报");
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tv_content = (ProgressWebView) findViewById(R.id.tv_content);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadingWeb(WebView web, String content) {
		WebSettings webSettings = web.getSettings();
		web.setHorizontalScrollBarEnabled(false);// 滚动条，水平不显示
		web.setVerticalScrollBarEnabled(false);// 垂直不显示
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF -8");
		web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	private void getMsgDetail() {
		// Opening the dialog goes through the handler so it happens on the main thread before the
		// worker starts.
		handler.sendEmptyMessage(152);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					SystemInfoParam param = new SystemInfoParam();
					param.setReport_uuid(report_uuid);
					Resp<SystemInfoResp[]> rdata = fisApp.qxtExchange
							.getSystemDetail(
									TransConf.TRANS_QUERY_REPORT_EATIL.path,
									param, 1);
					// Only the first element of the returned array is shown. An empty array or a
					// null response throws inside the try and ends up as the same network-error
					// message.
					if (rdata.getState()) {
						SystemInfoResp[] ResultList = rdata.getData();
						SystemInfoResp resp = ResultList[0];
						Message msg = new Message();
						msg.obj = resp.getReport_content();
						msg.what = SET_TEXT_CONTEXT;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_WORK_EXCEPTION);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_WORK_EXCEPTION);
					Log.e("异常返回", e.getMessage());
				}
			}
		};
		new Thread(runnable).start();
	}

}
