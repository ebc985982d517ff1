/*
 * Stand-in for the wearable-device SDK's device description (the device and its SDK can't be had
 * here): a found device with its name and MAC address.
 */
package com.cim.smart.library.info;

public class CIMDevice {
    private final String deviceName;
    private final String deviceMacAddress;

    public CIMDevice(String deviceName, String deviceMacAddress) {
        this.deviceName = deviceName;
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }
}
