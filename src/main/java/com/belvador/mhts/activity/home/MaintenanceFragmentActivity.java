/*
 * Runs the main screen: a bar of four radio buttons picks which fragment shows in the fragmentRoot
 * container, and the back key walks back through those pages or offers to quit. The home fragment
 * is added once at start and is only hidden or shown after that. Message and monitor pages are
 * added fresh on each visit and cleared by popping the back stack, while the settings page is kept
 * and shown again. Every switch first resets all four icons and then sets the chosen tab's
 * highlighted icon. The static manager is what lets the static pop helper run, so onCreate must
 * run before any of it.
 */
package com.belvador.mhts.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.message.MessageFragment;
import com.belvador.mhts.activity.monitor.NewMonitorFragment;
import com.belvador.mhts.activity.setting.MySettingFragment;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.service.GpsService;
import com.belvador.mhts.service.MediaPlayerService;
import com.belvador.mhts.service.UploadLocationService;
import com.belvador.mhts.util.ClickUtil;
import com.belvador.mhts.util.InterfaceCallBack;

public class MaintenanceFragmentActivity extends BaseActivity implements
		InterfaceCallBack{

	/**
	 * Static so that the static pop helper can reach it; it holds the manager of the last created
	 * instance and is null until onCreate sets it.
	 */
	private static FragmentManager fMgr;

	private RadioButton bottomItemCurrentBg1;
	private RadioButton bottomItemCurrentBg2;
	private RadioButton bottomItemCurrentBg3;
	
	private RadioButton bottomItemCurrentBg4;
	
	private FisApp fisapp;
	
	private String fg = "";
	
	/**
	 * Application context, used later to stop the services on exit.
	 */
	public Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_maintenance);
		// Must be set before initFragment, which uses it at once.
		fMgr = getSupportFragmentManager();
		// Must run before the click wiring, since it looks up the four buttons that get the
		// listeners.
		initFragment(); 
		dealBottomButtonsClickEvent();
		fisapp = (FisApp) getApplicationContext();
		context = getApplicationContext();
	}

	/**
	 * 初始Fragment
	 */
	@SuppressLint("NewApi")
	private void initFragment() {

		FragmentTransaction ft = fMgr.beginTransaction();
		MaintenanceFragment homeFragment = new MaintenanceFragment();
		ft.add(R.id.fragmentRoot, homeFragment, "homeFragment");
		// Home sits at the bottom of the back stack; the pop helper skips its entry by name, and
		// back closes the activity while home is visible.
		ft.addToBackStack("homeFragment");
		ft.commit();

		bottomItemCurrentBg1 = (RadioButton) findViewById(R.id.rbHome);
		bottomItemCurrentBg2 = (RadioButton) findViewById(R.id.rbMessage);
		bottomItemCurrentBg3 = (RadioButton) findViewById(R.id.rbMonitor);
		bottomItemCurrentBg4 = (RadioButton) findViewById(R.id.rbMy);
		initBarBackground();
		// Resetting all icons first and then giving home its highlighted variant marks home as the
		// current tab.
		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null, getResources().getDrawable(R.drawable.home_home2), null,
				null);
	}

	/**
	 * 初始化底部按钮图标
	 */@SuppressLint("NewApi")
		public void initBarBackground() {

			// Each tab has a plain and a highlighted drawable; this puts all four back to plain,
			// so callers then highlight just one.
			bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(
					null, getResources().getDrawable(R.drawable.home_home), null,
					null);
			bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(
					null, getResources().getDrawable(R.drawable.home_xiaoxi), null,
					null);
			bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(
					null, getResources().getDrawable(R.drawable.common_jiankong), null,
					null);
			bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(
					null,getResources().getDrawable(R.drawable.home_my), null, null);
		}

	/**
	 * 监听底部按钮点击
	 */
	@SuppressLint("NewApi")
	private void dealBottomButtonsClickEvent() {

		// 监听器1 首页
		bottomItemCurrentBg1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Clicks that ClickUtil reports as too fast are dropped before any fragment work.
				if (ClickUtil.isFastFastestClick()) {
					return;
				}
				// Nothing happens when home is already visible, so repeated taps do not redo the
				// switch.
				if ((fMgr.findFragmentByTag("homeFragment") == null||!fMgr.findFragmentByTag("homeFragment").isVisible())){// 保证同一Fragment不会重复添加
					MaintenanceFragmentActivity.popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
					if (fMgr.findFragmentByTag("MySettingFragment") != null) {
						ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(fMgr.findFragmentByTag("MySettingFragment"));
					} else {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}
					// Hiding and then showing home in one transaction leaves home shown and the
					// settings page, if any, hidden.
					ft.show(fMgr.findFragmentByTag("homeFragment")).commit();
					initBarBackground();
					bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_home2), null, null);
				}
			}
		});

		// 监听器2 消息
		bottomItemCurrentBg2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (ClickUtil.isFastFastestClick()) {
					return;
				}
				// Queues pops for earlier message or monitor pages before a new MessageFragment is
				// added, so they do not pile up in the container.
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft = fMgr.beginTransaction();
				if (fMgr.findFragmentByTag("MySettingFragment") != null) {
					// Hidden outside the back stack, so back from this page shows home alone.
					fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
					ft.hide(fMgr.findFragmentByTag("homeFragment"));
				} else {
					ft.hide(fMgr.findFragmentByTag("homeFragment"));
				}
				MessageFragment sf = new MessageFragment();
				ft.add(R.id.fragmentRoot, sf, "MessageFragment");
				// On the back stack, back removes this page and reverses the hide of home.
				ft.addToBackStack("MessageFragment");
				ft.commit();
				initBarBackground();
				bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_xiaoxi2), null, null);
			}
		});

		// 监听器3 监控
		bottomItemCurrentBg3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastFastestClick()) {
					return;
				}
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft = fMgr.beginTransaction();
				if (fMgr.findFragmentByTag("MySettingFragment") != null) {
					// Hidden outside the back stack, so back from this page shows home alone.
					fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
					ft.hide(fMgr.findFragmentByTag("homeFragment"));
				} else {
					ft.hide(fMgr.findFragmentByTag("homeFragment"));
				}
				NewMonitorFragment sf = new NewMonitorFragment();
				// The pop helper removes this page on the next switch, since its name is neither
				// homeFragment nor MySettingFragment.
				ft.add(R.id.fragmentRoot, sf, "CardFragment");
				ft.addToBackStack("CardFragment");
				ft.commit();
				initBarBackground();
				bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.common_jiankong2), null, null);
				
			}
		});

		// 监听器4 我的
		bottomItemCurrentBg4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (ClickUtil.isFastFastestClick()) {
					return;
				}
				
				fg = "5";
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft = fMgr.beginTransaction();
					// The settings page is added only once; later visits show the same instance
					// again and add no back stack entry.
					if (fMgr.findFragmentByTag("MySettingFragment") == null) {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
						MySettingFragment sf = new MySettingFragment();
						ft.add(R.id.fragmentRoot, sf, "MySettingFragment");
						ft.addToBackStack("MySettingFragment");
						ft.commit();
					} else {
						ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(fMgr.findFragmentByTag("MySettingFragment"));
						ft.show(fMgr.findFragmentByTag("MySettingFragment")).commit();
					}

					initBarBackground();
					bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_my2), null, null);
			}
		});

	}

	/**
	 * 弹出除首页和我的以外的所有Fragment
	 */
	public static void popAllFragmentsExceptTheBottomOne() {
		// The count is read once, and popBackStack only queues its pop, so entries read by index
		// stay as they were during the loop. Each entry named neither MySettingFragment nor
		// homeFragment queues one pop of the top entry: with home then MessageFragment, count is
		// 2, index 0 is skipped and index 1 queues one pop, leaving home.
		int count = fMgr.getBackStackEntryCount();
		for (int i = 0; i < count; ++i) {
			if (fMgr.getBackStackEntryAt(i).getName()
					.equals("MySettingFragment")
					|| fMgr.getBackStackEntryAt(i).getName()
							.equals("homeFragment")
					) {
			} else {
				fMgr.popBackStack();
			}
		}
	}

	/**
	 * With super not called, nothing is written to outState, so a recreated activity starts from
	 * the fresh home fragment that onCreate adds.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 禁止系统保存Fragment的状态
	}

	/**
	 * 返回上一页
	 */
	@Override
	public void onBackPressed() {
		// While home is visible, back closes the activity instead of popping home's own entry;
		// otherwise the default pop removes the top page and reverses its hide of home.
		if (  fMgr.findFragmentByTag("homeFragment") != null
				&& fMgr.findFragmentByTag("homeFragment").isVisible()) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 监听键盘上的返回键
			case KeyEvent.KEYCODE_BACK:
			   // An open popup of the message page is closed first and its static reference
			   // cleared; that back press does nothing else.
			   if(MessageFragment.mPop!=null&&MessageFragment.mPop.isShowing())
			   {
				   MessageFragment.mPop.dismiss();
				   MessageFragment.mPop=null;
			   }
			   else
			   {
				   if ( fMgr.
						     findFragmentByTag("homeFragment") != null                        
					   && fMgr.findFragmentByTag("homeFragment").isVisible()) {
                       // On home the back key asks before quitting; the first callback does
                       // nothing, and the second stops the upload, GPS and media services before
                       // all activities finish.
                       this.showNotifyDialog("您确定要退出吗？", new InterfaceCallBack() {
							
							@Override
							public void CallBack(Object obj) {
							}
						}, new InterfaceCallBack() {
							
							@Override
							public void CallBack(Object obj) {
								stopService(new Intent(context, UploadLocationService.class));
								stopService(new Intent(context, GpsService.class));
								stopService( new Intent( context, MediaPlayerService.class));
								// 多个Activity同时关闭
					    		    ActivityManager.finishAll();
							}
						});
						return false;
					} else {
						// Calls the default handling directly, skipping this class's home check,
						// and then resets the bar with home highlighted.
						super.onBackPressed();
						initBarBackground();
						bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_home2), null, null);
						return false;
					}	
					
			   }
			
				break;
			case KeyEvent.KEYCODE_HOME:
				break;
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void CallBack(Object obj) {
		// obj must be a non-null Integer: 0 opens the monitor page, 1 the message page and 2 the
		// settings page, and any other value does nothing.
		int type = (Integer) obj;
		switch (type) {
			case 0:
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft = fMgr.beginTransaction();
				ft.hide(fMgr.findFragmentByTag("homeFragment"));
				NewMonitorFragment sf= new NewMonitorFragment();
				// The pop helper still removes this page later, as its name is neither
				// homeFragment nor MySettingFragment.
				ft.add(R.id.fragmentRoot, sf, "CardFragmentment");
				ft.addToBackStack("CardFragmentment");
				ft.commit();
				initBarBackground();
				bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.common_jiankong2), null, null);
				break;
			case 1:
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction fragtransaction = fMgr.beginTransaction();
				fragtransaction.hide(fMgr.findFragmentByTag("homeFragment"));
				MessageFragment  msgfrag =  new MessageFragment();
				fragtransaction.add(R.id.fragmentRoot,msgfrag, "MessageFragment");  
				fragtransaction. addToBackStack("MessageFragment");
				fragtransaction.commit();
				initBarBackground();
	    		bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_xiaoxi2), null, null);
				break;
			case 2:	
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft2 = fMgr.beginTransaction();
				ft2.hide(fMgr.findFragmentByTag("homeFragment"));
				// An existing settings page is shown again, as the tab does.
				if (fMgr.findFragmentByTag("MySettingFragment") != null) {
					ft2.show(fMgr.findFragmentByTag("MySettingFragment")).commit();
				} else {
					MySettingFragment sf2 = new MySettingFragment();
					ft2.add(R.id.fragmentRoot, sf2, "MySettingFragment");
					ft2.addToBackStack("MySettingFragment");
					ft2.commit();
				}
				initBarBackground();
				bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_my2), null, null);
				break;
		}

	}

	

	
}
