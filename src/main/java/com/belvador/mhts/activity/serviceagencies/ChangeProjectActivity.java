/*
 * Drives project selection after login: onCreate asks BaseActivity to load the project list with
 * this handler, and the handler's messages show the loading dialog and then either open the home
 * screen at once when the list is empty or pop up the chooser. Picking a project stores its uuid
 * and name in SharedConfiger before the home screen opens.
 */
package com.belvador.mhts.activity.serviceagencies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.entity.G_BD_ProjectInfo;
import com.belvador.mhts.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;

/**
 * 登录后选择项目：取人员的项目列表（BaseActivity.getProjectListData），在底部选择框中选择，
 * 保存所选项目 fproject_uuid、fproject_name 后进入首页。
 */
public class ChangeProjectActivity extends BaseActivity {
	private TextView tv_choose_project;

	/**
	 * Created on the main thread, so its messages are handled there and may touch dialogs and
	 * views; every case except 152 dismisses the dialog that 152 opened.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 152:// 加载数据
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case SHOW_PROJECT_NAME:
				dialog.dismiss();
				if (project_list.isEmpty()) {
					// 没有可选项目时沿用登录返回的默认项目
					openHome();
				} else {
					// 等视图挂到窗口后再弹出选择框
					tv_choose_project.post(new Runnable() {
						@Override
						public void run() {
							showProjectPop();
						}
					});
				}
				break;
			case SHOW_ERROR:
				dialog.dismiss();
				showNotifyDialog("" + msg.obj);
				break;
			case 153:
				dialog.dismiss();
				ToastHelper.showTaost(ChangeProjectActivity.this, "网络异常！");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_project);
		((TextView) findViewById(R.id.title_str_tv)).setText("选择项目");
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_choose_project = (TextView) findViewById(R.id.tv_choose_project);
		tv_choose_project.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the list has loaded, or when it is empty, do nothing.
				if (!project_list.isEmpty()) {
					showProjectPop();
				}
			}
		});
		getProjectListData(handler);
	}

	private void showProjectPop() {
		showProjectDevPop(tv_choose_project, new CopyOfInterfaceTwoCallBack() {
			@Override
			public void CallBack(Object msg, Object msg2) {
				// msg2 carries the chosen row's index into project_list.
				G_BD_ProjectInfo info = project_list.get((Integer) msg2);
				SharedConfiger.saveString(ChangeProjectActivity.this, "fproject_uuid", info.getFproject_uuid());
				SharedConfiger.saveString(ChangeProjectActivity.this, "fproject_name", info.getFproject_name());
				openHome();
			}
		});
	}

	private void openHome() {
		startActivity(new Intent(this, MaintenanceFragmentActivity.class));
		// finish removes this screen, so Back from the home screen does not return to the chooser.
		finish();
	}
}
