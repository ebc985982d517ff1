/*
 * Holds one signable service package. The three text fields are read-only here, and the only
 * mutable state is the local selection flag used by the choice list.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import java.io.Serializable;

/**
 * 家庭医生签约的服务包：名称、服务内容与费用。
 */
public class ServiceBag implements Serializable {
    /** 服务包名称 */
    private String fwbmc;
    /** 服务内容 */
    private String fwnr;
    /** 费用（元） */
    private String fy;
    /** 在可选列表里是否选中；只在本机使用，不发给服务器 */
    private transient boolean checked;

    public String getFwbmc() {
        return fwbmc;
    }

    public String getFwnr() {
        return fwnr;
    }

    public String getFy() {
        return fy;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Because the field is transient, Java serialization skips it, and so does Gson by default. A
     * deserialized package therefore always comes back with checked false and must be reselected.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
