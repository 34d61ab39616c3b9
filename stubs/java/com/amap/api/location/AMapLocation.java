// Stand-in for the AMap location SDK's AMapLocation: a platform Location with the SDK's error
// code (0, a fix from LocationManager is a success) and the city it lies in.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city = "";

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() {
		return 0;
	}

	public String getCity() {
		return city;
	}

	void setCity(String city) {
		this.city = city;
	}
}
