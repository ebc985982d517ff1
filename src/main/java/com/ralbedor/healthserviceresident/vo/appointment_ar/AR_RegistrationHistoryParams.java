/*
 * Carries the query for a registration-history lookup: the card type and ID of the person, the
 * requesting user's card type and ID, an S_ID, and paging values, each stored and returned as is.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class AR_RegistrationHistoryParams {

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

    /**
     * Named without the underscore that Req_UserCardType uses in the record beans.
     */
    private String ReqUserCardType;

    public String getReqUserCardType()
    {
        return ReqUserCardType;
    }

    public void setReqUserCardType(String value)
    {
        this.ReqUserCardType = value;
    }

    private String ReqUserCardID;

    public String getReqUserCardID()
    {
        return ReqUserCardID;
    }

    public void setReqUserCardID(String value)
    {
        this.ReqUserCardID = value;
    }

    private String S_ID;

    public String getS_ID()
    {
        return S_ID;
    }

    public void setS_ID(String value)
    {
        this.S_ID = value;
    }

    /**
     * Page and Rows are primitive ints, so both read as 0 until set, and nothing here checks that
     * they are positive.
     */
    private int Page;

    public int getPage()
    {
        return Page;
    }

    public void setPage(int value)
    {
        this.Page = value;
    }

    private int Rows;

    public int getRows()
    {
        return Rows;
    }

    public void setRows(int value)
    {
        this.Rows = value;
    }
}
