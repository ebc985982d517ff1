/*
 * Stand-in for the com.hacker.okhttputil HTTP wrapper: builds a GET request.
 */
package com.hacker.okhttputil.builder;

import com.hacker.okhttputil.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).headers(Headers.of(headers)).get().build());
    }
}
