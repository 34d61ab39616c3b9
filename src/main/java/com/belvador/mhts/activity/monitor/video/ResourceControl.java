/*
 * Fetches one level of the video platform's resource tree through the VMSNetSDK singleton and
 * reports it through the callback. The root gives control units, a control unit gives its child
 * units and regions, and a region gives its cameras. Each result becomes one MsgIds code plus
 * either the list or the SDK's last error code. setCallback must be called before reqResList,
 * since every branch uses the callback.
 */
package com.belvador.mhts.activity.monitor.video;

import android.util.Log;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源树数据拉取：向视频平台请求一层资源，结果按{@link MsgIds}回调。
 * 调用方已在子线程中调用。
 */
public class ResourceControl {

	/** 父节点类型：根节点 */
	private static final int TYPE_ROOT = 3;
	/** 父节点类型：控制单元 */
	private static final int TYPE_CTRL_UNIT = 1;
	/** 父节点类型：区域 */
	private static final int TYPE_REGION = 2;

	private MsgCallback callback;

	public void setCallback(MsgCallback callback) {
		this.callback = callback;
	}

	/**
	 * @param pResType 父节点类型：3 根节点，1 控制单元，2 区域
	 * @param pId 父节点id
	 */
	public void reqResList(int pResType, int pId) {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		String id = String.valueOf(pId);
		switch (pResType) {
		case TYPE_ROOT: {
			List<ControlUnitInfo> units = new ArrayList<ControlUnitInfo>();
			// For the root, pId is ignored and "0" is passed as the parent id.
			if (sdk.getControlUnitList("0", units)) {
				callback.onMsg(MsgIds.GET_C_F_NONE_SUC, units);
			} else {
				onFail(MsgIds.GET_C_F_NONE_FAIL, sdk);
			}
			break;
		}
		case TYPE_CTRL_UNIT: {
			List<ControlUnitInfo> units = new ArrayList<ControlUnitInfo>();
			List<RegionInfo> regions = new ArrayList<RegionInfo>();
			// Both calls must succeed. Units come first in the combined list and regions after
			// them, and each item's type tells the caller which level to request next.
			if (sdk.getControlUnitList(id, units) && sdk.getRegionListFromCtrlUnit(id, regions)) {
				List<Object> data = new ArrayList<Object>(units);
				data.addAll(regions);
				callback.onMsg(MsgIds.GET_SUB_F_C_SUC, data);
			} else {
				onFail(MsgIds.GET_SUB_F_C_FAIL, sdk);
			}
			break;
		}
		case TYPE_REGION: {
			List<CameraInfo> cameras = new ArrayList<CameraInfo>();
			if (sdk.getCameraListFromRegion(id, cameras)) {
				callback.onMsg(MsgIds.GET_SUB_F_R_SUC, cameras);
			} else {
				onFail(MsgIds.GET_SUB_F_R_FAILED, sdk);
			}
			break;
		}
		default:
			// Any other type sends no callback at all.
			break;
		}
	}

	private void onFail(int msgId, VMSNetSDK sdk) {
		Log.e(Constants.LOG_TAG, "reqResList fail: " + sdk.getLastErrorCode() + " " + sdk.getLastErrorDesc());
		// On failure the payload is the SDK's last error code rather than a list.
		callback.onMsg(msgId, sdk.getLastErrorCode());
	}
}
