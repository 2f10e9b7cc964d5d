/*
 * ServerResponseCallback hands this immutable holder to onFailure. When a reply arrived, throwable
 * is null; when the call threw, errorResponse is null.
 */
package com.welrario.log.httprequests.callbacks;

import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

/**
 * Why a request failed: the server's error (null when no reply was read) or the throwable.
 */
public class ServerError {

    private final ErrorResponse errorResponse;
    private final Throwable throwable;

    public ServerError(ErrorResponse errorResponse, Throwable throwable) {
        this.errorResponse = errorResponse;
        this.throwable = throwable;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
