package com.iflytek.core_lib.Bridge;

/**
 * 处理网页通过桥发来的一条消息
 */
public interface BridgeHandler {

    /**
     * @param data     网页发来的数据，可能为 null
     * @param function 用它把结果回给网页；网页没要回应时调用它也无妨
     */
    void handler(String data, CallBackFunction function);
}
