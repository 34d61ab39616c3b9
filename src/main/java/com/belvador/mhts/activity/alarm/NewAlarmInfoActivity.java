/*
 * Shows one fire alarm passed in the intent and lets the user confirm it or report it as false.
 * onResume asks the server on a worker thread whether the alarm is already audited; the Handler
 * then builds either the unaudited view, with confirm and false-alarm buttons, or the audited
 * view, with auditor, time, description and a map marker. Both submit paths post a FireSubmitParam
 * with the best known coordinates and report back through the same Handler codes. The fields resp,
 * respmsg, uploadRep, data_list and pathmovList are written on worker threads or callbacks and
 * read on the main thread after a Handler message.
 */
package com.belvador.mhts.activity.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.domain.Resp;
import com.belvador.mhts.entity.base.MisdicInFo;
import com.belvador.mhts.paramatable.AlarmMesgResp;
import com.belvador.mhts.paramatable.AlarmMessageResp;
import com.belvador.mhts.paramatable.FireParam;
import com.belvador.mhts.paramatable.FireSubmitParam;
import com.belvador.mhts.paramatable.RespondParam;
import com.belvador.mhts.paramatable.UploadLocationResp;
import com.belvador.mhts.util.ChangeLocation;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.InterfaceCallBack;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.UploadLocation;
import com.belvador.mhts.util.Utility;
import com.belvador.mhts.voice.RecorderAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewAlarmInfoActivity extends BaseActivity {
	private TextView title_str_tv;
	private final  String TITLENAME="火警信息";
	private ListView ll_voice; 
	private  RelativeLayout rl_btn,rl_btn_nofire;
	private TextView container_message,title_message;
	private 	TextView tv_time_text,fdescription;
	private View ll_voice_line;
	private RecorderAdapter voiceadapter;
	private View info_topic,viewanim;
	private Bundle savedInstanceState;
   /**
    * Filled by queryAuitors before it posts SET_POP_LISTVIEW, then read by the reason dialog; it
    * is cleared first so repeated queries do not pile up entries.
    */
   private ArrayList<MisdicInFo> data_list = new ArrayList<MisdicInFo>();
   /**
    * Starts as an empty response, so a false-alarm submit made before any location callback takes
    * its coordinates from fisApp or falls back to 0.0.
    */
   private UploadLocationResp uploadRep = new UploadLocationResp();
	/**
	 * Message codes the Handler switches on; worker threads and setVoice send them so UI work runs
	 * on the main thread.
	 */
	private final int SUCCESS_FLAG = 0x0010;
	private final int FAILED_FLAG = 0x0011;
	/**
	 * Stays true until onDestroy; the Handler drops every message once it is false.
	 */
	private boolean flag = true;
	private final int SET_VIEW_FLAG = 0x1011;
	private final int CHENK_VIEW_FLAG = 0x1012;
	private final int SHOW_VOICE_FLAG = 0x0015;
	private final int SET_VOICE_FLAG = 0x0016;
    private final int SET_POP_LISTVIEW = 0x0014;
    private final int SET_NONE_LISTVIEW = 0x0013;
    private final int TOAST_ERROR_MESSAGE = 0x0002;
    /**
     * Must be supplied in the intent: InitView, setView, operateFunction and both submit methods
     * all read it.
     */
    private  AlarmMessageResp resp;
    private AlertDialog selectorDialog;
    /**
     * At most one location task is kept; it is closed before a new one replaces it, when a submit
     * has read its coordinates, and in onDestroy.
     */
    private  UploadLocation uploadLocation;
    /**
     * Set by the operateFunction worker; setVoice and setViews read it only after the Handler
     * message that follows that assignment.
     */
    private AlarmMesgResp respmsg;
    Button  sure,cancel;
    private  Button  cancel_nofire,chenk;
    private TextView   info_surename,info_suretime,info_faduit_desc;
    private AMap  mAMap;
    private MapView mMapView;
    EditText editText;
    
    public Activity _this;
    public FisApp fisApp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_info_new);
		fisApp = (FisApp) getApplication();
		_this = this;
		resp =(AlarmMessageResp) getIntent().getSerializableExtra("AlarmMessageResp"); 
	    this.savedInstanceState = savedInstanceState;
		InitView();
		setView();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		showRunDialog();//数据加载中
		dialog.setTitle("数据加载中");
		 operateFunction();	
		
	}
	/**
	 * Queries the audit state by fire_uuid and maps the answer to a Handler code: hasconfirmed "0"
	 * to SET_VIEW_FLAG, "1" to CHENK_VIEW_FLAG, an empty array to SET_NONE_LISTVIEW, a failed
	 * state or exception to FAILED_FLAG. Any other hasconfirmed value, or a null first element,
	 * sends no message.
	 */
	private void operateFunction() { 
		
		new Thread(new Runnable(){
			public void run(){
				try 
				{
                FireParam lParam = new FireParam();

				lParam.setFire_uuid(resp.getFire_uuid());


				Resp<AlarmMesgResp[]> data = fisApp.qxtExchange.alarmMessageHasConfirmd(TransConf.TRANS_ALARM_MESSAGE_HAS_CONFIRMED.path, lParam,1);
				if (data.getState()) {
					AlarmMesgResp[] alaresp = data.getData();
					if (alaresp.length>0){
					// This local resp shadows the field; the fire_uuid above was read from the
					// field before this point.
					AlarmMesgResp resp = alaresp[0];
					if (null != resp) {

						// Assigned before the message is sent so the Handler's setVoice and
						// setViews see it.
						respmsg = resp;
						if(resp.getHasconfirmed().equals("0"))
							handler.sendEmptyMessage(SET_VIEW_FLAG);
						else if(resp.getHasconfirmed().equals("1")){
							handler.sendEmptyMessage(CHENK_VIEW_FLAG);

						}
						
					}
					}else{
						handler.sendEmptyMessage(SET_NONE_LISTVIEW);
					}
					
				} else {
					handler.sendEmptyMessage(FAILED_FLAG);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(FAILED_FLAG);
			}
		}
		}).start();
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			SharedConfiger.getIntValue(_this, "manager_type", 0);
			// onDestroy clears flag: a worker that ends after the screen is gone changes nothing.
			if (!flag)
				return;
			switch (msg.what) {
			// Shows the server's key text, then closes the screen.
			case SUCCESS_FLAG:
				String strmsg= (String) msg.obj;
				if (flag) {
				showNotifyDialog(""+strmsg);
				}
				finish();
				
				break;
			case FAILED_FLAG:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				if (flag) {
				showNotifyDialog("网络异常！");
				}
				break;
			case SHOW_VOICE_FLAG:
				setAttachment();
				break;
			// Unaudited alarm: the audit section is hidden, the button row shown, and the buttons
			// wired only now, after respmsg is known.
			case SET_VIEW_FLAG:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				//如果没有核实
				findViewById(R.id.ll_mid).setVisibility(View.GONE);
				setVoice();

				rl_btn.setVisibility(View.VISIBLE);
				sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The first callback is for the negative choice and does nothing; only the
						// second starts the location request.
						showNotifyDialog("您确定火警属实？", new InterfaceCallBack() {
							
							@Override
							public void CallBack(Object obj) {
								
							}
						}, new InterfaceCallBack() {
							
							@Override
							public void CallBack(Object obj) {
								
								// A previous location task is closed before a new one is started.
								if (uploadLocation != null) {
									uploadLocation.closeLocationTask();
								}
								// Submission waits for a location result: the callback stores it
								// in uploadRep and only then calls sureSubmit.
								uploadLocation = new UploadLocation(_this,new InterfaceCallBack() {
							  	@Override
							  	public void CallBack(Object cObject) {
							  		uploadRep = (UploadLocationResp) cObject;
							  		sureSubmit();
							  } 
							});//上传位置信息

								
							}
						});
						
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 // A false report first needs the reason list, so the query shows the
						 // selector dialog through SET_POP_LISTVIEW.
						 queryAuitors() ;
						
					}
				});
				// Audited alarm: the audit section, auditor details and map are shown instead of
				// the buttons.
				break;case CHENK_VIEW_FLAG:
					findViewById(R.id.ll_mid).setVisibility(View.VISIBLE);
					setViews();
					setVoice();
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					
			   break;
		case SET_POP_LISTVIEW:
			showDevSelectorDialog(data_list);
			
			break;
		// No audit record: only the loading dialog is closed and the audit section hidden.
		case SET_NONE_LISTVIEW:
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			findViewById(R.id.ll_mid).setVisibility(View.GONE);
			break;
		// Runs after setAttachment installs the adapter; the list height is recomputed from its
		// children after the data change.
		case SET_VOICE_FLAG:
			voiceadapter.notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(ll_voice); 
			
			break;
		case TOAST_ERROR_MESSAGE:
		
			break;
			}

		};

	};

	/**
	 * Attachment URLs for the voice list; setVoice rebuilds it each time so a reload does not
	 * duplicate entries.
	 */
	private List<String> pathmovList = new ArrayList<String>();

	/**
	 * 上报确认
	 */
	public void sureSubmit() {
		showRunDialog();
		dialog.setTitle("数据提交中");
		new Thread(new Runnable(){
			public void run(){
				try {
				FireSubmitParam lParam =new FireSubmitParam();
				lParam.setUuid(resp.getFire_uuid());
				lParam.setSubtype("03");
				lParam.setPush_type(resp.getFbus_type());
				lParam.setPersonname(SharedConfiger.getString(_this, "user_name"));
				// Coordinate precedence: the fresh location result, then fisApp's stored value,
				// then 0.0. A value whose string form equals Double.MIN_VALUE's string form is
				// treated as unset, like null.
				if (uploadRep.getLongitude() != null
						&& !(uploadRep.getLongitude()+"").equals(""+Double.MIN_VALUE)){
					lParam.setLongitude(uploadRep.getLongitude());
				}else if (fisApp.longitude != null
						&& !(fisApp.longitude+"").equals(""+Double.MIN_VALUE))
					lParam.setLongitude(fisApp.longitude);
				else
					lParam.setLongitude(0.0);
				if (uploadRep.getLatitude() != null
						&& !(uploadRep.getLatitude()+"").equals(""+Double.MIN_VALUE))
					lParam.setLatitude(uploadRep.getLatitude());
				else if (fisApp.latitude != null
						&& !(fisApp.latitude+"").equals(""+Double.MIN_VALUE))
					
					lParam.setLatitude(fisApp.latitude);
				else
					lParam.setLatitude(0.0);
				// Coordinates have been read, so the location task is stopped before the network
				// call.
				if (uploadLocation != null) {
					uploadLocation.closeLocationTask();
				}
				Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(
						TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, lParam,1);
				if (data.getState()) {
					RespondParam info = data.getData();
					// Success requires both a true response state and issuccess "1"; anything else
					// reports a network error.
					if (info.getIssuccess().equals("1")) {
						Message msg = new Message();
						msg.what = SUCCESS_FLAG;
						msg.obj = info.getKey();
						handler.sendMessage(msg);
					} else {
						handler
								.sendEmptyMessage(FAILED_FLAG);
					}
				} else {
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			    }catch(Exception e){
			    	e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
			     }finally{
			    	 if (dialog != null && dialog.isShowing())
							dialog.dismiss();
			     }
			}
		}).start();
	}
	 /**
	  * 显示误报原因选择框
	  */
	public void showDevSelectorDialog(final List<MisdicInFo> mlist){
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		String[] names = new String[mlist.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = mlist.get(i).getFdic_name();
		// A new EditText is made each time the dialog is built, and the item listener reads that
		// field.
		editText = new EditText(_this);
		editText.setHint("请输入描述");
		// Tapping a reason submits the alarm as false with the description typed above it.
		selectorDialog = new AlertDialog.Builder(_this).setTitle("请选择误报原因").setView(editText)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						cancelSubmit(mlist.get(which).getFdic_code(), editText.getText().toString());
					}
				}).setNegativeButton("取消", null).create();
		selectorDialog.show();
	}

	/**
	 * Loads the false-alarm reasons on a worker thread and shows them through SET_POP_LISTVIEW.
	 */
	private void queryAuitors() {
		showRunDialog();
		dialog.setTitle("数据加载中");
		new Thread(new Runnable(){
			public void run(){
				try {
					Resp<MisdicInFo[]> data = fisApp.qxtExchange.getMisdicList(
							TransConf.TRANS_GET_MISDIC_LIST.path, new FireParam(), 1);
					if (data.getState()) {
						data_list.clear();
						data_list.addAll(Arrays.asList(data.getData()));
						handler.sendEmptyMessage(SET_POP_LISTVIEW);
					} else {
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}
	
	/**
	 * Runs the same submission as sureSubmit, but without waiting for a new location, so it uses
	 * whatever uploadRep holds.
	 */
	public void cancelSubmit(String fdic_Code,String faudit_desc) {
		showRunDialog();
		dialog.setTitle("数据提交中");
		new Thread(new Runnable(){
			public void run(){
				try {
				FireSubmitParam lParam =new FireSubmitParam();
				
				lParam.setUuid(resp.getFire_uuid());
				lParam.setSubtype("02");
				lParam.setPush_type(resp.getFbus_type());
				// The typed description may be empty; it is sent as given.
				lParam.setFaudit_desc(faudit_desc);
				lParam.setFdic_code(fdic_Code);
				lParam.setPersonname(SharedConfiger.getString(_this, "user_name"));
				if (uploadRep.getLongitude() != null
						&& !(uploadRep.getLongitude()+"").equals(""+Double.MIN_VALUE))
					lParam.setLongitude(uploadRep.getLongitude());
				else if (fisApp.longitude != null
						&& !(fisApp.longitude+"").equals(""+Double.MIN_VALUE))
					lParam.setLongitude(fisApp.longitude);
				else
					lParam.setLongitude(0.0);
				if (uploadRep.getLatitude() != null
						&& !(uploadRep.getLatitude()+"").equals(""+Double.MIN_VALUE))
					lParam.setLatitude(uploadRep.getLatitude());
				else if (fisApp.latitude != null
						&& !(fisApp.latitude+"").equals(""+Double.MIN_VALUE))
					
					lParam.setLatitude(fisApp.latitude);
				else
					lParam.setLatitude(0.0);
				if (uploadLocation != null) {
					uploadLocation.closeLocationTask();
				}
				Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(
						TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, lParam,1);
				if (data.getState()) {
					RespondParam info = data.getData();
					if (info.getIssuccess().equals("1")) {
						Message msg = new Message();
						msg.what = SUCCESS_FLAG;
						msg.obj = info.getKey();
						handler.sendMessage(msg);
					} else {
						handler
								.sendEmptyMessage(FAILED_FLAG);
					}
				} else {
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			    }catch(Exception e){
			    	e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
			     }finally{
			    	 if (dialog != null && dialog.isShowing())
							dialog.dismiss();
			     }
			}
		}).start();
	}
	/**
	 * Looks up the views and fixes labels; setView fills them with the alarm data afterwards.
	 */
	private void InitView() {
		
		title_str_tv = (TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn= (ImageView) findViewById(R.id.back_btn);
		chenk= (Button) findViewById(R.id.chenk);
		back_btn.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}));
		rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
		
		    tv_time_text = (TextView) findViewById(R.id.tv_time_text);
			container_message = (TextView) findViewById(R.id.container_message);
			fdescription = (TextView) findViewById(R.id.fdescription);
			title_message= (TextView) findViewById(R.id.title_message);
			ll_voice_line= findViewById(R.id.ll_voice_line);
			ll_voice = (ListView) findViewById(R.id.lv_voice);
		sure= (Button) findViewById(R.id.sure);	
		// The confirm button's label depends on fbus_type.
		if("50".equals(resp.getFbus_type()))
			sure.setText("核实");
		else
			sure.setText("确认");		
			cancel= (Button) findViewById(R.id.cancel);
			
			rl_btn_nofire = (RelativeLayout) findViewById(R.id.rl_btn_nofire);
		
		    cancel_nofire= (Button) findViewById(R.id.cancel_nofire);
		    
		    info_surename= (TextView) findViewById(R.id.info_surename);
		    info_suretime= (TextView) findViewById(R.id.info_suretime);
		    info_faduit_desc= (TextView) findViewById(R.id.info_faduit_desc);
			mMapView = (MapView) findViewById(R.id.info_suremap);
			// The map view must receive the lifecycle calls onCreate, onResume, onPause and
			// onDestroy from this activity.
			mMapView.onCreate(savedInstanceState);
			 info_topic= findViewById(R.id.info_topic);
			 info_topic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the bottom area stops the alarm ring held by the application.
					fisApp.ring.cancell();
					
				}
			});
		
	}
	/**
	 * Fills the header from the intent alarm. A fire_time of exactly 14 characters is reformatted
	 * by DateUtils, and any other non-empty length is shown as received.
	 */
	private void setView() {
	
				    if (resp!=null) {
			            if (!TextUtils.isEmpty(resp.getFire_time())){
						if (resp.getFire_time().length() == 14){
							tv_time_text.setText(""+DateUtils
									.strDateToMdshsString(resp.getFire_time()));
						}else {
							tv_time_text.setText(resp.getFire_time());
						}
			            }
						if (!TextUtils.isEmpty(resp.getFire_content()))
							container_message.setText(""+resp.getFire_content());
			            
			            title_message.setText("警报信息");
			            
				
			    }
	}
	/**
	 * Shows auditor, time, optional description and, when both coordinates are present, a fixed
	 * map centred on a marker.
	 */
	private void setViews() {
		
		if (respmsg!=null) {
		     		      
						if (!TextUtils.isEmpty(respmsg.getFaudit_datetime())){
		
			              info_suretime.setText(""+DateUtils.strDateToMdshsString(respmsg.getFaudit_datetime()));
						}
			        
						if (!TextUtils.isEmpty(respmsg.getFaudit_name())){
		
			              info_surename.setText(""+respmsg.getFaudit_name());
						}
		               
           			// The description row is hidden first and reshown only when text exists, so a
           			// reused layout does not keep an old row.
           			findViewById(R.id.ll_faduit_desc).setVisibility(View.GONE);
		            	if (!TextUtils.isEmpty(respmsg.getFaduit_desc())){
			               findViewById(R.id.ll_faduit_desc).setVisibility(View.VISIBLE);
							 info_faduit_desc.setText(""+respmsg.getFaduit_desc());
						}
                        // Both strings must be non-empty or the map block is hidden; a non-numeric
                        // string makes Double.valueOf throw.
                        if (!TextUtils.isEmpty(respmsg.getLatitude())&&!TextUtils.isEmpty(respmsg.getLongitude()))
                        {
                            Double lat=Double.valueOf(respmsg.getLatitude());
                            Double lon=Double.valueOf(respmsg.getLongitude());
                            LatLng latLng1 = new LatLng(0,0);
                            // Whichever value exceeds 90 is passed second. For latitude 31.2 and
                            // longitude 121.5 the call is BDdecrypt(31.2, 121.5); with the two
                            // swapped the call is the same. If neither exceeds 90, the marker
                            // stays at 0,0.
                            if (lat>90){latLng1 =new ChangeLocation().BDdecrypt( lon,lat ); }
                            if(lon>90){
                            	latLng1 =new ChangeLocation().BDdecrypt( lat,lon ); }

                        //地图层
					    mAMap = mMapView.getMap();
					 // Scroll and zoom gestures are off, so the map stays on the marker; only the
					 // +/- controls change zoom.
					 UiSettings mapCon = mAMap.getUiSettings();
					    mapCon.setScaleControlsEnabled(true);
					    mapCon.setZoomControlsEnabled(true);//显示默认缩放控件(-/+号)
					    mapCon.setCompassEnabled(false);//指南针
		               	mapCon.setMyLocationButtonEnabled(false);//我的位置
		     mapCon.setScrollGesturesEnabled(false);
		      mapCon.setZoomGesturesEnabled(false);
			        
			        
                        Bitmap bitmapOrg=
						 BitmapFactory.decodeResource(getResources(),R.drawable.fire_alarm);
                                    // The marker icon is scaled to 60 by 60 pixels.
                                    Bitmap mBitmap =
						 Bitmap.createScaledBitmap(bitmapOrg, 60, 60, true);
					BitmapDescriptor  icon = BitmapDescriptorFactory.fromBitmap(mBitmap);

				MarkerOptions overlayOptions = new MarkerOptions()
				                                .position(latLng1) // 设置坐标点
				                              .icon(icon) // 设置图片（自定义）
				                              .zIndex(1.0f); // 设置层级
				Marker marker =
				                mAMap.addMarker(overlayOptions); // 地图上添加标记
			          android.os.Bundle param = new Bundle();
				              marker.setObject(param);// 往标记中添加参数

                                    // The camera is centred on the marker, then zoomed to level 16
                                    // in a second move.
                                    LatLng latLng = new LatLng( latLng1.latitude,latLng1.longitude);
				              CameraUpdate msu = CameraUpdateFactory.newLatLng(latLng);
				   mAMap.moveCamera(msu);
				   CameraUpdate msuzoom = CameraUpdateFactory.zoomTo(16);
				   mAMap.moveCamera(msuzoom);

                        }else{
	                    	// Without coordinates the whole map row is hidden.
	                    	findViewById(R.id.ll_map).setVisibility(View.GONE);
                        }
			    }
	  
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flag = false;
		if (uploadLocation != null) {
			uploadLocation.closeLocationTask();
		}
		if (mAMap != null) {
			mAMap.clear();
			mAMap.setMyLocationEnabled(false);
		}
		if(mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
	
	}
	
	/**
	 * Reads respmsg, so it may run only after operateFunction has stored it. It shows the
	 * description and queues any attachment for display.
	 */
	private void setVoice() {
		//特定传输编号时隐藏底部布局
		if("999999999".equals(respmsg.getFtransmission_id())){
			info_topic.setVisibility(View.GONE);
		   }else{
		   info_topic.setVisibility(View.VISIBLE);	
		   }
		   pathmovList.clear();
		   if (!TextUtils.isEmpty(respmsg.getFdescription()))
		    {
		     fdescription.setVisibility(View.VISIBLE);
		     fdescription.setText(respmsg.getFdescription());
		    }

			  if (!TextUtils.isEmpty(respmsg.getFattach_name())) {
				  // The attachment name is joined to ImgUrlHead to form the path the voice adapter
				  // plays.
				  pathmovList.add(ImgUrlHead+respmsg.getFattach_name());
					Message msg = new Message();
					msg.what = SHOW_VOICE_FLAG;
						handler.sendMessage(msg);
			  }
	}
	
	/**
	 * Builds a new adapter over pathmovList, then asks the Handler to refresh it and size the
	 * list.
	 */
	private void setAttachment() {
		voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim, null);
		ll_voice.setAdapter(voiceadapter);
		ll_voice.setVisibility(View.VISIBLE);
		ll_voice_line.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(SET_VOICE_FLAG);
	}
	
}
