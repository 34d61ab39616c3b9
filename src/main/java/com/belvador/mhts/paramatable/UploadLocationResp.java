/*
 * Mutable location result. The coordinates are boxed Doubles, so readers must check for null
 * before unboxing, and the city can only be set, never read back.
 */
package com.belvador.mhts.paramatable;

/**
 * 定位结果，未定位时经纬度为 null
 */
public class UploadLocationResp {
	private String city;
	private Double latitude;
	private Double longitude;

	public void setCity(String city) {
		this.city = city;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
