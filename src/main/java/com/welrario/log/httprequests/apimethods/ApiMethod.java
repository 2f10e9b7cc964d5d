/*
 * Base for one server endpoint: a subclass supplies getCall, and request runs the shared steps of
 * adding default arguments, building the call, enqueuing it and clearing the arguments. One
 * Retrofit callback sorts each outcome and forwards it to the ServerResponseCallback, which must
 * be set beforehand.
 */
package com.welrario.log.httprequests.apimethods;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.MappedObject;
import com.welrario.log.httprequests.retrofit.RetrofitFactory;
import com.welrario.log.httprequests.retrofit.services.NetwaService;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EBean
public abstract class ApiMethod {

    @Bean
    protected DefaultArgManager argManager;

    @Bean
    protected RetrofitFactory retrofitFactory;
    protected NetwaService netwaService;
    @Bean
    protected NetwaUrlManager urlManager;

    @RootContext
    protected Context context;

    private ServerResponseCallback serverResponseCallback;
    private boolean showFatalError;

    protected Call call;

    public void setServerResponseCallback(ServerResponseCallback callback) {
        serverResponseCallback = callback;
    }

    /**
     * Builds the service from the Retrofit factory, so it can run only after retrofitFactory has
     * been assigned.
     */
    @AfterInject
    protected void netwaServiceInit() {
        netwaService = retrofitFactory.getNetwaInstance().create(NetwaService.class);
    }

    /**
     * A non-2xx response, a null body, or a body whose status is not ok all go to
     * onFailedResponseReceived. Only an ok body reaches onResponseReceived.
     */
    private Callback retrofitCallback = new Callback<MappedObject>() {
        @Override
        public void onResponse(Call<MappedObject> call, Response<MappedObject> response) {
            if (!response.isSuccessful()) {
                serverResponseCallback.onFailedResponseReceived(response);
                return;
            }

            MappedObject mappedObject = response.body();

            if (mappedObject == null || !mappedObject.isStatusOk()) {
                serverResponseCallback.onFailedResponseReceived(response);
                return;
            }

            serverResponseCallback.onResponseReceived(mappedObject);
        }

        @Override
        public void onFailure(Call<MappedObject> call, Throwable t) {
            // A cancelled call is dropped here, so cancelRequest never triggers a failure
            // callback.
            if (call.isCanceled()) {
                return;
            }
            serverResponseCallback.onFailedResponseReceived(t);
        }
    };

    protected abstract Call getCall();


    /**
     * Defaults are set before getCall so the subclass can read them, and clear runs only after the
     * call has been built and enqueued. The call field keeps just the latest call for
     * cancelRequest.
     */
    public void request() {
        argManager.setDefaultArgs();
        call = getCall();
        call.enqueue(retrofitCallback);
        argManager.clear();

    }

    /**
     * The given manager replaces the field for this request and for every later request on this
     * object.
     */
    public void request(DefaultArgManager argManager) {
        this.argManager = argManager;
        request();
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
        }
    }
}
