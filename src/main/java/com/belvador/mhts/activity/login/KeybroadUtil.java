/*
 * Keeps the activity's root content view as tall as the visible part of the window. On each global
 * layout pass it measures the visible frame and, when the height has changed, resizes the first
 * child of the content frame. assistActivity must be called after setContentView, because the
 * constructor reads that child at once.
 */
package com.belvador.mhts.activity.login;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏时软键盘弹出不会缩小窗口：监听内容布局，把它的高度设为可见区域的高度，使登录框留在键盘之上。
 */
public class KeybroadUtil {
	private View mChildOfContent;
	/**
	 * Last height applied. It starts at 0, so the first layout pass with a nonzero visible height
	 * resizes the view.
	 */
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new KeybroadUtil(activity);
	}

	private KeybroadUtil(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Visible height, for example top 50 and bottom 1130 give 1080. Only a change calls
		// requestLayout, which itself triggers another global layout pass. Without the check,
		// every pass would request a new layout.
		int usableHeightNow = r.bottom - r.top;
		if (usableHeightNow != usableHeightPrevious) {
			ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
			params.height = usableHeightNow;
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
