/*
 * Drives a personal settings screen that shows the user's name, project, app version, cache size
 * and a round avatar, and handles cache clearing, logout and avatar changes. Slow work such as
 * cache measuring, server calls, downloads, compression and logout cleanup runs on plain threads,
 * which report back by posting message codes to UIHandler, connectHanlder or handler; only those
 * handlers touch views. The avatar is read from a local copy under ALBUM_PATH named by the
 * "picname" preference, or else fetched via getHeadPortrait and connectNet. A new avatar goes from
 * the picker popup to the camera or gallery, then a crop, compression, upload, setHeadPortrait and
 * finally setPhotoImage.
 */
package com.belvador.mhts.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.guid.GuidHomeAcitvity;
import com.belvador.mhts.activity.login.UpdateDownloadActivity;
import com.belvador.mhts.activity.monitor.video.VoicePicListActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.entity.G_BD_HistorySearch;
import com.belvador.mhts.entity.G_BD_LoginName;
import com.belvador.mhts.entity.G_BD_User;
import com.belvador.mhts.entity.base.AuditorInFo;
import com.belvador.mhts.file.DirsUtil;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.HeadPortraitparam;
import com.belvador.mhts.paramatable.RespondParam;
import com.belvador.mhts.paramatable.SocialPersonAttachRec;
import com.belvador.mhts.paramatable.UploadResp;
import com.belvador.mhts.service.GpsService;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.service.UploadLocationService;
import com.belvador.mhts.service.UploadService;
import com.belvador.mhts.util.DataCleanManager;
import com.belvador.mhts.util.ImageItem;
import com.belvador.mhts.util.InterfaceCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;
import com.belvador.mhts.widget.LoadingDialog;
import com.belvador.mhts.zoom.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.util.PictureUtil;

/**
 * Description :我的设置Fragment
 * @ClassName MySettingFragment
 */
public class MySettingFragment extends Fragment {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, so the
	 * three values must stay distinct.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 0;// 从相册中选择
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_CUT = 2;// 结果
	/**
	 * Local avatar folder; setPhotoImage looks here for the file named by the "picname" preference
	 * and saveFile writes downloads here.
	 */
	private static final String ALBUM_PATH = DirsUtil.getSD_DIRS(true) + "//Photo/";
	/**
	 * Prefix joined with the stored attachment link in connectNet to form the download URL;
	 * connectNet reassigns it before every download.
	 */
	private static String URL_PATH = "http://storage.example/";
	public static final int SDK_VERSION_CUPCAKE = 3;
	public static final int SDK_VERSION_DONUT = 4;
	public static final int SDK_VERSION_ECLAIR = 5;
	/**
	 * Evaluated once when the class loads; if the SDK string cannot be parsed, getSDKVersionNumber
	 * yields 0 and this becomes true.
	 */
	public static boolean PRE_CUPCAKE = getSDKVersionNumber() < SDK_VERSION_CUPCAKE;
	private View parentView;
	private TextView tv_private_department, user_name_tv, tv_data_num, rl_check_out, tv_version_code;
	private RelativeLayout rl_clear, rl_update, rl_no_disturbing, rl_txgl, rl_change_password, rl_lixian, rl_tijiao, rl_change_ringtime;
	private LinearLayout ll_admin;
	private final String TITLENAME = "个人中心";
	/**
	 * Static host activity reference, assigned in onCreateView; background threads and the static
	 * delenot read it, so they need onCreateView to have run first.
	 */
	public static Activity _this;
	private PopupWindow pop;
	private static TextView et_dlat, et_code;
	private RelativeLayout rl_about_us;
	public static FisApp fisApp;
	private CircleImageView img_private_photo;
	/**
	 * Values for the type argument of showCheckOutDialog, which picks the prompt text and the
	 * confirm action from them.
	 */
	private final int QUIT_APP = 0, CANCEL_APP = 1;
	/**
	 * True when the last cache measurement gave a non-empty size; the clear row only prompts when
	 * it is true, and it is passed into DataCleanManager.getTotalCacheSize.
	 */
	private boolean isClear = false;
	private static final int TOAST_ERROR_MESSAGE = 0x102;//错误消息
	private static final int QUICK_CHECK_OUT = 0x33;//快速注销
	/**
	 * The file name is built once, when the instance is constructed, so the camera output and the
	 * later crop input both point to this same file for the life of the fragment.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	ToggleStatus status = new ToggleStatus();
	/**
	 * Message codes handled by UIHandler; they share one switch, so each must be unique among
	 * these values.
	 */
	private final int SET_PKGCACHESIZE_TAG = 16, SET_PKGCACHESIZE_TAG2 = 9, SET_PAGE_SWITCH_TAG = 18, START_UPLOAD_IMG = 20, UPLOAD_SUCCESSE = 25, UPLOAD_FAILE = 41, GET_SUCCESSE = 48, REFRESH_VIEW = 49;
	/**
	 * Built on the thread that creates the fragment, so handleMessage runs there; worker threads
	 * in this class post their results here instead of touching views.
	 */
	Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_VIEW:
					setPhotoImage();
					break;
				// The loading dialog is shown before the upload starts because the UPLOAD_SUCCESSE
				// and UPLOAD_FAILE branches dismiss the same dialog field.
				case START_UPLOAD_IMG:
					showRunDialog();
					upload();
					break;
				// By now mHandler2 has set picname to the uploaded file's new name;
				// setHeadPortrait then records that name against the user on the server.
				case UPLOAD_SUCCESSE:
					setHeadPortrait();
					dialog.dismiss();
					ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
					break;
				// getHeadPortrait has stored the link in the "fattach_link" preference; connectNet
				// reads it from there to download the image off the main thread.
				case GET_SUCCESSE:
					new Thread(connectNet).start();
					break;
				case UPLOAD_FAILE:
					dialog.dismiss();
					ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
					break;
				// sizi is written by the setCacheSize thread just before it posts this code; an
				// empty value shows "0KB" and turns off clearing.
				case SET_PKGCACHESIZE_TAG:
					if (!TextUtils.isEmpty(sizi)) {
						isClear = true;
					tv_data_num.setText("" + sizi);
					} else {
						isClear = false;
					tv_data_num.setText("0KB");
					}
					break;
				// Posted at the end of logout, after preferences were wiped; these flags go into
				// the wiped store and then the guide screen starts as a new task.
				case SET_PAGE_SWITCH_TAG:
					SharedConfiger.saveBoolean(_this, "auto_log", false);
					SharedConfiger.saveBoolean(_this, "cancellation", true); // 第一次注销
					// 登录跳转
					Intent intent = new Intent();
					intent.setClass(_this, GuidHomeAcitvity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					SharedConfiger.saveBoolean(_this, "auto_log", false);
					break;
				// Sent after a cache clear; isClear is reset first because it is passed into the
				// size calculation that setCacheSize runs next.
				case SET_PKGCACHESIZE_TAG2:
					isClear = false;
					setCacheSize();
					break;
			}
		}

	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// _this and fisApp are set before InitView because InitView reads preferences through
		// _this.
		parentView = inflater.inflate(R.layout.activity_main, container, false);
		_this = getActivity();
		fisApp = (FisApp) _this.getApplication();
		InitView(parentView);
		return parentView;
	}


	//======================================读取手机缓存大小  begin 
	private void setCacheSize() {
		// Measures cache size off the main thread. A non-empty result is stored in sizi
		// (getTotalCacheSize runs a second time to fetch it), an empty one becomes "0KB", then
		// SET_PKGCACHESIZE_TAG updates the label.
		new Thread(new Runnable() {
			public void run() {
				try {
				    if(!TextUtils.isEmpty(DataCleanManager.getTotalCacheSize(_this,isClear))){
						sizi = DataCleanManager.getTotalCacheSize(_this,isClear);
				    }else{
						sizi = "0KB";
					}
					Message msg = new Message();
					msg.what = SET_PKGCACHESIZE_TAG;
					UIHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// No message is posted on failure, so the size label keeps whatever it showed
					// before.
					FileLog.flog("清除缓存异常：" + e);
				}
			}
		}).start();
	}

	/**
	 * Asks the server for the avatar record with phototype "2". The first record's link is saved
	 * and GET_SUCCESSE starts the download. A failed state, an empty array or an exception only
	 * logs, so the avatar view is left unchanged.
	 */
	public void getHeadPortrait() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HeadPortraitparam param = new HeadPortraitparam();
					param.setPhototype("2");// 2为个人头像
					Resp<SocialPersonAttachRec[]> rdata = fisApp.qxtExchange
							.getPersonPhotoUrl(TransConf.TRANS_GET_PERSON_PHOTO_URL.path, param, 1);
					if (rdata.getState()) {
						SocialPersonAttachRec[] ResultList = rdata.getData();
						if (ResultList.length > 0) {
							SharedConfiger.saveString(_this, "fattach_link", ResultList[0].getFattach_link());
							Log.e("正常返回--", ResultList.toString());
							UIHandler.sendEmptyMessage(GET_SUCCESSE);
						}
					} else {
						Log.e("返回数据：", rdata.getErrorMessage());
					}

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	/**
	 * Builds the full URL from URL_PATH and the saved link and fetches it twice: bytes via
	 * getImage, then a stream via getImageStream. The stream decode replaces mBitmap. If it is
	 * non-null, connectHanlder shows it and saveFile stores it under the link's last path segment.
	 * Any exception, including a failed first fetch, ends the run with only a stack trace.
	 */
	Runnable connectNet = new Runnable() {

		@Override
		public void run() {
			try {
				if (!SharedConfiger.getString(_this, "HostUrl").equals("http://app.example")) {
					URL_PATH = "http://storage.example/";
				} else {
					URL_PATH = "http://storage.example/";
				}
				String filePath = SharedConfiger.getString(_this, "fattach_link");
				String filePath1 = URL_PATH + filePath;
				byte[] data = getImage(filePath1);
				if (data != null) {
					mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);// bitmap

				} else {
					FileLog.flog("Image error!");
				}
				// 这里使用返回输出流的方式
				InputStream inputStream = getImageStream(filePath1);
				mBitmap = BitmapFactory.decodeStream(inputStream);
				if (inputStream != null)
					inputStream.close();
				if (mBitmap != null) {
					connectHanlder.sendEmptyMessage(0);
					// 保存到本地
					saveFile(mBitmap, filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Uses a 5 second connect timeout and returns the open stream only for HTTP 200, else null;
	 * the caller is responsible for closing it.
	 */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * Keeps only the last path segment of the stored name, e.g. "x/y/IMG_1.jpg" gives "IMG_1.jpg",
	 * and looks for it under ALBUM_PATH. If it exists it is decoded and shown; if the preference
	 * is empty or the file is missing, the avatar is requested from the server instead.
	 */
	private void setPhotoImage() {
		String picname = SharedConfiger.getString(_this, "picname");
		if (!TextUtils.isEmpty(picname)){
			String[] spStr = picname.split("/");
			picname = spStr[spStr.length - 1];
			String filepathStr1 = ALBUM_PATH + picname;
			File file = new File(filepathStr1);
			if(file.exists()) {
				System.err.println("===========存在照片================");
				 mBitmap = BitmapFactory.decodeFile(filepathStr1);
				 img_private_photo.setImageBitmap(mBitmap);
			} else {
				System.err.println("===========不存在照片================");
				getHeadPortrait();
			}
		} else {
			System.err.println("===========不存在照片================");
			getHeadPortrait();
		}
	}

	/**
	 * Saves under the last segment of fileName inside ALBUM_PATH. mkdir creates only the final
	 * folder, so its parent must already exist. The bitmap is written as JPEG at quality 80.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		String[] spStr = fileName.split("/");
		String name = spStr[spStr.length - 1];
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + name);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);//0-100 表示质量100质量最佳
		bos.flush();
		bos.close();
	}

	//当前Fragment是否显示
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, so the avatar is reloaded from disk or the server whenever
		// visibility changes.
		setPhotoImage();
		if (hidden) {
			Log.e("fragment", "隐藏");
		} else {
			Log.e("fragment", "显示");
		}
	}

	/**
	 * getInputStream is called before the status check; HttpURLConnection throws an IOException
	 * from it on error statuses, which then reaches the caller instead of the null return.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		InputStream inStream = conn.getInputStream();
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return readStream(inStream);
		}
		return null;
	}

	/*
		 * Function :   从输入流中读取数据
		 * Param :   InputStream inStream 输入流
		 * Return :   byte[]
		 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies in 1024-byte chunks until read returns -1, e.g. 2500 bytes arrive as 1024, 1024
		// and 452. It closes the input stream as well, so the caller must not use it afterwards.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	/**
	 * Posted by connectNet after a successful decode; any message just shows the current mBitmap,
	 * and a null one is ignored.
	 */
	Handler connectHanlder = new Handler() {
		public void handleMessage(Message msg) {
			if (mBitmap != null) {
				img_private_photo.setImageBitmap(mBitmap);
			}
		}
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setPhotoImage();
		setVersion();
		setCacheSize();
		setListener();
	}

	/**
	 * Only these four views get the listener here; the ring-time, image-management, clear, update
	 * and shopmsg rows receive it in InitView.
	 */
	private void setListener() {
		rl_about_us.setOnClickListener(listener);
		rl_check_out.setOnClickListener(listener);
		img_private_photo.setOnClickListener(listener);
		rl_change_password.setOnClickListener(listener);
	}

	/**
	 * One listener shared by all rows, dispatching on view id; ids with no case, such as shopmsg,
	 * fall through to default and do nothing.
	 */
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				// Prompts only when the last measurement found a size and sizi is not "0K";
				// otherwise it just shows a toast.
				case R.id.rl_clear:
				if (isClear==true&&!sizi.equals("0K")
						) {
					showClearDialog();
				} else
						ToastHelper.showTaost(_this,"缓存已为零，不用清理");

					break;
				case R.id.rl_update:
					intent.setClass(_this, UpdateDownloadActivity.class);
					intent.putExtra("isUpdate", false);
					startActivity(intent);
					break;
				case R.id.rl_about_us:
					intent.setClass(_this, AboutActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_change_ringtime:
					intent.setClass(_this, ChangeRingTimeActvity.class);
					startActivity(intent);
					break;
				// The cast requires the host activity to extend BaseActivity. The first callback,
				// for cancel, does nothing; the second, for confirm, runs checkOut.
				case R.id.rl_check_out:
					((BaseActivity) getActivity()).showNotifyDialog("退出后需重新登录，您确定要退出吗？",
							new InterfaceCallBack() {
								@Override
								public void CallBack(Object obj) {
								}
							}, new InterfaceCallBack() {
								@Override
								public void CallBack(Object obj) {
									checkOut();
								}
							});
					break;
				case R.id.rl_change_password:
					intent.setClass(_this, ChangePasswordActvity.class);
					startActivity(intent);
					break;
				case R.id.rl_txgl:
					intent.setClass(_this, VoicePicListActivity.class);
					startActivity(intent);
					break;
				// Opens the bottom popup with camera, gallery and cancel choices.
				case R.id.img_private_photo:
						Init();
					break;
				default:
					break;
			}

		}
	};
	/**
	 * Shows a loading dialog, then on a worker thread cancels notifications, clears ACache, resets
	 * push alias and tags, stops the GPS, location upload and media player services, and empties
	 * the message push table. It then wipes preferences, keeping three keys, restores version
	 * data, finishes all activities and posts SET_PAGE_SWITCH_TAG to open the guide screen.
	 */
	protected void checkOut() {
		showRunDialog();
		dialog.setTitle("正在注销数据");
		new Thread(new Runnable() {
			@Override
			public void run() {
				delenot();
				ACache mCache = ACache.get(_this);
				mCache.clear();
				JPushInterface.setAliasAndTags(_this, "", new HashSet<String>(), BaseActivity.mTagsCallback);
				JPushInterface.clearAllNotifications(_this);

				// 关闭定位服务
				_this.stopService(new Intent(_this, GpsService.class));
				// 关闭位置上传服务
				_this.stopService(new Intent(_this, UploadLocationService.class));
				//语音服务关闭
				_this.stopService(new Intent(_this, MediaPlayerService.class));

				List<String> tablelist = new ArrayList<String>();
				tablelist.add(F_BS_MessagePush.class.getSimpleName());
				fisApp.dbHelper.clearTables(tablelist);
				// These three values must be read before SharedConfiger.clear, because they are
				// written back right after the wipe.
				String url=SharedConfiger.getString(_this, "HostUrl") ;
				String province =SharedConfiger.getString(_this, "choose_province");
				String tijiaotype =SharedConfiger.getString(_this, "istijiaotype");
				SharedConfiger.clear(_this);
				SharedConfiger.saveString(_this, "HostUrl",url);
				SharedConfiger.saveString(_this, "choose_province",province);
				SharedConfiger.saveString(_this, "istijiaotype",tijiaotype);
				// Set again after the wipe, because clear erased everything except the keys
				// restored just above.
				SharedConfiger.saveBoolean(_this, "First", true);
				// 注销时保存版本号信息
				try {
					PackageManager manager = fisApp.getPackageManager();
					PackageInfo info = manager.getPackageInfo(fisApp.getPackageName(), 0);
					String versionCode = info.versionCode + "";
					SharedConfiger.saveString(_this, "versionCode", versionCode);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}



				// All activities are closed before the guide screen is started from UIHandler
				// through _this.
				ActivityManager.finishAll();
				Message msg = new Message();
				msg.what = SET_PAGE_SWITCH_TAG;
				UIHandler.sendMessage(msg);

			}
		}).start();
	}
	/**
	 *
	 * @Title: InitView
	 * @Description: 页面布局
	 * @param parentView
	 * @return void
	 */
	private void InitView(View parentView) {
		((TextView) parentView.findViewById(R.id.title_str_tv)).setText(TITLENAME);
		((ImageView) parentView.findViewById(R.id.back_btn)).setVisibility(View.GONE);
		//头像
		img_private_photo = (CircleImageView) parentView.findViewById(R.id.img_private_photo);
		// Adds a 3-pixel white ring around the round avatar.
		img_private_photo.setBorderColor(getResources().getColor(R.color.white));
		img_private_photo.setBorderWidth(3);
		tv_data_num = (TextView) parentView.findViewById(R.id.tv_datanum);
		rl_check_out = (TextView) parentView.findViewById(R.id.rl_check_out);
		rl_about_us = (RelativeLayout) parentView.findViewById(R.id.rl_about_us);
		tv_private_department = (TextView) parentView.findViewById(R.id.tv_private_department);
		tv_version_code = (TextView) parentView.findViewById(R.id.tv_version_code);
		user_name_tv = (TextView) parentView.findViewById(R.id.tv_private_name);
		user_name_tv.setText(""+SharedConfiger.getString(_this, "user_name")) ;
		tv_private_department.setText(""+SharedConfiger.getString(_this, "fproject_name"));

		// 清楚缓存
		rl_clear = (RelativeLayout) parentView.findViewById(R.id.rl_clear);
		// 更新版本
		rl_update = (RelativeLayout) parentView.findViewById(R.id.rl_update);
		// 勿扰模式
		rl_no_disturbing = (RelativeLayout) parentView
				.findViewById(R.id.rl_no_disturbing);
		rl_txgl = (RelativeLayout) parentView.findViewById(R.id.rl_txgl);
		// 修改密码
		rl_change_password = (RelativeLayout) parentView
				.findViewById(R.id.rl_change_password);
		// 管理权限
		ll_admin = (LinearLayout) parentView.findViewById(R.id.ll_admin);
		// 离线导航
		rl_lixian = (RelativeLayout) parentView.findViewById(R.id.rl_lixian);
		// 提交地址
		rl_tijiao = (RelativeLayout) parentView.findViewById(R.id.rl_tijiao);
		//铃声设置
		rl_change_ringtime = (RelativeLayout) parentView.findViewById(R.id.rl_change_ringtime);
		rl_change_ringtime.setOnClickListener(listener);
		rl_txgl.setOnClickListener(listener);

		SharedConfiger.getString(_this, "sys_code");
		// The role type from preferences is kept in jobType; the preference reads just before and
		// after it discard their results.
		jobType = SharedConfiger.getString(_this, "role_type");
		// 清楚缓存
		rl_clear.setOnClickListener(listener);
		rl_update.setOnClickListener(listener);
		// mkdirs builds every missing folder on the path, unlike the single-level mkdir in
		// saveFile.
		File path = new File(DirsUtil.getSD_DIRS(true) + "/photo");
		if (!path.exists())
			path.mkdirs();
		View shopmsg = parentView.findViewById(R.id.shopmsg);
		SharedConfiger.getString(_this, "persontype");
		shopmsg.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_white_gay_selector));
		shopmsg.setOnClickListener(listener);
		// 显示管理员管理按钮
		parentView.findViewById(R.id.img_gomanage).setVisibility(View.VISIBLE);

	}
	/**
	 *
	 * @Title: showClearDialog
	 * @Description: 清理缓存
	 * @param
	 * @return void
	 */
	private AlertDialog dlg;
	/**
	 * Filled each time showClearDialog runs, so they always point at the buttons of the latest
	 * clear dialog.
	 */
	private TextView cancel_delte;
	private TextView sure_delete;

	private String jobType;
	/**
	 * Cache size text shared between the setCacheSize thread and the UIHandler that displays it.
	 */
	private String sizi;

	/**
	 * Builds a non-cancelable dialog, shows it, and then swaps in the custom layout. Confirm
	 * clears the file caches and five tables on the main thread, then posts SET_PKGCACHESIZE_TAG2
	 * to re-measure. A failure is logged and shown as a toast, and the dialog is closed in both
	 * cases.
	 */
	private void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(false);
		dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.notify_clear_data_dialog);
		cancel_delte = (TextView) window.findViewById(R.id.cancel_delte);
		sure_delete = (TextView) window.findViewById(R.id.sure_delete);
		sure_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					DataCleanManager.clearAllCache(_this);
					List<String> tablelist = new ArrayList<String>();
					tablelist.add(F_BS_MessagePush.class.getSimpleName());
					tablelist.add(G_BD_User.class.getSimpleName());
					tablelist.add(G_BD_HistorySearch.class.getSimpleName());
					tablelist.add(G_BD_LoginName.class.getSimpleName());
					tablelist.add(AuditorInFo.class.getSimpleName());
					fisApp.dbHelper.clearTables(tablelist);
					Message msg = new Message();
					msg.what = SET_PKGCACHESIZE_TAG2;
					UIHandler.sendMessage(msg);
				} catch (Exception e) {
					FileLog.flog("清除缓存异常：" + e);
					ToastHelper.showTaost(_this, "清除缓存异常：" + e);
				}
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
		cancel_delte.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
	}
	/**
	 *
	 * @Title: showCheckOutDialog
	 * @Description: 退出/注销确认
	 * @param type 0为退出，1为注销
	 * @return void
	 */
	private void showCheckOutDialog(final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(false);
		dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.notify_clear_data_dialog);
		TextView cancel_delte = (TextView) window.findViewById(R.id.cancel_delte);
		TextView sure_delete = (TextView) window.findViewById(R.id.sure_delete);
		TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
		if(type==QUIT_APP){
			tv_dialog_notify_content.setText("退出后需重新登录，您确定要退出吗？");
		}
		if(type==CANCEL_APP){
			tv_dialog_notify_content.setText("注销后数据将清空，您确定要注销吗？");
		}
		sure_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
				if(type==QUIT_APP){
					checkOut();
				}
				if(type==CANCEL_APP){
					_this.overridePendingTransition(R.anim.roll, R.anim.roll_down);
				}
			}
		});
		cancel_delte.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
	}

	/**
	 * QUICK_CHECK_OUT sets isSave, auto_log and cancellation to true, opens the guide screen as a
	 * new task and finishes the host. TOAST_ERROR_MESSAGE shows msg.obj as text; other codes are
	 * ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case QUICK_CHECK_OUT:
					SharedConfiger.saveBoolean(_this, "isSave", true);
					SharedConfiger.saveBoolean(_this, "auto_log", true);
					SharedConfiger.saveBoolean(_this, "cancellation", true); // 第一次注销
					// 登录跳转
					Intent intent = new Intent();
					intent.setClass(fisApp, GuidHomeAcitvity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					_this.startActivity(intent);
					_this.finish();
					break;
				case TOAST_ERROR_MESSAGE:
					String obj = (String) msg.obj;
					ToastHelper.showTaost(_this, "" + obj);
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Uses binary units. Example: 1536 bytes is at least 1024, giving f = 1.5 and "1.5 KB".
	 * Example: 200 × 1048576 bytes gives f = 200, which is above 100, so the decimals are dropped:
	 * "200 MB". Sizes under 1024 print as whole bytes.
	 */
	public static String convertStorage(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;

		if (size >= gb) {
			return String.format("%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
		} else
			return String.format("%d B", size);
	}

	/**
	 * 获取手机内置存储空间大小，单位为字节，若要获取KB 应除以 1024
	 * Environment.getDataDirectory() ：获取Android 数据目录
	 */
	private long getDataDirectorySize() {
		// Total size of the data partition in bytes, as block size times block count; it returns 0
		// if the platform gives no data directory.
		File tmpFile = Environment.getDataDirectory();
		if (tmpFile == null)
			return 0;
		String strDataDirectoryPath = tmpFile.getPath();
		StatFs localStatFs = new StatFs(strDataDirectoryPath);
		// 容量=每个扇区的大小*总扇区数量
		return localStatFs.getBlockSize() * localStatFs.getBlockCount();
	}

	/**
	 * 获取版本号
	 */
	public void setVersion() {
		// Shows "V" plus the versionName, e.g. "1.2" becomes "V1.2"; an empty name or any error
		// leaves the label unchanged, and errors are logged.
		try {
			PackageManager manager = _this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(_this.getPackageName(), 0);
			if (!TextUtils.isEmpty(info.versionName))
				tv_version_code.setText("V" + info.versionName);
		} catch (Exception e) {
			FileLog.flog("设置版本信息出错:" + e.getMessage());
		}
	}

	public static AlertDialog alertDialog2; //自定义AlertDialog
	private LinearLayout ll_popup;
	private String imagePath;
	private String picname;
	private Bitmap mBitmap;
	/**
	 * Holds the compressed image path set by changePicDegree; upload sends every entry's path, and
	 * mHandler2 later appends items for the uploaded files.
	 */
	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	/**
	 * Builds and shows the picker popup at the bottom of the screen. It is focusable and closes on
	 * outside touch, which needs the background drawable to be set. Gallery and camera both start
	 * activities whose results come back in onActivityResult; tapping the backdrop or cancel only
	 * closes the popup.
	 */
	public void Init() {
		pop = new PopupWindow(_this);
		View view2 = _this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup =(LinearLayout) view2.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view2);
		RelativeLayout parent = (RelativeLayout) view2.findViewById(R.id.parent);
		Button bt1 = (Button) view2
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view2.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view2.findViewById(R.id.item_popupwindows_cancel);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
				R.anim.activity_translate_in));
		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full image to tempFile, which onActivityResult later hands
				// to the crop step.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	/** 头像设置 */
	private void ShowPickDialog() {
		// Offers the same gallery and camera choices as the popup, as a plain alert dialog using
		// the same request codes.
		new AlertDialog.Builder(_this)
				.setTitle("设置头像...")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定拍照后图片保存到tempFile
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(tempFile));
						startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results go to the crop only when data is present, and camera results only on
		// RESULT_OK, since the image then sits in tempFile rather than in data. Crop results carry
		// the bitmap in their extras. Both pick paths crop to 150 by 150.
		switch (requestCode) {
			// 如果是直接从相册获取
			case PHOTO_REQUEST_GALLERY:
				if (data != null)
					startPhotoZoom(data.getData(), 150);
				break;
			// 如果是调用相机拍照时
			case PHOTO_REQUEST_TAKEPHOTO:
				if (resultCode == Activity.RESULT_OK)
					startPhotoZoom(Uri.fromFile(tempFile), 150);
				break;
			// 取得裁剪后的图片
			case PHOTO_REQUEST_CUT:
				if (data != null)
					sentPicToNext(data);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a 1:1 crop sized size by size, e.g. 150 × 150; return-data set to true makes
		// the cropper put the bitmap into the result extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// return-data为true时,会直接返回bitmap数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 保存裁剪之后的图片数据
	 *
	 * @param picdata
	 */
	private void sentPicToNext(Intent picdata) {

		// Reads the cropped bitmap from the "data" extra, compresses it on a worker thread, and
		// then posts START_UPLOAD_IMG; with no extras nothing happens.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			final Bitmap photob = extras.getParcelable("data");
			new Thread(new Runnable() {
				@Override
				public void run() {
					changePicDegree(photob);
					UIHandler.sendEmptyMessage(START_UPLOAD_IMG);
				}
			}).start();
		}
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so names take the form "IMG_" + date digits + "_" +
		// time digits + ".jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void changePicDegree(Bitmap bitmap) {
		// The compressed file path replaces imglist with a single entry; an empty path leaves the
		// list as it was.
		imagePath = PictureUtil.compressImage(bitmap);
		if (!TextUtils.isEmpty(imagePath)) {
			imglist.clear();
			ImageItem item = new ImageItem();
			item.setImagePath(imagePath);
			imglist.add(item);
		}
	}

	/**
	 * Sends the user name and the uploaded file's new name to the server. On success "picname" is
	 * stored with ".jpg" appended and REFRESH_VIEW reloads the avatar. A failed state or an
	 * exception posts UPLOAD_FAILE.
	 */
	public void setHeadPortrait() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HeadPortraitparam param = new HeadPortraitparam();
					param.setPerson_name("" + SharedConfiger.getString(_this, "user_name"));
					param.setFattach_Link(picname);
					Resp<RespondParam> rdata = fisApp.qxtExchange
							.updatePersonPhoto(TransConf.TRANS_UPDATE_PERSON_PHOTO.path, param, 1);
					if (rdata.getState()) {
						RespondParam response = rdata.getData();
						SharedConfiger.saveString(_this, "picname", picname + ".jpg");
						Log.e("正常返回--", "" + response);
						UIHandler.sendEmptyMessage(REFRESH_VIEW);
					} else {
						Log.e("返回数据：", rdata.getErrorMessage());
						UIHandler.sendEmptyMessage(UPLOAD_FAILE);
					}

				} catch (Exception e) {
					UIHandler.sendEmptyMessage(UPLOAD_FAILE);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	private Map<String, String> par;
	private PackageManager mPackageManager = null;
	private long totalCacheSize = 0;
	long totalSize = 0;

	private ArrayList<File> files = new ArrayList<File>();
	private List<UploadResp> filelist = new ArrayList<UploadResp>();

	/**
	 * Rebuilds files from the path of each imglist entry and hands them, with par, to
	 * UploadService, which reports back through mHandler2.
	 */
	private void upload() {

		files.clear();
		for (int i = 0; i < imglist.size(); i++) {
			String path2 = imglist.get(i).getImagePath();
			File file = new File(path2);
			files.add(file);
		}
		UploadService uploadService = new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files, _this);
	}
	/**
	 * For what 291, obj is the list of upload results. picname ends up as the new file name of the
	 * last entry; an empty list (nothing was uploaded) posts UPLOAD_FAILE instead of UPLOAD_SUCCESSE.
	 * Other message codes are ignored here.
	 */
	Handler mHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case UploadService.UPLOAD_FINISH:
					filelist = (List<UploadResp>) msg.obj;
					for (int i = 0; i < filelist.size(); i++) {
						UploadResp file = filelist.get(i);
						ImageItem imgItem = new ImageItem();
						imgItem.setImageId(file.getNewFileName());
						picname=file.getNewFileName();
						imglist.add(imgItem);
					}
					UIHandler.sendEmptyMessage(filelist.isEmpty() ? UPLOAD_FAILE : UPLOAD_SUCCESSE);

					break;

			}

			super.handleMessage(msg);

		}

	};
	/**
	 * Parses the legacy SDK string field; a non-numeric value gives 0 rather than an exception.
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

//	对话框
	public void showRunDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog(_this);
		}
		dialog.show();
	}
	public LoadingDialog dialog;
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bm != null) {
			bm.recycle();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	Bitmap bm;

	/**清理消息**/
	private static void delenot(){
		// Static, so it reaches the system service through the static _this; it cancels
		// notifications by the app-name resource id and three fixed ids.
		NotificationManager nm = (NotificationManager) _this.getSystemService(
				_this.NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
		nm.cancel(101);
		nm.cancel(12);
		nm.cancel(1);
	}

	/**
	 * Repeats the checkOut cleanup on a worker thread without showing the loading dialog, and it
	 * also ends by posting SET_PAGE_SWITCH_TAG to UIHandler.
	 */
	protected void quickCheckOut() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				delenot();
				ACache mCache = ACache.get(_this);
				mCache.clear();
				JPushInterface.setAliasAndTags(_this, "", new HashSet<String>(), BaseActivity.mTagsCallback);
				JPushInterface.clearAllNotifications(_this);

				// 关闭定位服务
				_this.stopService(new Intent(_this, GpsService.class));
				// 关闭位置上传服务
				_this.stopService(new Intent(_this, UploadLocationService.class));
				//语音服务关闭
				_this.stopService(new Intent(_this, MediaPlayerService.class));

				List<String> tablelist = new ArrayList<String>();
				tablelist.add(F_BS_MessagePush.class.getSimpleName());
				fisApp.dbHelper.clearTables(tablelist);
				String url=SharedConfiger.getString(_this, "HostUrl") ;
				String province =SharedConfiger.getString(_this, "choose_province");
				String tijiaotype =SharedConfiger.getString(_this, "istijiaotype");
				SharedConfiger.clear(_this);
				SharedConfiger.saveString(_this, "HostUrl",url);
				SharedConfiger.saveString(_this, "choose_province",province);
				SharedConfiger.saveString(_this, "istijiaotype",tijiaotype);
				SharedConfiger.saveBoolean(_this, "First", true);
				// 注销时保存版本号信息
				try {
					PackageManager manager = fisApp.getPackageManager();
					PackageInfo info = manager.getPackageInfo(fisApp.getPackageName(), 0);
					String versionCode = info.versionCode + "";
					SharedConfiger.saveString(_this, "versionCode", versionCode);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}



				ActivityManager.finishAll();
				Message msg = new Message();
				msg.what = SET_PAGE_SWITCH_TAG;
				UIHandler.sendMessage(msg);

			}
		}).start();
		}
}
