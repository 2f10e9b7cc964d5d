/*
 * API method that builds a packages-info call from the URL manager's address and the arguments
 * collected so far.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class PackagesInfoApiMethod extends ApiMethod {

    public PackagesInfoApiMethod() {
    }

    @Override
    protected Call getCall() {
        String urlMethod = urlManager.getPackagesInfoUrl();
        return netwaService.getPackagesInfo(urlMethod, argManager.getArgs());
    }
}
