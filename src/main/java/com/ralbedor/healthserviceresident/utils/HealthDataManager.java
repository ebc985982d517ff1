/*
 * Lazily created singleton that fetches one period's measurements and passes them to the
 * registered pages. requestIOTInfo puts the period into the URL and merges the headband and noise
 * lists into one list sorted by test time. That list goes, with the period, to every callback.
 * Failures and empty results send null. Because every callback receives every result, pages tell
 * results for different periods apart by the measureTime passed back.
 */
package com.ralbedor.healthserviceresident.utils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

/**
 * 健康数据：按所选时间取设备的测量记录，交给登记的页面（健康数据页和它的各个曲线图页）。
 */
public class HealthDataManager {
    private static HealthDataManager instance;

    private final List<IOTInfoCallback> callbacks = new ArrayList<>();

    private HealthDataManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HealthDataManager getInstance() {
        if (instance == null) {
            instance = new HealthDataManager();
        }
        return instance;
    }

    public void addIOTInfoCallback(IOTInfoCallback callback) {
        // Null callbacks and duplicates (by equals) are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeIOTInfoCallback(IOTInfoCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 从服务器取登录用户 measureTime（月份 "yyyy-MM"，或某天 "yyyy-MM-dd"）内的测量记录（头戴设备
     * 数据 BTDeviceDetailsBean 与心音噪点 NoiseData），按测量时间先后排列，在主线程交给每个登记的
     * 回调；没有记录或取不到时交 null。
     */
    public void requestIOTInfo(final String measureTime) {
        RequestEntity requestEntity = new RequestEntity();
        // The period text replaces the "{date}" placeholder exactly as given.
        String url = Contants.APIURL.GET_HEALTHDATA_LIST.getUrl().replace("{date}", measureTime);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<Measurements>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        deliver(null, measureTime);
                    }

                    @Override
                    public void onResponse(ResponseEntity<Measurements> response, RequestCall requestCall) {
                        Measurements m = response.getRstData();
                        if (!response.isOK() || m == null) {
                            // On failure the server message is shown, and the callbacks still
                            // receive null so pages can leave their loading state.
                            ToastUtil.showShortToast(response.getErrorMsg());
                            deliver(null, measureTime);
                            return;
                        }
                        ArrayList<Object> list = new ArrayList<>();
                        if (m.headband != null) {
                            list.addAll(m.headband);
                        }
                        if (m.noise != null) {
                            list.addAll(m.noise);
                        }
                        // Times are compared as zero-padded text, which sorts chronologically. A
                        // missing time becomes "" and sorts first. The sort is stable, so for
                        // equal times headband entries stay ahead of noise entries.
                        Collections.sort(list, new Comparator<Object>() {
                            @Override
                            public int compare(Object a, Object b) {
                                return testTime(a).compareTo(testTime(b));
                            }
                        });
                        deliver(list.isEmpty() ? null : list, measureTime);
                    }
                });
    }

    private static String testTime(Object o) {
        // Any element that is not NoiseData is cast to BTDeviceDetailsBean; the list only ever
        // holds these two types.
        String t = o instanceof NoiseData ? ((NoiseData) o).getTestTime() : ((BTDeviceDetailsBean) o).getTestTime();
        return t == null ? "" : t;
    }

    private void deliver(ArrayList data, String measureTime) {
        // A callback may unregister itself while being told, so iterate over a copy.
        for (IOTInfoCallback callback : new ArrayList<>(callbacks)) {
            callback.resIOTInfo(data, measureTime);
        }
    }

    /** 服务器返回的某段时间的测量记录 */
    private static class Measurements {
        /**
         * Either list can be missing from the response and stay null; both are checked before
         * merging.
         */
        ArrayList<BTDeviceDetailsBean> headband;
        ArrayList<NoiseData> noise;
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
