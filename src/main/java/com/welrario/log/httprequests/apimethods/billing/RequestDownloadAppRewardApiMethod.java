/*
 * Builds the download-app reward request from the request-download-app URL and the current
 * arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class RequestDownloadAppRewardApiMethod extends ApiMethod {

    /**
     * The URL and args are fetched on each call, so every returned Call uses the latest values.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getRequestDownloadApp();
        return netwaService.requestDownloadAppReward(url, argManager.getArgs());
    }
}
