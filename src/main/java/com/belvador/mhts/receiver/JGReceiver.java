/*
 * Receives JPush broadcasts and turns notification pushes into stored messages, preference writes
 * and screen launches. onReceive records the context and application, then calls saveMessage for
 * an arriving notification and openMessage for a tapped one. Each parses the extras JSON into
 * F_BS_MessagePush on a worker thread and posts it to a Handler. startacthandler reacts to arrival
 * by fbus_type, saving keys through SharedConfiger and either confirming alarms with the server or
 * launching a screen. handler does the same for taps, often through chooseTargetActivityClass,
 * which reads back the stored type. Branches depend on which screens the ActivityManager registry
 * holds.
 */
package com.belvador.mhts.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belvador.mhts.R;
import com.belvador.mhts.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.activity.message.MessageActivity;
import com.belvador.mhts.activity.message.MessageInfoActivity;
import com.belvador.mhts.activity.message.MsgActivity;
import com.belvador.mhts.activity.message.PopMessageInfoActivity;
import com.belvador.mhts.activity.monitor.HydraulicPressureActivity;
import com.belvador.mhts.activity.monitor.LiquidLevelActivity;
import com.belvador.mhts.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhts.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhts.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhts.activity.monitor.infrared.InfraredAlarmInfoActivity;
import com.belvador.mhts.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhts.activity.monitor.video.FireCameraActivity;
import com.belvador.mhts.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhts.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhts.activity.news.NewsGameActivity;
import com.belvador.mhts.activity.serviceagencies.EmergencyDetailsHistoryActivity;
import com.belvador.mhts.activity.serviceagencies.MaintenanceDetailsHistoryActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.AlMResp;
import com.belvador.mhts.paramatable.AlarmMessageResp;
import com.belvador.mhts.paramatable.AlarmParam;
import com.belvador.mhts.paramatable.MyDevSysInfo;
import com.belvador.mhts.paramatable.WaterMessageParam;
import com.belvador.mhts.paramatable.WaterWhereParam;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.FuncUtils;
import com.belvador.mhts.util.InterfaceCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;

import java.util.Map;

/**
 * 自定义接收器
 */
public class JGReceiver extends BroadcastReceiver {
	private InterfaceCallBack callBack;
	private final String TAG = "";
	/**
	 * Application object cast from the receiver's context on each onReceive; its dbHelper,
	 * qxtExchange and ring are used by the worker threads and handlers below.
	 */
	private FisApp fisApp;
	/**
	 * Context of the latest onReceive; worker threads and handlers read it after onReceive has
	 * returned, to write preferences, send broadcasts and start activities.
	 */
	private Context mContext;
	/**
	 * Object uuid of the latest alarm-type push handled by startacthandler; set for codes 13, 50,
	 * 11, 12, 41, 42 and 202 but not for 20 or 21, and passed on as the uuid extra of the detail
	 * screen.
	 */
	private String fire_uuid;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast throws ClassCastException unless the application object is a FisApp.
		fisApp = (FisApp) context.getApplicationContext();
		mContext = context;
		Bundle bundle = intent.getExtras();
		// Must follow the mContext assignment, because the builder is constructed with mContext;
		// builder id 1 is registered again on every broadcast, whatever its action.
		registerNotifyBuilder();
		Log.d("", "onReceive - " + intent.getAction());

		// Actions are matched by equals against JPush's constants; registration and custom
		// messages are ignored or only printed, so only the two notification actions reach the
		// handlers.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 注册事件不做处理
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String reqStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);// 获取自定义信息
			// Custom messages end here: nothing is stored, broadcast or launched for them.
			System.out.println("收到了自定义消息。消息内容是：" + reqStr);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);// 获取通知附加字段内容
			String reqStr = bundle.getString(JPushInterface.EXTRA_ALERT);// 获取通知内容
			System.out.println("收到了通知");
			// Stores the push, tells the message lists and reacts to it through startacthandler
			// on a worker thread, so this returns at once.
			saveMessage(extraStr,reqStr);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 用户点击打开了通知
			String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);// 获取通知附加字段内容
			String reqStr = bundle.getString(JPushInterface.EXTRA_ALERT);// 获取通知内容
			System.out.println("用户点击打开了通知");
			// Same parse as saveMessage, without a second insert; the result goes to handler,
			// which opens the detail screen for the tapped notification.
			openMessage(extraStr,reqStr);

		} else {
			Log.d("", "Unhandled intent - " + intent.getAction());
		}
	}
	/**
	 * Parses the JPush extras JSON into F_BS_MessagePush and stamps it with the stored
	 * person_uuid, the current time and the alert text. It then inserts it, sends msg_brodcast
	 * and posts it to startacthandler. Each call inserts a new row.
	 */
	public void saveMessage(final String extraStr,final String  reqStr){
		// Runs on a new thread so the database insert does not block onReceive; mContext and
		// fisApp are read as they stand when the thread runs.
		new Thread(new Runnable(){
			@Override
			public void run() {
				// If FuncUtils.isNull reports either string, the thread ends quietly: nothing is
				// stored, broadcast or posted.
				if(FuncUtils.isNull(reqStr)||FuncUtils.isNull(extraStr))return;
				try {
					// Gson maps JSON keys to same-named fields of F_BS_MessagePush; malformed JSON
					// throws into the catch, so nothing later in the block runs.
					F_BS_MessagePush m= new Gson().fromJson(extraStr,F_BS_MessagePush.class);
					m.setPerson_uuid(SharedConfiger.getString(mContext, "person_uuid"));
					// The text from getDateforint must parse as a long; otherwise
					// NumberFormatException skips the insert and everything after it.
					m.setFrecordtime(Long.parseLong(DateUtils.getDateforint()));
					m.setFmessage_content(reqStr);
					// The row is written before msg_brodcast goes out, so any receiver of that
					// broadcast that reads the table already sees it.
					fisApp.dbHelper.insert(m);
					Intent brodcastIntent = new Intent();
					brodcastIntent.setAction("msg_brodcast");
					mContext.sendBroadcast(brodcastIntent);
					// startacthandler's handleMessage runs on the thread of its Looper, not on
					// this worker, so UI work there is on that thread.
					Message msg = new Message();
					msg.what = SHOW_NOTIFY_FLAG;
					msg.obj = m;
					startacthandler.sendMessage(msg);
				} catch (Exception e) {
					// Any parse, insert or send failure is only written to the file log, and the
					// push is then dropped.
					FileLog.flog("=======推送消息解析有问题："+"====="+e.getMessage());
				}
				
			}
			
		}).start();
		
	}
	/**
	 * Handles a tapped notification. The payload is parsed the same way as in saveMessage; it
	 * was stored when it was received.
	 */
	public void openMessage(final String extraStr,final String  reqStr){
		// Same null check and parse as saveMessage, but with no insert and no msg_brodcast; the
		// object goes to handler, so arrival and tap dispatch through different fbus_type tables.
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(FuncUtils.isNull(reqStr)||FuncUtils.isNull(extraStr))return;
				try {
					F_BS_MessagePush m= new Gson().fromJson(extraStr,F_BS_MessagePush.class);
					m.setPerson_uuid(SharedConfiger.getString(mContext, "person_uuid"));
					// The timestamp is taken again here, so frecordtime is the tap time; the alarm
					// screens format it as fire_time.
					m.setFrecordtime(Long.parseLong(DateUtils.getDateforint()));
					m.setFmessage_content(reqStr);
					Message msg = new Message();
					msg.what = SHOW_NOTIFY_FLAG;
					msg.obj = m;
					handler.sendMessage(msg);
				} catch (Exception e) {
					FileLog.flog("=======推送消息解析有问题："+"====="+e.getMessage());
				}
				
			}
			
		}).start();
		
	}
	
	
	/**
	 * 定义notify的id，这样才可以是的在需要的时候清除掉这个notify
	 */
	int notifyId = 101;
	
	/**
	 * 显示一个Notification
	 * @param mContext  主体上下文
	 * @param ticker	notification第一次来时，显示在状态栏上上的的文字
	 * @param title		notification显示的标题
	 * @param content	notification显示的内容
	 * @param intent	点击后打开的intent
	 * @param open      是否播放声音
	 */
	public void showNotify(Context mContext ,String ticker ,String title ,String content ,PendingIntent intent,boolean open){
		// Builds a notification whose body is the view_custom layout filled with title and
		// content, and posts it under the fixed notifyId.
		NotificationManager  mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews  view_custom = new RemoteViews(mContext.getPackageName(),R.layout.view_custom);
		view_custom.setImageViewResource(R.id.custom_icon, R.drawable.alert_notification_icon);
		view_custom.setTextViewText(R.id.tv_custom_title, title);
		view_custom.setTextViewText(R.id.tv_custom_content, content);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setContent(view_custom).setWhen(System.currentTimeMillis()).setTicker(ticker).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setSmallIcon(R.drawable.alert_notify_small_icon);
		mBuilder.setContentIntent(intent);
		Notification notify = mBuilder.build();
		if(open){
			playSound(mContext);
		}else {
			// When open is false, the notification also carries the system default sound.
			notify.defaults = Notification.DEFAULT_SOUND;
		}
		playSound(mContext);
		notify.contentView = view_custom;
		// Assigning flags replaces any flags the builder set; FLAG_AUTO_CANCEL removes the
		// notification when it is tapped.
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		// Every call uses id 101, so a new notification replaces the one already shown instead of
		// stacking.
		mNotificationManager.notify(notifyId, notify);
	}
	
	/**
	 * 播放声音
	 * @param mContext
	 */
	public void playSound(Context mContext){
		String uri = "android.resource://" + mContext.getPackageName() + "/" + R.raw.simple_sound_13;
	    Uri soundUri = Uri.parse(uri);
	    Ringtone r = RingtoneManager.getRingtone(mContext, soundUri); 
	    // Plays once; the Ringtone is not kept, so nothing in this class can stop it later.
	    r.play(); 
	  }
	/**
	 * Message codes for fireHandler, chosen by fbus_type in showAlarmMessage; 0x100 to 0x104 are
	 * 256 to 260, well apart from SHOW_NOTIFY_FLAG.
	 */
	private static final int SHOW_FIRE_ALARM_FLAG = 0x100;
	private static final int SHOW_FIRE_ALARM_ONLY_NOTIFY_FLAG = 0x101;
	private static final int SHOW_FIRE_CONFIRED_ALARM_FLAG = 0x102;  //接收到报警，报警前端过来的报警已确认的
	private static final int SHOW_FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG = 0x103;
	private static final int SHOW_REFIRE_ALARM_FLAG = 0x104;
	
	
	
	/**
	 * Registers builder id 1 with JPush, so pushes that select that builder render with
	 * view_custom and use alert_notification_icon both in the status bar and inside the layout.
	 */
	void registerNotifyBuilder() {
	        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext,
	                R.layout.view_custom, R.id.custom_icon, R.id.tv_custom_title, R.id.tv_custom_content);
	        builder.statusBarDrawable = R.drawable.alert_notification_icon;
	        builder.layoutIconDrawable = R.drawable.alert_notification_icon;
	        JPushInterface.setPushNotificationBuilder(1, builder);
	        
	    }

	/**
	 * 收到通知后按业务类型处理
	 */
	Handler startacthandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler is bound to the Looper of the thread that constructed this
			// receiver. Every branch first records fbus_type and stops MediaPlayerService, then
			// acts by code.
			switch (msg.what) {
			case SHOW_NOTIFY_FLAG:
				F_BS_MessagePush m = (F_BS_MessagePush) msg.obj;
				String title = m.getFmessage_content();
				Intent openintent = new Intent();
				SharedConfiger.saveString(mContext, "fbus_type",
						m.getFbus_type());
				// Any sound from MediaPlayerService is stopped before the new push is handled, for
				// every fbus_type.
				mContext.stopService(new Intent(mContext, MediaPlayerService.class));
				// Codes 13 and 50 run the same steps: type 100 and the alarm keys are stored, then
				// the screen state decides between server confirmation and a launch.
				if (m.getFbus_type().equals("13")) {
					SharedConfiger.saveString(mContext,
							"alarm_msg", title);
					SharedConfiger.saveIntValue(mContext,
							"type", 100);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,"fire_message",m.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());

					fire_uuid = m.getFobject_uuid();
					// openintent carries the object uuid as loginManner for whichever screen it
					// ends up starting.
					openintent.putExtra("loginManner", m.getFobject_uuid());
					
					// There are three outcomes. If the main screen is registered, the server is
					// asked to confirm. If neither the main nor the login screen is registered,
					// the main screen opens when isSave is true and the login screen otherwise. If
					// the login screen alone is registered, nothing is launched.
					if (isRunningApp()) {
						showAlarmMessage(m);
					} else if (isLoginningApp()) {
						// NEW_TASK is required because mContext is a receiver context, not an
						// Activity.
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("50")) {
					SharedConfiger.saveString(mContext,
							"alarm_msg", title);
					SharedConfiger.saveIntValue(mContext,
							"type", 100);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,"fire_message",m.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					fire_uuid = m.getFobject_uuid();
					openintent.putExtra("loginManner", m.getFobject_uuid());
					if (isRunningApp()) {
						showAlarmMessage(m);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("20")) {
					// Code 20 stores type 101 and sets fire_confirmed true. When the main screen
					// is registered, it also broadcasts action 101 with the message and uuid
					// before confirming with the server.
					SharedConfiger.saveString(mContext,
							"alarm_msg", title);
					SharedConfiger.saveIntValue(mContext,
							"type", 101);
					SharedConfiger.saveBoolean(mContext,
							"fire_confirmed", true);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,"fire_message",m.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					openintent.putExtra("loginManner", m.getFobject_uuid());
					
					if (isRunningApp()) {
						Intent resultIntent = new Intent();
						resultIntent.putExtra("fire_message",m.getFmessage_content());
						resultIntent.putExtra("loginManner", m.getFobject_uuid());
						resultIntent.setAction("101");
						// The broadcast goes out before showAlarmMessage starts, so action 101
						// listeners hear of the confirmed fire whatever the server answers.
						mContext.sendBroadcast(resultIntent);
						showAlarmMessage(m);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("21")) {
					// Code 21 writes type 109 here and 106 below; the second write wins, so later
					// readers such as stActy see 106.
					SharedConfiger.saveIntValue(mContext,
							"type", 109);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,"fire_message",m.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					SharedConfiger.saveIntValue(mContext,
							"type", 106);
					openintent.putExtra("loginManner", m.getFobject_uuid());
					
					if (isRunningApp()) {
						mContext.stopService(new Intent(mContext, MediaPlayerService.class));
						openintent.putExtra("fire_message", m.getFmessage_content());
						// openintent itself is the broadcast, so action 106 listeners get
						// loginManner and fire_message as extras; code 21 makes no server
						// confirmation.
						openintent.setAction("106");
						mContext.sendBroadcast(openintent);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext,MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("24")) {
					// Code 24 sends two broadcasts from one Intent, first msg_brodcast and then
					// work_check, and stores type 107; nothing is launched.
					Intent resultIntent = new Intent();
					resultIntent.setAction("msg_brodcast");
					mContext.sendBroadcast(resultIntent);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					resultIntent.setAction("work_check");
					mContext.sendBroadcast(resultIntent);
					SharedConfiger.saveIntValue(mContext,
							"type", 107);
					openintent.putExtra("receiver_type", 107);
					openintent.setClass(mContext, SwitchReceiver.class);

				} else if (m.getFbus_type().equals("11")
						|| m.getFbus_type().equals("12")) {
					// Codes 11 and 12 store type 116. With the main screen registered, they open
					// WaterHydraulicActivity for the uuid under fwater_uuid.
					SharedConfiger.saveString(mContext,
							"alarm_msg", title);
					SharedConfiger.saveIntValue(mContext,
							"type", 116);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					fire_uuid = m.getFobject_uuid();
					// switchIntent is built before the check but is started only when the main
					// screen is registered.
					Intent switchIntent = new Intent(mContext,
							WaterHydraulicActivity.class);
					switchIntent.putExtra("fwater_uuid", fire_uuid);
					switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner", m.getFobject_uuid());
					if (isRunningApp()) {
						mContext.startActivity(switchIntent);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("41")) {
					// Code 41 follows the same steps as 11 and 12 but opens InfraredAlarmActivity,
					// with the uuid under finfrared_uuid.
					SharedConfiger.saveString(mContext,
							"alarm_msg", title);
					SharedConfiger.saveIntValue(mContext,
							"type", 116);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					fire_uuid = m.getFobject_uuid();
					Intent switchIntent = new Intent(mContext,
							InfraredAlarmActivity.class);
					switchIntent.putExtra("finfrared_uuid", fire_uuid);
					switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner", m.getFobject_uuid());
					if (isRunningApp()) {
						mContext.startActivity(switchIntent);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("42")) {
					// Code 42 stores type 109 and opens FireCameraActivity, with the uuid as
					// falarm_uuid.
					SharedConfiger.saveString(mContext,
							"alarm_msg", title);
					SharedConfiger.saveIntValue(mContext,
							"type", 109);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					fire_uuid = m.getFobject_uuid();
					Intent switchIntent = new Intent(mContext,
							FireCameraActivity.class);
					switchIntent.putExtra("falarm_uuid", fire_uuid);
					switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner", m.getFobject_uuid());
					// 关闭正在播放的视频界面
					Map<String, Activity> acts = ActivityManager.getActivities();
					if (acts.get(RealPlayActivity.class.getSimpleName()) != null) {
						acts.get(RealPlayActivity.class.getSimpleName()).finish();
					}
					if (acts.get(FireRealPlayActivity.class.getSimpleName()) != null) {
						acts.get(FireRealPlayActivity.class.getSimpleName()).finish();
					}
					if (isRunningApp()) {
						mContext.startActivity(switchIntent);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}

				} else if (m.getFbus_type().equals("202")) {
					// Code 202 stores no alarm_msg. With the main screen registered, it opens
					// PopMessageInfoActivity with the uuid and the message text.
					SharedConfiger.saveIntValue(mContext,
							"type", 116);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid", m.getFobject_uuid());
					fire_uuid = m.getFobject_uuid();
					Intent switchIntent = new Intent(mContext,
							PopMessageInfoActivity.class);
					switchIntent.putExtra("fwater_uuid", fire_uuid);
					switchIntent.putExtra("fmessage_content", m.getFmessage_content());
					switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner", m.getFobject_uuid());
					
					if (isRunningApp()) {
						mContext.startActivity(switchIntent);
					} else if (isLoginningApp()) {
						openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (SharedConfiger.getBoolean(fisApp, "isSave")) {
							openintent.setClass(mContext, MaintenanceFragmentActivity.class);
						} else {
							openintent.setClass(mContext, NewPhoneLoginActivity.class);
						}
						mContext.startActivity(openintent);
					}
				}
				// Codes not listed above leave only the fbus_type write and the stopped service
				// behind.
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 打开通知界面
	 */
	public void stActy() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Reads the stored type, with default 1, and starts one screen for it. A type without a
		// case, such as the default 1 or 116, starts nothing.
		int type = SharedConfiger.getIntValue(mContext, "type", 1);
		switch (type) {
		case 99:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 100:
			// For 99 to 105, 108, 110 and 111 the result is MaintenanceFragmentActivity, except
			// when the main screen is absent and isSave is false, which gives the login screen.
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 101:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 102:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 103:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 104:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 105:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 106:
			// Types 106, 107 and 109 first finish any registered MessageActivity, so the new start
			// replaces it instead of stacking on it.
			if (isRunningApp()) {
				Map<String, Activity> acts = ActivityManager.getActivities();
				if (acts.get(MessageActivity.class.getSimpleName()) != null) {
					acts.get(MessageActivity.class.getSimpleName()).finish();
				}
				intent.setClass(mContext, MessageActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 107:
			if (isRunningApp()) {
				Map<String, Activity> acts = ActivityManager.getActivities();
				if (acts.get(MessageActivity.class.getSimpleName()) != null) {
					acts.get(MessageActivity.class.getSimpleName()).finish();
				}
				intent.setClass(mContext, MessageActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 108:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 109:
			if (isRunningApp()) {
				Map<String, Activity> acts = ActivityManager.getActivities();
				if (acts.get(MessageActivity.class.getSimpleName()) != null) {
					acts.get(MessageActivity.class.getSimpleName()).finish();
				}
				intent.setClass(mContext, MessageActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 110:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 111:
			if (isRunningApp()) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 112:
			// 112 and 113 go to HydraulicPressureActivity and LiquidLevelActivity only when the
			// main screen is registered; otherwise isSave picks main or login.
			if (isRunningApp()) {
				intent.setClass(mContext, HydraulicPressureActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 113:
			if (isRunningApp()) {
				intent.setClass(mContext, LiquidLevelActivity.class);
			} else if (SharedConfiger.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.class);
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 向服务器确认报警，并按返回类型处理
	 * 
	 * @param mesg
	 */
	public void showAlarmMessage(final F_BS_MessagePush mesg) {
		// The confirmation runs on its own thread because qxtExchange returns its response
		// directly to the caller; only the resulting Message goes back to fireHandler's Looper.
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {

					final AlarmParam param = new AlarmParam();
	    			// String concatenation turns a null uuid or bus type into the text "null"
	    			// instead of passing null.
	    			param.setFire_uuid(mesg.getFobject_uuid()+"");
	    			param.setAtype(mesg.getFbus_type()+"");
					Resp<AlMResp[]> rdata = fisApp.qxtExchange
					.alarmMessageConfirm(TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path, param,1);
					
					// A false state or a null data array ends the thread with no notice to the
					// user.
					if(rdata.getState()){
						AlMResp[] ResultList = rdata.getData();
						if(ResultList!=null){
						// Only the first element is read; an empty array throws
						// ArrayIndexOutOfBoundsException, which the catch logs.
						AlMResp resp= ResultList[0];
						// Type 01 leads to fireHandler opening the alarm screen, and 02 to a
						// status-bar notification; 03 changes nothing.
						if(resp.getType().equals("01")){
							
						Message msg=new Message();
						// msg.what is 0x100, 0x102 or 0x104 for codes 13, 20 or 50. Any other code
						// leaves it at 0, and fireHandler treats that the same way.
						if (mesg.getFbus_type().equals("13")) {
							msg.what = SHOW_FIRE_ALARM_FLAG;
						}else if (mesg.getFbus_type().equals("20")) {
							msg.what = SHOW_FIRE_CONFIRED_ALARM_FLAG;
						}else if (mesg.getFbus_type().equals("50")) {
							msg.what = SHOW_REFIRE_ALARM_FLAG;
						}
						
						msg.obj = mesg;
						fireHandler.sendMessage(msg);
						}else if(resp.getType().equals("02")){  //前段屏蔽，后台显示
							AlarmMessageResp msgresp = new AlarmMessageResp();
							Intent openintent = new Intent();
							msgresp.setFire_content(mesg.getFmessage_content());
							msgresp.setFire_time(DateUtils.strDateToYMdshString(mesg.getFrecordtime()+""));
							msgresp.setFire_uuid(mesg.getFobject_uuid());
							msgresp.setFstate(mesg.getFsendobjecttype());
							msgresp.setFbus_type(mesg.getFbus_type());
							openintent.putExtra("AlarmMessageResp", msgresp);
							openintent.putExtra("receiver_type", 106);
							openintent.setClass(mContext, SwitchReceiver.class);
							// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
							// a later 02 alarm rewrites the extras of an earlier one still on
							// screen.
							PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,openintent, PendingIntent.FLAG_UPDATE_CURRENT);
							// The ticker is the record time formatted by strDateToYMdhString; open
							// true makes the custom sound play.
							showNotify(mContext,DateUtils.strDateToYMdhString(mesg.getFrecordtime().toString()), mesg.getFmessage_title(),mesg.getFmessage_content(), pendingIntent,true);
							
						}
						if(resp.getType().equals("03")){
						}
							
						}
						
						}
					
					
				}catch(Exception e){
					FileLog.flog(""+e.getMessage());
				}
			
			}
		}).start();
		
	}
	/**
	 * 判断有没有运行过
	 * @return
	 */
	private boolean isRunningApp() {
		// True when a MaintenanceFragmentActivity is in the ActivityManager registry, looked up by
		// simple class name.
		Map<String, Activity> acts = ActivityManager.getActivities();
		return (acts.get(MaintenanceFragmentActivity.class.getSimpleName()) != null);
	}

	/**
	 * 正在登录
	 * @return
	 */
	private boolean isLoginningApp() {
		Map<String, Activity> acts = ActivityManager.getActivities();
		// True only when neither the login screen nor the main screen is registered; with the
		// login screen alone, both this and isRunningApp are false.
		return acts.get(NewPhoneLoginActivity.class.getSimpleName()) == null
				&& acts.get(MaintenanceFragmentActivity.class
						.getSimpleName()) == null;
	}
	/**
	 * 判断当前跳入的类
	 * @return
	 */
	private Class<?> chooseTargetActivityClass() {
		// Reads back the "type" the caller has just stored, so callers must save it first. Returns
		// the login screen when the main screen is absent but the login screen is registered. Example: type
		// 116 with the main screen registered gives WaterHydraulicActivity; with no screen
		// registered and isSave false it gives NewPhoneLoginActivity.
		int receiveType = SharedConfiger.getIntValue(mContext,
				"type", 1);
		// target stays null when no branch assigns it; the check at the end replaces null with the
		// login screen unless the main screen is registered.
		Class<?> target = null;
		// With the main screen registered, these types give the main screen: 99 to 105, 108, 110,
		// 111, 114 and 117. Types 106, 107 and 109 give MessageActivity after finishing the
		// registered one. Types 112, 113, 115 and 116 give their own screens.
		switch (receiveType) {
		case 100:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 101:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 102:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 99:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 103:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 104:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 105:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 106:
			if (isRunningApp()) {
				// Finishing the registered MessageActivity happens during the choice itself; every
				// caller in this class starts the returned class right after.
				Map<String, Activity> acts = ActivityManager.getActivities();
				Activity act = acts.get(MessageActivity.class
						.getSimpleName());
				if (act != null)
					act.finish();
				target = MessageActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 107:
			if (isRunningApp()) {
				Map<String, Activity> acts = ActivityManager.getActivities();
				Activity act = acts.get(MessageActivity.class
						.getSimpleName());
				if (act != null)
					act.finish();
				target = MessageActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 108:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 109:
			if (isRunningApp()) {
				Map<String, Activity> acts = ActivityManager.getActivities();
				Activity act = acts.get(MessageActivity.class
						.getSimpleName());
				if (act != null)
					act.finish();
				target = MessageActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 110:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 111:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 112:
			if (isRunningApp()) {
				target = HydraulicPressureActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 113:
			if (isRunningApp()) {
				target = LiquidLevelActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 114:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 115:
			if (isRunningApp()) {
				target = NewsGameActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 116:
			if (isRunningApp()) {
				target = WaterHydraulicActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		case 117:
			if (isRunningApp()) {
				target = MaintenanceFragmentActivity.class;
			} else if (isLoginningApp()) {
				target = SharedConfiger.getBoolean(fisApp,
						"isSave") ? MaintenanceFragmentActivity.class
						: NewPhoneLoginActivity.class;
			}
			break;
		default:
			// For a type with no case, the result is null when the main screen is registered. For
			// example, type 1 with MaintenanceFragmentActivity registered returns null.
			target = isLoginningApp() ?
					(SharedConfiger.getBoolean(fisApp,
							"isSave") ? MaintenanceFragmentActivity.class
							: NewPhoneLoginActivity.class) : null;
			break;
		}
		if (target == null && !isRunningApp())
			target = NewPhoneLoginActivity.class;
		return target;
	}
	/**
	 * 0x1122 (4386) tags messages for both startacthandler and handler. As a final int with a
	 * constant initializer it is a compile-time constant, so case labels can use it.
	 */
	private final int SHOW_NOTIFY_FLAG = 0x1122;
	/**
	 * Handles taps posted by openMessage. It stores loginManner, fbus_type and fobject_uuid, then
	 * opens a screen by code. Codes that go through chooseTargetActivityClass save type just
	 * before calling it; others start a fixed screen with the uuid or the whole message as extras.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NOTIFY_FLAG:
				F_BS_MessagePush m = (F_BS_MessagePush) msg.obj;
				SharedConfiger.saveString(mContext,"loginManner", m.getFobject_uuid());
				SharedConfiger.saveString(mContext,
						"fbus_type", m.getFbus_type());
				SharedConfiger.saveString(mContext,"fobject_uuid", m.getFobject_uuid());
				
				Intent intent = new Intent();
				// NEW_TASK is added once for every branch, because mContext is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				if (m.getFbus_type().equals("06")) {
					// Code 06 stores type 102 and fdevfault_rec_uuid. Through
					// chooseTargetActivityClass, 102 gives the main screen when it is registered;
					// otherwise isSave picks main or login.
					SharedConfiger.saveIntValue(mContext,
							"type", 102);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fdevfault_rec_uuid",
							m.getFobject_uuid());
					intent.putExtra("loginManner", m.getFobject_uuid());
					// The type write above must come first, or the choice would follow the type
					// left by an earlier push.
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("99")) {
					SharedConfiger.saveIntValue(mContext,
							"type", 99);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fdevfault_rec_uuid",
							m.getFobject_uuid());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("07")) {
					SharedConfiger.saveIntValue(mContext,
							"type", 103);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fdevfault_rec_uuid",
							m.getFobject_uuid());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("08")) {
					SharedConfiger.saveIntValue(mContext,
							"type", 104);
					SharedConfiger.saveString(mContext,
							"fdevfault_rec_uuid",
							m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("09")) {
					// Code 09 stores type 110 and uses the key detail_fdevfault_rec_uuid in place
					// of fdevfault_rec_uuid.
					SharedConfiger.saveIntValue(mContext,
							"type", 110);
					SharedConfiger.saveString(mContext,
							"detail_fdevfault_rec_uuid", m.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("98")) {
					SharedConfiger.saveIntValue(mContext,
							"type", 111);
					SharedConfiger.saveString(mContext,
							"fbus_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fobject_uuid",
							m.getFobject_uuid());
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("12")) {
                    // Codes 11 and 12 fetch monitor details first; the screen opens from
                    // waterhandler once the request returns.
                    getWaterMessage(m.getFobject_uuid());

				} else if (m.getFbus_type().equals("11")) {
                    getWaterMessage(m.getFobject_uuid());

				} else if (m.getFbus_type().equals("13")) {
					// Codes 13, 50, 20 and 21 each open NewAlarmInfoActivity with an
					// AlarmMessageResp built from the push, with no server confirmation on this
					// path.
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(m.getFmessage_content());
					// Adding "" turns the long into its decimal text before strDateToYMdshString
					// formats it.
					msgresp.setFire_time(DateUtils.strDateToYMdshString(m.getFrecordtime()+""));
					msgresp.setFire_uuid(m.getFobject_uuid());
					msgresp.setFstate(m.getFsendobjecttype());
					msgresp.setFbus_type(m.getFbus_type());
					intent.putExtra("AlarmMessageResp", msgresp);
					intent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("50")) {
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(m.getFmessage_content());
					msgresp.setFire_time(DateUtils.strDateToYMdshString(m.getFrecordtime()+""));
					msgresp.setFire_uuid(m.getFobject_uuid());
					msgresp.setFstate(m.getFsendobjecttype());
					msgresp.setFbus_type(m.getFbus_type());
					intent.putExtra("AlarmMessageResp", msgresp);
					intent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("14")) {
					// Code 14 stores only type 105; fbus_type and fobject_uuid come from the
					// writes at the top of this case.
					SharedConfiger.saveIntValue(mContext,
							"type", 105);
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("00")) {
					// Codes 00, 19, 03, 04, 24, 25, 28, 42 and any unlisted code open
					// MessageInfoActivity with the whole message serialized under the key message.
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("19")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("03")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("04")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("20")) {
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(m.getFmessage_content());
					msgresp.setFire_time(DateUtils.strDateToYMdshString(m.getFrecordtime()+""));
					msgresp.setFire_uuid(m.getFobject_uuid());
					msgresp.setFstate(m.getFsendobjecttype());
					msgresp.setFbus_type(m.getFbus_type());
					intent.putExtra("AlarmMessageResp", msgresp);
					intent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("21")) {
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(m.getFmessage_content());
					msgresp.setFire_time(DateUtils.strDateToYMdshString(m.getFrecordtime()+""));
					msgresp.setFire_uuid(m.getFobject_uuid());
					msgresp.setFstate(m.getFsendobjecttype());
					msgresp.setFbus_type(m.getFbus_type());
					intent.putExtra("AlarmMessageResp", msgresp);
					intent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("24")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("25")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("26")) {
					// Code 26 opens MsgActivity with the uuid as report_uuid.
					intent.setClass(mContext, MsgActivity.class);
					intent.putExtra("report_uuid", m.getFobject_uuid());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("28")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("30")) {
					// Code 30 stores type 115, so chooseTargetActivityClass returns
					// NewsGameActivity when the main screen is registered; the code itself is kept
					// under new_type.
					SharedConfiger.saveIntValue(mContext,
							"type", 115);
					SharedConfiger.saveString(mContext,
							"new_type", m.getFbus_type());
					SharedConfiger.saveString(mContext,
							"fdevfault_rec_uuid",
							m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("32")) {
					intent.setClass(mContext, MaintenanceDetailsHistoryActivity.class);
					intent.putExtra("fpromaint_rec_uuid", m.getFobject_uuid());
					intent.putExtra("ftransmission_id", "702");
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("33")) {
					intent.setClass(mContext, EmergencyDetailsHistoryActivity.class);
					intent.putExtra("femergency_rec_uuid", m.getFobject_uuid());
					intent.putExtra("fproblem_des", m.getFmessage_content());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("40")) {
					// Codes 40 and 400 both store type 117, which chooseTargetActivityClass maps
					// to the main or login screen; 400 adds STYLE "2".
					SharedConfiger.saveIntValue(mContext,
							"type", 117);
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("400")) {
					SharedConfiger.saveIntValue(mContext,
							"type", 117);
					intent.putExtra("STYLE", "2");
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.setClass(mContext, chooseTargetActivityClass());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("41")) {
					// Code 41 opens the infrared alarm details with the uuid as
					// fanti_theft_change_uuid.
					intent.setClass(mContext, InfraredAlarmInfoActivity.class);
					intent.putExtra("fanti_theft_change_uuid", m.getFobject_uuid());
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("42")) {
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);

				} else if (m.getFbus_type().equals("202")) {
					// Code 202 opens MonitorMainActivity with the text 02 under the extra type,
					// which is separate from the stored preference of the same name.
					intent.putExtra("loginManner", m.getFobject_uuid());
					intent.putExtra("type", "02");
					intent.setClass(mContext, MonitorMainActivity.class);
					mContext.startActivity(intent);

				}else{	
					intent.setClass(mContext, MessageInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("message", m);
					intent.putExtras(mBundle);
					mContext.startActivity(intent);
				}
				
				break;
			default:
				break;
			}
		}
	};
	 /**
	  * Requests monitor alarm details for one uuid on a worker thread and hands either the first
	  * record or FAILED_FLAG to waterhandler.
	  */
	 private void getWaterMessage(final String FMONITORPOSITON_UUID) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						WaterWhereParam param = new WaterWhereParam();
						param.setFexc_uuid(FMONITORPOSITON_UUID);
						Resp<WaterMessageParam[]> data = fisApp.qxtExchange
								.WaterMessage(
										TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path, param, 1);
						if (data.getState()) {
							// Only the first record is used; an empty or null data array throws,
							// and the catch reports it as FAILED_FLAG.
							WaterMessageParam fmessage = data.getData()[0];
							Message msg = new Message();
							msg.what = MESSAGE_SURE;
							msg.obj = fmessage;
							waterhandler.sendMessage(msg);
						} else {
							waterhandler.sendEmptyMessage(FAILED_FLAG);
						}
					} catch (Exception e) {
						e.printStackTrace();
						waterhandler.sendEmptyMessage(FAILED_FLAG);
					}
				}
			}).start();
		}
	   /** * 故障失败 */
	   private final int FAILED_FLAG = 0x11;
	   
	   /**
	    * 0x013 is hexadecimal, so MESSAGE_SURE is 19 and FAILED_FLAG 0x11 is 17. Both must stay
	    * distinct compile-time constants for waterhandler's case labels.
	    */
	   private final int MESSAGE_SURE = 0x013;
	   
		/**
		 * Receives the 01 confirmation results from showAlarmMessage: rings, clears the stored
		 * fbus_type so that home does not open this alarm again, and opens it.
		 */
		Handler fireHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.what is not checked, so every message posted here opens the alarm screen the
				// same way.
				F_BS_MessagePush m = (F_BS_MessagePush) msg.obj;
				AlarmMessageResp msgresp = new AlarmMessageResp();
				msgresp.setFire_content(m.getFmessage_content());
				msgresp.setFire_time(DateUtils.strDateToYMdshString(m.getFrecordtime()+""));
				msgresp.setFire_uuid(m.getFobject_uuid());
				msgresp.setFstate(m.getFsendobjecttype());
				msgresp.setFbus_type(m.getFbus_type());
				fisApp.ring.play(666, -1);
				SharedConfiger.removeKey(mContext, "fbus_type");
				// NEW_TASK is needed since mContext is not an Activity; the alarm details travel
				// as the AlarmMessageResp extra.
				Intent intent = new Intent(mContext, NewAlarmInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("AlarmMessageResp", msgresp);
				mContext.startActivity(intent);
			}
		};

		/**
		 * Runs on this receiver's Looper thread. FAILED_FLAG shows a toast, and MESSAGE_SURE opens
		 * FireHydrantOneDetailsActivity.
		 */
		Handler waterhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case FAILED_FLAG:
					ToastHelper.showTaost(mContext, "网络异常！");
					break;
				case MESSAGE_SURE:
					WaterMessageParam fmessage = (WaterMessageParam) msg.obj;
					MyDevSysInfo info = new MyDevSysInfo();
					info.setSystem_uuid(fmessage.getMonitorpositon_uuid());
					info.setSystem_name(fmessage.getMonitorpositon_name());
					info.setMin_value(fmessage.getMin_value());
					info.setMax_value(fmessage.getMax_value());
					info.setCurrent_value(fmessage.getCurrent_value());
					Intent intent = new Intent();
					intent.setClass(mContext, FireHydrantOneDetailsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle = new Bundle();
					// The screen receives the monitor position uuid under the key dev_uuid.
					mBundle.putSerializable("dev_uuid", info.getSystem_uuid());
					intent.putExtras(mBundle);
					mContext.startActivity(intent);
					break;
				default:
					break;
				}
			}
		};

	
}
