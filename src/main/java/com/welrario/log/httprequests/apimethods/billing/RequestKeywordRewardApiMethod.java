/*
 * Builds the keyword reward request from the keyword-reward URL and the arguments current at call
 * time.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class RequestKeywordRewardApiMethod extends ApiMethod {

    /**
     * The URL and args are looked up on each call rather than stored, so each Call reflects the
     * present state.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getRequestKeywordRewardUrl();
        return netwaService.requestKeywordReward(url, argManager.getArgs());
    }

}
