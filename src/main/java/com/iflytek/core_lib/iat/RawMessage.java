/*
 * Mutable message record whose public fields are read and written directly, with no accessors.
 */
package com.iflytek.core_lib.iat;

/**
 * 一条对话消息：来源、类型与数据；语音消息的听写文字累积在 cacheContent 中
 */
public class RawMessage {

    /**
     * 消息来源
     */
    public enum FromType {
        /** 用户说的话 */
        USER
    }

    /**
     * 消息类型
     */
    public enum MsgType {
        /** 语音 */
        Voice
    }

    public FromType fromType;
    public MsgType msgType;
    /** 消息数据（语音消息为一个 4 字节的 float） */
    public byte[] msgData;
    /** 目前为止听写出的文字 */
    public String cacheContent;
    /** 是否为本句话的最后一段结果 */
    public boolean isLast;

    /**
     * Only the source, type and data are set here; cacheContent starts null and isLast false until
     * callers set them.
     */
    public RawMessage(FromType fromType, MsgType msgType, byte[] msgData) {
        this.fromType = fromType;
        this.msgType = msgType;
        this.msgData = msgData;
    }
}
