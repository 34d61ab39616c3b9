// Stand-in for the JPush push client's CustomPushNotificationBuilder: the custom notification
// layout (layout, icon, title and content view ids) a push may select by builder id.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
	public int layoutIconDrawable;
	public int statusBarDrawable;
	final int layout;
	final int iconViewId;
	final int titleViewId;
	final int contentViewId;

	public CustomPushNotificationBuilder(Context context, int layout, int iconViewId,
			int titleViewId, int contentViewId) {
		this.layout = layout;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.contentViewId = contentViewId;
	}
}
