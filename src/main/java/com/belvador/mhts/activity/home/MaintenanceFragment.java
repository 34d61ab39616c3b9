/*
 * Builds the maintenance home screen: a grid of menu tiles, the user's name, department and
 * avatar, and handling for a push stored in SharedConfiger before the screen was created.
 * onCreateView reads the stored push type and dispatches it through openAct; alarm types go
 * through a server confirmation in showAlarmMessage, and the result comes back through fireHandler
 * or becomes a notification. The avatar is read from a local album file when one exists. Otherwise
 * getHeadPortrait fetches the photo link, the handler starts connectNet to download it, saveFile
 * caches it, and connectHanlder shows it. mBitmap and the "picname" preference are the state these
 * steps share.
 */
package com.belvador.mhts.activity.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhts.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhts.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhts.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhts.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhts.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhts.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhts.activity.monitor.video.FireCameraActivity;
import com.belvador.mhts.activity.monitor.video.VideoListActivity;
import com.belvador.mhts.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhts.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhts.activity.news.NewsGameActivity;
import com.belvador.mhts.activity.scan.ScanFragment;
import com.belvador.mhts.activity.serviceagencies.DailyMaintenanceActivity;
import com.belvador.mhts.activity.serviceagencies.EmergencyManagementActivity;
import com.belvador.mhts.activity.serviceagencies.MaintenanceWorkLogsActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.file.DirsUtil;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.AlMResp;
import com.belvador.mhts.paramatable.AlarmMessageResp;
import com.belvador.mhts.paramatable.AlarmParam;
import com.belvador.mhts.paramatable.HeadPortraitparam;
import com.belvador.mhts.paramatable.HomeMenuResp;
import com.belvador.mhts.paramatable.SocialPersonAttachRec;
import com.belvador.mhts.receiver.SwitchReceiver;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.InterfaceCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;
import com.belvador.mhts.zoom.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人运维功能首页
 */
public class MaintenanceFragment extends Fragment implements View.OnClickListener {
    /**
     * The what codes 0x100, 0x102 and 0x104 are chosen in showAlarmMessage for bus types 13, 20
     * and 50. fireHandler never reads msg.what, so all three open the same alarm screen.
     */
    private static final int SHOW_FIRE_ALARM_FLAG = 0x100; //火警提示标记
    private static final int SHOW_FIRE_ALARM_ONLY_NOTIFY_FLAG = 0x101; //火警消息显示标记
    private static final int SHOW_FIRE_CONFIRED_ALARM_FLAG = 0x102; //确认火警提示标记
    private static final int SHOW_FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG = 0x103; //火警消息显示标记

    private static final int SHOW_REFIRE_ALARM_FLAG = 0x104; //重复火警提示标记
    /**
     * Set in onAttach by casting the host activity, so the host must implement InterfaceCallBack
     * or the cast throws ClassCastException.
     */
    private InterfaceCallBack callBack;
    /**
     * Assigned in onCreateView and then read from the background threads started by
     * getHeadPortrait, connectNet and showAlarmMessage.
     */
    private Activity _this;
    private TextView  user_department_name, user_name_tv;
    private RelativeLayout rl_name;
    private MenuTopAdapter tAdapter;
    private GridView gridViewtop;
    private ArrayList<View> viewList = new ArrayList<View>();
    public FisApp fisApp;
    /**
     * Holds one entry per grid cell in Names order, so a grid position indexes straight into this
     * list in commonClick.
     */
    private List<HomeMenuResp> mData = new ArrayList<HomeMenuResp>();

    private String TAG = "MaintenanceFragment";

    CircleImageView photo;
    /**
     * Static, so the value connectNet assigns is shared by every instance. setPhotoImage strips it
     * from the stored "imgpath".
     */
    private static String URL_PATH = "http://files.example/";
    /**
     * Computed once when the class loads; saveFile writes cached avatars here and setPhotoImage
     * looks for them here.
     */
    private static final String ALBUM_PATH = DirsUtil.getSD_DIRS(true) + "//Photo/";
    /**
     * Written on the download thread in connectNet and read by connectHanlder, which only sets it
     * on the view when it is non-null.
     */
    private Bitmap mBitmap;
    View headerView;
    /**
     * Handled by handler, which shows msg.obj as a toast, so a sender must set a non-null obj.
     */
    private final int TOAST_ERROR_MESSAGE = 2;
    String fproject_uuid = "", fproject_name = "";

    /**
     * 菜单名称
     */
    private String[] Names = new String[]{"政策法规", "日常维保", "应急处理", "工作记录", "报警系统", "喷淋系统", "消火栓系统", "给水系统", "电气监测", "我的监控", "视频监控", ""};


    /**
     * The stored push is dispatched before InitView. InitView must run before InitData and
     * setPhotoImage because they use gridViewtop and photo, which it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _this = getActivity();
        fisApp = (FisApp) _this.getApplicationContext();
        View view = inflater.inflate(R.layout.maintenance_penson, container, false);
        fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
        fproject_name = SharedConfiger.getString(_this, "fproject_name");
        // A non-empty "fbus_type" means a push was stored for this screen to open.
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "fbus_type"))) {
            try {
                openAct();
                // "loginManner" is removed only when openAct returns without throwing.
                SharedConfiger.removeKey(_this, "loginManner");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InitView(view);
        InitData();
        setPhotoImage();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBack = (InterfaceCallBack) activity;
    }

    /**
     * 设置头像
     */
    private void setPhotoImage() {
        // "picname" is written by saveFile after a successful download, so an empty value means no
        // avatar has been cached yet.
        String filePathUrl = SharedConfiger.getString(_this, "imgpath");
        String picname = SharedConfiger.getString(_this, "picname");
        if (!TextUtils.isEmpty(picname)) {
            String s = ALBUM_PATH + filePathUrl.replace(URL_PATH, "");
            String filepathStr = ALBUM_PATH + picname;
            File file = new File(filepathStr);
            // The preference can outlive the file, for example after storage is cleared; in that
            // case the avatar is downloaded again.
            if (file.exists()) {
                System.err.println("===========存在照片================");
                mBitmap = BitmapFactory.decodeFile(filepathStr);
                photo.setImageBitmap(mBitmap);
            } else {
                System.err.println("===========不存在照片================");
                getHeadPortrait();//再次从网络下载图片
            }
        } else {
            System.err.println("===========不存在照片================");
            getHeadPortrait();//再次从网络下载图片
        }
    }

    private void InitData() {
        // Clearing first keeps a repeated call from appending a second set of tiles.
        mData.clear();
        for (int i = 0; i < Names.length; i++) {
            HomeMenuResp homeMenuResp = new HomeMenuResp();
            // The code is built by string concatenation, not arithmetic. For example, i=0 gives
            // "MENU_1000", i=10 gives "MENU_10010", and the blank i=11 gives "MENU_10011", which
            // no branch in commonClick matches.
            homeMenuResp.setCode("MENU_100" + i);
            homeMenuResp.setName(Names[i]);
            mData.add(homeMenuResp);
        }
        // Reuses the existing adapter with the new list when there is one, and creates it on the
        // first run.
        if (tAdapter != null) {
            tAdapter.setmData(mData);
            tAdapter.notifyDataSetChanged();
            gridViewtop.setAdapter(tAdapter);
        } else {
            tAdapter = new MenuTopAdapter(_this, mData);
            gridViewtop.setAdapter(tAdapter);
        }
    }

    /**
     * Routes the stored push by type: 13, 50 and 20 need server confirmation; 11 and 12 open the
     * water hydraulic screen; 41 opens the infrared alarm screen; 42 opens the fire camera screen.
     * Any other type does nothing.
     */
    private void openAct() {
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "fbus_type"))) {
            F_BS_MessagePush push = new F_BS_MessagePush();
            push.setFbus_type(SharedConfiger.getString(_this, "fbus_type"));
            push.setFobject_uuid(SharedConfiger.getString(_this, "fobject_uuid"));
            push.setFmessage_content(SharedConfiger.getString(_this, "fire_message"));
            // Alarm types are not opened directly. showAlarmMessage first asks the server how to
            // present them, on a background thread.
            if (push.getFbus_type().equals("13") || push.getFbus_type().equals("50") || push.getFbus_type().equals("20")) {
                showAlarmMessage(push);
            } else if (push.getFbus_type().equals("11") || push.getFbus_type().equals("12")) {
                Intent switchIntent = new Intent(_this, WaterHydraulicActivity.class);
                switchIntent.putExtra("fwater_uuid", push.getFobject_uuid());
                // FLAG_ACTIVITY_NEW_TASK lets the screen start even when the push arrives while
                // the app has no visible task.
                switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switchIntent.putExtra("loginManner", push.getFobject_uuid());
                _this.startActivity(switchIntent);
            } else if (push.getFbus_type().equals("41")) {
                Intent switchIntent = new Intent(_this, InfraredAlarmActivity.class);
                switchIntent.putExtra("finfrared_uuid", push.getFobject_uuid());
                switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switchIntent.putExtra("loginManner", push.getFobject_uuid());
                _this.startActivity(switchIntent);
            } else if (push.getFbus_type().equals("42")) {
                Intent switchIntent = new Intent(_this, FireCameraActivity.class);
                switchIntent.putExtra("falarm_uuid", push.getFobject_uuid());
                switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switchIntent.putExtra("loginManner", push.getFobject_uuid());
                // Any live-play screens registered in ActivityManager under their simple class
                // names are finished before the fire camera screen opens over them.
                Map<String, Activity> activities = ActivityManager.getActivities();
                if (activities.get(RealPlayActivity.class.getSimpleName()) != null) {
                    activities.get(RealPlayActivity.class.getSimpleName()).finish();
                }
                if (activities.get(FireRealPlayActivity.class.getSimpleName()) != null) {
                    activities.get(FireRealPlayActivity.class.getSimpleName()).finish();
                }

                _this.startActivity(switchIntent);
            }
        }
    }

    private void InitView(View v) {
        //二维码
        v.findViewById(R.id.img_sacn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ScanFragment is started as an activity through an explicit Intent.
                startActivity(new Intent(_this, ScanFragment.class));
            }
        });
        //头像
        photo = (CircleImageView) v.findViewById(R.id.img_notify_icon);
        photo.setBorderColor(getResources().getColor(
                R.color.white));
        photo.setBorderWidth(3);
        gridViewtop = (GridView) v.findViewById(R.id.gridViewtop);
        //姓名
        rl_name = (RelativeLayout) v.findViewById(R.id.rl_name);
        //部门
        user_department_name = (TextView) v.findViewById(R.id.user_department_name);
        user_department_name.setText(SharedConfiger.getString(_this, "depart_name") + "");
        //姓名
        user_name_tv = (TextView) v.findViewById(R.id.user_name_tv);
        user_name_tv.setText(SharedConfiger.getString(_this, "user_name") + "");
        //点击个人实名
        rl_name.setOnClickListener(this);

        // A tile click passes only its position, and commonClick resolves it through mData.
        gridViewtop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                commonClick(pos);
            }
        });
    }

    /**
     * 普通模块点击事件
     */
    private void commonClick(int pos) {
        // The Intent starts without a component. Only a matching branch gives it a target class,
        // and the check at the end relies on that.
        Intent intent = new Intent();
        //新闻资讯
        if (mData.get(pos).getCode().equals("MENU_1000")) {
            intent.putExtra("TileName", mData.get(pos).getName());
            intent.setClass(_this, NewsGameActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1001")) {//日常维保
            intent.setClass(_this, DailyMaintenanceActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1002")) {//应急处理
            intent.setClass(_this, EmergencyManagementActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1003")) {//工作记录
            intent.setClass(_this, MaintenanceWorkLogsActivity.class);
        }
        else if (mData.get(pos).getCode().equals("MENU_1004")) {//报警系统
            intent.setClass(_this, MonitorMainActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1005")) {//喷淋系统
            // The three system tiles all open SystemChooseActivity and differ only by this
            // system_who code and a fixed system uuid.
            intent.putExtra("system_who", "01");
            intent.putExtra("fsystem_uuid", "49BEC2378FD04EE698BC99A7DE8A7CEA");
            intent.setClass(_this, SystemChooseActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1006")) {//消火栓系统
            intent.putExtra("system_who", "02");
            intent.putExtra("fsystem_uuid", "93DA131064FB4A9B899D3A8AC7F1089E");
            intent.setClass(_this, SystemChooseActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1007")) {//给水系统
            intent.putExtra("system_who", "03");
            intent.putExtra("fsystem_uuid", "9cfe0459294311e682ccac853d9f5466");
            intent.setClass(_this, SystemChooseActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_1008")) {//电气监测
            intent.setClass(_this, ElectricPowerMonitoringActivity.class);
        } else if (mData.get(pos).getCode().equals("MENU_10010")) {//视频监控
            intent.setClass(_this, VideoListActivity.class);
        }
        else if (mData.get(pos).getCode().equals("MENU_1009")) {//我的监控
            intent.setClass(_this, MyMonitorActivity.class);
        }

        // Only the blank twelfth cell reaches here without a component, so clicking it does
        // nothing.
        if (intent.getComponent() != null) {// 空白格没有页面
            startActivity(intent);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Runs the photo-link request off the main thread; the download itself happens later in
     * connectNet.
     */
    public void getHeadPortrait() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HeadPortraitparam param = new HeadPortraitparam();
                    param.setPhototype("2");
                    Resp<SocialPersonAttachRec[]> rdata = fisApp.qxtExchange
                            .getPersonPhotoUrl(
                                    TransConf.TRANS_GET_PERSON_PHOTO_URL.path,
                                    param, 1);
                    // On a failed response the error is only logged, and the avatar view keeps
                    // whatever it already shows.
                    if (rdata.getState()) {
                        SocialPersonAttachRec[] ResultList = rdata.getData();
                        // Only the first record's link is kept. connectNet reads it back from this
                        // preference, not from a field.
                        SharedConfiger.saveString(_this, "fattach_link", ResultList[0].getFattach_link());
                        // SET_USER_PHOTO starts the download in connectNet.
                        handler.sendEmptyMessage(SET_USER_PHOTO);
                        Log.e("正常返回--", ResultList.toString());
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
     * Kept distinct from TOAST_ERROR_MESSAGE (2) because both are dispatched by the same handler
     * switch.
     */
    private final int SET_USER_PHOTO = 22;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_USER_PHOTO:
                    // The download runs on a fresh thread because Android throws
                    // NetworkOnMainThreadException for network calls on the main thread.
                    new Thread(connectNet).start();
                    break;
                case TOAST_ERROR_MESSAGE:
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
            }
        }
    };

    //下载头像
    private Runnable connectNet = new Runnable() {
        public void run() {
            try {
                if (!SharedConfiger.getString(_this, "HostUrl").equals("http://portal.example")) {
                    URL_PATH = "http://files.example/";
                } else {
                    URL_PATH = "http://files.example/";
                }
                // The stored link is appended to URL_PATH to form the download address, and it is
                // reused unchanged as the cache file name in saveFile.
                String filePath = SharedConfiger.getString(_this, "fattach_link");
                //以下是取得图片的两种方法
                //////////////// 方法1：取得的是byte数组, 一次性全部读取数据量非常大
                String filePathUrl = URL_PATH + filePath;
                // The first request reads the whole body into memory and decodes it from the byte
                // array.
                byte[] data = getImage(filePathUrl);
                if (data != null) {
                    mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);// bitmap
                } else {
                    FileLog.flog("Image error!");
                }
                ////////////// 以下是方法2：根据流读取数据
                InputStream imageStream = getImageStream(filePathUrl);
                mBitmap = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) imageStream.close();
                // Saving and display happen only when decoding gave a bitmap.
                if (mBitmap != null) {
                    saveFile(mBitmap, filePath);
                    // connectHanlder ignores the what value, so 0 only serves as a wake-up.
                    connectHanlder.sendEmptyMessage(0);
                }
                Log.d(TAG, "set image ...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    //为异步加载图片定义一个handler
    private Handler connectHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that created the fragment, so the view is updated
            // there rather than on the download thread.
            Log.d(TAG, "display image");
            if (mBitmap != null)
                photo.setImageBitmap(mBitmap);
        }
    };


    /*
    *
    *
    * 由于是通过HttpURLConnection请求的图片数据，
     * 所以返回的数据是一个inputStream，
    * 需要将他转换成一个byte数组，
    * 而我们所知的bitmap，
    * drawable等是不能与byte进
    * 行转换的，所以我们必须借助一个
    * 非常强大的多功能管道ByteArrayOutputStream()来帮助达成这些功能。
    *
    * */
    /**
     * 获取到图片数据，
     * 以byte数组的形式返回
     *
     * @param path
     * @return
     * @throws Exception
     */
    public byte[] getImage(String path) throws Exception {
        // Only the connect timeout of 5000 ms is set here.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");

        // The stream is opened before the status is checked. For 4xx and 5xx responses
        // HttpURLConnection throws at this call, and connectNet's catch absorbs the exception.
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;
    }

    /**
     * 获取到图片数据，
     * 以流的形式返回
     *
     * @param path
     * @return
     * @throws Exception
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // The status is checked first here. A non-200 response returns null, and on success the
        // caller owns and must close the returned stream.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /***************************************************************************
     * Function : change stream into byte[] Param : stream from HttpURLConnection
     * Return : byte[]
     **************************************************************************/
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in 1024-byte reads until read returns -1. For example, a 2500-byte
        // body could arrive as 1024, 1024 and 452 bytes.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        //定义一个名叫buffer的byte数组
        byte[] buffer = new byte[1024];
        int len = 0;
        //通过循环将byte保存到一个管道当中！
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        // Both streams are closed here, so the caller must not read from inStream afterwards.
        outStream.close();
        inStream.close();
        //将循环完成的管道转换成一个byte数组，
        //之前管道都是基于Output的！
        return outStream.toByteArray();
    }

    //将Bitmap写入本机内存
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // mkdir creates only the last directory level, so the parent of ALBUM_PATH must already
        // exist.
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        //路径
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        // Canonical paths resolve ".." segments. For example, a name like "../x.jpg" lands outside
        // the album directory, fails this prefix test and throws before anything is stored or
        // written.
        String basePath = dirFile.getCanonicalPath() + File.separator;
        if (!myCaptureFile.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        //保存图片名字
        SharedConfiger.saveString(_this, "picname", fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        // Always re-encodes as JPEG at quality 80, whatever format was downloaded.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The avatar is refreshed each time the fragment is shown again, which picks up a download
        // that finished while it was hidden.
        if (hidden) {
            Log.e("HomeFragment", "隐藏");
        } else {
            Log.e("HomeFragment", "显示");
            setPhotoImage();//重新显示时刷新头像
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_name:
                // Passes code 2 to the host activity, which decides what a click on the name area
                // does.
                callBack.CallBack(2);
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server how to present an alarm push. Only the first record's type is used: "01"
     * opens the full alarm screen through fireHandler, "02" posts a notification, and "03" does
     * nothing.
     */
    public void showAlarmMessage(final F_BS_MessagePush push) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    AlarmParam param = new AlarmParam();
                    param.setFire_uuid("" + push.getFobject_uuid());
                    param.setAtype("" + push.getFbus_type());
                    Resp<AlMResp[]> rdata = fisApp.qxtExchange
                            .alarmMessageConfirm(TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path, param, 1);
                    if (rdata.getState()) {
                        AlMResp[] ResultList = rdata.getData();
                        if (ResultList != null) {
                            AlMResp resp = ResultList[0];
                            if (resp.getType().equals("01")) {
                                Message msg = new Message();
                                if (push.getFbus_type().equals("13")) {
                                    // Bus type 13 maps to SHOW_FIRE_ALARM_FLAG, 20 to
                                    // SHOW_FIRE_CONFIRED_ALARM_FLAG and 50 to
                                    // SHOW_REFIRE_ALARM_FLAG.
                                    msg.what = SHOW_FIRE_ALARM_FLAG;
                                } else if (push.getFbus_type().equals("20")) {
                                    msg.what = SHOW_FIRE_CONFIRED_ALARM_FLAG;
                                } else if (push.getFbus_type().equals("50")) {
                                    msg.what = SHOW_REFIRE_ALARM_FLAG;
                                }
                                msg.obj = push;
                                fireHandler.sendMessage(msg);
                            } else if (resp.getType().equals("02")) {
                                Intent openintent = new Intent();
                                openintent.putExtra("receiver_type", 106);
                                openintent.setClass(_this, SwitchReceiver.class);
                                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                                // across calls and refreshes its extras each time.
                                PendingIntent pi = PendingIntent.getBroadcast(_this, 0,
                                        openintent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // The ticker is the formatted record time, or empty when the push
                                // has none.
                                showNotify(_this, push.getFrecordtime() == null ? "" : DateUtils.strDateToYMdhString(push.getFrecordtime().toString()), push.getFmessage_title(), push.getFmessage_content(), pi, true);
                            }
                            if (resp.getType().equals("03")) {
                            }
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * A fixed id means each new notification replaces the previous one instead of stacking.
     */
    int notifyId = 101;
    /**
     * 发送普通模块推送小通知
     *
     * @param mContext
     * @param ticker    （小通知消息头部）
     * @param title
     * @param content
     * @param intent
     * @param open      设置提示方式
     */
    public void showNotify(Context mContext, String ticker, String title, String content,
                           PendingIntent intent, boolean open) {
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The notification uses a custom layout that shows the alert icon, the title and the
        // content.
        RemoteViews view_custom = new RemoteViews(mContext.getPackageName(), R.layout.view_custom);
        view_custom.setImageViewResource(R.id.custom_icon, R.drawable.alert_notification_icon);
        view_custom.setTextViewText(R.id.tv_custom_title, title);
        view_custom.setTextViewText(R.id.tv_custom_content, content);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContent(view_custom)
                .setWhen(System.currentTimeMillis())
                .setTicker(ticker)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.drawable.alert_notify_small_icon);
        mBuilder.setContentIntent(intent);
        Notification notify = mBuilder.build();

        // When open is true the raw sound is played directly; otherwise the notification's default
        // sound is used.
        if (open) { // 直接调用接口播放自定义声音，不需要老是去弹出提示muted
            playSound(mContext);
        } else {
            // 设置通知的提醒方式：声音
            notify.defaults = Notification.DEFAULT_SOUND;
        }
        playSound(mContext);
        notify.contentView = view_custom;
        // //设置为true，点击后自动清除此条信息！
        notify.flags = Notification.FLAG_AUTO_CANCEL;

        // 发起通知
        mNotificationManager.notify(notifyId, notify);
    }

    /**
     * 播放特定声音
     */
    public void playSound(Context mContext) {
        // 播放应用内置的自定义声音
        String uri = "android.resource://" + mContext.getPackageName() + "/" + R.raw.simple_sound_13;
        // The URI names the packaged raw sound by package name and resource id, so it resolves
        // without a file path.
        Uri ringtoneUri = Uri.parse(uri);
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, ringtoneUri);
        // Each call creates a new Ringtone and starts it without keeping a reference, so nothing
        // here stops it.
        ringtone.play();
    }

    /**
     * Receives the 01 confirmation results from showAlarmMessage: rings and opens the alarm, and
     * clears the stored fbus_type so that home does not open it again (MediaPlayerService clears
     * it for the other alarm screens).
     */
    Handler fireHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the F_BS_MessagePush that showAlarmMessage attached. The alarm
            // fields are copied from it into an AlarmMessageResp extra.
            F_BS_MessagePush push = (F_BS_MessagePush) msg.obj;
            AlarmMessageResp msgresp = new AlarmMessageResp();
            msgresp.setFire_content(push.getFmessage_content());
            // The record time is formatted when present and left empty otherwise.
            msgresp.setFire_time(push.getFrecordtime() == null ? "" : DateUtils.strDateToYMdshString(push.getFrecordtime() + ""));
            msgresp.setFire_uuid(push.getFobject_uuid());
            msgresp.setFstate(push.getFsendobjecttype());
            msgresp.setFbus_type(push.getFbus_type());
            fisApp.ring.play(666, -1);
            SharedConfiger.removeKey(_this, "fbus_type");
            Intent intent = new Intent(_this, NewAlarmInfoActivity.class);
            intent.putExtra("AlarmMessageResp", msgresp);
            _this.startActivity(intent);
        }
    };
}
