/*
 * API method whose call sends the current arguments to the delete-all URL obtained from the URL
 * manager.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class DeleteAllApiMethod extends ApiMethod {

    public DeleteAllApiMethod() {
    }

    protected Call getCall() {
        String urlMethod = urlManager.getDeleteAllUrl();
        return netwaService.deleteAll(urlMethod, argManager.getArgs());
    }
}
