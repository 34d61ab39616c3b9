package ssp.slowlyfly.imageupload.widge;

import android.app.Dialog;
import android.content.Context;

/**
 * 带主题的对话框，内容由调用方 setContentView 放入。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
