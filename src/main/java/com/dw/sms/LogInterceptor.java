package com.dw.sms;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method, URL, headers) and the code of its response, and passes both on.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Headers are logged in full, including any Authorization header.
        Log.i(TAG, "request: " + request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        // Logs the URL of the request that produced this response, which can differ from the
        // original after a redirect.
        Log.i(TAG, "response: " + response.code() + " " + response.request().url());
        return response;
    }
}
