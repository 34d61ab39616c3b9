// Stand-in for the video platform SDK's ControlUnitInfo: a control unit node of the platform's
// resource tree (read from vms-tree.json by VMSNetSDK).
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {
	private String controlUnitID;
	private String name;
	/** The unit it hangs under; "0" for a unit at the root. */
	String parentID;

	public String getControlUnitID() {
		return controlUnitID;
	}

	public String getName() {
		return name;
	}
}
