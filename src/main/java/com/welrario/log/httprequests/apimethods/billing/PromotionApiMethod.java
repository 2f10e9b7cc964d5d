/*
 * Builds the promotion-list request from the promotion-list URL and the arguments currently held.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class PromotionApiMethod extends ApiMethod {


    /**
     * Each invocation yields a new Call built from values read at that time.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getPromotionListUrl();
        return netwaService.getPromotion(url, argManager.getArgs());
    }
}
