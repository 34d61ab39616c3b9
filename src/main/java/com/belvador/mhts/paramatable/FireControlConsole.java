/*
 * Read-only id-and-name pair identifying one fire control host.
 */
package com.belvador.mhts.paramatable;

/**
 * 消控主机
 */
public class FireControlConsole {
	private String monitor_uuid;
	private String monitor_name;

	public String getMonitor_uuid() {
		return monitor_uuid;
	}

	public String getMonitor_name() {
		return monitor_name;
	}
}
