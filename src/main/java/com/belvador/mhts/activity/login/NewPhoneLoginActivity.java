/*
 * Runs the login screen: the user types an account and password, picks a province (which also
 * stores a host address), and a worker thread sends the login request through fisApp.qxtExchange.
 * On success the response fields and credentials go into SharedConfiger, the name goes into the
 * local history table, push tags are set, and a CHECK_UPDATE_TAG message sends the main-thread
 * Handler to the version check, which opens either the download screen or ChangeProjectActivity.
 * On start it logs in automatically when saved flags and credentials are present. Layout changes
 * of the scroll view detect the soft keyboard and shrink the logo, and a hidden tap sequence on
 * four labels opens a dialog for editing the host address.
 */
package com.belvador.mhts.activity.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.serviceagencies.ChangeProjectActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.entity.G_BD_LoginName;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.LoginParam;
import com.belvador.mhts.paramatable.UserInfoResp;
import com.belvador.mhts.util.ClickUtil;
import com.belvador.mhts.util.FuncUtils;
import com.belvador.mhts.util.PrimaryKeyUtil;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("ResourceAsColor")
public class NewPhoneLoginActivity extends BaseActivity implements OnClickListener{
	private View content;
	private LinearLayout ll_bottom;
	private ImageView deleteNumber;
	private ImageView deletePassword;
	private RelativeLayout login;
	/**
	 * Logo scale while the keyboard is open; zoomIn ends at this value and zoomOut starts from it,
	 * so both stay consistent.
	 */
	private float scale = 0.6f;
	/**
	 * Set true by zoomIn and false by zoomOut, tracking whether the logo is currently shrunk.
	 */
	private boolean change_img = false;
	private int screenHeight = 0;
	/**
	 * A third of the screen height, the minimum change in the scroll view's bottom edge that
	 * counts as the keyboard opening or closing; a 1920 px screen gives 640.
	 */
	private int keyHeight = 0;
	private ImageView img_posit,img_name,img_password;
	private TextView two,three,one,four;
	/**
	 * Static popup shared by showProvincePop, which toggles it: a second tap on the chooser
	 * dismisses it and clears this field.
	 */
	public static PopupWindow mPop;
	public Context context;
	private RelativeLayout rl_login;
	private ImageView logo;
	
	private TextView version_code_name;
	
	public FisApp fisApp;
	private Activity _this;
	
	private AutoCompleteTextView account_name;
	private EditText account_pwd;
	private Button login_btn_submit;
	private RelativeLayout login_choose;
	private TextView tv_choose_province;

	/**
	 * Null until a province is picked or restored from "choose_province"; inputValid refuses to
	 * log in while it is null.
	 */
	private String province = null;
	/**
	 * Digits tapped on the hidden labels accumulate here until the sequence is checked in onClick.
	 */
	private String popTest = "";
	private static UserInfoResp info1 = new UserInfoResp();
	
	/**
	 * Replaced by initDBBase's worker thread, then read on the main thread by the Handler and by
	 * compareHository.
	 */
	private List<G_BD_LoginName> historyDate= new ArrayList<G_BD_LoginName>();
	private LoginNameAdapter loginNameAdapter;
	
	private static final int HISTORY_SET_ADPTER = 259;
	
	private String loginManner;
	
	AlertDialog alertDialog_cs;
	
	private ScrollView scrollView;
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize mode makes the layout shrink when the keyboard shows, which is what the scroll
		// view's layout-change listener relies on.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_phone_login_layout);
		// Android ignores the resize mode for full-screen windows, so a helper is attached in that
		// case.
		if (isFullScreen(this)) {
			KeybroadUtil.assistActivity(this);
		}
		context = getApplicationContext();
		fisApp = (FisApp)getApplication();
		_this = this;
		
		// A non-empty extra stores "0" under "loginManner" whatever the extra's value; without the
		// extra the key is removed.
		loginManner = getIntent().getStringExtra("loginManner");
		if(!TextUtils.isEmpty(loginManner)){
			SharedConfiger.saveString(_this, "loginManner", "0");
		}else{
			try {
				SharedConfiger.removeKey(_this,"loginManner");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Views must be bound before setListener and HasLogin use them; initDBBase only starts a
		// thread and returns.
		prepareView();
		initDBBase();
		setListener();
		/**
		 * 登陆
		 */
		HasLogin();
	}
	/**
	 * 判断该页面是否全屏显示
	 * */
	public boolean isFullScreen(Activity activity) {
		// The mask test is true only when the FLAG_FULLSCREEN bit is set in the window flags.
		return (activity.getWindow().getAttributes().flags &
				WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}
	
	private void HasLogin(){
		// Auto-login needs all four: "isSave" and "auto_log" true, which saveInfoIntoDb sets, and
		// non-empty stored password and login name.
		if(SharedConfiger.getBoolean(_this, "isSave") && SharedConfiger.getBoolean(_this, "auto_log")
				&& !TextUtils.isEmpty(SharedConfiger.getString(_this, "pwd")) && 
				!TextUtils.isEmpty(SharedConfiger.getString(_this,"login_name"))){
			// This path passes the stored province straight to newLogin without inputValid, and
			// shows no progress dialog.
			String province = SharedConfiger.getString(_this, "choose_province");
			account_name.setText(SharedConfiger.getString(_this,"login_name"));
			newLogin(SharedConfiger.getString(_this,"login_name"),SharedConfiger.getString(_this,"pwd"),province);
		}
	}
	/*
	 * 准备界面信息
	 * */
	private void prepareView(){
		version_code_name = (TextView) findViewById(R.id.version_code_name);
		logo = (ImageView) findViewById(R.id.logo);
		setVersion();
		account_name = (AutoCompleteTextView) findViewById(R.id.account_name);
		view = findViewById(R.id.view);
		account_pwd = (EditText) findViewById(R.id.account_pwd);
		deletePassword = (ImageView)findViewById(R.id.deletePassword);
		deleteNumber = (ImageView)findViewById(R.id.deleteNumber);
		login_btn_submit = (Button) findViewById(R.id.login_btn_submit);
		login = (RelativeLayout) findViewById(R.id.login);
		tv_choose_province = (TextView) findViewById(R.id.tv_choose_province);
		login_choose = (RelativeLayout) findViewById(R.id.login_choose);
		rl_login = (RelativeLayout) findViewById(R.id.rl_login);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		img_posit = (ImageView) findViewById(R.id.img_posit);
		img_name = (ImageView) findViewById(R.id.img_name);
		img_password = (ImageView) findViewById(R.id.img_password);
		
		one = (TextView) findViewById(R.id.tv_one);
		two = (TextView) findViewById(R.id.tv_two);
		three = (TextView) findViewById(R.id.tv_three);
		four = (TextView) findViewById(R.id.tv_four);
		// Restores the province chosen in an earlier successful login, so inputValid passes
		// without reopening the chooser.
		if(!SharedConfiger.getString(context, "choose_province").equals("")){
			province = SharedConfiger.getString(context, "choose_province");
			tv_choose_province.setText(province);
			img_posit.setImageResource(R.drawable.login_posit_cli);
		}
		
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		// Suggestions from the history adapter appear after one typed character.
		account_name.setThreshold(1);
		account_name.setDropDownBackgroundResource(R.color.white);
		content = findViewById(R.id.content);
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		keyHeight = screenHeight / 3;
		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}
	
	/*
	 * 设置本地版本号
	 * */
	public void setVersion(){
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version_code_name.setText("版本信息：" + info.versionName);
		} catch (Exception e) {
			FileLog.flog("设置版本信息:" + e.getMessage());
		}
	}
	/*
	 * 设置监听事件
	 * */
	private void setListener(){
		//登陆
		login_btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click that ClickUtil judges too fast after the previous one only shows a toast
				// and sends nothing.
				if(ClickUtil.isFastestClick()){
					ToastHelper.showTaost(_this,"登录中，请不要重复点击");
				}else{
					// inputValid shows its own toast when it returns false, so nothing else is
					// needed on failure.
					if(inputValid()){
						showRunDialog();
						dialog.setTitle("正在登录中");
						newLogin(account_name.getText().toString(),account_pwd.getText().toString(),province);
					}
				}
			}
		});
		//历史数据选择
		account_name.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position refers to the adapter's list rather than historyDate, so the name
				// is read from the adapter.
				account_name.setText(loginNameAdapter.getmObjects().get(position).getLoginname());
			}
		});
		//输入账号
		account_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			
			@Override public void afterTextChanged(Editable s) {
				// Shows the clear button and the highlighted icon only while the field has text.
				if(!FuncUtils.isNull(s.toString())){
					deleteNumber.setVisibility(View.VISIBLE);
					img_name.setImageResource(R.drawable.login_user_cli);
				}else{
					deleteNumber.setVisibility(View.GONE);
					img_name.setImageResource(R.drawable.login_user_nor);
				}
			}
		});
		//输入密码
		account_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			
			
			@Override public void afterTextChanged(Editable s) {
				if(!FuncUtils.isNull(s.toString())){
					deletePassword.setVisibility(View.VISIBLE);
					img_password.setImageResource(R.drawable.login_passw_cli);
				}else{
					deletePassword.setVisibility(View.GONE);
					img_password.setImageResource(R.drawable.login_passw_nor);
				}
			}
		});
		//删除密码
		deletePassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visibility check keeps a click on a hidden clear button from doing anything.
				if(v.getVisibility()==View.VISIBLE){
					account_pwd.setText("");
					v.setVisibility(View.GONE);
				}
			}
		});
		//删除账号
		deleteNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getVisibility()==View.VISIBLE){
					account_name.setText("");
					v.setVisibility(View.GONE);
				}
			}
		});
		//选择省份
		login_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showProvincePop(v);
			}
		});
		// Returning true consumes every touch, so the user cannot scroll this view by hand; only
		// layout changes move it.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		scrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// Both non-zero checks skip the first layout. Example with keyHeight 640: bottom
				// dropping from 1800 to 1000 (800 > 640) means the keyboard opened; rising back by
				// more than 640 means it closed.
				if(oldBottom != 0 && bottom !=0 &&(oldBottom - bottom > keyHeight)){
					Log.e("devtester", "up------>"+(oldBottom - bottom));
					//软键盘弹出，隐藏底部并缩小logo
					ll_bottom.setVisibility(View.INVISIBLE);
					zoomIn(logo,0);
				}else if(oldBottom !=0 && bottom != 0 && (bottom -oldBottom) > keyHeight){
					Log.e("devtester", "down------>"+(bottom -oldBottom));
					ll_bottom.setVisibility(View.VISIBLE);
					zoomOut(logo);
				}
			}
		});
	}

	/**
	          * @param view the view will be scale
	 *            * @param dist the view will move on Y axis, positive is top, negtive is down
	          */
	public void zoomIn(final View view, float dist) {
		// Pivot at the bottom centre keeps the logo's bottom edge fixed while it shrinks.
		view.setPivotY(view.getHeight());
		view.setPivotX(view.getWidth() / 2);
		AnimatorSet mAnimatorSet = new AnimatorSet();
		ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
		ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
		ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -dist);
		// These two chained calls start translation, scaleX and scaleY together, all running 300
		// ms.
		mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
		mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
		mAnimatorSet.setDuration(300);
		mAnimatorSet.start();
		change_img = true;
		}

	/**
	 *
	          * @param view the view will be scale, and moved back to Y=0
	          */
	public void zoomOut(View view) {
		view.setPivotY(view.getHeight());
		view.setPivotX(view.getWidth() / 2);
		AnimatorSet mAnimatorSet = new AnimatorSet();
		ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
		ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);
		// Starting from the current translationY returns the logo to 0 from wherever zoomIn left
		// it.
		ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
		mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
		mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
		mAnimatorSet.setDuration(300);
		mAnimatorSet.start();
		change_img = false;
	}
	
	/*
	 * 省份选择
	 * */
	@SuppressLint("ResourceAsColor")
	protected void showProvincePop(View v) {
		// Toggle: a visible popup is dismissed, otherwise a new one is built and shown below the
		// chooser.
		if((mPop!=null)&&(mPop.isShowing())){
			mPop.dismiss();
			mPop = null;
		}else{
			View sortView = View.inflate(_this, R.layout.login_choose_province_popwindow, null);
			mPop = new PopupWindow(sortView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );
			// A background drawable is what lets an outside touch dismiss the popup on older
			// Android versions.
			mPop.setBackgroundDrawable(new BitmapDrawable());
			mPop.setAnimationStyle(android.R.style.Animation_Dialog);
			mPop.setOutsideTouchable(true);
			mPop.setTouchable(true);
			mPop.showAsDropDown(v);
			TextView province_zhejiang = (TextView) sortView.findViewById(R.id.province_zhejiang);
			TextView province_guizhou = (TextView) sortView.findViewById(R.id.province_guizhou);
			province_zhejiang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the province and its host address in "HostUrl"; "choose_province" is
					// written only after a successful login, through info.setProvince in newLogin.
					province = "浙江省";
					tv_choose_province.setText(province);
					img_posit.setImageResource(R.drawable.login_posit_cli);
					SharedConfiger.saveString(context, "HostUrl", "http://zj.app.example");
					mPop.dismiss();
				}
			});
			province_guizhou.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					province = "贵州省";
					tv_choose_province.setText(province);
					img_posit.setImageResource(R.drawable.login_posit_cli);
					SharedConfiger.saveString(context, "HostUrl", "http://gz.app.example");
					mPop.dismiss();
				}
			});
		}
	}
	/*
	 * 读取历史登录账号
	 * */
	private void initDBBase() {
		// The query runs on a worker thread and posts HISTORY_SET_ADPTER so the adapter is
		// attached on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fisApp.dbHelper.beginTransaction();
					historyDate = fisApp.dbHelper.queryForList(G_BD_LoginName.class.getSimpleName(),G_BD_LoginName.class);
					Message msg = new Message();
					msg.what = HISTORY_SET_ADPTER;
					handler.sendMessage(msg);
					fisApp.dbHelper.setTransactionSuccessful();
				} catch (Exception e) {
					FileLog.flog("获取搜索历史异常信息："+e.getMessage());
				} finally {
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/*
	 * 输入框判断
	 * */
	private boolean inputValid(){
		// Checks run in order name, password, province; only the first failure is reported.
		boolean valid = false;
		if(FuncUtils.isNull(account_name.getText().toString())){
			Toast.makeText(this, "请输入正确的用户名!", Toast.LENGTH_SHORT).show();
		}else if(FuncUtils.isNull(account_pwd.getText().toString())){
			Toast.makeText(this, "请输入正确的密码!", Toast.LENGTH_SHORT).show();
		}else if(null == province){
			Toast.makeText(this, "请选择相应的省份!", Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}
	/**
	 * 角色登陆
	 */
	public void setLoginRole() {
		//角色登录
		startActivity(new Intent(_this,ChangeProjectActivity.class));	
		// finish removes the login screen from the back stack.
		finish();
	}
	/**
	 * Stores each response field under its own key; "login_name" comes from the text field and
	 * "pwd" from the entered password that newLogin set. The "isSave", "auto_log" and "isLogin"
	 * flags written at the end are what HasLogin checks on the next start.
	 */
	public void saveInfoIntoDb(UserInfoResp info){
		SharedConfiger.saveString(context, "choose_province", info.getProvince());
		SharedConfiger.saveString(context, "pwd", info.getLogin_pwd());
		SharedConfiger.saveString(context, "role_type", info.getRole_type());
		SharedConfiger.saveString(context, "user_uuid", info.getUser_uuid());
		SharedConfiger.saveString(context, "person_uuid",info.getPerson_uuid());
		SharedConfiger.saveString(context, "login_name", account_name.getText().toString());
		SharedConfiger.saveString(context,"sys_code",info.getSys_code());
		SharedConfiger.saveString(context, "province_id", info.getProvince_id());
		SharedConfiger.saveString(context, "role_uuid", info.getRole_uuid());
		SharedConfiger.saveString(context, "depart_uuid", info.getDepart_uuid());
		SharedConfiger.saveString(context, "depart_name", info.getDepart_name());
		SharedConfiger.saveString(context, "fversion_id", info.getFversion_id());
		SharedConfiger.saveString(context, "fversion_name", info.getFversion_name());
		SharedConfiger.saveString(context, "fisforced_update", info.getFisforced_update());
		SharedConfiger.saveString(context, "fversione_description", info.getFversione_description());	
		SharedConfiger.saveString(context,"furl",info.getFurl());	
		SharedConfiger.saveString(context,"imgpath",info.getImgpath());	
		SharedConfiger.saveString(context, "ftoken", info.getFtoken());	
		SharedConfiger.saveString(context, "fproject_uuid", info.getFdefproject_uuid());
		SharedConfiger.saveString(context, "fproject_name", info.getFdefproject_name());
		
		SharedConfiger.saveString(context, "persontype", info.getPersontype());
		SharedConfiger.saveString(context, "fpartition_uuid", info.getFpartition_uuid());
		SharedConfiger.saveString(context, "isofflinetype", info.getFisonline());
		SharedConfiger.saveString(context, "fim_uuid", info.getFim_uuid());
		SharedConfiger.saveString(context, "user_name", info.getUser_name());
		
		// Only a non-empty name goes into the history table.
		if(!TextUtils.isEmpty(account_name.getText().toString())){
			compareHository(account_name.getText().toString());
		}
		SetJpushAliasAndTag(info);
		// The version check and navigation run through the Handler, so they happen on the main
		// thread.
		Message msg = new Message();
		msg.what = CHECK_UPDATE_TAG;
		handler.sendMessage(msg);
		SharedConfiger.saveBoolean(context, "isSave", true);
		SharedConfiger.saveBoolean(context, "auto_log", true);
		SharedConfiger.saveBoolean(context, "isLogin", true);
	}
	/**
	 * 判断版本是否可更新，强制更新还是自由更新
	 * */
	protected void updateAppCheck() {
		// Only UPDATE_FORCE leaves for the download screen; a free update is treated like no
		// update and goes straight to ChangeProjectActivity.
		int updatetype = compareVersion();
		switch (updatetype) {
		case UPDATE_FORCE://强制升级
			Intent intent = new Intent(_this,UpdateDownloadActivity.class);
			startActivity(intent);
			finish();
			break;
		case UPDATE_FREE://自由升级
		case NO_UPDATE://无需升级
			setLoginRole();
			break;
		default:
			break;
		}
	}
	/**
	 * Message codes handled by the Handler below; HISTORY_SET_ADPTER is declared near the top.
	 */
	private final int FAILURE_LOGIN_FLAG = 2;
	private final int FAILURE_SVAE_LOGIN = 4;
	private static final int TOAST_ERROR_MESSAGE = 258;
	private static final int CHECK_UPDATE_TAG = 16;
	private final int HUANXIN_REGISTER = 6;
	/**
	 * Created with the activity on the main thread, so every message is handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILURE_LOGIN_FLAG:
				if (msg.obj != null) {
					showNotifyDialog(msg.obj.toString());
				}
				break;
			case FAILURE_SVAE_LOGIN:
				saveInfoIntoDb((UserInfoResp)msg.obj);
				break;
			case CHECK_UPDATE_TAG:
				updateAppCheck();
				break;
			case HUANXIN_REGISTER:
				setLoginRole();
				break;
			case TOAST_ERROR_MESSAGE:
				String obj = (String) msg.obj;
				ToastHelper.showTaost(_this, ""+obj);
				break;
			case HISTORY_SET_ADPTER:
				// With no saved names, no adapter is attached and the field gives no suggestions.
				if(historyDate!=null&&historyDate.size()>0){
					loginNameAdapter = new LoginNameAdapter(_this,historyDate,-1);
					account_name.setAdapter(loginNameAdapter);
				}
				break;
			default:
				break;
			}
		}
	};
	private final int UPDATE_FREE = 0;//自由升级
	private final int UPDATE_FORCE = 1;//强制升级
	private final int NO_UPDATE = -1;//无更新
	/**
	 * 检查版本
	 * 判断后台版本id与本地id大小，返回强制升级、自由升级或无需升级
	 */
	public int compareVersion(){
		//服务器版本id
		int reqcode = Integer.parseInt(SharedConfiger.getString(_this, "fversion_id"));
		//当前客户端版本id
		int currentCode = getVersionCode();
		int update = UPDATE_FORCE;
		if(reqcode > currentCode){
			//判断是否强制升级，若无默认强制升级
			int isforce = UPDATE_FORCE;
			if(!TextUtils.isEmpty(SharedConfiger.getString(_this, "fisforced_update")))
				isforce =Integer.parseInt(SharedConfiger.getString(_this, "fisforced_update"));
			update = (isforce == 1)? UPDATE_FORCE:UPDATE_FREE;
		}else{
			//无需升级
			update = NO_UPDATE;
		}
		return update;
	}
	/**
	 * 获取版本号
	 * @return
	 */
	public int getVersionCode(){
		// Stays 0 if the package lookup fails, so any positive server version then counts as
		// newer.
		int versionCode = 0;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	private void showCeshi(){
		// Dismisses an earlier dialog first, so at most one stays open.
		if(alertDialog_cs != null && alertDialog_cs.isShowing()){
			alertDialog_cs.dismiss();
		}
		LayoutInflater inflater = getLayoutInflater();    
	    final View window = inflater.inflate(R.layout.ceshi_popwindow, (ViewGroup) findViewById(R.id.dialog));
        // 创建Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialog_cs = builder
                .setView(window)
                .show();
        TextView yes = (TextView) window.findViewById(R.id.btn_yes);
        TextView no = (TextView) window.findViewById(R.id.btn_cancel);
        final EditText address = (EditText) window.findViewById(R.id.ed_ceshi_address);
        address.setText(SharedConfiger.getString(context, "HostUrl"));
        yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An unchanged address just closes the dialog. Otherwise a match with one of the
				// two known hosts sets that province, any other address sets the third label, and
				// both "choose_province" and "HostUrl" are saved at once.
				if(address.getText().toString().equals(SharedConfiger.getString(context, "HostUrl"))){
					alertDialog_cs.cancel();
				}else{
					ToastHelper.showTaost(_this, address.getText().toString());
					if(address.getText().toString().equals("http://zj.app.example")){
						province = "浙江省";
					}else if(address.getText().toString().equals("http://gz.app.example")){
						province = "贵州省";
					}else{
						province = "测试";
					}
					tv_choose_province.setText(province);
					img_posit.setImageResource(R.drawable.login_posit_cli);
					SharedConfiger.saveString(context, "choose_province", province);
					SharedConfiger.saveString(context, "HostUrl", address.getText().toString());
					alertDialog_cs.cancel();
				}
			}
		});
        no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog_cs.cancel();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Label two ends the sequence: each tap on it checks the buffer. Taps 1, 4, 3, 2 give
		// "1432" and open the host dialog; any other string ending in 2 clears the buffer, and
		// taps on 1, 3 or 4 only append.
		switch (v.getId()) {
		case R.id.tv_one:
			popTest +="1";
			break;
		case R.id.tv_two:
			popTest+="2";
			if(popTest.trim().equals("1432")){
				showCeshi();
			}else{
				popTest="";
			}
			break;
		case R.id.tv_three:
			popTest+="3";
			break;
		case R.id.tv_four:
			popTest+="4";
			break;
		default:
			break;
		}
	}
	/**
	 * 登陆处理操作
	 */
	protected void newLogin(final String logName,final String logPwd,final String province){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Builds the request from the given name and password plus fixed type codes,
					// and uses only the first element of the response array.
					LoginParam lParam = new LoginParam();
					lParam.setLogin_name(logName);
					lParam.setFapptype("G9007");
					lParam.setLogin_pwd(logPwd);
					lParam.setLogin_type("2");
					lParam.setFbusiness_type("02");
					Resp<UserInfoResp[]> data = fisApp.qxtExchange.Logins(TransConf.TRANS_LOGIN.path,lParam,1);
					if(data.getState()){
						UserInfoResp info = data.getData()[0];
						// The entered password and chosen province are copied into the response so
						// saveInfoIntoDb can store them with the rest.
						info.setLogin_pwd(logPwd);
						info.setProvince(province);
						// Clears any stored "frfid" value on each successful login.
						SharedConfiger.saveString(_this, "frfid", null);
						//保存登录信息
						saveInfoIntoDb(info);
					}else{
						Log.e("错误信息返回:", data.getErrorMessage());
						// On failure the server's error message goes to the Handler, which shows
						// it in a dialog if it is not null.
						Message msg = new Message();
						msg.what = FAILURE_LOGIN_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
					
				} catch (Exception e) {
					FileLog.flog(e.getMessage());
				} finally {
					// The finally block dismisses the progress dialog after success, failure or
					// exception alike.
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			}
		}).start();
	}
	/*
	 * 查询历史登录账号与当前账号比较
	 * */
	private void compareHository(final String nowContent){
		// A linear scan returns early when the trimmed name is already in the history, so each
		// name is inserted only once.
		if(historyDate!=null && historyDate.size()>0){
			for (int i = 0; i < historyDate.size(); i++) {
				if(nowContent.trim().equals(historyDate.get(i).getLoginname())){
					return ;
				}
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fisApp.dbHelper.beginTransaction();
					G_BD_LoginName hSearch = new G_BD_LoginName();
					// A new primary key is generated for each inserted row.
					hSearch.set_fid(PrimaryKeyUtil.generate(hSearch));
					hSearch.setLoginname(nowContent);
					fisApp.dbHelper.insert(G_BD_LoginName.class.getSimpleName(), hSearch);
					fisApp.dbHelper.setTransactionSuccessful();
				} catch (Exception e) {
					FileLog.flog("插入登录用户名："+e.getMessage());
				} finally {
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}
	protected void SetJpushAliasAndTag(UserInfoResp info) {
		// The role id is added only when non-empty; the person id is always added. The HashSet
		// drops duplicates before the tags are sent with sequence 1.
		Set<String> set = new HashSet<String>();
		if (!TextUtils.isEmpty(info.getRole_uuid())) {
			set.add(info.getRole_uuid());
		}
		set.add(info.getPerson_uuid());
		// 调用JPush API设置标签
		JPushInterface.setTags(_this, 1, set);
	}
}
