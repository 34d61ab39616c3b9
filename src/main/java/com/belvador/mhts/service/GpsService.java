/*
 * Service that cannot be bound and adds no behaviour beyond the framework defaults.
 */
package com.belvador.mhts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定位服务（代码中只被停止）
 */
public class GpsService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
