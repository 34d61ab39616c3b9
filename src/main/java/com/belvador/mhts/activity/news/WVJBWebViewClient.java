/*
 * Serves the app side of the bridge: the constructor exposes this object to the page, each
 * finished page load injects the bridge script, and messages arriving through send move to the
 * main thread, are parsed and routed to a handler, and are answered by running script in the same
 * WebView. Names with no registered handler fall back to the default handler.
 */
package com.belvador.mhts.activity.news;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与 App 之间的 JS 桥。
 * 页面加载完注入 window.WebViewJavascriptBridge：
 * callHandler(handlerName, data, responseCallback) / send(data, responseCallback)
 * 经 JavascriptInterface "WVJBInterface".send(消息JSON) 发给 App，消息形如
 * {"handlerName":"belvador","data":{...},"callbackId":"cb_1"}；
 * 按 handlerName 交给 registerHandler 注册的处理者，没有名字或名字未注册的交给构造时的默认处理者。
 * 处理者经 WVJBResponseCallback 回答，App 调用页面的
 * WebViewJavascriptBridge._handleMessageFromApp({"responseId":"cb_1","responseData":...})。
 */
public class WVJBWebViewClient extends WebViewClient {

	public interface WVJBHandler {
		void request(Object data, WVJBResponseCallback callback);
	}

	public interface WVJBResponseCallback {
		void callback(Object data);
	}

	private static final String TAG = "WVJB";

	/**
	 * The early return stops a second injection on the same page from replacing the callback
	 * table; callback ids count up per page as cb_1, cb_2, and each entry is deleted once its
	 * response arrives.
	 */
	private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
			+ "var cbs={},n=0;window.WebViewJavascriptBridge={"
			+ "send:function(d,cb){this.callHandler(null,d,cb);},"
			+ "callHandler:function(h,d,cb){var m={data:d};if(h)m.handlerName=h;"
			+ "if(cb){m.callbackId='cb_'+(++n);cbs[m.callbackId]=cb;}WVJBInterface.send(JSON.stringify(m));},"
			+ "_handleMessageFromApp:function(m){var cb=cbs[m.responseId];if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
			+ "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})()";

	private WebView webView;
	private WVJBHandler messageHandler;
	private Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
	private boolean logging = false;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
		this.webView = webView;
		this.messageHandler = messageHandler;
		// The name must match the WVJBInterface.send call inside BRIDGE_JS.
		webView.addJavascriptInterface(this, "WVJBInterface");
	}

	public void enableLogging() {
		logging = true;
	}

	public void registerHandler(String handlerName, WVJBHandler handler) {
		messageHandlers.put(handlerName, handler);
	}

	/** 页面发来的一条消息（JSON 文本）；在主线程上分派 */
	@JavascriptInterface
	public void send(final String messageJSON) {
		// Methods called from JavaScript run on a WebView background thread, so dispatch is posted
		// to the main looper before handlers or loadUrl touch the view.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dispatchMessage(messageJSON);
			}
		});
	}

	private void dispatchMessage(String messageJSON) {
		if (logging) {
			Log.d(TAG, "RCVD " + messageJSON);
		}
		try {
			JSONObject message = new JSONObject(messageJSON);
			final Object callbackId = message.opt("callbackId");
			// optString gives an empty string when handlerName is absent, so plain send messages
			// reach the default handler unless something is registered under the empty name.
			WVJBHandler handler = messageHandlers.get(message.optString("handlerName"));
			if (handler == null) {
				handler = messageHandler;
			}
			handler.request(message.opt("data"), new WVJBResponseCallback() {
				@Override
				public void callback(Object data) {
					respond(callbackId, data);
				}
			});
		} catch (JSONException e) {
			Log.e(TAG, "bad message " + messageJSON, e);
		}
	}

	private void respond(Object callbackId, Object data) {
		try {
			JSONObject response = new JSONObject();
			// When the message had no callbackId, put with a null value removes responseId, so
			// _handleMessageFromApp finds no callback and the answer is ignored.
			response.put("responseId", callbackId);
			response.put("responseData", data);
			if (logging) {
				Log.d(TAG, "SEND " + response);
			}
			// loadUrl 会对 javascript: 地址做 % 解码
			webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromApp("
					+ response.toString().replace("%", "%25") + ");");
		} catch (JSONException e) {
			Log.e(TAG, "bad response", e);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.loadUrl(BRIDGE_JS);
	}
}
