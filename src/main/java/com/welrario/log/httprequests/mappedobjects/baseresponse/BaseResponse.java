/*
 * Adapts the parent reply class to MappedObject and ErrorResponse, so every reply type extending
 * it gets both.
 */
package com.welrario.log.httprequests.mappedobjects.baseresponse;

import com.welrario.log.httprequests.mappedobjects.MappedObject;

/**
 * The reply envelope {status, errorCode, errorHeader, errorMsg, notification}, whose keys the
 * program's BaseResponse holds; the error part is the envelope itself.
 */
public class BaseResponse extends live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
        implements MappedObject, ErrorResponse {

    @Override
    public boolean isStatusOk() {
        // The status counts as OK exactly when the parent reports success.
        return isSuccessful();
    }

    @Override
    public boolean isNotificationReceived() {
        // This does not depend on the status, so a failed reply can still carry a notification.
        return getNotification() != null;
    }

    @Override
    public ErrorResponse getError() {
        // The reply is its own error part, so the result is never null.
        return this;
    }
}
