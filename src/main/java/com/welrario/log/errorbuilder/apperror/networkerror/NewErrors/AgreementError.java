/*
 * Server response error subtype that only forwards the error response, so its title and message
 * come from that response's header and text.
 */
package com.welrario.log.errorbuilder.apperror.networkerror.NewErrors;

import com.welrario.log.errorbuilder.apperror.networkerror.ServerResponseError;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

public class AgreementError extends ServerResponseError {
    public AgreementError(ErrorResponse error) {
        super(error);
    }
}
