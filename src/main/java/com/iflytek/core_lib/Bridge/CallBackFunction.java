package com.iflytek.core_lib.Bridge;

/**
 * 网页（或本地）处理完一条桥消息后的回应
 */
public interface CallBackFunction {

    /**
     * @param data 回应的数据，可能为 null
     */
    void onCallBack(String data);
}
