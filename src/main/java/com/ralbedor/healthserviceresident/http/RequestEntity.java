/*
 * Holds one HTTP request's payload and settings and builds its headers, JSON body and media type
 * from them. getHeader always sets a JSON content type that carries the static appVersion. When
 * authentication is on, which is the default, it also adds a Bear header from the session token,
 * or failing that from the token stored in TinyDB. getBody serializes reqData with a shared Gson
 * instance. userData is only stored and returned here.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 请求实体类
 */
public class RequestEntity<T> {
    /**
     * Shared by every instance and read each time getHeader or getMediaType builds a content type
     * string.
     */
    public static String appVersion = "";
    /**
     * disableHtmlEscaping leaves characters such as <, >, & and = as they are in the JSON instead
     * of writing unicode escapes.
     */
    private static final Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();
    /**
     * Built lazily by getMediaType unless a value was set; once built, it keeps the appVersion
     * that held at that moment.
     */
    private MediaType mediaType = null;
    private boolean isAuthen = true;//是否鉴权
    private T reqData = null;//请求数据对象
    private Object userData = null;//用户数据

    public boolean isAuthen() {
        return isAuthen;
    }

    public void setAuthen(boolean authen) {
        isAuthen = authen;
    }

    public T getReqData() {
        return reqData;
    }

    public void setReqData(T reqData) {
        this.reqData = reqData;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Map<String, String> getHeader() {
        Map<String, String> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json;version=" + appVersion);

        // The stored token is the fallback used when the in-memory session holds no token.
        TinyDB tinydb = new TinyDB(MyApplication.newInstance());
        String token = tinydb.getString("userSysToken");
        if (isAuthen) {
            // A non-null session token always wins, even if it is empty; the stored token is used
            // only when the session token is null and the stored one is non-empty.
            if(UserSession.getInstance().getToken() != null){
                headersParams.put("Bear",UserSession.getInstance().getToken());
            }else if(!StringUtil.isEmpty(token)){
                headersParams.put("Bear", token);
            }
        }
        return headersParams;
    }

    public String getBody() {
        // With no data, this returns Java null rather than the JSON text null.
        if (reqData != null) {
            return gson.toJson(reqData);
        } else {
            return null;
        }
    }

    public MediaType getMediaType() {
        // The first call caches the parsed type, so later changes to appVersion do not affect it
        // unless setMediaType replaces or clears it.
        if (mediaType == null) {
            mediaType = MediaType.parse("application/json;version=" + appVersion);
        }
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
