/*
 * API method whose call sends the current arguments to the add-nickname URL supplied by the URL
 * manager.
 */
package com.welrario.log.httprequests.apimethods;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class AddNicknameApiMethod extends ApiMethod {

    public AddNicknameApiMethod() {
    }

    protected Call getCall() {
        String urlMethod = urlManager.getAddNicknameUrl();
        return netwaService.addNickname(urlMethod, argManager.getArgs());
    }
}
