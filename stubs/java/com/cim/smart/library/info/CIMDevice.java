/*
 * Stand-in for the wearable-device SDK's device description (the device and its SDK can't be had
 * here): a found device with its name, MAC address and kind.
 */
package com.cim.smart.library.info;

public class CIMDevice {
    public static final int TYPE_HEADBAND = 1;
    public static final int TYPE_BRACELET = 2;

    private final String deviceName;
    private final String deviceMacAddress;
    private final int deviceType;

    public CIMDevice(String deviceName, String deviceMacAddress, int deviceType) {
        this.deviceName = deviceName;
        this.deviceMacAddress = deviceMacAddress;
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
