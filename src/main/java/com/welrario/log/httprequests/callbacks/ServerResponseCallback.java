/*
 * A base class for request callbacks: request code reports a result through onResponseReceived or
 * an onFailedResponseReceived overload, from any thread. NetworkErrorManager turns each failure
 * into an AppError before anything is posted. The two setters return this so they can be chained
 * while the callback is built.
 */
package com.welrario.log.httprequests.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welrario.log.errorbuilder.NetworkErrorHandler;
import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.errorconfiguration.NetworkErrorConfiguration;
import com.welrario.log.errorbuilder.errormanager.NetworkErrorManager;
import com.welrario.log.httprequests.mappedobjects.MappedObject;
import com.welrario.log.ui.common.loadingpage.Loadable;

import retrofit2.Response;

/**
 * Receives an ApiMethod's result on the main thread. A failure hides the loadable's loading page,
 * shows the error (unless setShowError(false)) with the loadable's command as its retry, then
 * reaches onFailure.
 */
public abstract class ServerResponseCallback<T extends MappedObject> {

    private final Context context;
    /**
     * The handler is bound to the main looper, so onResponse and onFailure run on the main thread
     * whatever thread delivers the result.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final NetworkErrorManager networkErrorManager = new NetworkErrorManager();
    /**
     * With this set to false, loading is still hidden and onFailure is still called; only raising
     * the error is skipped.
     */
    private boolean showError = true;
    private Loadable loadable;

    /**
     * A null context shows no error.
     */
    public ServerResponseCallback(Context context) {
        this.context = context;
    }

    protected abstract void onResponse(T data);

    protected abstract void onFailure(ServerError error);

    public ServerResponseCallback<T> setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

    public ServerResponseCallback<T> setLoadable(Loadable loadable) {
        this.loadable = loadable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void onResponseReceived(MappedObject data) {
        // The cast is not checked at run time, so the caller must pass the body type this callback
        // was made for.
        mainThread.post(() -> onResponse((T) data));
    }

    public void onFailedResponseReceived(Response<? extends MappedObject> response) {
        // The body may be null on a failed reply, and then the ServerError carries no error part.
        MappedObject body = response.body();
        fail(networkErrorManager.handleFailedResponse(response), new ServerError(body == null ? null : body.getError(), null));
    }

    public void onFailedResponseReceived(Throwable throwable) {
        fail(networkErrorManager.handleThrowable(throwable), new ServerError(null, throwable));
    }

    private void fail(AppError appError, ServerError error) {
        // The AppError is built and captured on the calling thread, but loadable, showError and
        // context are read only when the posted task runs, so setter calls made before then still
        // apply.
        mainThread.post(() -> {
            if (loadable != null) {
                loadable.hideLoad();
            }
            if (showError && context != null) {
                NetworkErrorConfiguration configuration = new NetworkErrorConfiguration(appError);
                // The loadable's command becomes the error's retry action; with no loadable, there
                // is no retry.
                configuration.setCommand(loadable == null ? null : loadable.getLoadableCommand());
                new NetworkErrorHandler(context).invokeError(configuration);
            }
            // onFailure runs in the same posted task, after the error is handled, whether or not
            // it was shown.
            onFailure(error);
        });
    }
}
