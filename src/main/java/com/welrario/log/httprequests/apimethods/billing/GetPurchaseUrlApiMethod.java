/*
 * Builds the request that fetches a purchase URL by combining the purchase URL with the current
 * arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class GetPurchaseUrlApiMethod extends ApiMethod {

    /**
     * The URL and args are read on each call, so a Call made later sees any later changes.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getPurchaseUrl();
        return netwaService.getPayPalPurchaseUrl(url, argManager.getArgs());
    }
}
