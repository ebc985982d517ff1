/*
 * Holds one source-number record with the same person, organization, request, order and cancel
 * fields as the other record beans, plus an optional ResInfoDetailBean. Order and cancel states
 * are ints here, so there is no label mapping for them. getUserCardTypeString turns the card type
 * code into a label. getOrderInfo and getUserCardTypeString replace a null field with "" and keep
 * that value in the field. All other accessors store and return values unchanged.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

import java.io.Serializable;

/**
 * Implements Serializable, as do ResInfoDetailBean and its ItemBean, so a record with its detail
 * travels in an Intent. The card id fields are spelled "Id" here and "ID" in
 * AR_RegistrationHistoryBean.
 */
public class AR_SrcNumRecordBean implements Serializable {
    private String S_ID;

    public String getS_ID()
    {
        return S_ID;
    }

    public void setS_ID(String value)
    {
        this.S_ID = value;
    }

    private String HosOrgCode;

    public String getHosOrgCode()
    {
        return HosOrgCode;
    }

    public void setHosOrgCode(String value)
    {
        this.HosOrgCode = value;
    }

    private String HosOrgName;

    public String getHosOrgName()
    {
        return HosOrgName;
    }

    public void setHosOrgName(String value)
    {
        this.HosOrgName = value;
    }

    /**
     * Raw card type code; getUserCardTypeString below reads it and may overwrite a null with "".
     */
    private String UserCardType;

    public String getUserCardType()
    {
        return UserCardType;
    }

    /**
     * Same mapping as AR_RegistrationHistoryBean.getUserCardTypeString. A null code is written
     * back as "" first so equals never runs on null. Each separate if then compares the exact
     * code, and because the codes are distinct, at most one label is picked. "1" through "7" and
     * "9" have labels, while "8" or "" return "".
     */
    public String getUserCardTypeString(){
        String result = "";
        if(UserCardType == null)
        {
            UserCardType = "";
        }
        if(UserCardType.equals("1")){
            result = "身份证";
        }
        if(UserCardType.equals("2")){
            result = "军人证";
        }
        if(UserCardType.equals("3")){
            result = "护照";
        }
        if(UserCardType.equals("4")){
            result = "学生证";
        }
        if(UserCardType.equals("5")){
            result = "回乡证";
        }
        if(UserCardType.equals("6")){
            result = "驾驶证";
        }
        if(UserCardType.equals("7")){
            result = "台胞证";
        }
        if(UserCardType.equals("9")){
            result = "其它";
        }
        return result;
    }

    public void setUserCardType(String value)
    {
        this.UserCardType = value;
    }

    private String UserCardId;

    public String getUserCardId()
    {
        return UserCardId;
    }

    public void setUserCardId(String value)
    {
        this.UserCardId = value;
    }

    private String UserName;

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String value)
    {
        this.UserName = value;
    }

    private String UserPhone;

    public String getUserPhone()
    {
        return UserPhone;
    }

    public void setUserPhone(String value)
    {
        this.UserPhone = value;
    }

    private String UserSex;

    public String getUserSex()
    {
        return UserSex;
    }

    public void setUserSex(String value)
    {
        this.UserSex = value;
    }

    private String UserBD;

    public String getUserBD()
    {
        return UserBD;
    }

    public void setUserBD(String value)
    {
        this.UserBD = value;
    }

    private String ReqType;

    public String getReqType()
    {
        return ReqType;
    }

    public void setReqType(String value)
    {
        this.ReqType = value;
    }

    private String DocCode;

    public String getDocCode()
    {
        return DocCode;
    }

    public void setDocCode(String value)
    {
        this.DocCode = value;
    }

    private String Req_HosOrgCode;

    public String getReq_HosOrgCode()
    {
        return Req_HosOrgCode;
    }

    public void setReq_HosOrgCode(String value)
    {
        this.Req_HosOrgCode = value;
    }

    private String Req_HosOrgName;

    public String getReq_HosOrgName()
    {
        return Req_HosOrgName;
    }

    public void setReq_HosOrgName(String value)
    {
        this.Req_HosOrgName = value;
    }

    private String Req_UserCardType;

    public String getReq_UserCardType()
    {
        return Req_UserCardType;
    }

    public void setReq_UserCardType(String value)
    {
        this.Req_UserCardType = value;
    }

    private String Req_UserCardId;

    public String getReq_UserCardId()
    {
        return Req_UserCardId;
    }

    public void setReq_UserCardId(String value)
    {
        this.Req_UserCardId = value;
    }

    private String Req_UserName;

    public String getReq_UserName()
    {
        return Req_UserName;
    }

    public void setReq_UserName(String value)
    {
        this.Req_UserName = value;
    }

    private String ResInfo;

    public String getResInfo()
    {
        return ResInfo;
    }

    public void setResInfo(String value)
    {
        this.ResInfo = value;
    }

    private String Illness;

    public String getIllness()
    {
        return Illness;
    }

    public void setIllness(String value)
    {
        this.Illness = value;
    }

    private String Hope_Time;

    public String getHope_Time()
    {
        return Hope_Time;
    }

    public void setHope_Time(String value)
    {
        this.Hope_Time = value;
    }

    private String ChannelCode;

    public String getChannelCode()
    {
        return ChannelCode;
    }

    public void setChannelCode(String value)
    {
        this.ChannelCode = value;
    }

    /**
     * An int, unlike the string code in AR_RegistrationHistoryBean, so an unset state reads as 0
     * and there is no label helper for it here.
     */
    private int OrderState;

    public int getOrderState()
    {
        return OrderState;
    }

    public void setOrderState(int value)
    {
        this.OrderState = value;
    }

    private String OrderInfo;

    public String getOrderInfo()
    {
        // A null order info becomes "" in the field itself, so later calls, and serialization of
        // this object after the call, carry "" instead of null.
        if(OrderInfo == null)
        {
            OrderInfo = "";
        }
        return OrderInfo;
    }

    public void setOrderInfo(String value)
    {
        this.OrderInfo = value;
    }

    private String OrderId;

    /**
     * May return null, unlike getOrderID in AR_RegistrationHistoryBean, which substitutes "".
     */
    public String getOrderId()
    {
        return OrderId;
    }

    public void setOrderId(String value)
    {
        this.OrderId = value;
    }

    /**
     * Returned raw; unlike AR_RegistrationHistoryBean.getOrderTime, no null or "0001" value is
     * cleared here.
     */
    private String OrderTime;

    public String getOrderTime()
    {
        return OrderTime;
    }

    public void setOrderTime(String value)
    {
        this.OrderTime = value;
    }

    private String CancelId;

    public String getCancelId()
    {
        return CancelId;
    }

    public void setCancelId(String value)
    {
        this.CancelId = value;
    }

    private String CancelInfo;

    public String getCancelInfo()
    {
        return CancelInfo;
    }

    public void setCancelInfo(String value)
    {
        this.CancelInfo = value;
    }

    /**
     * Also an int, so an unset cancel state is 0, which is not among the "3" and "4" codes
     * labelled by AR_RegistrationHistoryBean.getCancelStateString.
     */
    private int CancelState;

    public int getCancelState()
    {
        return CancelState;
    }

    public void setCancelState(int value)
    {
        this.CancelState = value;
    }

    private String CancelTime;

    public String getCancelTime()
    {
        return CancelTime;
    }

    public void setCancelTime(String value)
    {
        this.CancelTime = value;
    }

    /**
     * Null until setResInfoDetail is called; the getter returns the same reference it was given.
     */
    private ResInfoDetailBean ResInfoDetail;

    public ResInfoDetailBean getResInfoDetail()
    {

        return ResInfoDetail;
    }

    public void setResInfoDetail(ResInfoDetailBean value)
    {
        this.ResInfoDetail = value;
    }

}
