// Stand-in for the AMap location SDK's AMapLocationClientOption: the settings the app gives the
// location client. It keeps those the stand-in client acts on (once, address, interval).
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean onceLocation;
	boolean needAddress;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode locationMode) {
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setGpsFirst(boolean gpsFirst) {
	}

	public void setLocationCacheEnable(boolean locationCacheEnable) {
	}

	public void setOnceLocationLatest(boolean onceLocationLatest) {
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
