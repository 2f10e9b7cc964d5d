/*
 * API method that builds a deleteProfile call for the delete URL with the current arguments.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class DeleteApiMethod extends ApiMethod {

    @Override
    protected Call getCall() {
        String urlMethod = urlManager.getDeleteUrl();
        return netwaService.deleteProfile(urlMethod, argManager.getArgs());
    }
}
