package com.belvador.mhts.activity.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsGameActivityTest.PostRecordingWebView.class)
public class NewsGameActivityTest {
	/** Robolectric's WebView, also keeping what was posted to it. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		String postedUrl;
		String postedData;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			postedData = new String(postData);
		}
	}

	private BackendServer server;
	private NewsGameActivity activity;
	private PostRecordingWebView page;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
		ActivityManager.finishAll();
	}

	private PostRecordingWebView open() {
		activity = TestSupport.launch(NewsGameActivity.class, new Intent().putExtra("TileName", "政策法规"));
		page = Shadow.extract(activity.findViewById(R.id.act_webview));
		return page;
	}

	/** Sends a message to the bridge handler "belvador" as the page's script does. */
	private void bridge(String action) {
		WVJBWebViewClient bridge = (WVJBWebViewClient) page.getJavascriptInterface("WVJBInterface");
		bridge.send("{\"handlerName\":\"belvador\",\"data\":{\"action\":\"" + action + "\"},\"callbackId\":\"cb_1\"}");
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void pageIsPostedWithTheTokenAndGoesToTheDrillOnceAfterAType30Push() throws Exception {
		TestSupport.login("zhangsan", "123456");
		assertEquals("http://web-gz.example/", open().postedUrl);
		JSONObject param = new JSONObject(URLDecoder.decode(page.postedData.substring("jsonParam=".length()), "utf-8"));
		assertEquals("u-zhangsan", param.getString("fuser_uuid"));
		assertFalse(param.getString("ftoken").isEmpty());
		assertEquals(SharedConfiger.getString(TestSupport.app(), "ftoken"), param.getString("ftoken"));

		TestSupport.launch(MaintenanceFragmentActivity.class, null);
		TestSupport.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"fbus_type\":\"30\",\"fobject_uuid\":\"drill-1\"}")
				.putExtra(JPushInterface.EXTRA_ALERT, "消防演练确认"));
		Intent opened = TestSupport.nextStarted();
		assertEquals(NewsGameActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://web-gz.example/drill/confirm.jspf", open().postedUrl);
		assertEquals("http://web-gz.example/", open().postedUrl);
	}

	@Test
	public void backToAppClosesTheScreen() {
		open();
		bridge("backToApp");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recordingIsUploadedAndItsAddressHandedToThePage() throws Exception {
		open();
		bridge("startRecord");
		File[] made = new File(ImageUtil.getDirPath()).listFiles((dir, name) -> name.startsWith("recording"));
		assertEquals(1, made.length);
		byte[] sound = "#!AMR\n0123456789".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(made[0]);
		out.write(sound);
		out.close();

		bridge("endRecord");
		String head = "javascript:NativeCallbackRecordUrl(";
		TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith(head));
		String call = page.getLastLoadedUrl();
		String address = new JSONArray("[" + call.substring(head.length(), call.length() - 1) + "]").getString(0);
		String prefix = "http://media.example/video/original/";
		assertTrue(address.startsWith(prefix) && address.endsWith(".mp3"));
		String name = address.substring(prefix.length());
		InputStream stored = new URL("http://127.0.0.1:" + server.port() + "/" + name).openStream();
		assertArrayEquals(sound, stored.readAllBytes());
		stored.close();
	}

	@Test
	public void endRecordWithoutARecordingSaysSo() {
		open();
		bridge("endRecord");
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_notify_content);
		assertEquals("没有开始录音", text.getText().toString());
	}

	@Test
	public void fileChooserOffersAlbumOrCamera() {
		open();
		WebView view = (WebView) activity.findViewById(R.id.act_webview);
		ValueCallback<android.net.Uri[]> chosen = value -> { };
		page.getWebChromeClient().onShowFileChooser(view, chosen, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("相册", "拍照"), Arrays.asList(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}
}
