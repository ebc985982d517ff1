/*
 * Holds one reading from a head-worn device as plain fields with getters and setters and no JSON
 * name mapping. Each field starts at Java's default. A bean never filled therefore has wearState
 * 0, which the field comment treats as not worn, and state 0, which is not the steady value 1.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 头戴设备的一次常规数据
 */
public class BTDeviceDetailsBean {
    /** 0 = 未佩戴 */
    private int wearState;
    /** 1 = 稳态 */
    private int state;
    /**
     * Temperature is the only float; the other vital signs are whole numbers.
     */
    private float temperature;
    private int heartRate;
    private int bloodOxygenSaturation;
    private int respiratoryRate;
    /** 测量时间 "yyyy-MM-dd HH:mm:ss" */
    private String testTime;

    /**
     * testTime stays text in the commented format and is not parsed here.
     */
    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public int getWearState() {
        return wearState;
    }

    public void setWearState(int wearState) {
        this.wearState = wearState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodOxygenSaturation() {
        return bloodOxygenSaturation;
    }

    public void setBloodOxygenSaturation(int bloodOxygenSaturation) {
        this.bloodOxygenSaturation = bloodOxygenSaturation;
    }

    public int getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(int respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }
}
