/*
 * Holds one heart-sound noise measurement as a mutable bean: a time string plus three float
 * scores, each with a getter and a setter. The float fields start at 0 when unset, so a missing
 * value cannot be told apart from a real zero.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

/**
 * 一次心音噪点测量：测量时间与心率、瓣膜、冠脉三项噪点值
 */
public class NoiseData {
    /** 测量时间 "yyyy-MM-dd HH:mm:ss" */
    private String testTime;
    /** 心率噪点 */
    private float heartRateNoise;
    /** 瓣膜噪点 */
    private float valveNoise;
    /** 冠脉噪点 */
    private float coronaryArteryNoise;

    public String getTestTime() {
        return testTime;
    }

    /**
     * The time is stored as given; nothing here checks it against the documented pattern.
     */
    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public float getHeartRateNoise() {
        return heartRateNoise;
    }

    public void setHeartRateNoise(float heartRateNoise) {
        this.heartRateNoise = heartRateNoise;
    }

    public float getValveNoise() {
        return valveNoise;
    }

    public void setValveNoise(float valveNoise) {
        this.valveNoise = valveNoise;
    }

    public float getCoronaryArteryNoise() {
        return coronaryArteryNoise;
    }

    public void setCoronaryArteryNoise(float coronaryArteryNoise) {
        this.coronaryArteryNoise = coronaryArteryNoise;
    }
}
