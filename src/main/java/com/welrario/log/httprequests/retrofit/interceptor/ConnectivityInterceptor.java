/*
 * An OkHttp interceptor that asks NetworkUtil whether the device is online before each request;
 * otherwise it passes the request on unchanged.
 */
package com.welrario.log.httprequests.retrofit.interceptor;

import android.content.Context;

import com.welrario.log.httprequests.NetworkUtil;
import com.welrario.log.httprequests.retrofit.exceptions.NoConnectivityException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a call with NoConnectivityException before it is sent when the device is offline.
 */
public class ConnectivityInterceptor implements Interceptor {

    private final Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtil.isOnline(context)) {
            // Throwing here means chain.proceed is never called, so no request leaves the device.
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }
}
