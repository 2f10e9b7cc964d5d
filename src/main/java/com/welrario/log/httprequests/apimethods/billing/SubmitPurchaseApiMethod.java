/*
 * Builds the purchase-submission request from the submit-product URL and the current arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class SubmitPurchaseApiMethod extends ApiMethod {


    /**
     * Reads the URL and args on each call, so every returned Call uses the values current at that
     * time.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getSubmitProductUrl();
        return netwaService.submitPurchase(url, argManager.getArgs());
    }
}
