/*
 * Runs a continuous AMap location request and reports each fix to an InterfaceCallBack through one
 * shared UploadLocationResp. The constructor builds the client in high-accuracy mode and opens the
 * task at once. openLocationTask configures and starts the client. MyLocationListener receives
 * each result, copies the converted coordinates and the city into the response and into FisApp's
 * latitude and longitude fields, and then invokes the callback. Once its callback count passes
 * two, the listener calls closeLocationTask, which stops the client until the task is opened
 * again.
 */
package com.belvador.mhts.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.paramatable.UploadLocationResp;

public class UploadLocation {
	private final String TAG = "UploadLocationService";
	private Context mContext;
	private UploadLocationResp uploadlocationresp = new UploadLocationResp();
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private FisApp fisApp;
	/**
	 * Guards openLocationTask and closeLocationTask so that repeated calls only log.
	 * closeLocationTask sets it back to false so the task can be reopened.
	 */
	private boolean isOpenLocationTask = false;
	private InterfaceCallBack callBack;
	private boolean isOpenLocation = false;
	/**
	 * Counts listener callbacks, null ones included. Each open resets it to 0, so the auto-stop
	 * count starts over.
	 */
	private int time;
	
	public UploadLocation(Context contect, InterfaceCallBack backs) {
        this.mContext = contect;
        time = 0;
        fisApp = (FisApp) contect.getApplicationContext();
        this.callBack = backs;
        locationClient = new AMapLocationClient(contect);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        openLocationTask();
    }

	/**
	 * 开启定位
	 */
	public void openLocationTask() {
		try {
			if (!isOpenLocationTask) {
				time = 0;
				setLocationOption();
				Log.i(TAG," 打开了定位定时器线程 ");
				isOpenLocationTask = true;
			} else {
				Log.i(TAG," 已经开启了定位定时器线程 ");
			}
		} catch (Exception e) {
			Log.i(TAG,"打开定位定时器线程 异常" + e.toString());
		}
	}

	/**
	 * 实例化一个定位
	 * 
	 */
	private void setLocationOption() {
		try {
			// The listener, options and start are applied only while this flag is false.
			// closeLocation sets it back to false.
			if (!isOpenLocation) {
				/** 选择定位监听器 */
				locationClient.setLocationListener(new MyLocationListener());
				/** 设置是否单次定位 */
				locationOption.setOnceLocation(false);
				//设置是否返回地址信息
				locationOption.setNeedAddress(true);
				//设置是否优先返回GPS定位结果
				locationOption.setGpsFirst(false);
				//设置是否开启定位缓存机制
			    locationOption.setLocationCacheEnable(true);
			    //设置是否获取最近的定位结果
				locationOption.setOnceLocationLatest(false);
				
				// Long.valueOf turns the fixed string into an interval of 1000 for setInterval. A
				// blank string would skip the call and leave the option's own interval.
				String strInterval = "1000";
				if (!TextUtils.isEmpty(strInterval)) {
					locationOption.setInterval(Long.valueOf(strInterval));
				}
				/** 设置定位参数 */
				locationClient.setLocationOption(locationOption);
				/*** 启动定位 */
				locationClient.startLocation();
			}
		} catch (Exception e) {
			Log.i(TAG,"打开定位异常" + e.toString());
		}
	}

	/**
	 * 关闭定位定时器
	 */
	public void closeLocationTask() {
		try {
			if (isOpenLocationTask) {
				closeLocation();
				isOpenLocationTask = false;
			} else {
				Log.i(TAG," 已经关闭了定位定时器线程 ");
			}
		} catch (Exception e) {
			Log.i(TAG,"关闭定位定时器线程异常: " + e.toString());
		}
	}

	/**
	 * 定位定时器关闭时，再关闭定位
	 * 
	 */
	private void closeLocation() {
		try {
			/** 停止定位 */
			locationClient.stopLocation();
			// Cleared after stopping so a later openLocationTask passes the check in
			// setLocationOption and starts the client again.
			isOpenLocation = false;
		} catch (Exception e) {
			Log.i(TAG,"结束定位异常" + e.toString());
		}
	}

	/***
	 * 定位监听
	 * 
	 */
	public class MyLocationListener implements AMapLocationListener {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// Incremented before the null check, so a null location still counts toward the
			// auto-stop but triggers neither the callback nor the stop.
			time ++;
			if (null != location) {
				String city = "";
				/*** 定位成功时更新坐标 */
				if (location.getErrorCode() == 0) {
					// On success (error code 0) the raw latitude and longitude go through
					// ChangeLocation.BDencrypt. Its result, not the raw fix, is what both the
					// response and FisApp receive.
					ChangeLocation changelocation = new ChangeLocation();
					UploadLocationResp changelocationresp = changelocation.BDencrypt(location.getLatitude(), location.getLongitude());
					city = location.getCity();
					uploadlocationresp.setCity(city);
					uploadlocationresp.setLongitude(changelocationresp.getLongitude());
					uploadlocationresp.setLatitude(changelocationresp.getLatitude());
					fisApp.latitude = changelocationresp.getLatitude();
					fisApp.longitude = changelocationresp.getLongitude();
				} else {
					// On a failed fix the coordinates last stored in FisApp are sent again. The
					// city keeps whatever an earlier success set, or its initial value.
					uploadlocationresp.setLatitude(fisApp.latitude);
					uploadlocationresp.setLongitude(fisApp.longitude);
					fisApp.latitude = fisApp.latitude;
					fisApp.longitude = fisApp.longitude;
				}

				// The same UploadLocationResp instance is passed on every callback, so a receiver
				// that keeps the reference sees later overwrites.
				callBack.CallBack(uploadlocationresp);
				// Example: callbacks 1 and 2 report and keep running. Callback 3 reports, then
				// time is 3, so the task closes.
				if(time>2)//回调超过两次后关闭定时器
				closeLocationTask();
			}
		}
	}
}
