/*
 * Server response error subtype that forwards the error response, so the server's header and
 * message become the title and message.
 */
package com.welrario.log.errorbuilder.apperror.networkerror.NewErrors;

import com.welrario.log.errorbuilder.apperror.networkerror.ServerResponseError;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

public class PaymentError extends ServerResponseError{
    public PaymentError(ErrorResponse error) {
        super(error);
    }
}
