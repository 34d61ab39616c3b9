/*
 * Short toasts and a formatted error line for the video module.
 */
package com.belvador.mhts.activity.monitor.video;

import android.content.Context;
import android.widget.Toast;

import com.hikvision.vmsnetsdk.VMSNetSDK;

/**
 * 视频模块的提示工具
 */
public class UIUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 视频平台最近一次的错误描述，带错误码
	 */
	public static String getErrorDesc() {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		// Description followed by the code in parentheses, so a description "timeout" with code 5
		// gives "timeout(5)".
		return sdk.getLastErrorDesc() + "(" + sdk.getLastErrorCode() + ")";
	}
}
