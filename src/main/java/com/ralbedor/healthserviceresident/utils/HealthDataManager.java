package com.ralbedor.healthserviceresident.utils;

import android.os.Handler;
import android.os.Looper;

import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康数据：按所选时间取设备的测量记录，交给登记的页面（健康数据页和它的各个曲线图页）。
 */
public class HealthDataManager {
    private static HealthDataManager instance;

    private final List<IOTInfoCallback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HealthDataManager() {
    }

    public static synchronized HealthDataManager getInstance() {
        if (instance == null) {
            instance = new HealthDataManager();
        }
        return instance;
    }

    public void addIOTInfoCallback(IOTInfoCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeIOTInfoCallback(IOTInfoCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 取 measureTime（月份 "yyyy-MM"，或某天 "yyyy-MM-dd"）内的测量记录，按测量时间先后排列，
     * 在主线程交给每个登记的回调；没有记录时交 null。
     */
    public void requestIOTInfo(final String measureTime) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<NoiseData> list = loadNoiseData(measureTime);
                deliver(list == null || list.isEmpty() ? null : list, measureTime);
            }
        });
    }

    /**
     * 测量记录由设备上传到服务器，应按时间从服务器读取；但服务器还没有健康数据的接口
     * （Contants.APIURL 里没有这一项），所以眼下总是没有记录。
     */
    private ArrayList<NoiseData> loadNoiseData(String measureTime) {
        return new ArrayList<>();
    }

    private void deliver(ArrayList data, String measureTime) {
        // A callback may unregister itself while being told, so iterate over a copy.
        for (IOTInfoCallback callback : new ArrayList<>(callbacks)) {
            callback.resIOTInfo(data, measureTime);
        }
    }

    /**
     * 健康数据的接收方
     */
    public interface IOTInfoCallback {
        /**
         * @param data        测量记录，null 表示没有数据
         * @param measureTime 这些记录所属的时间（月份或某天）
         */
        void resIOTInfo(ArrayList data, String measureTime);
    }
}
