/*
 * Stand-in for the wearable-device SDK's manager (the device and its SDK can't be had here):
 * keeps the connected devices and disconnects them by MAC address.
 */
package com.cim.smart.library;

import com.cim.smart.library.info.CIMDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class CIMSmartManager {
    private final Map<String, CIMDevice> connected = new LinkedHashMap<>();

    public void disConnectDevice(String mac) {
        connected.remove(mac);
    }
}
