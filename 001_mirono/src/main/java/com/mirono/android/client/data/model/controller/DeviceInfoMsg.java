/*
 * Public-field record of one device; toString prints all five fields for logging.
 */
package com.mirono.android.client.data.model.controller;

/**
 * A device: the attributes of <Device> and its <name>.
 */
public class DeviceInfoMsg {
	public String type;
	public String ip;
	public String id;
	public String uid;
	public String name;

	@Override
	public String toString() {
		return "DeviceInfoMsg [type=" + type + ", ip=" + ip + ", id=" + id + ", uid=" + uid + ", name=" + name + "]";
	}
}
