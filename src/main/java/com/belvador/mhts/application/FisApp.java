/*
 * Creates the process-wide backend client, local database and alarm ringer once, in onCreate,
 * which runs before any activity of the app starts.
 */
package com.belvador.mhts.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.belvador.mhts.common.DBHelper;
import com.belvador.mhts.domain.QxtExchange;
import com.belvador.mhts.util.RingUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：与后台的交互、本地库、报警铃声和最近的定位坐标（没有定位时为null）
 */
public class FisApp extends Application {

	public QxtExchange qxtExchange;
	public DBHelper dbHelper;
	public RingUtil ring;
	public Double latitude;
	public Double longitude;

	@Override
	public void onCreate() {
		super.onCreate();
		qxtExchange = new QxtExchange(this);
		dbHelper = new DBHelper(this);
		ring = new RingUtil(this);
		// ImageLoader must be initialised once before any screen asks it to display an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}
}
