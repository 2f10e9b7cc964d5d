/*
 * Builds the review reward request from the review-reward URL and the current arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class RequestReviewRewardApiMethod extends ApiMethod {

    /**
     * Each call fetches the URL and args again, producing a Call with current values.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getRequestReviewRewardUrl();
        return netwaService.requestReviewReward(url, argManager.getArgs());
    }
}
