/*
 * Callback that receives the result of loading the visit-card repository.
 */
package com.ralbedor.healthserviceresident.listener.tcm;

import com.ralbedor.healthserviceresident.comm.HandleResult;

/**
 * 就诊卡库加载完成的回调，在主线程调用
 */
public interface RemotTmCardRepositoryListener {
    void remotTmCardLoaded(HandleResult result);
}
