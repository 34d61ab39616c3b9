/*
 * Hosts a web app in a WebView and opens it by POSTing the stored user id, token and container
 * size as a URL-encoded JSON form field to a start page. That page is picked from the stored host,
 * the system code and a one-shot page type. Pages call back through the "jsObj" JavaScript object
 * and through a bridge handler; both can start and stop microphone recording, and the bridge can
 * also launch QR scans and camera captures whose results return through the saved bridge callback.
 * Stopping a recording starts a background upload, and the returned media URL reaches the page's
 * NativeCallbackRecordUrl function through the main-thread handler. File inputs in pages open a
 * choose-or-capture dialog, and the chosen file goes to whichever pending ValueCallback is set.
 */
package com.belvador.mhts.activity.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.util.ImageItem;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.widget.ProgressWebView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsGameActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
	/**
	 * Reply target of the most recent bridge message; onActivityResult and startRecordOperate
	 * answer through it, so each new bridge message replaces the target of any earlier pending
	 * reply.
	 */
	WVJBWebViewClient.WVJBResponseCallback _callback;
	private Activity _this;
	private ImageView back_btn;
	private ProgressWebView webview;
	private Button bt_off;
	private WebSettings ws;

	private TextView title_str_tv;
	private MediaPlayer player;
	private MediaRecorder recorder;
	private File audioFile;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private WVJBWebViewClient webViewClient;
	/**
	 * Back handling compares the current URL with this one and finishes the activity on a match.
	 */
	private String weburl = "";
	String path = "";
	/**
	 * Starts as a single space, which TextUtils.isEmpty counts as non-empty, so with no stored
	 * type initView takes the inner else and posts the root page of the chosen host.
	 */
	private String new_type = " ";
	/**
	 * Stays null if URL encoding throws, in which case the body sent is "jsonParam=null".
	 */
	String postData = null;
	/**
	 * Sent to the page as containerWH; height is the display height minus 80, e.g. 1920 becomes
	 * 1840.
	 */
	int height = 0;
	int width = 0;
	/**
	 * Choosing and capturing from the file dialog share one branch in onActivityResult; the bridge
	 * camera uses 100 and the QR scan uses the literal 30.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
	/**
	 * Pending file-input callbacks, one taking a single Uri and one an array; each is set by its
	 * chooser callback and cleared once answered.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsg5Plus;
	/**
	 * Kept so ImageUtil.retrievePath can resolve the result file from the intent that launched the
	 * picker or camera.
	 */
	private Intent mSourceIntent;
	long totalSize = 0;
	/**
	 * Hand-off from the upload thread to the handler; it is set before SUBMIT is sent.
	 */
	public String msgstring = "";
	/**
	 * Hosts whose http and https links stay inside the WebView; the match is exact on the URI
	 * host, so a subdomain of a listed host counts as foreign.
	 */
	private static final List<String> PAGE_HOSTS = Arrays.asList("test.example", "web-gz.example", "web-zj.example",
			"203.0.113.10");

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;
		weburl = "https://test.example/fireMng/index.jspf";
		// Reading and then removing the stored type makes it apply to this launch only.
		if (!"".equals(SharedConfiger.getString(_this, "new_type"))) {
			new_type = SharedConfiger.getString(_this, "new_type");
			SharedConfiger.removeKey(_this, "new_type");
		}
		setContentView(R.layout.activity_news_game);

		WindowManager wm = getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		// Width and height are computed before initView because initView puts them into the POST
		// body.
		height = wm.getDefaultDisplay().getHeight() - 80;

		initView();
	}

	/**
	 * Wires the buttons, sets up WebView storage and JavaScript, builds the POST body, posts it to
	 * the start page and then installs the chrome and bridge clients.
	 */
	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		bt_off = (Button) findViewById(R.id.bt_off);
		bt_off.setVisibility(View.VISIBLE);
		bt_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);

		title_str_tv.setText(getIntent().getStringExtra("TileName"));

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Steps back in history, then finishes when the URL reported right after goBack is
				// one of the root pages or weburl.
				webview.goBack();
				if (webview != null) {
					if (("http://203.0.113.10:8177/webgz/".equals(webview.getUrl())) || ("http://203.0.113.10:8176/web/".equals(webview.getUrl())) || (weburl.equals(webview.getUrl()))
							|| (webview == null)) {
						finish();
					}
				}
			}
		});
		webview = (ProgressWebView) findViewById(R.id.act_webview);
		ViewTreeObserver vto = webview.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				webview.getMeasuredWidth();
				webview.getMeasuredHeight();
			}
		});
		// No caching, no session cookies, an empty cache and empty history give each launch a
		// fresh session; the credentials come only from the POST body.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webview.clearCache(true);
		webview.clearHistory();

		// 打开js支持
		ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		// 启用数据库存储
		ws.setDatabaseEnabled(true);
		// Makes sure the image directory used by ImageUtil exists before any capture.
		fixDirPath();
		// Geolocation permissions are stored in the app-private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dir);
		ws.setDomStorageEnabled(true);
		// Exposes the recording entry points to every page loaded in this WebView as window.jsObj.
		webview.addJavascriptInterface(getHtmlObject(), "jsObj");
		// Example: user "u1", token "t" and a 1080 by 1840 container give
		// {"fuser_uuid":"u1","ftoken":"t","containerWH":"1080;1840"}.
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("fuser_uuid", SharedConfiger.getString(_this, "user_uuid"));
			jsonParam.put("ftoken", SharedConfiger.getString(_this, "ftoken"));
			jsonParam.put("containerWH", width + ";" + height);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			// Encoding turns the JSON into a single form value, so the body reads
			// "jsonParam=%7B...".
			postData = URLEncoder.encode(jsonParam.toString(), "utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		// Three mutually exclusive host blocks follow; the third covers any HostUrl other than the
		// two matched here. In each block, sys_code G0702 opens the news list, and otherwise
		// new_type "30" opens the drill confirm page, "31" the task center and any other value the
		// root page.
		if ("http://portal-zj.example".equals(SharedConfiger.getString(_this, "HostUrl"))) {
			if (SharedConfiger.getString(_this, "sys_code").equals("G0702")) {
				webview.postUrl("http://203.0.113.10:8176/web/news/list.jspf?finfo_type=GA102",
						("jsonParam=" + postData).getBytes());
			} else if (!TextUtils.isEmpty(new_type)) {
				if (new_type.equals("30")) {
					webview.postUrl("http://203.0.113.10:8176/web/drill/confirm.jspf", ("jsonParam=" + postData).getBytes());

				} else if (new_type.equals("31")) {
					webview.postUrl("http://203.0.113.10:8176/web/task/taskCenter.jspf",
							("jsonParam=" + postData).getBytes());

				} else {
					webview.postUrl("http://203.0.113.10:8176/web/", ("jsonParam=" + postData).getBytes());
				}
			} else {
				webview.postUrl("https://web-zj.example/", ("jsonParam=" + postData).getBytes());
			}
		}
		if ("http://portal-gz.example".equals(SharedConfiger.getString(_this, "HostUrl"))) {

			if (SharedConfiger.getString(_this, "sys_code").equals("G0702")) {
				webview.postUrl("http://203.0.113.10:8177/webgz/news/list.jspf?finfo_type=GA102",
						("jsonParam=" + postData).getBytes());
			} else if (!TextUtils.isEmpty(new_type)) {
				if (new_type.equals("30")) {
					webview.postUrl("http://203.0.113.10:8177/webgz/drill/confirm.jspf",
							("jsonParam=" + postData).getBytes());

				} else if (new_type.equals("31")) {
					webview.postUrl("http://203.0.113.10:8177/webgz/task/taskCenter.jspf",
							("jsonParam=" + postData).getBytes());

				} else {
					webview.postUrl("http://203.0.113.10:8177/webgz/", ("jsonParam=" + postData).getBytes());
				}
			} else {
				webview.postUrl("http://203.0.113.10:8177/webgz/", ("jsonParam=" + postData).getBytes());
			}
		}
		if (!SharedConfiger.getString(_this, "HostUrl").equals("http://portal-gz.example")
				&& !SharedConfiger.getString(_this, "HostUrl").equals("http://portal-zj.example")) {
			if (SharedConfiger.getString(_this, "sys_code").equals("G0702")) {
				webview.postUrl("https://web-gz.example/news/list.jspf?finfo_type=GA102",
						("jsonParam=" + postData).getBytes());
			} else if (!TextUtils.isEmpty(new_type)) {
				if (new_type.equals("30")) {
					webview.postUrl("https://web-gz.example/drill/confirm.jspf", ("jsonParam=" + postData).getBytes());

				} else if (new_type.equals("31")) {
					webview.postUrl("https://web-gz.example/task/taskCenter.jspf", ("jsonParam=" + postData).getBytes());

				} else {
					webview.postUrl("https://web-gz.example/", ("jsonParam=" + postData).getBytes());
				}
			} else {
				webview.postUrl("https://test.example/fireMng/", ("jsonParam=" + postData).getBytes());
			}
		}

		// Passing this activity as OpenFileChooserCallBack routes the page's file-input requests
		// to openFileChooserCallBack or showFileChooserCallBack.
		webview.setWebChromeClient(new ReWebChomeClient(this));

		// The bridge handlers are registered in the MyWebViewClient constructor.
		webViewClient = new MyWebViewClient(webview);
		webViewClient.enableLogging();
		webview.setWebViewClient(webViewClient);

		webview.requestFocusFromTouch();

	}

	@Override
	protected void onDestroy() {
		// Frees the microphone when the activity closes mid-recording.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same history-then-finish logic as the back button; the method returns false for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webview.goBack();
			if (("http://203.0.113.10:8176/web/".equals(webview.getUrl())) || ("http://203.0.113.10:8177/webgz/".equals(webview.getUrl()))
					|| (weburl.equals(webview.getUrl())) || (webview == null)) {
				finish();
			}
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Three flows end here: file-input results under codes 0 and 1, QR scan results under 30,
		// and bridge camera results under 100.
		switch (requestCode) {
		case REQUEST_CODE_PICK_IMAGE:
		case REQUEST_CODE_IMAGE_CAPTURE:
			try {
				if ((mUploadMsg == null) && (mUploadMsg5Plus == null)) {
					mUploadMsg5Plus.onReceiveValue(new Uri[] { Uri.parse("") });
					mUploadMsg.onReceiveValue(Uri.parse(""));
					return;
				} else {
					// Resolves the chosen or captured file; when there is no path or the file does
					// not exist, the pending request is answered with an empty Uri and both
					// callbacks are cleared.
					String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
					// 上传文件路径
					if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
						// 取消文件选择
						if (mUploadMsg5Plus != null) {
							// Answering with some value, even an empty one, completes the page's
							// pending file request so that it does not stay open.
							mUploadMsg5Plus.onReceiveValue(new Uri[] { Uri.parse("") });
						}
						if (mUploadMsg != null) {
							mUploadMsg.onReceiveValue(Uri.parse(""));
						}
						mUploadMsg5Plus = null;
						mUploadMsg = null;
						return;
					} else {
						Uri uri = Uri.fromFile(new File(sourcePath));
						// The single-Uri callback is tried first; each chooser callback sets only
						// its own field.
						if (mUploadMsg != null) {
							mUploadMsg.onReceiveValue(uri);
							mUploadMsg = null;
						} else {
							mUploadMsg5Plus.onReceiveValue(new Uri[] { uri });
							mUploadMsg5Plus = null;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 30:

			// On success the bridge gets ret_code "1" and data [{"content": scanned text}]; a
			// cancel shows a dialog, and any other result code sends nothing.
			if (resultCode == RESULT_OK) {

				String contents = data.getStringExtra("SCAN_RESULT");

				JSONObject json = new JSONObject();
				try {
					json.put("ret_code", "1");
					json.put("ret_msg", "扫描成功");
					JSONArray jsa = new JSONArray();
					JSONObject contentjson = new JSONObject();
					contentjson.put("content", contents);
					jsa.put(contentjson);

					json.put("data", jsa);
					_callback.callback(json.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {

				showNotifyDialog("扫描失败");

			}
			break;
		case REQUEST_CODE_CAPTURE_CAMEIA:
			// When the result carries no content Uri, the thumbnail bitmap in the "data" extra is
			// saved and its file path is returned to the page; a result that does carry a Uri
			// sends no reply.
			if (data != null) {
				Uri uri = data.getData();
				if (uri == null) {
					// use bundle to get data
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap photo = (Bitmap) bundle.get("data"); // get bitmap
						// Math.random()*1000 is a double in [0,1000), which gives names such as
						// "523.417..._photo.png" in the external storage root.
						path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + (Math.random() * 1000)
								+ "_photo.png";

						saveImage(photo, path);
						JSONObject json = new JSONObject();
						try {
							json.put("ret_code", "1");
							json.put("ret_msg", "扫描成功");
							JSONArray jsa = new JSONArray();
							JSONObject contentjson = new JSONObject();
							contentjson.put("content", path);
							jsa.put(contentjson);

							json.put("data", jsa);
							_callback.callback(json.toString());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						showNotifyDialog("err****");
					}

				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same request code as the dialog's picker, so its result takes the file-input
	 * branch.
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	/**
	 * Launches the camera only when external storage is mounted; otherwise nothing happens and the
	 * bridge gets no reply.
	 */
	protected void getImageFromCamera() {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		}
	}

	/**
	 * Writes the bitmap as PNG to spath, replacing any existing file; the quality argument has no
	 * effect on lossless PNG. Returns false after logging when anything throws.
	 */
	public static boolean saveImage(Bitmap photo, String spath) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(spath, false));
			photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Releases any previous recorder, then configures a new one in the order MediaRecorder
	 * requires: source, format, encoder, output file, prepare, start. The page is then told
	 * recording has started, if a bridge callback is set. Failure in prepare or start releases the
	 * recorder and nulls it.
	 */
	public void startRecordOperate() {

		try {
			if (recorder != null) {
				recorder.release();
			}
			// 创建录音对象
			recorder = new MediaRecorder();
			// 设置音频源为麦克风
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置输出格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			// 设置音频编码方式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/belvador/files/");
			path.mkdirs();

			// createTempFile inserts a generated number between the prefix and the suffix, so each
			// recording gets its own file.
			audioFile = File.createTempFile("recording", ".mp3", path);
			recorder.setOutputFile(audioFile.getAbsolutePath());
			// 准备录音
			recorder.prepare();
			// 开始录音
			recorder.start();

			JSONObject json = new JSONObject();
			json.put("ret_code", "1");
			json.put("ret_msg", "录制开始");
			JSONArray jsa = new JSONArray();
			JSONObject contentjson = new JSONObject();
			contentjson.put("content", "");
			jsa.put(contentjson);

			json.put("data", jsa);
			if (_callback != null) {
				_callback.callback(json.toString());
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

	}

	/**
	 * Stops and releases the recorder, then uploads the file on a new thread. With no active
	 * recorder, the notice goes through the handler, which is needed because JavaScript interface
	 * calls arrive off the main thread.
	 */
	public void endRecordOperate() {
		// 停止录音
		if (recorder != null) {
			recorder.stop();
			// 释放资源
			recorder.release();
			recorder = null;

			JSONObject json = new JSONObject();
			try {
				json.put("ret_code", "1");
				json.put("ret_msg", "录制成功");

				// At most one thread is ever added; each one added is started.
				Vector<Thread> thrads = new Vector<Thread>();

				if (audioFile.getAbsolutePath() != null) {
					Thread thread = new Thread(new newUploadRunnable(audioFile.getAbsolutePath()));
					thrads.add(thread);
				}

				for (Thread thread : thrads) {
					thread.start();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(NO_SUBMIT);
		}
	}

	/**
	 * Prefix of the media URL sent back to the page: the prefix, then the upload id, then ".mp3".
	 */
	private final String ImgUrlHead = "http://media.example/video/original/";
	private final int SUBMIT = 1;
	private final int NO_SUBMIT = 2;
	/**
	 * Created when the activity is constructed, on the main thread, so UI work posted from the
	 * upload thread or the JavaScript thread runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUBMIT:

				Toast.makeText(_this, msgstring, Toast.LENGTH_SHORT).show();
				// The URL is turned into a safe JavaScript string literal before it goes into a
				// javascript: URL.
				webview.loadUrl("javascript:NativeCallbackRecordUrl(" + toJsStringLiteral(msgstring) + ")");
				break;
			case NO_SUBMIT:
				showNotifyDialog("没有开始录音");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * JSONObject.quote adds double quotes and escapes quotes, backslashes and control characters;
	 * "%" becomes "%25" because javascript: URLs are percent-decoded before they run. For example,
	 * a%b arrives in the page as a%b. Null becomes an empty string.
	 */
	private static String toJsStringLiteral(String value) {
		return JSONObject.quote(value == null ? "" : value).replace("%", "%25");
	}

	/**
	 * Only the two recording methods do anything; they run on the WebView's JavaScript thread.
	 */
	private Object getHtmlObject() {
		return new Object() {
			@JavascriptInterface
			public void HtmlcallJava(String path, String title) {

			}

			@JavascriptInterface
			public void HtmlCallCloseApp() {

			}

			@JavascriptInterface
			public void ShareApp(String content, String url) {

			}

			/*录音*/
			@JavascriptInterface
			public void startRecord() {
				startRecordOperate();
			}

			/*录音结束*/
			@JavascriptInterface
			public void endRecord() {
				endRecordOperate();
			}

		};
	}

	/**
	 * Answers both pending file requests with null and clears them.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
			if (mUploadMsg5Plus != null) {
				mUploadMsg5Plus.onReceiveValue(null);
				mUploadMsg5Plus = null;
			}
		}
	}

	/**
	 * Stores the pending callback before showing the dialog, because the dialog and
	 * onActivityResult answer through that field.
	 */
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
		mUploadMsg = uploadMsg;
		showOptions();
	}

	public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
		mUploadMsg5Plus = filePathCallback;
		showOptions();
	}

	/**
	 * Item 0 starts the picture chooser and any other item starts a full-size capture; both keep
	 * their launch intent in mSourceIntent for path resolution.
	 */
	public void showOptions() {
		// 选择图片的时候需要先排查本地和相机
		// 选择
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setOnCancelListener(new ReOnCancelListener());
		alertDialog.setTitle(R.string.options);
		alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					mSourceIntent = ImageUtil.choosePicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
				} else {
					mSourceIntent = ImageUtil.takeBigPicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
				}
			}
		});
		// On cancel, the array callback gets an empty Uri if one is pending; otherwise the
		// single-Uri callback gets one.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				if (mUploadMsg5Plus != null) {
					Uri[] uris = new Uri[1];
					uris[0] = Uri.parse("");
					mUploadMsg5Plus.onReceiveValue(uris);
					mUploadMsg5Plus = null;
				} else {
					mUploadMsg.onReceiveValue(Uri.parse(""));
					mUploadMsg = null;
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Creates the ImageUtil directory, with any missing parents, if it does not exist.
	 */
	private void fixDirPath() {
		String path = ImageUtil.getDirPath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * The default bridge handler only shows the message. The named handler stores the reply
	 * callback and dispatches on the message's "action" field; unknown actions are ignored.
	 */
	class MyWebViewClient extends WVJBWebViewClient {
		public MyWebViewClient(WebView view) {
			super(view, new WVJBHandler() {

				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					showNotifyDialog("ObjC Received message from JS:" + data);
				}

			});
			enableLogging();

			registerHandler("belvador", new WVJBHandler() {

				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					showNotifyDialog("ObjC Received message from JS:" + data);

					_callback = callback;
					try {
						// Data must be JSON text such as {"action":"callQrscan"}; malformed text
						// or a missing action throws the JSONException that is logged below.
						JSONObject json = new JSONObject(data.toString());
						String action = json.getString("action");

						if (action.equals("callQrscan")) {

							// The scanner's result comes back through onActivityResult under
							// request code 30.
							Intent intent = new Intent("com.google.zxing.client.android.SCAN");
							startActivityForResult(intent, 30);

							System.out.println("二維碼掃描");
						} else if (action.equals("callTakePhoto")) {
							getImageFromCamera();
						} else if(action.equals("startRecord")){
							startRecordOperate();
						}else if(action.equals("endRecord")){
							endRecordOperate();
						} else if(action.equals("backToApp")) {
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});

		}

		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				// 本应用的网页留在这里（它们能用 jsObj 和桥）；别的网站交给浏览器
				if (PAGE_HOSTS.contains(Uri.parse(url).getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}

			return true;
		}

	}

	/**
	 * Maps transaction codes to server paths; the lookups scan the entries in order and return ""
	 * when nothing matches. For example, getPathBYCode("0028") gives the upload path, while an
	 * unknown code gives "", so isTransCode returns false.
	 */
	public enum TransConf {
		/**
		 * 上传视频
		 */
		TRANS_UPLOAD_VIDEO("0028", "/wdk?action=wdk.public&method=attachment_upload2");
		/**
		 * 交易编码
		 */
		public final String transCode;
		/**
		 * 路径
		 */
		public final String path;

		/**
		 * 构造方法
		 */
		private TransConf(String transCode, String path) {
			this.transCode = transCode;
			this.path = path;
		}

		public String getTransCode() {
			return transCode;
		}

		public String getPath() {
			return path;
		}

		/**
		 * 由交易编码获取对应的地址
		 */
		public static String getPathBYCode(String transCode) {
			String path = "";
			for (TransConf tc : TransConf.values()) {
				if (tc.transCode.equals(transCode)) {
					path = tc.path;
					break;
				}
			}
			return path;
		}

		/**
		 * 由地址获取对应的交易代码
		 */
		public static String getCodeBYPath(String path) {
			String transCode = "";
			for (TransConf tc : TransConf.values()) {
				if (tc.path.equals(path)) {
					transCode = tc.transCode;
					break;
				}
			}
			return transCode;
		}

		/**
		 * 是否为配置的交易
		 */
		public static boolean isTransCode(String transCode) {
			return !"".equals(getPathBYCode(transCode));
		}
	}

	/**
	 * Rewritten by each upload run.
	 */
	String requestUrl;

	/**
	 * Uploads one recording off the main thread as multipart, with a "file" part and ismovie=0. On
	 * HTTP 200, the text before the first "|" becomes the id: "abc|..." gives msgstring = prefix +
	 * "abc.mp3", and SUBMIT is sent.
	 */
	public class newUploadRunnable implements Runnable {
		private String filestring;

		public newUploadRunnable(String filestring) {
			this.filestring = filestring;
		}

		@Override
		public void run() {
			// Uses the stored upload base when present and falls back to the built-in base when it
			// is empty.
			String base = SharedConfiger.getString(_this, "UploadUrl");
			if ("".equals(base))
				base = "http://203.0.113.20:8088/tolspp";
			requestUrl = base + TransConf.TRANS_UPLOAD_VIDEO.getPath();
			String path = filestring;
			System.out.println("-----:" + path);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setCharset(Charset.forName("UTF-8"));// 设置请求的编码格式
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);// 设置浏览器兼容模式
			File file = new File(path);
			// A missing file is only logged; the page receives nothing.
			if (!file.exists()) {
				System.out.println("^^^^^^^^^^文件丢失^^^^^^^^^^^^^^");
			} else {
				// 绑定文件参数，传入文件参数名
				builder.addBinaryBody("file", file);
				builder.addTextBody("ismovie", "0");
				HttpEntity entity = builder.build();
				// 获取总长度
				totalSize = entity.getContentLength();
				// 通过总长度构造一个带进度条的实体
				ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(entity,
						new ProgressOutHttpEntity.ProgressListenerInterface() {
							@Override
							public void transferred(long transferedBytes) {
							}
						});
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				// Only the connect timeout is set here.
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);// 设置连接计时
				HttpPost httpPost = new HttpPost(requestUrl);
				httpPost.setEntity(progressHttpEntity);
				try {
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entitys = httpResponse.getEntity();
						String imgid = StringUtil.convertStreamToString(entitys.getContent());
						ImageItem imgItem = new ImageItem();
						// A body without "|" makes substring throw; the generic catch logs it, and
						// no SUBMIT is sent.
						imgItem.setImageId(imgid.substring(0, imgid.indexOf("|")) + ".mp3");
						imgItem.setImagePath(path);
						Log.e("语音上传", imgid.substring(0, imgid.indexOf("|")));
						msgstring = ImgUrlHead + imgItem.getImageId();
						handler.sendEmptyMessage(SUBMIT);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Shuts the connection manager down whatever the outcome, since each run
					// creates its own client.
					if (httpClient != null && httpClient.getConnectionManager() != null) {
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		}
	}

}
