/*
 * Builds the request that checks purchase access by pairing the check-purchase-access URL with the
 * current arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class CheckPurchaseAccessApiMethod extends ApiMethod {

    /**
     * The URL and args are fetched on every call, not cached here.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getCheckPurchaseAccess();
        return netwaService.checkPurchaseAccess(url, argManager.getArgs());
    }
}
