/*
 * Login request. getCall adds the login arguments after request has set the defaults and before it
 * reads the arguments.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class AuthMethod extends ApiMethod {

    @Override
    protected Call getCall() {
        String urlMethod = urlManager.getAuthUrl();
        argManager.setLoginArgs();
        return netwaService.auth(urlMethod, argManager.getArgs());
    }
}
