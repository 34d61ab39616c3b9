// Stand-in for the video platform SDK's RegionInfo: a region of a control unit (read from
// vms-tree.json by VMSNetSDK).
package com.hikvision.vmsnetsdk;

public class RegionInfo {
	private String regionID;
	private String name;
	/** The control unit it belongs to. */
	String controlUnitID;

	public String getName() {
		return name;
	}

	public String getRegionID() {
		return regionID;
	}
}
