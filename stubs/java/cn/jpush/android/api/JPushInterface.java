// Stand-in for the JPush push client (cn.jpush.android.api.JPushInterface). The push service
// itself can't be had: delivering a push is the host's part (it sends the receiver the intent
// with the actions and extras named here). The client keeps the alias and tags it is given in
// its own preferences file and answers through TagAliasCallback.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	/** Preferences file holding the alias and tags the app set. */
	static final String PREFS = "cn.jpush.android.api";

	public static void init(Context context) {
		// No push service to connect to.
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void clearAllNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	public static void setTags(Context context, int sequence, Set<String> tags) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putStringSet("tags", new HashSet<String>(tags)).commit();
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("alias", alias).putStringSet("tags", new HashSet<String>(tags)).commit();
		callback.gotResult(0, alias, tags);
	}

	public static void setPushNotificationBuilder(int builderId, CustomPushNotificationBuilder builder) {
		// The stand-in shows no notifications of its own, so no builder is kept.
	}
}
