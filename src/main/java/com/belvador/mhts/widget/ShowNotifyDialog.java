/*
 * Shows simple notice dialogs built on AlertDialog with custom layouts: a static one-button
 * variant, and an instance two-button variant that reports the user's choice through
 * InterfaceCallBack. Each variant keeps its last dialog in a static field, so a new request first
 * dismisses a dialog of the same kind that is still showing. In both variants the dialog is shown
 * before its window's content is replaced, and the text views are then looked up in that content.
 */
package com.belvador.mhts.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.util.InterfaceCallBack;

public class ShowNotifyDialog extends AlertDialog{

    private static AlertDialog alertDialog1;
    private static AlertDialog alertDialog2;

    protected ShowNotifyDialog(Context context) {
        super(context);
    }

    public static void showNotifyDialog(String content,final Context context){
        // 通知对话框
        if (alertDialog1 != null && alertDialog1.isShowing()) {
            alertDialog1.dismiss();
        }
        alertDialog1= new AlertDialog.Builder(context)
                .setCancelable(true).create();
        // The layout is set on the window after show(), because AlertDialog installs its own
        // content while it is first shown and would otherwise replace the custom layout.
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.notify_one_dialog);

        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        // Concatenating with an empty string turns a null content into the text null.
        tv_dialog_notify_content.setText(""+ content);
        // 对话框消失
        sure_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (alertDialog1 != null && alertDialog1.isShowing()) {
                    alertDialog1.dismiss();
                }
            }
        });

    }

    public void showNotifyDialog(String content, final InterfaceCallBack cancellCall, final InterfaceCallBack sureCall, Context context){
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        alertDialog2= new AlertDialog.Builder(context)
                .setCancelable(true).create();
        // The back key can still cancel the dialog, but that path calls neither callback.
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        window.setContentView(R.layout.notify_two_dialog);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText(""+ content);

        cancel_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    alertDialog2.dismiss();
                }
                // The dialog is dismissed before the callback runs; both callbacks must be
                // non-null, or a click on their button throws.
                cancellCall.CallBack(null);
            }
        });
        sure_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    alertDialog2.dismiss();
                }
                sureCall.CallBack(null);
            }
        });

    }
}
