/*
 * Relays appointment-booking events between pages through three separate listener lists: show the
 * rules, load doctors for a date, and deliver the loaded doctors. Each list has matching add,
 * remove and notify methods. Pages register when created and unregister when destroyed. Each
 * notify calls every registered listener of that list directly, in the order they registered, on
 * the calling thread.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadDoctorsBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预约挂号各页面之间的消息中转：
 * 查看预约规则（由医院列表页打开最近选择医院的规则）、请求加载医生列表、分发加载到的医生列表。
 * 页面在创建时登记回调，销毁时注销。
 */
public class AppointDataManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final AppointDataManager instance = new AppointDataManager();

    /**
     * Notify methods loop over a snapshot, so a listener may unregister itself during a notify
     * without breaking the loop.
     */
    private final List<ShowAppointRuleCallback> showAppointRuleCallbacks = new CopyOnWriteArrayList<>();
    private final List<GetDoctorsCallback> getDoctorsCallbacks = new CopyOnWriteArrayList<>();
    private final List<ProcessDoctorsCallback> processDoctorsCallbacks = new CopyOnWriteArrayList<>();

    private AppointDataManager() {
    }

    public static AppointDataManager getInstance() {
        return instance;
    }

    public void addShowAppointRuleCallback(ShowAppointRuleCallback callback) {
        // Null and an already-registered listener are ignored, so registering twice still gives
        // one call per notify.
        if (callback != null && !showAppointRuleCallbacks.contains(callback)) {
            showAppointRuleCallbacks.add(callback);
        }
    }

    public void removeShowAppointRuleCallback(ShowAppointRuleCallback callback) {
        // Removing a listener that was never added changes nothing.
        showAppointRuleCallbacks.remove(callback);
    }

    /**
     * 请求显示预约规则，没有登记者时什么也不做
     */
    public void notifyShowAppointRule() {
        for (ShowAppointRuleCallback callback : showAppointRuleCallbacks) {
            callback.showAppointRule();
        }
    }

    public void addGetDoctorsCallback(GetDoctorsCallback callback) {
        if (callback != null && !getDoctorsCallbacks.contains(callback)) {
            getDoctorsCallbacks.add(callback);
        }
    }

    public void removeGetDoctorsCallback(GetDoctorsCallback callback) {
        getDoctorsCallbacks.remove(callback);
    }

    /**
     * 请求加载医生列表
     *
     * @param date 日期，可为 null（当天）
     */
    public void notifyGetDoctors(String date) {
        // The date is passed through as given, including null.
        for (GetDoctorsCallback callback : getDoctorsCallbacks) {
            callback.callGetDoctors(date);
        }
    }

    public void addProcessDoctorsCallback(ProcessDoctorsCallback callback) {
        if (callback != null && !processDoctorsCallbacks.contains(callback)) {
            processDoctorsCallbacks.add(callback);
        }
    }

    public void removeProcessDoctorsCallback(ProcessDoctorsCallback callback) {
        processDoctorsCallbacks.remove(callback);
    }

    /**
     * 分发加载到的医生列表
     *
     * @param doctors 医生列表，加载失败时为 null
     */
    public void notifyProcessDoctors(List<AR_LoadDoctorsBean> doctors) {
        // Listeners receive the list itself, not a copy.
        for (ProcessDoctorsCallback callback : processDoctorsCallbacks) {
            callback.processDoctors(doctors);
        }
    }

    /**
     * 显示预约规则
     */
    public interface ShowAppointRuleCallback {
        void showAppointRule();
    }

    /**
     * 加载医生列表
     */
    public interface GetDoctorsCallback {
        void callGetDoctors(String date);
    }

    /**
     * 处理加载到的医生列表
     */
    public interface ProcessDoctorsCallback {
        void processDoctors(List<AR_LoadDoctorsBean> doctors);
    }
}
