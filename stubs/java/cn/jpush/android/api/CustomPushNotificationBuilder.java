// Stand-in for the JPush push client's CustomPushNotificationBuilder: the custom notification
// layout a push may select by builder id; this stand-in shows no notification of its own.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
	public int layoutIconDrawable;
	public int statusBarDrawable;

	public CustomPushNotificationBuilder(Context context, int layout, int iconViewId,
			int titleViewId, int contentViewId) {
	}
}
