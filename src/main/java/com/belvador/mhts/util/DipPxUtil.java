package com.belvador.mhts.util;

import android.content.Context;

public class DipPxUtil {

	/**
	 * dp转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
