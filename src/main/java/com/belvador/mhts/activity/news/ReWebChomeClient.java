/*
 * Forwards a WebView's file-chooser requests to the callback given at construction, which must
 * later deliver the chosen file through the ValueCallback it receives.
 */
package com.belvador.mhts.activity.news;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页里 &lt;input type="file"&gt; 的选择请求交给 OpenFileChooserCallBack。
 */
public class ReWebChomeClient extends WebChromeClient {

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

		void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
	}

	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
		mOpenFileChooserCallBack = openFileChooserCallBack;
	}

	// Android 4.1 - 4.4 的 WebView 调这个（隐藏接口）
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Carries no @Override because the base class does not declare this method; the capture
		// argument is not passed on.
		mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	// Android 5.0 起
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
		// Returning true tells the WebView that the app now owns filePathCallback and will answer
		// it, with null if nothing is chosen.
		return true;
	}
}
