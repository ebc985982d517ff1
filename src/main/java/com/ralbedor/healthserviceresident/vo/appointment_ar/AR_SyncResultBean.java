/*
 * Holds a synchronization result record whose fields mirror AR_SrcNumRecordBean one for one,
 * including the "Id" spelling and the int order and cancel states. It has no ResInfoDetail field
 * and no label helpers. Each getter returns its field unchanged, null included, and each setter
 * only assigns, so reading a value here never changes state. Unlike AR_SrcNumRecordBean, it does
 * not implement Serializable.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class AR_SyncResultBean {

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
     * Raw card type code; no label helper exists here, so a caller needing a label must map it
     * itself, as getUserCardTypeString does in the other record beans.
     */
    private String UserCardType;

    public String getUserCardType()
    {
        return UserCardType;
    }

    public void setUserCardType(String value)
    {
        this.UserCardType = value;
    }

    /**
     * Spelled Id, matching AR_SrcNumRecordBean rather than the ID spelling of
     * AR_RegistrationHistoryBean.
     */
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

    /**
     * A plain string only; there is no structured ResInfoDetail alongside it in this class.
     */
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
     * Int code that defaults to 0 when never set, so an explicit 0 cannot be told apart from an
     * absent value.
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

    /**
     * Returns null when unset, unlike AR_SrcNumRecordBean.getOrderInfo, which substitutes "".
     */
    public String getOrderInfo()
    {
        return OrderInfo;
    }

    public void setOrderInfo(String value)
    {
        this.OrderInfo = value;
    }

    /**
     * Returned raw and may be null; nothing substitutes an empty value here.
     */
    private String OrderId;

    public String getOrderId()
    {
        return OrderId;
    }

    public void setOrderId(String value)
    {
        this.OrderId = value;
    }

    /**
     * Kept as a string and returned raw, with no placeholder clearing.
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
     * Defaults to 0 when never set, like OrderState.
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

    /**
     * Returned raw, null included.
     */
    private String CancelTime;

    public String getCancelTime()
    {
        return CancelTime;
    }

    public void setCancelTime(String value)
    {
        this.CancelTime = value;
    }
}
