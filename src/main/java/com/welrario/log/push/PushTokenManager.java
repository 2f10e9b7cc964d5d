/*
 * Records a new push token and reports it to the server. setNewToken first stores the token and
 * the current time in PushTokenStorage. It then sends the token and, as a second request, the
 * app's package name, each through its own API method, with both sharing one argument manager.
 * Both requests get callbacks with empty bodies, so their responses and failures are ignored. The
 * fields are filled by the generated PushTokenManager_ subclass.
 */
package com.welrario.log.push;

import android.content.Context;
import android.support.annotation.Nullable;

import com.welrario.log.common.InfoRetriever;
import com.welrario.log.httprequests.apimethods.SendPushTokenMethod;
import com.welrario.log.httprequests.apimethods.UpdatePackageNameApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;
import com.welrario.log.httprequests.mappedobjects.pushtoken.PushToken;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PushTokenManager {

    @Bean
    protected DefaultArgManager argManager;
    @Bean
    protected SendPushTokenMethod sendPushTokenMethod;
    @Bean
    protected UpdatePackageNameApiMethod updatePackageNameApiMethod;
    @RootContext
    protected Context context;
    @Bean
    protected InfoRetriever infoRetriever;

    public void setNewToken(String token) {
        saveOnDevice(token);
        sendToServer(token);
    }

    private void saveOnDevice(String token) {
        PushTokenStorage.saveToken(context, token);
        PushTokenStorage.setLastDatePushTokenUpdated(context, new Date());
    }

    private void sendToServer(String token) {
        // The callback is set before request so that the response is routed to it;
        // PushTokenReceiver is built with a null context.
        sendPushTokenMethod.setServerResponseCallback(new PushTokenReceiver(null));
        // The same argManager is reused below for the package name request, after this request has
        // been issued.
        argManager.setArgs("pushToken", token);
        sendPushTokenMethod.request(argManager);
        updatePackageNameApiMethod.setServerResponseCallback(new ServerResponseCallback<BaseResponse>(context) {
            @Override
            protected void onResponse(BaseResponse baseResponse) {

            }

            @Override
            protected void onFailure(@Nullable ServerError serverError) {

            }
        });
        argManager.setArgs("packageName", infoRetriever.getPackageName());
        updatePackageNameApiMethod.request(argManager);
    }

    protected class PushTokenReceiver extends ServerResponseCallback<PushToken> {

        PushTokenReceiver(Context context) {
            super(context);
        }

        @Override
        protected void onResponse(PushToken pushToken) {

        }

        @Override
        protected void onFailure(ServerError serverError) {

        }
    }
}
