/*
 * ServerResponseCallback whose failure and response hooks both do nothing, so a request can be
 * sent while its outcome is discarded.
 */
package com.welrario.log.httprequests;

import android.content.Context;

import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.MappedObject;

public class EmptyServerResponseCallback extends ServerResponseCallback {

    public EmptyServerResponseCallback(Context context) {
        super(context);
    }

    @Override
    protected void onFailure(ServerError serverError) {

    }

    @Override
    protected void onResponse(MappedObject mappedObject) {

    }
}
