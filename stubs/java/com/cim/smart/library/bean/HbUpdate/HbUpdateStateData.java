/*
 * Stand-in for the wearable-device SDK's state report (the device and its SDK can't be had here).
 */
package com.cim.smart.library.bean.HbUpdate;

public class HbUpdateStateData {
}
