// Stand-in for the AMap location SDK's AMapLocationClient (a device: a location fix). It hands
// on to android.location.LocationManager: updates from the GPS and network providers on the main
// looper, each fix passed to the listener as an AMapLocation (the city from the platform's
// Geocoder when the option asks for an address).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
	private final Context context;
	private final LocationManager locationManager;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			AMapLocation fix = new AMapLocation(location);
			if (option.needAddress && Geocoder.isPresent()) {
				try {
					List<Address> addresses = new Geocoder(context).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
						fix.setCity(addresses.get(0).getLocality());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (option.onceLocation) {
				stopLocation();
			}
			if (listener != null) {
				listener.onLocationChanged(fix);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		List<String> providers = locationManager.getAllProviders();
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (providers.contains(provider)) {
				locationManager.requestLocationUpdates(provider, option.interval, 0,
						platformListener, Looper.getMainLooper());
			}
		}
	}

	public void stopLocation() {
		locationManager.removeUpdates(platformListener);
	}
}
