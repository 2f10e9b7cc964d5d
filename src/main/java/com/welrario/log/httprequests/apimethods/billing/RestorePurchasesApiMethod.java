/*
 * Builds the restore-purchases request from the restore-products URL and the current arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class RestorePurchasesApiMethod extends ApiMethod {

    /**
     * The URL and args are read freshly on each call, so the Call matches their state at that
     * moment.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getRestoreProductsUrl();
        return netwaService.restorePurchases(url, argManager.getArgs());
    }
}
