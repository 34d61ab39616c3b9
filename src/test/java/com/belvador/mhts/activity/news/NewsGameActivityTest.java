/*
 * Tests the web page screen, whose WebView is shadowed by PostRecordingWebView so that the URL and
 * body it posts can be read back. The open helper launches the screen with a title extra and keeps
 * the shadow. The bridge helper feeds a JSON message to the screen's script interface, using the
 * handler name the page uses, and then idles the main looper so the handler runs. Tests cover a
 * post that carries the user uuid and token, a type 30 push that sends the next open to the drill
 * page once, links that leave the app's host, QR scan, leaving through the bridge, back before
 * loading, recording start, upload and release, and the file chooser.
 */
package com.belvador.mhts.activity.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaRecorder;
import android.view.KeyEvent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsGameActivityTest.PostRecordingWebView.class)
public class NewsGameActivityTest {
	/** Robolectric's WebView, also keeping what was posted to it. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Last URL and body passed to postUrl; both stay null until the page posts.
		 */
		String postedUrl;
		String postedData;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			// Turns the body into text so the test can strip the jsonParam= prefix and URL-decode
			// the rest.
			postedData = new String(postData);
		}
	}

	private BackendServer server;
	private NewsGameActivity activity;
	/**
	 * Shadow of the current screen's WebView, replaced by each call to open.
	 */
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
		// Shadow.extract returns the PostRecordingWebView registered in @Config rather than the
		// stock shadow.
		page = Shadow.extract(activity.findViewById(R.id.act_webview));
		return page;
	}

	/** Sends a message to the bridge handler "belvador" as the page's script does. */
	private void bridge(String action) {
		// Finds the bridge client by the name it was registered under as a JavaScript interface.
		WVJBWebViewClient bridge = (WVJBWebViewClient) page.getJavascriptInterface("WVJBInterface");
		// The message names the handler, carries the action inside data and adds a callback id, in
		// the form the page script builds.
		bridge.send("{\"handlerName\":\"belvador\",\"data\":{\"action\":\"" + action + "\"},\"callbackId\":\"cb_1\"}");
		// Handler work posted to the main thread runs only when the looper is idled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void pageIsPostedWithTheTokenAndGoesToTheDrillOnceAfterAType30Push() throws Exception {
		TestSupport.login("zhangsan", "123456");
		assertEquals("https://web-gz.example/", open().postedUrl);
		// The body is jsonParam= followed by URL-encoded JSON; once decoded it must hold the user
		// uuid and the same token that was saved at login.
		JSONObject param = new JSONObject(URLDecoder.decode(page.postedData.substring("jsonParam=".length()), "utf-8"));
		assertEquals("u-zhangsan", param.getString("fuser_uuid"));
		assertFalse(param.getString("ftoken").isEmpty());
		assertEquals(SharedConfiger.getString(TestSupport.app(), "ftoken"), param.getString("ftoken"));

		// The broadcast is sent while the home screen is running, and the opened push of type 30
		// leads to the web screen being started.
		TestSupport.launch(MaintenanceFragmentActivity.class, null);
		TestSupport.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"fbus_type\":\"30\",\"fobject_uuid\":\"drill-1\"}")
				.putExtra(JPushInterface.EXTRA_ALERT, "消防演练确认"));
		Intent opened = TestSupport.nextStarted();
		assertEquals(NewsGameActivity.class.getName(), opened.getComponent().getClassName());
		// The next open posts to the drill confirm page and the one after posts to the base
		// address again, so the push is used only once.
		assertEquals("https://web-gz.example/drill/confirm.jspf", open().postedUrl);
		assertEquals("https://web-gz.example/", open().postedUrl);
	}

	@Test
	public void outsideLinksOpenInTheBrowserWhileTheAppsPagesStay() {
		open();
		WebView view = (WebView) activity.findViewById(R.id.act_webview);
		// A link on the app's own host is loaded in place.
		page.getWebViewClient().shouldOverrideUrlLoading(view, "https://web-gz.example/news/list.jspf");
		assertEquals("https://web-gz.example/news/list.jspf", page.getLastLoadedUrl());
		// A link to another host starts an ACTION_VIEW intent and leaves the last loaded page
		// unchanged.
		page.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/a");
		Intent out = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("https://elsewhere.example/a", out.getDataString());
		assertEquals("https://web-gz.example/news/list.jspf", page.getLastLoadedUrl());
	}

	@Test
	public void qrScanOpensAScanner() {
		open();
		Intent scan = new Intent("com.google.zxing.client.android.SCAN");
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "scanner.example";
		scanner.activityInfo.name = "scanner.example.Scan";
		// A resolver for the scan action is registered and activity checks are turned on, so
		// starting the intent succeeds only because a matching activity exists.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(scan, scanner);
		shadowOf(TestSupport.app()).checkActivities(true);
		bridge("callQrscan");
		// The scanner must have been started for a result, not as a plain activity.
		assertEquals(scan.getAction(), shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void backToAppClosesTheScreen() {
		open();
		bridge("backToApp");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backBeforeThePageHasLoadedDoesNotCrash() {
		open();
		// Neither the back button nor the back key fails before the page has loaded, and the key
		// is not consumed.
		activity.findViewById(R.id.back_btn).performClick();
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void recordingIsUploadedAndItsAddressHandedToThePage() throws Exception {
		open();
		bridge("startRecord");
		// startRecord makes exactly one file whose name starts with "recording" in the image
		// folder; known bytes are written into it so the upload can be compared.
		File[] made = new File(ImageUtil.getDirPath()).listFiles((dir, name) -> name.startsWith("recording"));
		assertEquals(1, made.length);
		byte[] sound = "#!AMR\n0123456789".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(made[0]);
		out.write(sound);
		out.close();

		// endRecord uploads the file and then loads a javascript: URL that calls
		// NativeCallbackRecordUrl with the stored address.
		bridge("endRecord");
		String head = "javascript:NativeCallbackRecordUrl(";
		TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith(head));
		String call = page.getLastLoadedUrl();
		// The argument between the parentheses is a JSON string literal, so wrapping it in
		// brackets lets JSONArray parse it and unescape it.
		String address = new JSONArray("[" + call.substring(head.length(), call.length() - 1) + "]").getString(0);
		String prefix = "http://media.example/video/original/";
		assertTrue(address.startsWith(prefix) && address.endsWith(".mp3"));
		String name = address.substring(prefix.length());
		// The server keeps the upload under the name after the media prefix, so fetching that name
		// locally must return the written bytes.
		InputStream stored = new URL("http://127.0.0.1:" + server.port() + "/" + name).openStream();
		assertArrayEquals(sound, stored.readAllBytes());
		stored.close();

		// A second endRecord finds no recording in progress and shows the notice dialog instead.
		bridge("endRecord");
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_notify_content);
		assertEquals("没有开始录音", text.getText().toString());
	}

	@Test
	public void pageStartsRecordingBeforeAnyBridgeMessageAndEachRecorderIsReleased() throws Exception {
		// setup() runs the screen from create to resume, here without the title extra.
		ActivityController<NewsGameActivity> screen = Robolectric.buildActivity(NewsGameActivity.class).setup();
		activity = screen.get();
		page = Shadow.extract(activity.findViewById(R.id.act_webview));
		File dir = new File(ImageUtil.getDirPath());
		// Removes the image folder and its parent so startRecord has to create them; delete
		// returns false and does nothing if either still holds files.
		dir.delete();
		dir.getParentFile().delete();
		// The page's own jsObj interface is called through reflection, as script would call it,
		// before any bridge message is sent.
		Object js = page.getJavascriptInterface("jsObj");
		Method start = js.getClass().getMethod("startRecord");
		// setAccessible allows the call even when the interface class is not public.
		start.setAccessible(true);
		start.invoke(js);
		assertEquals(1, dir.listFiles().length);
		// The recorder field is read by name; a second start must release the first recorder, and
		// destroying the screen must release the second.
		MediaRecorder first = ReflectionHelpers.getField(activity, "recorder");
		bridge("startRecord");
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
		MediaRecorder second = ReflectionHelpers.getField(activity, "recorder");
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
	}

	@Test
	public void endRecordReturnsBeforeTheUploadIsAnswered() throws Exception {
		// Loopback socket with a backlog of 1 that accepts the upload connection but sends no
		// answer.
		ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		SharedConfiger.saveString(TestSupport.app(), "UploadUrl", "http://127.0.0.1:" + slow.getLocalPort());
		CountDownLatch returned = new CountDownLatch(1);
		AtomicBoolean inTime = new AtomicBoolean();
		// The thread accepts the connection and then waits up to 5 seconds for the count down;
		// inTime is true only if endRecord returned while the upload was still unanswered.
		Thread answer = new Thread(() -> {
			try (Socket s = slow.accept()) {
				inTime.set(returned.await(5, TimeUnit.SECONDS));
			} catch (Exception e) {
			}
		});
		answer.start();
		open();
		bridge("startRecord");
		bridge("endRecord");
		// Reached only after bridge returns, which cannot happen in time if endRecord waits for
		// the answer.
		returned.countDown();
		answer.join();
		slow.close();
		assertTrue(inTime.get());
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
		// The callback is passed with null parameters; the screen must answer with a dialog
		// listing two choices.
		page.getWebChromeClient().onShowFileChooser(view, chosen, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("相册", "拍照"), Arrays.asList(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}
}
