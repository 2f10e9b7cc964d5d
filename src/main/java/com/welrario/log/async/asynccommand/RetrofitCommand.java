/*
 * Adapts an ApiMethod to the command contract: run issues the request and cancel asks the method
 * to cancel it.
 */
package com.welrario.log.async.asynccommand;

import com.welrario.log.httprequests.apimethods.ApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;

public class RetrofitCommand implements AsyncCommand{

    private ApiMethod apiMethod;
    private DefaultArgManager argManager;

    public RetrofitCommand(ApiMethod apiMethod){
        this.apiMethod = apiMethod;
    }

    public RetrofitCommand(ApiMethod apiMethod, DefaultArgManager argManager){
        this.apiMethod = apiMethod;
        this.argManager = argManager;
    }

    @Override
    public void run() {
        // Only the two-argument constructor sets argManager, so commands built with the
        // one-argument constructor take the no-argument request.
        if (argManager != null) {
            apiMethod.request(argManager);
        } else apiMethod.request();
    }

    @Override
    public void cancel() {
        apiMethod.cancelRequest();
    }
}
