// Stand-in for the video platform SDK's client (com.hikvision.vmsnetsdk): the platform that
// commands the cameras can't be had, so this answers the resource tree queries from the tree in
// the data file stubs/java/com/hikvision/vmsnetsdk/vms-tree.json (read from the working dir, the
// project root). A query for a node the tree doesn't hold fails with an error code and text.
package com.hikvision.vmsnetsdk;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class VMSNetSDK {
	static final String TREE_FILE = "stubs/java/com/hikvision/vmsnetsdk/vms-tree.json";
	private static final int ERR_NO_CONTROL_UNIT = 1001;
	private static final int ERR_NO_REGION = 1002;

	private static VMSNetSDK instance;

	private static class Tree {
		List<ControlUnitInfo> controlUnits;
		List<RegionInfo> regions;
		List<CameraInfo> cameras;
	}

	private final Tree tree;
	private int lastErrorCode;
	private String lastErrorDesc = "";

	private VMSNetSDK() {
		try {
			Reader in = new InputStreamReader(new FileInputStream(TREE_FILE), "UTF-8");
			try {
				tree = new Gson().fromJson(in, Tree.class);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + TREE_FILE, e);
		}
	}

	public static synchronized VMSNetSDK getInstance() {
		if (instance == null) {
			instance = new VMSNetSDK();
		}
		return instance;
	}

	public int getLastErrorCode() {
		return lastErrorCode;
	}

	public String getLastErrorDesc() {
		return lastErrorDesc;
	}

	private boolean holdsUnit(String id) {
		for (ControlUnitInfo unit : tree.controlUnits) {
			if (unit.getControlUnitID().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private boolean fail(int code, String desc) {
		lastErrorCode = code;
		lastErrorDesc = desc;
		return false;
	}

	/** The control units under the given one; "0" is the root. */
	public synchronized boolean getControlUnitList(String controlUnitID, List<ControlUnitInfo> result) {
		if (!"0".equals(controlUnitID) && !holdsUnit(controlUnitID)) {
			return fail(ERR_NO_CONTROL_UNIT, "控制单元不存在：" + controlUnitID);
		}
		for (ControlUnitInfo unit : tree.controlUnits) {
			if (unit.parentID.equals(controlUnitID)) {
				result.add(unit);
			}
		}
		return true;
	}

	public synchronized boolean getRegionListFromCtrlUnit(String controlUnitID, List<RegionInfo> result) {
		if (!holdsUnit(controlUnitID)) {
			return fail(ERR_NO_CONTROL_UNIT, "控制单元不存在：" + controlUnitID);
		}
		for (RegionInfo region : tree.regions) {
			if (region.controlUnitID.equals(controlUnitID)) {
				result.add(region);
			}
		}
		return true;
	}

	public synchronized boolean getCameraListFromRegion(String regionID, List<CameraInfo> result) {
		boolean held = false;
		for (RegionInfo region : tree.regions) {
			held |= region.getRegionID().equals(regionID);
		}
		if (!held) {
			return fail(ERR_NO_REGION, "区域不存在：" + regionID);
		}
		for (CameraInfo camera : tree.cameras) {
			if (camera.regionID.equals(regionID)) {
				result.add(camera);
			}
		}
		return true;
	}
}
