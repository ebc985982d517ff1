/*
 * Stand-in for the wearable-device SDK's manager (the devices and their SDK can't be had here):
 * a few stand-in devices are in range; a scan finds those of a kind, a connected device sends a
 * reading at once and then every READING_INTERVAL_MILLIS until it is disconnected. Everything is
 * told on the main thread.
 */
package com.cim.smart.library;

import android.os.Handler;
import android.os.Looper;

import com.cim.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.cim.smart.library.info.CIMDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CIMSmartManager {
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTED = 4;
    public static final long READING_INTERVAL_MILLIS = 5000;

    /** The stand-in devices in range. */
    private static final CIMDevice[] IN_RANGE = {
            new CIMDevice("CIM-HB-01", "C1:5A:00:00:00:01", CIMDevice.TYPE_HEADBAND),
            new CIMDevice("CIM-HB-02", "C1:5A:00:00:00:02", CIMDevice.TYPE_HEADBAND),
            new CIMDevice("CIM-BR-01", "C1:5A:00:00:01:01", CIMDevice.TYPE_BRACELET)};

    public interface ScanCallback {
        void onScanFinished(List<CIMDevice> devices);
    }

    public interface DeviceCallback {
        /** STATE_CONNECTED or STATE_DISCONNECTED. */
        void onConnectStateChanged(CIMDevice device, int state);

        void onStateData(CIMDevice device, HbUpdateStateData data);
    }

    private final Map<String, Runnable> connected = new LinkedHashMap<>();
    private final Map<String, DeviceCallback> callbacks = new LinkedHashMap<>();
    private Handler handler;

    private Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Finds the devices of this kind (CIMDevice.TYPE_*) in range. */
    public void startScan(final int deviceType, final ScanCallback callback) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                List<CIMDevice> found = new ArrayList<>();
                for (CIMDevice d : IN_RANGE) {
                    if (d.getDeviceType() == deviceType) {
                        found.add(d);
                    }
                }
                callback.onScanFinished(found);
            }
        });
    }

    public boolean isConnected(String mac) {
        return connected.containsKey(mac);
    }

    public void connectDevice(final CIMDevice device, final DeviceCallback callback) {
        final String mac = device.getDeviceMacAddress();
        if (connected.containsKey(mac)) {
            return;
        }
        final Random random = new Random(mac.hashCode());
        Runnable reading = new Runnable() {
            @Override
            public void run() {
                HbUpdateStateData data = new HbUpdateStateData(System.currentTimeMillis(), 1,
                        random.nextInt(4) == 0 ? 0 : 1, (360 + random.nextInt(14)) / 10f, 62 + random.nextInt(30),
                        95 + random.nextInt(5), 12 + random.nextInt(8));
                callback.onStateData(device, data);
                handler().postDelayed(this, READING_INTERVAL_MILLIS);
            }
        };
        connected.put(mac, reading);
        callbacks.put(mac, callback);
        callback.onConnectStateChanged(device, STATE_CONNECTED);
        handler().post(reading);
    }

    public void disConnectDevice(String mac) {
        Runnable reading = connected.remove(mac);
        DeviceCallback callback = callbacks.remove(mac);
        if (reading == null) {
            return;
        }
        handler().removeCallbacks(reading);
        for (CIMDevice d : IN_RANGE) {
            if (d.getDeviceMacAddress().equals(mac)) {
                callback.onConnectStateChanged(d, STATE_DISCONNECTED);
            }
        }
    }
}
