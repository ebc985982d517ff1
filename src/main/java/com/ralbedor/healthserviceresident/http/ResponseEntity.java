/*
 * Holds the server's common reply envelope: a success flag, an error code and message, a result
 * message, and the payload. Gson fills the fields through the JSON keys named in the annotations.
 * The concrete type of the payload comes from the full generic type given to the parser.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的统一格式：是否成功、错误码、错误信息与数据。
 */
public class ResponseEntity<T> {
    @SerializedName("IsOK")
    private boolean isOK;
    @SerializedName("ErrorCode")
    private int errorCode;
    @SerializedName("ErrorMsg")
    private String errorMsg;
    @SerializedName("RstMsg")
    private String rstMsg;
    /**
     * Gson builds this payload from the full generic type it is given. A key missing from the JSON
     * leaves its field at the default: false, 0 or null.
     */
    @SerializedName("RstData")
    private T rstData;

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRstMsg() {
        return rstMsg;
    }

    public void setRstMsg(String rstMsg) {
        this.rstMsg = rstMsg;
    }

    public T getRstData() {
        return rstData;
    }

    public void setRstData(T rstData) {
        this.rstData = rstData;
    }
}
