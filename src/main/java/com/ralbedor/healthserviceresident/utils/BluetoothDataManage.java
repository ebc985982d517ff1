package com.ralbedor.healthserviceresident.utils;

import com.cim.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.cim.smart.library.info.CIMDevice;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙头戴设备的数据：当前设备、设备属性、数据回调与上传。
 */
public class BluetoothDataManage {
    private static final BluetoothDataManage instance = new BluetoothDataManage();

    /** 当前连接的设备，未连接时为 null */
    public CIMDevice curScanDevice;
    private final List<IHbUpdateDataCallback> callbacks = new ArrayList<>();
    private final Map<String, String> customProperties = new HashMap<>();
    /** 尚未上传的测量数据 */
    private final List<BTDeviceDetailsBean> pendingData = new ArrayList<>();

    public static BluetoothDataManage getInstance() {
        return instance;
    }

    public void addIHbUpdateDataCallback(IHbUpdateDataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeIHbUpdateDataCallback(IHbUpdateDataCallback callback) {
        callbacks.remove(callback);
    }

    public String getBluetoothCustomProterty(String key) {
        return customProperties.get(key);
    }

    /**
     * 上传缓存的头戴设备数据
     *
     * @param minCount 缓存数量达到此值才上传
     * @param force    为 true 时不论数量都上传
     */
    public void callUploadHeadbandData(int minCount, boolean force) {
        if (pendingData.isEmpty() || (!force && pendingData.size() < minCount)) {
            return;
        }
        pendingData.clear();
    }

    public interface IHbUpdateDataCallback {
        void refreshConnectStateCallback(CIMDevice device, int state);

        void setDevicePropertyCallBack(CIMDevice device, HbUpdateStateData data);

        void setConventionalData(CIMDevice device, BTDeviceDetailsBean bean);
    }
}
