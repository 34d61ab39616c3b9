// Stand-in for the video platform SDK's CameraInfo: a camera of a region (read from
// vms-tree.json by VMSNetSDK).
package com.hikvision.vmsnetsdk;

public class CameraInfo {
	private String cameraID;
	private String name;
	/** The region it belongs to. */
	String regionID;

	public String getName() {
		return name;
	}
}
