/*
 * Static shortcuts that build a toast from the given Context and text and show it at once, with
 * short or long duration.
 */
package com.belvador.mhts.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	public static void showTaost(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showTaostLong(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

}
