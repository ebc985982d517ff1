/*
 * Holds one registration-history record with its person, organization, request, order and cancel
 * fields as strings, plus coordinates and an optional ResInfoDetailBean. Most getters and setters
 * store and return values unchanged. A few getters do more: getOrderStateString,
 * getUserCardTypeString and getCancelStateString turn stored codes into display labels.
 * getOrderID, getOrderTime and getUserCardTypeString replace a null (or, for the time, a value
 * containing "0001") with an empty string and write that back into the field, so the empty value
 * stays for every later read. Unlike AR_SrcNumRecordBean, order and cancel states are kept as
 * strings here.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class AR_RegistrationHistoryBean {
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

    private String UserCardType;

    public String getUserCardType()
    {
        return UserCardType;
    }

    public void setUserCardType(String value)
    {
        this.UserCardType = value;
    }

    private String UserCardID;

    public String getUserCardID()
    {
        return UserCardID;
    }

    public void setUserCardID(String value)
    {
        this.UserCardID = value;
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

    private String Req_UserCardID;

    public String getReq_UserCardID()
    {
        return Req_UserCardID;
    }

    public void setReq_UserCardID(String value)
    {
        this.Req_UserCardID = value;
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
     * Stored as a string code; getOrderState returns it raw, while getOrderStateString maps it to
     * a label.
     */
    private String OrderState;

    public String getOrderState()
    {
        return OrderState;
    }

    /**
     * Maps the order code to a label by exact string match. "0" and "1" both give the same waiting
     * label, "2", "3" and "-1" each get their own label, and any other code, such as "5", leaves
     * the result as the empty string. OrderState must be non-null before the call, because equals
     * is invoked on the field itself.
     */
    public String getOrderStateString() {
        String value = "";
        if(OrderState.equals("0")){
            value = "等待处理";
        }
        else if (OrderState.equals("1")){
            value = "等待处理";
        }
        else if(OrderState.equals("2")){
            value = "申请成功";
        }
        else if(OrderState.equals("3")){
            value = "申请失败";
        }
        else if(OrderState.equals("-1")){
            value = "删除";
        }

        return value;
    }

    public void setOrderState(String value)
    {
        this.OrderState = value;
    }

    private String OrderInfo;

    public String getOrderInfo()
    {
        return OrderInfo;
    }

    public void setOrderInfo(String value)
    {
        this.OrderInfo = value;
    }

    private String OrderID;

    public String getOrderID()
    {
        // A null ID is replaced by "" in the field itself, so callers can compare or concatenate
        // the result without a null check; a later setOrderID call still replaces it.
        if(OrderID == null)
        {
            OrderID = "";
        }
        return OrderID;
    }

    public void setOrderID(String value)
    {
        this.OrderID = value;
    }

    private String OrderTime;

    public String getOrderTime()
    {
        // times containing "0001" are placeholder values and are shown as empty
        if(OrderTime == null  || OrderTime.contains("0001"))
        {
            // Written back into the field, so a cleared time stays "" on every later call. The
            // "0001" test matches anywhere in the string, not only at its start.
            OrderTime = "";
        }
        return OrderTime;
    }

    public void setOrderTime(String value)
    {
        this.OrderTime = value;
    }

    private String CancelID;

    public String getCancelID()
    {
        return CancelID;
    }

    public void setCancelID(String value)
    {
        this.CancelID = value;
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

    private String CancelState;

    public String getCancelState()
    {
        return CancelState;
    }

    public void setCancelState(String value)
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
     * Detail object for this record; its accessors sit at the end of the class, and it stays null
     * until setResInfoDetail is called.
     */
    private ResInfoDetailBean ResInfoDetail;

    /**
     * Primitive, so an unset latitude reads as 0.0 rather than null; the same holds for Longitude
     * below.
     */
    private double Latitude;

    public double getLatitude()
    {
        return Latitude;
    }

    public void setLatitude(double value)
    {
        this.Latitude = value;
    }
    private double Longitude;

    public double getLongitude()
    {
        return Longitude;
    }

    public void setLongitude(double value)
    {
        this.Longitude = value;
    }

    /**
     * Returns the label for the card type code. A null code is first replaced by "" in the field,
     * so the equals calls below cannot run on null, and the empty code then falls through to an
     * empty result. The checks are separate ifs rather than an else-if chain, but equals is exact,
     * so at most one can match: "1" gives the first label, "9" the last, and an unlisted code such
     * as "8" returns "".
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

    /**
     * Maps only "3" and "4" to labels; any other cancel code returns "". CancelState must be set
     * first, since equals is called on the field and a null field throws NullPointerException.
     */
    public String getCancelStateString(){
        String result = "";
        if(this.CancelState.equals("3")){
            result = "已取消";
        }
        else if(this.CancelState.equals("4")){
            result = "无法取消";
        }

        return result;
    }

    /**
     * Returns the stored reference as is, null when none was set.
     */
    public ResInfoDetailBean getResInfoDetail()
    {

        return ResInfoDetail;
    }

    public void setResInfoDetail(ResInfoDetailBean value)
    {
        this.ResInfoDetail = value;
    }
}
