/*
 * Callback that receives the result of a change to a visit card.
 */
package com.ralbedor.healthserviceresident.listener.tcm;

import com.ralbedor.healthserviceresident.comm.HandleResult;

/**
 * 就诊卡新增、修改、删除或设置默认完成的回调，在主线程调用
 */
public interface UpdateTmCardRepositoryListener {
    void updateTmCardFinished(HandleResult result);
}
