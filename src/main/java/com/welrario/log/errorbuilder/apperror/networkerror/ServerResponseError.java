/*
 * Network error whose text comes from the server's error response: the title and message are read
 * from the stored ErrorResponse, and the class is marked as not retryable.
 */
package com.welrario.log.errorbuilder.apperror.networkerror;

import com.welrario.log.errorbuilder.apperror.NotRetryableError;
import com.welrario.log.errorbuilder.apperror.networkerror.base.NetworkError;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

public class ServerResponseError extends NetworkError implements NotRetryableError {
    private ErrorResponse error;

    public ServerResponseError(ErrorResponse error) {
        this.error = error;
    }


    @Override
    public String getMessage() {
        // The constructor does not check for null, so a null response only fails when the message
        // or title is requested.
        return error.getErrorMsg();
    }

    @Override
    public String getTitle() {
        return error.getErrorHeader();
    }
}
