/*
 * Receives four string values from JSON. Each SerializedName pins the upper-case key, so the
 * lower-camel Java field names can change without altering the wire format.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

public class LoadAppStatisticalDataBean {

    @SerializedName("JKKYKRC")
    private String jKKYKRC;
    @SerializedName("MJZJZRC")
    private String mJZJZRC;
    @SerializedName("YWRQ")
    private String yWRQ;
    @SerializedName("ZYJZRC")
    private String zYJZRC;

    /**
     * Getter names keep the upper-case key spelling, not the field spelling. Values stay raw
     * strings and are null when never set.
     */
    public String getJKKYKRC() {
        return jKKYKRC;
    }

    public void setJKKYKRC(String jKKYKRC) {
        this.jKKYKRC = jKKYKRC;
    }

    public String getMJZJZRC() {
        return mJZJZRC;
    }

    public void setMJZJZRC(String mJZJZRC) {
        this.mJZJZRC = mJZJZRC;
    }

    public String getYWRQ() {
        return yWRQ;
    }

    public void setYWRQ(String yWRQ) {
        this.yWRQ = yWRQ;
    }

    public String getZYJZRC() {
        return zYJZRC;
    }

    public void setZYJZRC(String zYJZRC) {
        this.zYJZRC = zYJZRC;
    }
}
