/*
 * API method whose call asks for the agreement URL from the URL manager and sends the current
 * arguments.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class AgreementMethod extends ApiMethod {

    @Override
    protected Call getCall() {
        String urlMethod = urlManager.getAgreementUrl();
        return netwaService.getAgreement(urlMethod, argManager.getArgs());
    }
}
