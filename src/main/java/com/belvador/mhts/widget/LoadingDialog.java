package com.belvador.mhts.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvador.mhts.R;

/**
 * 加载框：转圈加一行提示文字，setTitle 改的是这行文字。
 */
public class LoadingDialog extends Dialog {

	private TextView tv_loading;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 30, 40, 30);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		tv_loading = new TextView(context);
		tv_loading.setTextColor(0xFFFFFFFF);
		tv_loading.setPadding(20, 0, 0, 0);
		tv_loading.setText("加载中...");
		layout.addView(tv_loading);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setTitle(CharSequence title) {
		tv_loading.setText(title);
	}
}
