/*
 * Server response error subtype that only forwards the response, reusing its header and message as
 * title and message.
 */
package com.welrario.log.errorbuilder.apperror.networkerror.NewErrors;

import com.welrario.log.errorbuilder.apperror.networkerror.ServerResponseError;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

public class LicenseError extends ServerResponseError {
    public LicenseError(ErrorResponse error) {
        super(error);
    }
}
