/*
 * Builds the payment-module info request from the payment-info URL and the arguments the arg
 * manager holds at call time.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class GetPaymentModuleInfoApiMethod extends ApiMethod {


    /**
     * Both values are read on each call, so every Call carries the current URL and args.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getPaymentInfo();
        return netwaService.getPaymentModuleInfo(url, argManager.getArgs());
    }
}
