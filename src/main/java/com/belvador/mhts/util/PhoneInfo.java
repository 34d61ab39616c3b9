/*
 * Reads telephony and Wi-Fi details through one shared instance, whose system services are looked
 * up once from the first Context given to getInstance. Most methods forward straight to
 * TelephonyManager. getPhoneIMEI, getProvidersName and getDeviceMachineId add fallbacks or derived
 * values, and getDeviceMachineId turns the device id, the subscriber id or the MAC address into a
 * UUID-formatted string.
 */
package com.belvador.mhts.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class PhoneInfo {

	private Context context;
	private TelephonyManager telephonyManager;
	private WifiManager wifi;

	private static PhoneInfo instance;

	private PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// MAC地址
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.context = context;
	}

	/**
	 * Creates the instance on the first call only; later Context arguments are ignored, and the
	 * first one stays referenced by the static instance.
	 */
	public static PhoneInfo getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneInfo(context);
		}
		return instance;
	}

	/** 获得手机androidt系统版本号 */
	public static String release = android.os.Build.VERSION.RELEASE;

	/** 获得手机的IMEI，如果无法获得imei，则采用android_id */
	public String getPhoneIMEI() {
		String imei=telephonyManager.getDeviceId();
		// Falls back to the ANDROID_ID secure setting when the telephony service returns no device
		// id.
		if(imei==null){
			imei=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/** 获取sim卡的IMSI */
	public String getSimCardIMSI() {
		return telephonyManager.getSubscriberId();
	}

	/** 获取本机手机号 */
	public String getNativePhoneNumber() {
		return telephonyManager.getLine1Number();
	}

	/** 判断手机当前的网络是不是处于漫游状态 */
	public boolean isNetworkRoaming() {
		return telephonyManager.isNetworkRoaming();
	}

	/** 获取SIM卡的状态 */
	public int getSimState() {
		return telephonyManager.getSimState();
	}

	/** 获取手机的当前状态 */
	public int getCallState() {
		return telephonyManager.getCallState();
	}

	/** 获取手机的类型 */
	public int getPhoneType() {
		return telephonyManager.getPhoneType();
	}

	/** 获取SIM卡的当前手机的软件版本号 */
	public String getDeviceSoftwareVersion() {
		return telephonyManager.getDeviceSoftwareVersion();
	}

	/** 获得数据连接的状态 */
	public int getDataState() {
		return telephonyManager.getDataState();
	}

	/** 获得数据连接类型 */
	public int getNetworkType() {
		return telephonyManager.getNetworkType();
	}

	/** 运营商 */
	public String getProvidersName() {
		String ProvidersName = "";
		String imsi = getSimCardIMSI();
		// Without an IMSI the carrier code stays empty.
		if (FuncUtils.isNull(imsi)) {
			return ProvidersName;
		}
		// Matches the first five IMSI digits, country code 460 plus a network code, to a short
		// carrier code; any other prefix gives an empty string.
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			ProvidersName = "YD";// 中国移动
			return ProvidersName;
		}
		if (imsi.startsWith("46001")) {
			ProvidersName = "LT";// 中国联通
			return ProvidersName;
		}
		if (imsi.startsWith("46003")) {
			ProvidersName = "DX";// 中国电信
			return ProvidersName;
		}
		return ProvidersName;
	}

	public String getDeviceMachineId() {
		// 获取设备机器号
		final String tmDevice, tmSerial;
		tmDevice = telephonyManager.getDeviceId();
		tmSerial = telephonyManager.getSubscriberId();
		StringBuilder sb = new StringBuilder();
		sb.append(FuncUtils.isNull(tmDevice) ? "" : tmDevice);
		sb.append(FuncUtils.isNull(tmSerial) ? "" : tmSerial);
		String durid = sb.toString();
		// The Wi-Fi MAC address becomes the seed only when both ids are empty.
		if (FuncUtils.isNull(durid)) {
			WifiInfo info = wifi.getConnectionInfo();
			durid = info.getMacAddress();
		}
		// Builds both UUID halves from the seed's hashCode, so equal seeds always give the same
		// string; a hash of 1 gives 00000000-0000-0001-0000-000100000001. The int is sign-extended
		// when widened, so a negative hash fills the upper bits with ones.
		UUID deviceUuid = new UUID(durid.hashCode(),
				((long) durid.hashCode() << 32) | durid.hashCode());
		return deviceUuid.toString();
	}
	
	public String getMacAddress() {
		WifiInfo info = wifi.getConnectionInfo();
		// No connection info yields an empty string rather than null.
		if (info != null)
			return info.getMacAddress();
		else
			return "";
	}

}
