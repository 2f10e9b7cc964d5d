/*
 * Server response error subtype that adds nothing of its own: the title and message come straight
 * from the wrapped error response.
 */
package com.welrario.log.errorbuilder.apperror.networkerror.NewErrors;

import com.welrario.log.errorbuilder.apperror.networkerror.ServerResponseError;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

public class LicenseExpiredError extends ServerResponseError {
    public LicenseExpiredError(ErrorResponse error) {
        super(error);
    }
}
