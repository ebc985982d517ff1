/*
 * Reuses the Bluetooth device list screen for bracelets by supplying only two things to the base
 * class: the device type to search for and the screen title.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import com.cim.smart.library.info.CIMDevice;
import com.ralbedor.healthserviceresident.activity.BluetoothDeviceListActivity;

/**
 * 智能手环列表：同蓝牙头戴设备列表，搜索的是手环
 */
public class SmartBraceletListActivity extends BluetoothDeviceListActivity {

    @Override
    protected int getDeviceType() {
        return CIMDevice.TYPE_BRACELET;
    }

    @Override
    protected String getTitleText() {
        return "智能手环";
    }
}
