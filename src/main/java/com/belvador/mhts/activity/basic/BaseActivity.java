/*
 * Serves as the shared base for the app's screens: on creation it locks portrait, registers the
 * activity with ActivityManager, colours the status bar and registers a permission-protected
 * logout receiver, which onDestroy unregisters. It supplies a loading dialog, three notify-dialog
 * variants and an exit confirmation, each owning its own dialog field so that showing one replaces
 * only a dialog of the same kind. A logout broadcast handled by the top activity wipes local state
 * but keeps a few settings, then opens the guide screen. getProjectListData fills the public
 * project fields from cache or network and reports through the caller's Handler, and
 * showProjectDevPop then offers those names in a wheel popup.
 */
package com.belvador.mhts.activity.basic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.guid.GuidHomeAcitvity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.BusinessType;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.entity.G_BD_ProjectInfo;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.RFIDProPrama;
import com.belvador.mhts.service.GpsService;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.service.UploadLocationService;
import com.belvador.mhts.util.ClickUtil;
import com.belvador.mhts.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhts.util.InterfaceCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;
import com.belvador.mhts.voice.MediaManager;
import com.belvador.mhts.widget.JWheelView;
import com.belvador.mhts.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.afinal.simplecache.ACache;

/**
 * 所有标准Activity的基类。 用于统一管理，基础功能的实现等，方法预留。
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseActivity extends FragmentActivity {
	/**
	 * These are the `what` codes that getProjectListData posts to the caller's Handler. SHOW_ERROR
	 * carries the server's error text in `obj`; SHOW_PROJECT_NAME means project_name and
	 * fproject_uuid are ready.
	 */
	public final int SHOW_ERROR = 67992;
	public final int SHOW_PROJECT_NAME = 67993;
	/** 作用：用于dialog加载 */
	public LoadingDialog dialog;
	/**
	 * Each showNotifyDialog overload owns one of these fields: alertDialog2 the two-button form,
	 * alertDialog1 the plain form, and alertDialog the form that may finish an activity.
	 */
	public AlertDialog alertDialog2;
	private AlertDialog alertDialog1;
	private AlertDialog alertDialog;
	private Activity currentActivity;
	/**
	 * This is static so the static mTagsCallback can retry the push call; it holds the most
	 * recently created BaseActivity.
	 */
	private static Context mcontext;
	private FisApp fisApp;
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	/** 主机Url地址头 */
	public String ImgUrlHead = "http://oss.vendor.example/";
	/**
	 * Set in onCreate, so getProjectListData must not run before onCreate.
	 */
	private ACache mCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With pan, the keyboard shifts the window instead of resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		// Registering here is what lets ActivityManager.finishAll in the exit and logout paths
		// close this screen.
		ActivityManager.add(this);
		fisApp = (FisApp) getApplication();
		currentActivity = this;
		mcontext = this;
		mCache = ACache.get(currentActivity);
		if (!SharedConfiger.getString(currentActivity, "HostUrl").equals(
				"http://app.vendor.example")) {
			ImgUrlHead = "http://oss.vendor.example/";
		} else {
			ImgUrlHead = "http://oss.vendor.example/";
		}
		// Each instance registers once here and unregisters in onDestroy; the two calls must stay
		// paired or unregistering throws.
		registerRecevier();
		// 设置沉浸式图像 for ActionBar ，Title
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Android 5.0 · API 21 及以上版本
			Window window = this.getWindow();
			// setStatusBarColor only takes effect when the window draws the system bar
			// backgrounds.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(
					R.color.new_home_bg_color));

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getWindow()
					.getAttributes();
			// Below API 21 no status bar colour API exists, so the translucent flag is OR-ed into
			// the existing flags rather than replacing them.
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below so the push SDK sees each foreground period.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// Stops any voice playback when the screen leaves the foreground.
		MediaManager.release(); // 停止播放
	}

	/**
	 * 展示加载框
	 */
	public void showRunDialog() {
		// Created lazily once per activity and reused on later calls.
		if (dialog == null)
			dialog = new LoadingDialog(currentActivity);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Open dialogs are dismissed before finish() so their windows are not left attached to
			// a finishing activity; alertDialog is handled only in onDestroy.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (alertDialog2 != null && alertDialog2.isShowing()) {
				alertDialog2.dismiss();
			}
			if (alertDialog1 != null && alertDialog1.isShowing()) {
				alertDialog1.dismiss();
			}
			finish();
			Log.e("baseactivity", "关闭页面");
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On confirm, finishes every registered activity, stops the upload, GPS and media services,
	 * then ends the process with System.exit(0), so code after the dialog never runs.
	 */
	protected void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		// 设置positive按钮
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ActivityManager.finishAll();
				stopService(new Intent(currentActivity,
						UploadLocationService.class));
				stopService(new Intent(currentActivity, GpsService.class));
				currentActivity.stopService(new Intent(currentActivity,
						MediaPlayerService.class));
				finish();
				System.exit(0);

			}
		});

		// 设置negative按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 公用通知dialog
	 * 
	 * @param content
	 * @param cancellCall
	 * @param sureCall
	 */

	public void showNotifyDialog(String content, InterfaceCallBack cancellCall,InterfaceCallBack sureCall) {
		// The previous two-button dialog is dismissed first, so at most one is visible.
		if (alertDialog2 != null && alertDialog2.isShowing()) {
			alertDialog2.dismiss();
		}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						currentActivity);
				builder.setCancelable(true);
				alertDialog2 = builder.create();
				alertDialog2.setCanceledOnTouchOutside(false);
				// The dialog is shown before its window content is replaced, because AlertDialog
				// installs its own layout when first shown and would overwrite the custom one.
				alertDialog2.show();
				final Window window = alertDialog2.getWindow();
				window.setContentView(R.layout.notify_two_dialog);
				final TextView sure_notify = (TextView) window
						.findViewById(R.id.sure_notify);
				final TextView cancel_notify = (TextView) window
						.findViewById(R.id.cancel_notify);
				TextView tv_dialog_notify_content = (TextView) window
						.findViewById(R.id.tv_dialog_notify_content);
				// Concatenating with "" turns a null content into the text "null" instead of
				// throwing.
				tv_dialog_notify_content.setText("" + content);
            cancel_notify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog2 != null
								&& alertDialog2.isShowing()) {
							alertDialog2.dismiss();
						}
						// Both callbacks are invoked with null and without a null check, so
						// callers must pass non-null callbacks; dismissing with the back key calls
						// neither, and outside touches do not cancel.
						cancellCall.CallBack(null);
					}
				});
				sure_notify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog2 != null && alertDialog2.isShowing()) {
							alertDialog2.dismiss();
						}
						sureCall.CallBack(null);
					}
				});


	}

	/**
	 * 公用通知dialog
	 * 
	 * @param content
	 */

	public void showNotifyDialog(String content) {
		if (alertDialog1 != null && alertDialog1.isShowing()) {
			alertDialog1.dismiss();
		}
		// The plain variant runs no callback; the sure button only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(true);
		alertDialog1 = builder.create();
		alertDialog1.show();
		final Window window = alertDialog1.getWindow();
		window.setContentView(R.layout.notify_one_dialog);
		TextView sure_notify = (TextView) window
				.findViewById(R.id.sure_notify);
		TextView tv_dialog_notify_content = (TextView) window
				.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText("" + content);
		sure_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog1 != null && alertDialog1.isShowing()) {
					alertDialog1.dismiss();
				}
			}
		});
	}

	/**
	 * 公用通知dialog
	 *
	 * @param context
	 * @param content
	 */

	public void showNotifyDialog(final Activity context,String content,final boolean isclose) {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(true);
		alertDialog = builder.create();
		alertDialog.show();
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.notify_one_dialog);
		TextView sure_notify = (TextView) window
				.findViewById(R.id.sure_notify);
		TextView tv_dialog_notify_content = (TextView) window
				.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText("" + content);
		sure_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				if(isclose) {
					// The given activity may differ from this one, so this can close the caller's
					// screen.
					context.finish();
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the logout receiver and clears ClickUtil's timing, then dismisses whichever
		// of the four dialogs are still showing.
		unregisterReceiver();
		ClickUtil.clearTime();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		if (alertDialog1 != null && alertDialog1.isShowing()) {
			alertDialog1.dismiss();
		}
		if (alertDialog2 != null && alertDialog2.isShowing()) {
			alertDialog2.dismiss();
		}
	}

	// ====================公用注销接收器start=========================
	private BroadcastReceiver MHSafe_LoginOutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 只在顶层页面执行注销
			if (!TextUtils.isEmpty(action)
					&& action.equals("MHSafe_LoginOutReceiver")
					&& isTopActivity()) {
				try {
					SharedConfiger.removeKey(context, "isSave");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// HostUrl, choose_province and istijiaotype are read before SharedConfiger.clear
				// and written back after, so they survive logout while every other key is wiped.
				ActivityManager.finishAll();
				String url = SharedConfiger.getString(currentActivity,"HostUrl");
				String province = SharedConfiger.getString(currentActivity,"choose_province");
				String tijiaotype = SharedConfiger.getString(currentActivity,"istijiaotype");
				delenot();
				ACache mCache = ACache.get(currentActivity);
				mCache.clear();
				JPushInterface.clearAllNotifications(currentActivity);
				// An empty alias and an empty tag set unbind this device from push targeting; the
				// result goes to mTagsCallback.
				JPushInterface.setAliasAndTags(currentActivity, "", new HashSet<String>(), mTagsCallback);
				SharedConfiger.clear(currentActivity);
				SharedConfiger.saveString(currentActivity, "HostUrl", url);
				SharedConfiger.saveString(currentActivity, "choose_province", province);
				SharedConfiger.saveString(currentActivity, "istijiaotype", tijiaotype);
				// These two flags are set after the clear so the next launch sees them as true.
				SharedConfiger.saveBoolean(currentActivity, "First", true);
				SharedConfiger.saveBoolean(currentActivity, "cancellation", true);
				try {
					PackageManager manager = fisApp.getPackageManager();
					PackageInfo info = manager.getPackageInfo(fisApp.getPackageName(),
							0);
					// The version code is saved again because the clear above removed it.
					String versionCode = info.versionCode + "";//版本号
					SharedConfiger.saveString(currentActivity, "versionCode", versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// The guide screen starts after all registered activities were finished, so it
				// becomes the only screen.
				startActivity(new Intent(currentActivity,GuidHomeAcitvity.class));// 设置成引导页
				ToastHelper.showTaost(getApplicationContext(), "有其他设备正在登陆同一账号！");
			}
		}

	};

	// 解除广播
	private void unregisterReceiver() {
		unregisterReceiver(MHSafe_LoginOutReceiver);
	}

	// 注册广播
	private void registerRecevier() {
		/** 退出当前登录 */
		IntentFilter filter = new IntentFilter();

		/** 退出当前登录 */
		filter.addAction("MHSafe_LoginOutReceiver");
		// Only senders holding this package's LOGOUT permission can deliver the logout action.
		registerReceiver(MHSafe_LoginOutReceiver, filter, getPackageName() + ".permission.LOGOUT", null);
	}

	/**
	 * Compares ActivityManager's current activity with this instance.
	 */
	private boolean isTopActivity() {
		boolean issafe = false;
		Activity activity = ActivityManager.activity;
		if (activity.equals(currentActivity)) {
			issafe = true;
		}
		return issafe;
	}

	// ====================公用注销接收器end==========================

	public void delenot() {
		// Cancels notifications by the ids R.string.app_name, 101, 12 and 1.
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
		nm.cancel(101);
		nm.cancel(12);
		// 消息
		nm.cancel(1);
	}

	/**JPush回调监听 发现出错时，会去的更新*/
	public static final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		// Code 0 does nothing; 6002 resends the same alias and tags through mcontext with this
		// same callback; every other code is only logged to file.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			if (tags != null) {
				logs ="!---JGReceiver----:tags："+tags.size();
			} else {
				logs ="!---JGReceiver----:tags："+0;
			}
			FileLog.flog(logs);
			FileLog.flog("!---JGReceiver----:code："+code);
			switch (code) {
				case 0:
					break;
				case 6002:
					JPushInterface.setAliasAndTags(mcontext,alias, tags, mTagsCallback);
					break;
				default:
					logs = "Failed with errorCode = " + code;
			}

		}

	};
	/**
	 * project_data holds the names of project_list in the same order, so a wheel index in
	 * project_data also indexes project_list.
	 */
	public ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<G_BD_ProjectInfo>();
	public ArrayList<String> project_data = new ArrayList<String>();
	public String fproject_uuid = "";
	public String project_name = "";
	/**
	 * Always sends 152 first. On a cache hit it fills the lists on the calling thread, selects the
	 * first project and posts SHOW_PROJECT_NAME; otherwise a background thread fetches and posts
	 * SHOW_PROJECT_NAME, SHOW_ERROR or 153.
	 */
	public void getProjectListData(final Handler handler){
		handler.sendEmptyMessage(152);
		project_list.clear();
		project_data.clear();

		if(mCache.getAsObject("KEY_INFO_0007")!=null){
			G_BD_ProjectInfo[] info= (G_BD_ProjectInfo[]) mCache.getAsObject("KEY_INFO_0007");
			// A cached but empty array sends nothing after 152.
			if(info!=null&&info.length>0){
				for (int i=0;i<info.length;i++) {
					project_list.add(info[i]);
					project_data.add(info[i].getFproject_name());
				}
				if (project_list.size() > 0) {
					project_name = project_list.get(0).getFproject_name();
					fproject_uuid = project_list.get(0).getFproject_uuid();
				} else {
					project_name = "全部项目";
					fproject_uuid = "";
				}
				Message msg=new Message();
				msg.what =SHOW_PROJECT_NAME;
				handler.sendMessage(msg);
			}
	}else {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (project_list.size() > 0)
						project_list.clear();
					if (project_data.size() > 0)
						project_data.clear();
					G_BD_ProjectInfo[] ResultList = null;
					RFIDProPrama param = new RFIDProPrama();
					param.setBusiness_type(BusinessType.RFID.getCode());
					param.setPagenow(0);
					// Only page 0 with 50 rows is requested, so at most 50 projects are listed.
					param.setPagesize(50);
					Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange
							.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path, param, 1);
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Log.e("获取zaixian数据--------->", ResultList.toString());
					} else {
						// A failed response with an empty message falls through with ResultList
						// null, so the lists stay empty and the fallback below may pick "全部项目".
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = SHOW_ERROR;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
							return;
						}
					}
					if (ResultList != null && ResultList.length > 0) {
						// ACache keeps the array for 300 seconds, so calls within that window take
						// the cache branch and skip the network.
						mCache.put("KEY_INFO_0007", ResultList,300);//保存数据
						for (int i = 0; i < ResultList.length; i++) {
							project_list.add(ResultList[i]);
							project_data.add(ResultList[i].getFproject_name());
						}
					}

					// Unlike the cache branch, this keeps an earlier selection when both fields
					// are already set. Example: a saved uuid "u2" with name "B" stays selected
					// after a refresh.
					if (TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)) {
						if (project_list.size() > 0) {
							project_name = project_list.get(0).getFproject_name();
							fproject_uuid =project_list.get(0).getFproject_uuid();
						} else {
							project_name ="全部项目";
							fproject_uuid ="";
						}
					}
					Message msg=new Message();
					msg.what =SHOW_PROJECT_NAME;
					handler.sendMessage(msg);
				} catch (Exception e) {
					FileLog.flog("!---getProjectList----:"+e.getMessage());
					// Any exception, including a null array or response, ends here and reports
					// 153.
					handler.sendEmptyMessage(153);
				}

			}
		}).start();
	}
}
	public PopupWindow mSelectedProjectPop;
	/**
	 * Acts as a toggle: calling while the popup is showing dismisses it and clears the field
	 * instead of opening another. It reads project_data, so getProjectListData should have filled
	 * it first.
	 */
	public void showProjectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
		if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
			mSelectedProjectPop.dismiss();
			mSelectedProjectPop = null;
		} else {
			View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
			mSelectedProjectPop = new PopupWindow(sortView,
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Without a background drawable, PopupWindow does not dismiss on outside touches on
			// older platforms.
			mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
			mSelectedProjectPop.setOutsideTouchable(true);
			mSelectedProjectPop.setTouchable(true);
			mSelectedProjectPop.setFocusable(true);

			// 显示在窗口底部居中
			mSelectedProjectPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			final TextView  text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
			text_choose_floor.setText("请选择项目");
			Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);

			final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();

			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			// Offset 2 shows two rows above and below the selected item.
			filter_wheelview.setOffset(2);
			filter_wheelview.setItems(project_data);
			// Each opening starts at the first project; an earlier choice is not restored.
			filter_wheelview.setSeletion(0);
			filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					super.onSelected(selectedIndex, item);
					StringBuffer sb = new StringBuffer();
					sb.append("您选择的是:");
					sb.append(filter_wheelview.getSeletedItem());
					text_choose_floor.setText(sb.toString());
				}
			});
			select_num_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					// The callback gets the selected name and its index, and that index maps into
					// project_list to find the matching fproject_uuid.
					callback.CallBack(sb.toString(),filter_wheelview.getSeletedIndex());
					if(mSelectedProjectPop != null && mSelectedProjectPop.isShowing())
					{
						mSelectedProjectPop.dismiss();
						mSelectedProjectPop=null;
					}
				}
			});
		}
	}
}
