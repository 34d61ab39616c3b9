/*
 * Shows a host picker and eight device-type tiles whose icons show the state the server reports
 * for the chosen host. onCreate calls getBuildingData, which loads the host list on a worker
 * thread, picks the first host (or an empty uuid when there are none) and posts
 * SUCCESS_FLAG_IMAGE. The handler then calls getMainframedData, which loads per-type records into
 * mData and posts SUCCESS_FLAG so the handler repaints the tiles. The worker threads write mData,
 * the two host lists, devName and devUuid before posting, and the handler reads them afterwards on
 * the main thread. Choosing another host sets devUuid and reloads; tapping a tile opens the detail
 * screen.
 */
package com.belvador.mhts.activity.monitor.mainframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.FireControlConsole;
import com.belvador.mhts.paramatable.MainframedParam;
import com.belvador.mhts.paramatable.MainframedResp;
import com.belvador.mhts.paramatable.MonitorPatrolParam;
import com.belvador.mhts.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.widget.JWheelView;
import com.belvador.mhts.widget.ShowNotifyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that all eight device tiles share the single onClick below, which
 * turns the tapped tile into a type code.
 */
public class MonitorMainActivity extends BaseActivity implements OnClickListener {

	
	 private final String TITLENAME = "主机监控";
	 /**
	  * Records from the last non-empty getMainframedData response, one per device type. The worker
	  * thread clears and refills it, and only the SUCCESS_FLAG case reads it.
	  */
	 private List<MainframedResp> mData = new ArrayList<MainframedResp>();
	 /**
	  * Codes for the what field of handler messages; each case in handleMessage matches one of
	  * them, so the values only need to differ from each other.
	  */
	 private final int SUCCESS_FLAG = 0x01;
	 private final int FAILURE_FLAG = 0x02;
	 private final int TOAST_ERROR_MESSAGE	= 0x03;
	 private final int SUCCESS_FLAG_IMAGE =0x04;
	 private final int START_PROGRESS = 0x10012;
	/**
	 * Activity reference used as the Context inside worker threads and anonymous callbacks, where
	 * this would mean the inner object.
	 */
	public Activity _this;
	private FisApp fisApp;
	private TextView tv_right_btn;
	private TextView tv_01;
	private ImageView img_01;
	private ImageView img_002;
	private ImageView img_003;
	private ImageView img_001;
	private ImageView img_004;
	private ImageView img_005;
	private ImageView img_006;
	private ImageView img_007;
	private ImageView img_008;
	private TextView text_001;
	private TextView text_002;
	private TextView text_003;
	private TextView text_004;
	private TextView text_005;
	private TextView text_006;
	private TextView text_007;
	private TextView text_008;
	private AnimationDrawable mAnimation1;
	private AnimationDrawable mAnimation2;
	private AnimationDrawable mAnimation3;
	private AnimationDrawable mAnimation4;
	private AnimationDrawable mAnimation5;
	private AnimationDrawable mAnimation6;
	private AnimationDrawable mAnimation7;
	private AnimationDrawable mAnimation8;
	private PopupWindow mSelectedNamePop;
	private TextView title_str_tv;
	private RelativeLayout rl_01;
	private RelativeLayout rl_001;
	private RelativeLayout rl_002;
	private RelativeLayout rl_003;
	private RelativeLayout rl_004;
	private RelativeLayout rl_005;
	private RelativeLayout rl_006;
	private RelativeLayout rl_007;
	private RelativeLayout rl_008;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so every
	 * view change below runs on the main thread even when a worker thread posted the message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS_FLAG: // 返回正常数据进行处理
				// Every refresh first resets all eight tiles to their "off" icon, makes them
				// unclickable and clears a blinking fault background. After a load, only tiles
				// for device types present in mData are lit and open the detail screen.
				img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian_off)); 
				img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan_off));
				img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao_off_tjy)); 
				img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan_off));
				img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling_off)); 
				img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai_off));
				img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_dianhua_off)); 
				img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo_off));
				rl_001.setClickable(false); 
				rl_002.setClickable(false);
				rl_003.setClickable(false); 
				rl_004.setClickable(false);
				rl_005.setClickable(false); 
				rl_006.setClickable(false);
				rl_007.setClickable(false); 
				rl_008.setClickable(false);
				rl_001.setBackgroundResource(0);
				rl_002.setBackgroundResource(0);
				rl_003.setBackgroundResource(0);
				rl_004.setBackgroundResource(0);
				rl_005.setBackgroundResource(0);
				rl_006.setBackgroundResource(0);
				rl_007.setBackgroundResource(0);
				rl_008.setBackgroundResource(0);
				// Records are checked in order and each one changes only the tile for its own type
				// code. Example: {type "04", state "03"} lights img_004 with its fault icon and a
				// blinking background; {type "06", state "01"} falls through to the plain "06"
				// icon. A record with an empty type is skipped and leaves its tile off.
				for (int i = 0; i < mData.size(); i++) {
					if (!TextUtils.isEmpty(mData.get(i).getSys_dev_type())) {
					// State "03" is the only state that also starts the blinking background
					// through setAlarmIconN.
					if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("01")) {
						img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian_fau));
						rl_001.setClickable(true);
						setAlarmIcon1();
					}
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("02")) {
						img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan_fau));
						rl_002.setClickable(true);
						setAlarmIcon2();
					}
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("03")) {
						img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao_fau));
						rl_003.setClickable(true);
						setAlarmIcon3();
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("04")) {
						img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan_fau));
						rl_004.setClickable(true);
						setAlarmIcon4();
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("05")) {
						img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling_fau));
						rl_005.setClickable(true);
						setAlarmIcon5();
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("06")) {
						img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai_fau));
						rl_006.setClickable(true);
						setAlarmIcon6();
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("07")) {
						img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_dianhua_fau));
						rl_007.setClickable(true);
						setAlarmIcon7();
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("03")&& mData.get(i).getSys_dev_type().equals("08")) {
						img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo_fau));
						rl_008.setClickable(true);
						setAlarmIcon8();
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("01")) {
						img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian_ala_y));
						rl_001.setClickable(true);
					}
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("02")) {
						img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan_ala_y));
						rl_002.setClickable(true);
					}
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("03")) {
						img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao_ala_y));
						rl_003.setClickable(true);
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("04")) {
						img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan_ala_y));
						rl_004.setClickable(true);
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("05")) {
						img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling_ala_y));
						rl_005.setClickable(true);
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("06")) {
						img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai_ala_y));
						rl_006.setClickable(true);
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("07")) {
						img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_dianhua_ala_y));
						rl_007.setClickable(true);
					} 
					else if (!TextUtils.isEmpty(mData.get(i).getF_state())&& mData.get(i).getF_state().equals("02")&& mData.get(i).getSys_dev_type().equals("08")) {
						img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo_ala_y));
						rl_008.setClickable(true);
					} 
					else if (mData.get(i).getSys_dev_type().equals("08")) {
						img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo));
						rl_008.setClickable(true);
					}
					else if (mData.get(i).getSys_dev_type().equals("07")) {
						img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mk));
						rl_007.setClickable(true);
					} 
					else if (mData.get(i).getSys_dev_type().equals("06")) {
						img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai));
						rl_006.setClickable(true);
					} 
					else if (mData.get(i).getSys_dev_type().equals("05")) {
						img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling));
						rl_005.setClickable(true);
					} 
					else if (mData.get(i).getSys_dev_type().equals("04")) {
						img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan));
						rl_004.setClickable(true);
					} 
					else if (mData.get(i).getSys_dev_type().equals("03")) {
						img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao));
						rl_003.setClickable(true);
					}
					else if (mData.get(i).getSys_dev_type().equals("02")) {
						img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan));
						rl_002.setClickable(true);
					}
					else if (mData.get(i).getSys_dev_type().equals("01")) {
						img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian));
						rl_001.setClickable(true);
					}
					}
				}
				// The progress dialog is dismissed only after every tile has been repainted.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// msg.obj carries the server error text here, but this case only closes the progress
			// dialog and shows no message.
			case FAILURE_FLAG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case TOAST_ERROR_MESSAGE: // 接口返回错误信息
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// msg.obj must not be null; every sender in this class puts a String in it.
				ShowNotifyDialog.showNotifyDialog(msg.obj.toString(), _this);
				break;
			// Sent only by getBuildingData once devName and devUuid are set, so the main data load
			// always runs after the host choice is known.
			case SUCCESS_FLAG_IMAGE: // 主机列表加载完成
				tv_01.setText(devName);
				// The host row icon shows whether any host was returned at all.
				if(DeviceType_data_list.size() > 0) {
					img_01.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_alar_b));
				}else {
					img_01.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_alar_off));
				}
				getMainframedData();
			break;
			// Lets a worker thread ask for the progress dialog, which must be created on the main
			// thread.
			case START_PROGRESS: // 显示进度条对话框
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			}
		};
	};
	/**
	 * Name shown in tv_01 for the current host. It is set to the first host or to a fallback
	 * label, and changed again by the picker.
	 */
	private String devName = null;
	/**
	 * Current host uuid. It is sent as monitor_uuid and also passed to the detail screen; empty
	 * means no host filter.
	 */
	private String devUuid = "";
	/**
	 * Host objects in server order. Index i here matches name i in dev_type_data, which is what
	 * lets the picker index be mapped back to a uuid.
	 */
	private ArrayList<FireControlConsole> DeviceType_data_list = new ArrayList<FireControlConsole>();
	/**
	 * Host names only, in the same order as DeviceType_data_list; they are the wheel items in the
	 * picker.
	 */
	ArrayList<String> dev_type_data = new ArrayList<String>();
	
	/**
	 * Views are bound in InitView before getBuildingData starts, because the handler cases it
	 * triggers write to tv_01, img_01 and the tile fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitormain);
		_this = this;
		fisApp = (FisApp) getApplicationContext();
		showRunDialog();
		dialog.setTitle("数据加载中");
		InitView();
		getBuildingData();
	}
	

	/**
	 * 初始化组件
	 */
	private void InitView() {
		// The field names do not match the layout ids further down: img_01 is the host row icon,
		// bound to R.id.img_001, while img_001 is the first tile, bound to R.id.img_0011.
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_01 = (TextView)findViewById(R.id.tv_01);
		text_001 = (TextView)findViewById(R.id.text_001);
		text_002 = (TextView)findViewById(R.id.text_002);
		text_003 = (TextView)findViewById(R.id.text_003);
		text_004 = (TextView)findViewById(R.id.text_004);
		text_005 = (TextView)findViewById(R.id.text_005);
		text_006 = (TextView)findViewById(R.id.text_006);
		text_007 = (TextView)findViewById(R.id.text_007);
		text_008 = (TextView)findViewById(R.id.text_008);
		rl_01 = (RelativeLayout)findViewById(R.id.rl_01);
		rl_001 = (RelativeLayout) findViewById(R.id.rl_001);
		rl_002 = (RelativeLayout) findViewById(R.id.rl_002);
		rl_003 = (RelativeLayout) findViewById(R.id.rl_003);
		rl_004 = (RelativeLayout) findViewById(R.id.rl_004);
		rl_005 = (RelativeLayout) findViewById(R.id.rl_005);
		rl_006 = (RelativeLayout) findViewById(R.id.rl_006);
		rl_007 = (RelativeLayout) findViewById(R.id.rl_007);
		rl_008 = (RelativeLayout) findViewById(R.id.rl_008);
		// The host row opens the picker only after the host list has loaded; otherwise it posts
		// the "no host" notice through the handler.
		rl_01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DeviceType_data_list.size()>0) {
					showSelectDevPop(tv_01, new CopyOfInterfaceTwoCallBack() {
						@Override
						public void CallBack(Object name, Object index) {
							tv_01.setText((String) name);
							devName =(String) name;
							devUuid = DeviceType_data_list.get((Integer) index).getMonitor_uuid();
							// Picking a host reloads only the tile data, not the host list, so the
							// host row icon stays as it was.
							showRunDialog();
							dialog.setTitle("数据加载中");
							getMainframedData();
						}
					});
				}else {
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "没有获取到主机信息！";
					handler.sendMessage(msg);
				}
				
			}
		});
		// setOnClickListener also makes each tile clickable. The first SUCCESS_FLAG repaint then
		// turns off the tiles that have no record.
		rl_001.setOnClickListener(this);
		rl_002.setOnClickListener(this);
		rl_003.setOnClickListener(this);
		rl_004.setOnClickListener(this);
		rl_005.setOnClickListener(this);
		rl_006.setOnClickListener(this);
		rl_007.setOnClickListener(this);
		rl_008.setOnClickListener(this);
		img_01 = (ImageView)findViewById(R.id.img_001);
		img_001 = (ImageView)findViewById(R.id.img_0011);
		img_002 = (ImageView)findViewById(R.id.img_002);
		img_003 = (ImageView)findViewById(R.id.img_003);
		img_004 = (ImageView)findViewById(R.id.img_0041);
		img_005 = (ImageView)findViewById(R.id.img_0051);
		img_006 = (ImageView)findViewById(R.id.img_006);
		img_007 = (ImageView)findViewById(R.id.img_007);
		img_008 = (ImageView)findViewById(R.id.img_008);
	}

	/**
	 * 拿主机数据
	 */
	protected void getMainframedData() {
		// Runs on a new thread each call. It reads devUuid when the thread runs, so a host picked
		// just before the call is the one that gets queried.
		new Thread(new Runnable() {
			public void run() {
				try {
					MainframedParam lParam = new MainframedParam();
					// The project id comes from shared preferences and the system id is a fixed
					// value; getBuildingData sends the same system id.
					lParam.setFproject_uuid(SharedConfiger.getString(_this,"fproject_uuid"));
					lParam.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
					lParam.setMonitor_uuid(devUuid);
					Resp<MainframedResp[]> data = fisApp.qxtExchange.getMainframedData(TransConf.TRANS_GET_MAINFRAMED_DATA.path, lParam,1);
					if (data.getState()) {
						MainframedResp[] ResultList = data.getData();
						// Only a non-empty result replaces mData. An empty one just closes the
						// dialog without a repaint, so the tiles keep their earlier state.
						if (ResultList.length > 0) {
							// Clearing and refilling happen on this worker thread; the
							// SUCCESS_FLAG message is posted after the list is complete.
							mData.clear();
							for (int i = 0; i < ResultList.length; i++) {
								mData.add(ResultList[i]);
							}
							handler.sendEmptyMessage(SUCCESS_FLAG);
							Log.e("正常返回--", "" +(ResultList.toString()));
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					} else {
						// On a server error the dialog is closed here and again by the
						// FAILURE_FLAG case; the isShowing check makes the second dismiss do
						// nothing.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = FAILURE_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
				}
			}
		}).start();
	}

	/**
	 * Tile ids map to the same two-digit codes the handler compares with sys_dev_type. Example:
	 * tapping rl_004 starts MonitorMainDetailActivity with reqtype "04" and the current devUuid,
	 * which may be empty when there are no hosts.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.rl_001:
			intent.putExtra("reqtype", "01");
			break;
		case R.id.rl_002:
			intent.putExtra("reqtype", "02");
			break;
		case R.id.rl_003:
			intent.putExtra("reqtype", "03");
			break;
		case R.id.rl_004:
			intent.putExtra("reqtype", "04");
			break;
		case R.id.rl_005:
			intent.putExtra("reqtype", "05");
			break;
		case R.id.rl_006:
			intent.putExtra("reqtype", "06");
			break;
		case R.id.rl_007:
			intent.putExtra("reqtype", "07");
			break;
		case R.id.rl_008:
			intent.putExtra("reqtype", "08");
			break;
		}
		intent.putExtra("devUuid", devUuid);
		intent.setClass(_this, MonitorMainDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets the err_loading_frame animation list as the tile background and casts it to
	 * AnimationDrawable, so that resource must be an animation list. start() is posted to run
	 * after the current handler message. The next SUCCESS_FLAG removes the background by resetting
	 * it to 0. The other seven setAlarmIconN methods repeat this for their own tiles and fields.
	 */
	public void setAlarmIcon1() {
		rl_001.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation1 = (AnimationDrawable) rl_001.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation1.start();
			}
		});
	}
	public void setAlarmIcon2() {
		rl_002.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation2 = (AnimationDrawable) rl_002.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation2.start();
			}
		});
	}
	public void setAlarmIcon3() {
		rl_003.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation3 = (AnimationDrawable) rl_003.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation3.start();
			}
		});
	}
	public void setAlarmIcon4() {
		rl_004.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation4 = (AnimationDrawable) rl_004.getBackground();
		rl_004.post(new Runnable() {
			@Override
			public void run() {
				mAnimation4.start();
			}
		});
	}
	public void setAlarmIcon5() {
		rl_005.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation5 = (AnimationDrawable) rl_005.getBackground();
		rl_005.post(new Runnable() {
			@Override
			public void run() {
				mAnimation5.start();
			}
		});
	}
	public void setAlarmIcon6() {
		rl_006.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation6 = (AnimationDrawable) rl_006.getBackground();
		rl_006.post(new Runnable() {
			@Override
			public void run() {
				mAnimation6.start();
			}
		});
	}
	public void setAlarmIcon7() {
		rl_007.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation7 = (AnimationDrawable) rl_007.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation7.start();
			}
		});
	}
	public void setAlarmIcon8() {
		rl_008.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation8 = (AnimationDrawable) rl_008.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation8.start();
			}
		});
	}

	/**
	 * 获取主机列表数据
	 */
	public void getBuildingData() {
		// Loads the host list on a worker thread. It always ends by posting SUCCESS_FLAG_IMAGE,
		// or the network error notice if an exception occurs.
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Both lists are cleared before reloading so that a repeat call does not add each
				// host twice; they are cleared together to keep their indices aligned.
				if (DeviceType_data_list.size() > 0) {
					DeviceType_data_list.clear();
				}
				if (dev_type_data.size() > 0) {
					dev_type_data.clear();
				}
				try {
				    FireControlConsole[] ResultList = null;
				    MonitorPatrolParam param = new MonitorPatrolParam();
				    param.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
					Resp<FireControlConsole[]> rdata = fisApp.qxtExchange.getFireControlConsole(
						    TransConf.TRANS_GET_FIRE_CONTROL_CONSOLE_LIST.path, param, 1);

					// When the state is false, ResultList stays null and the error is shown only
					// if its text is not empty. Execution goes on, so the fallback host below is
					// still set and SUCCESS_FLAG_IMAGE is still posted.
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Log.e("正常返回--", "" + (ResultList.toString()));
					} else {
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}
					}
					// Fills the two parallel lists in one pass, in server order.
					if (ResultList != null && ResultList.length > 0) {
						for (int i = 0; i < ResultList.length; i++) {
							DeviceType_data_list.add(ResultList[i]);
							dev_type_data.add(ResultList[i].getMonitor_name());
						}
					}
					// Example: with three hosts returned, the first host's name and uuid become
					// the default. With none, the fallback label is used and devUuid is empty.
					if (DeviceType_data_list.size() > 0) {
						devName = DeviceType_data_list.get(0).getMonitor_name();
						devUuid = DeviceType_data_list.get(0).getMonitor_uuid();
					}else {
						devName = "全部主机";
						devUuid = ""; //不传值，返回全部的数据
					}
					// Posting this triggers the chained getMainframedData call in the handler.
					Message msg = new Message();
					msg.what = SUCCESS_FLAG_IMAGE;
					handler.sendMessage(msg);
				} catch (Exception e) {
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
				}
			}
		}).start();
	}
	

	/**
	 * 弹出选择主机的PopupWindow
	 */
	protected void showSelectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
		if (mSelectedNamePop != null && mSelectedNamePop.isShowing()) {
			mSelectedNamePop.dismiss();
			mSelectedNamePop = null;
		} else {
			View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
			mSelectedNamePop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Focusable and outside-touchable, with a background drawable set, so that a tap
			// outside the popup closes it.
			mSelectedNamePop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedNamePop.setAnimationStyle(android.R.style.Animation_Dialog);
			mSelectedNamePop.setOutsideTouchable(true);
			mSelectedNamePop.setTouchable(true);
			mSelectedNamePop.setFocusable(true);
			mSelectedNamePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
			text_choose_floor.setText("请选择主机");
			Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);

			final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			filter_wheelview.setOffset(2);
			// The wheel items are dev_type_data, so a wheel index is also a valid index into
			// DeviceType_data_list. The wheel starts on index 0.
			filter_wheelview.setItems(dev_type_data);
			filter_wheelview.setSeletion(0);// 设置默认选中第一个值
			// Scrolling only updates the prompt text. devName and devUuid stay unchanged until the
			// submit button is pressed.
			filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
				public void onSelected(int selectedIndex, String item) {
					super.onSelected(selectedIndex, item);
					StringBuffer sb = new StringBuffer();
					sb.append("您选择的是:");
					sb.append(filter_wheelview.getSeletedItem());
					text_choose_floor.setText(sb.toString());

				}
			});
			/** 点击确定查询按钮的操作 */
			select_num_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
					if (mSelectedNamePop != null && mSelectedNamePop.isShowing()) {
						mSelectedNamePop.dismiss();
						mSelectedNamePop = null;
					}
				}
			});
		}
	}
}
