/*
 * Stand-in for the wearable-device SDK's state report (the device and its SDK can't be had here):
 * one reading as a device sends it.
 */
package com.cim.smart.library.bean.HbUpdate;

public class HbUpdateStateData {
    private final long time;
    private final int wearState;
    private final int steadyState;
    private final float temperature;
    private final int heartRate;
    private final int bloodOxygen;
    private final int respiratoryRate;

    public HbUpdateStateData(long time, int wearState, int steadyState, float temperature, int heartRate,
                             int bloodOxygen, int respiratoryRate) {
        this.time = time;
        this.wearState = wearState;
        this.steadyState = steadyState;
        this.temperature = temperature;
        this.heartRate = heartRate;
        this.bloodOxygen = bloodOxygen;
        this.respiratoryRate = respiratoryRate;
    }

    /** When it was measured (ms since 1970); temperature in °C, rates per minute, oxygen in %. */
    public long getTime() {
        return time;
    }

    /** 0 = not worn, 1 = worn. */
    public int getWearState() {
        return wearState;
    }

    /** 1 = steady. */
    public int getSteadyState() {
        return steadyState;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public int getRespiratoryRate() {
        return respiratoryRate;
    }
}
