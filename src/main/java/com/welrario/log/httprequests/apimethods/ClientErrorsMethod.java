/*
 * API method that sends the current arguments to the client-errors URL; SilentReportSender fills
 * them with crash details.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class ClientErrorsMethod extends ApiMethod {

    @Override
    protected Call getCall() {
        String urlMethod = urlManager.getClientErrorsUrl();
        return netwaService.clientErrors(urlMethod, argManager.getArgs());
    }
}
