/*
 * Server response error subtype that passes the error response up unchanged; its display text is
 * the response's own header and message.
 */
package com.welrario.log.errorbuilder.apperror.networkerror.NewErrors;

import com.welrario.log.errorbuilder.apperror.networkerror.ServerResponseError;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

public class DemoExpiredError extends ServerResponseError{
    public DemoExpiredError(ErrorResponse error) {
        super(error);
    }
}
