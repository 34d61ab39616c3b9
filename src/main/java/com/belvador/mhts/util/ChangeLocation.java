/*
 * Converts a latitude/longitude pair between the two coordinate systems named in the method
 * comments. BDencrypt applies small sine and cosine corrections to the radius and angle, then adds
 * fixed offsets; BDdecrypt removes the offsets first and subtracts the corrections.
 */
package com.belvador.mhts.util;

import com.amap.api.maps2d.model.LatLng;
import com.belvador.mhts.paramatable.UploadLocationResp;

public class ChangeLocation {
	/**
	 * Equals π·3000/180, about 52.36, and scales the coordinates inside the correction terms.
	 */
	public final double x_pi = 2 * Math.PI * 3000.0 / 360.0;

	public ChangeLocation() {

	}

	/**
	 * 国测局转百度
	 */
	public UploadLocationResp BDencrypt(double gg_lat, double gg_lon) {
		double bd_lat;
		double bd_lon;
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		// At (0,0), z is 0 and theta is 0.000003, so the result is longitude 0.0065 and latitude
		// 0.006; BDdecrypt maps that back to (0,0).
		bd_lon = z * Math.cos(theta) + 0.0065;
		bd_lat = z * Math.sin(theta) + 0.006;
		UploadLocationResp resp = new UploadLocationResp();
		resp.setLongitude(bd_lon);
		resp.setLatitude(bd_lat);
		return resp;
	}

	/**
	 * 百度转国测局
	 */
	public LatLng BDdecrypt(double bd_lat, double bd_lon) {
		double gg_lat;
		double gg_lon;
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		gg_lon = z * Math.cos(theta);
		gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat, gg_lon);
	}
}
