/*
 * Singleton that serves as the device callback for the connected wearable. It tracks which device
 * is connected and passes every connection change and state reading to the registered listeners.
 * Each reading is also queued as JSON in TinyDB under one key. When the queue reaches UPLOAD_COUNT
 * entries, or when a device disconnects, the whole queue is removed and posted in one request. On
 * a network error or a non-OK response the batch goes back to the front of the queue, so readings
 * stay oldest first.
 */
package com.ralbedor.healthserviceresident.utils;

import com.cim.smart.library.CIMSmartManager;
import com.cim.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.cim.smart.library.info.CIMDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 蓝牙穿戴设备（头戴设备、手环）的数据：连接设备，把设备的实时数据交给登记的页面，并缓存在本机、
 * 攒够一批后上传到服务器（上传失败的留待下次）。设备设置（如 key_device_exitnotice）也存在本机。
 */
public class BluetoothDataManage implements CIMSmartManager.DeviceCallback {
    /** 断开提示通知，值为 "开启" 时首页显示实时数据 */
    public static final String KEY_EXIT_NOTICE = "key_device_exitnotice";
    /** 缓存达到这么多条时上传 */
    public static final int UPLOAD_COUNT = 10;
    /**
     * TinyDB key that holds the JSON array of readings not yet uploaded.
     */
    private static final String KEY_PENDING = "headband_pending_data";
    private static final BluetoothDataManage instance = new BluetoothDataManage();

    /** 当前连接的设备，未连接时为 null */
    public CIMDevice curScanDevice;
    /**
     * Every notification loop iterates over a copy of this list, so a listener can unregister
     * itself while it is being notified.
     */
    private final List<IHbUpdateDataCallback> callbacks = new ArrayList<>();
    private final Gson gson = new Gson();

    public static BluetoothDataManage getInstance() {
        return instance;
    }

    /**
     * Duplicates are detected with equals, so a page that registers twice is still notified only
     * once.
     */
    public void addIHbUpdateDataCallback(IHbUpdateDataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeIHbUpdateDataCallback(IHbUpdateDataCallback callback) {
        callbacks.remove(callback);
    }

    public String getBluetoothCustomProterty(String key) {
        return new TinyDB(MyApplication.newInstance()).getString(key);
    }

    public void setBluetoothCustomProterty(String key, String value) {
        new TinyDB(MyApplication.newInstance()).putString(key, value);
    }

    /**
     * 连接设备；已连着另一台时先断开那一台
     */
    public void connectDevice(CIMDevice device) {
        CIMSmartManager manager = MyApplication.newInstance().getCimSmartManager();
        // The old device is disconnected only when its MAC address differs, so reconnecting the
        // same device skips the disconnect. curScanDevice is set later, when onConnectStateChanged
        // reports STATE_CONNECTED.
        if (curScanDevice != null && !curScanDevice.getDeviceMacAddress().equals(device.getDeviceMacAddress())) {
            manager.disConnectDevice(curScanDevice.getDeviceMacAddress());
        }
        manager.connectDevice(device, this);
    }

    @Override
    public void onConnectStateChanged(CIMDevice device, int state) {
        if (state == CIMSmartManager.STATE_CONNECTED) {
            curScanDevice = device;
        } else if (state == CIMSmartManager.STATE_DISCONNECTED) {
            // The current device is cleared only if it is the one that disconnected, so a late
            // disconnect from a device that was already replaced does not wipe the new one.
            if (curScanDevice != null && curScanDevice.getDeviceMacAddress().equals(device.getDeviceMacAddress())) {
                curScanDevice = null;
            }
            // 断开后把剩下的数据也传上去
            callUploadHeadbandData(0, true);
        }
        // Every state is forwarded to the listeners, including states other than connected and
        // disconnected.
        for (IHbUpdateDataCallback callback : new ArrayList<>(callbacks)) {
            callback.refreshConnectStateCallback(device, state);
        }
    }

    @Override
    public void onStateData(CIMDevice device, HbUpdateStateData data) {
        BTDeviceDetailsBean bean = new BTDeviceDetailsBean();
        bean.setWearState(data.getWearState());
        bean.setState(data.getSteadyState());
        bean.setTemperature(data.getTemperature());
        bean.setHeartRate(data.getHeartRate());
        bean.setBloodOxygenSaturation(data.getBloodOxygen());
        bean.setRespiratoryRate(data.getRespiratoryRate());
        // The device time is read as epoch milliseconds and formatted in the local time zone as
        // zero-padded yyyy-MM-dd HH:mm:ss text, which sorts correctly as a plain string.
        bean.setTestTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(data.getTime())));
        // For the same reading, each listener gets the raw data first and then the converted bean.
        for (IHbUpdateDataCallback callback : new ArrayList<>(callbacks)) {
            callback.setDevicePropertyCallBack(device, data);
            callback.setConventionalData(device, bean);
        }
        // The queue is read, appended to and rewritten for every reading before the upload check,
        // so the tenth queued reading triggers a post of all ten.
        List<BTDeviceDetailsBean> pending = loadPending();
        pending.add(bean);
        savePending(pending);
        callUploadHeadbandData(UPLOAD_COUNT, false);
    }

    /**
     * 上传缓存的头戴设备数据；上传中的数据移出缓存，失败时放回
     *
     * @param minCount 缓存数量达到此值才上传
     * @param force    为 true 时不论数量都上传
     */
    public void callUploadHeadbandData(int minCount, boolean force) {
        final List<BTDeviceDetailsBean> batch = loadPending();
        // An empty queue is never sent, even when force is true. Otherwise a non-forced call needs
        // at least minCount entries: with minCount 10, a queue of 9 waits.
        if (batch.isEmpty() || (!force && batch.size() < minCount)) {
            return;
        }
        // The queue is cleared before the request goes out, so readings that arrive during the
        // upload start a new queue and are not sent twice.
        savePending(new ArrayList<BTDeviceDetailsBean>());
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        // The request data is a single "datas" entry holding the whole batch.
        requestEntity.setReqData(Collections.singletonMap("datas", batch));
        OkHttpUtils.postString().url(Contants.APIURL.POST_HEALTHDATA_UPLOADHEADBAND.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<Integer>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        putBack(batch);
                    }

                    @Override
                    public void onResponse(ResponseEntity<Integer> response, RequestCall requestCall) {
                        // An OK response leaves the batch out of the queue; only an error or a
                        // non-OK response puts it back.
                        if (!response.isOK()) {
                            putBack(batch);
                        }
                    }
                });
    }

    /**
     * The failed batch goes ahead of readings queued in the meantime, so order is kept: a failed
     * batch [a..j] plus a newer [k] becomes [a..k].
     */
    private void putBack(List<BTDeviceDetailsBean> batch) {
        List<BTDeviceDetailsBean> pending = loadPending();
        pending.addAll(0, batch);
        savePending(pending);
    }

    /**
     * An empty stored string, or a parse that yields null, becomes a new empty ArrayList, so
     * callers can always add to the result.
     */
    private List<BTDeviceDetailsBean> loadPending() {
        String json = new TinyDB(MyApplication.newInstance()).getString(KEY_PENDING);
        List<BTDeviceDetailsBean> list = json.isEmpty() ? null
                : gson.<List<BTDeviceDetailsBean>>fromJson(json, new TypeToken<List<BTDeviceDetailsBean>>() {
        }.getType());
        return list != null ? list : new ArrayList<BTDeviceDetailsBean>();
    }

    private void savePending(List<BTDeviceDetailsBean> list) {
        new TinyDB(MyApplication.newInstance()).putString(KEY_PENDING, gson.toJson(list));
    }

    /**
     * 设备数据的接收方
     */
    public interface IHbUpdateDataCallback {
        /** state：CIMSmartManager.STATE_CONNECTED 已连接，STATE_DISCONNECTED (4) 已断开 */
        void refreshConnectStateCallback(CIMDevice device, int state);

        void setDevicePropertyCallBack(CIMDevice device, HbUpdateStateData data);

        void setConventionalData(CIMDevice device, BTDeviceDetailsBean bean);
    }
}
