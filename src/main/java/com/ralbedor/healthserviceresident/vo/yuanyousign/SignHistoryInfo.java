/*
 * Holds one signing record as returned by the server. The serial number ties the record to the
 * detail, cancel and agreement requests. Every field is read-only except the status, which has the
 * only setter, so the status can be updated locally without reloading the record. Dates and times
 * stay plain strings, and nothing here parses them.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import java.io.Serializable;
import java.util.List;

/**
 * 一条家庭医生签约记录：签约团队、签约人、状态、协议期限与所签的服务包。
 */
public class SignHistoryInfo implements Serializable {
    /** 流水号，查询详情、撤销与查看协议都用它 */
    private String lsh;
    /** 签约团队编号；为空的记录不在签约记录里显示 */
    private String qytdbh;
    /** 签约团队名称 */
    private String qytdmc;
    /** 申请（签约）时间，格式 yyyy-MM-dd HH:mm:ss */
    private String qysj;
    /** 签约状态，如 申请、请求、接受、拒绝、撤销、执行、请求终止 */
    private String qyzt;
    /** 签约人姓名 */
    private String xm;
    /** 签约人证件类型 */
    private String zjlx;
    /** 签约人证件号码 */
    private String zjhm;
    /** 协议开始日期 */
    private String xyksrq;
    /** 协议结束日期 */
    private String xyjsrq;
    /** 所签的服务包 */
    private List<ServiceBag> serviceBags;

    /**
     * The identifier for later calls on this record. It is returned as stored; no format is
     * checked.
     */
    public String getLsh() {
        return lsh;
    }

    public String getQytdbh() {
        return qytdbh;
    }

    public String getQytdmc() {
        return qytdmc;
    }

    public String getQysj() {
        return qysj;
    }

    public String getQyzt() {
        return qyzt;
    }

    /**
     * This is the class's only mutator; the other fields keep whatever the deserializer put in
     * them.
     */
    public void setQyzt(String qyzt) {
        this.qyzt = qyzt;
    }

    public String getXm() {
        return xm;
    }

    public String getZjlx() {
        return zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public String getXyksrq() {
        return xyksrq;
    }

    public String getXyjsrq() {
        return xyjsrq;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this record.
     * The result is null when the source carried no packages.
     */
    public List<ServiceBag> getServiceBags() {
        return serviceBags;
    }
}
