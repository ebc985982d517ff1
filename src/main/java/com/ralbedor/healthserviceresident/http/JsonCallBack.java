/*
 * Turns an HTTP response body into the generic type that a concrete subclass fixes, such as a
 * ResponseEntity of some data class. The target type is read by reflection from the subclass's
 * declared superclass and is then given to a shared Gson instance.
 */
package com.ralbedor.healthserviceresident.http;

import com.google.gson.Gson;
import com.hacker.okhttputil.callback.Callback;
import com.hacker.okhttputil.request.RequestCall;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把返回的 JSON 按子类声明的泛型类型（如 ResponseEntity&lt;UserInfo&gt;）解析。
 * 无法解析的返回作为 onError 交给调用方。
 */
public abstract class JsonCallBack<T> extends Callback<T> {
    private static final Gson gson = new Gson();

    @Override
    public T parseNetworkResponse(Response response, RequestCall call) throws Exception {
        // Reads the whole body as one string, which consumes it.
        String body = response.body().string();
        T result = gson.fromJson(body, getResponseType());
        // Gson returns null for an empty body, so an empty reply becomes an exception instead of a
        // null result.
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }

    private Type getResponseType() {
        // Only the runtime class's direct superclass is inspected. For an anonymous subclass of
        // JsonCallBack<ResponseEntity<UserInfo>>, index 0 below is ResponseEntity<UserInfo>.
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("JsonCallBack needs its response type");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
