/*
 * Turns the outcome of a Retrofit request into an AppError. handleFailedResponse checks a
 * completed response in a fixed order: HTTP status, then server notification, then the body's
 * status and error code. handleThrowable maps an exception raised during the request to an error
 * type.
 */
package com.welrario.log.errorbuilder.errormanager;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.apperror.networkerror.IncorrectFormatError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.AgreementError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.DemoExpiredError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.LicenseError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.LicenseExpiredError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.PaymentError;
import com.welrario.log.errorbuilder.apperror.networkerror.NoInternetError;
import com.welrario.log.errorbuilder.apperror.networkerror.ServerError;
import com.welrario.log.errorbuilder.apperror.networkerror.ServerResponseError;
import com.welrario.log.errorbuilder.apperror.networkerror.ServerUnreachableError;
import com.welrario.log.errorbuilder.apperror.notification.AlertFatalNotification;
import com.welrario.log.httprequests.mappedobjects.MappedObject;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;
import com.welrario.log.httprequests.retrofit.exceptions.BrokenJsonException;
import com.welrario.log.httprequests.retrofit.exceptions.IncorrectDateException;
import com.welrario.log.httprequests.retrofit.exceptions.NoConnectivityException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Response;

public class NetworkErrorManager {

    /**
     * Returns null when the response is HTTP-successful, has no notification and reports an ok
     * status, so callers must read null as no error. A non-2xx code becomes a ServerError holding
     * that code before the body is looked at; for example, 500 yields ServerError(500).
     */
    public AppError handleFailedResponse(Response<? extends MappedObject> errorResponse) {
        if (!errorResponse.isSuccessful()) {
            return new ServerError(errorResponse.code());
        }

        // The notification check runs before the status check, so a body that has both a
        // notification and a failed status yields AlertFatalNotification.
        if (errorResponse.body().isNotificationReceived()) {
            return new AlertFatalNotification(errorResponse.body().getNotification());
        }

        if (!errorResponse.body().isStatusOk()) {
            ErrorResponse errResponse = errorResponse.body().getError();
            // Grouped cases share one type; for example, 1101 gives PaymentError just as 1100
            // does. Any code not listed falls back to ServerResponseError.
            switch (errResponse.getErrorCode()) {
                case 1300:
                    return new AgreementError(errResponse);
                case 1100:
                case 1101:
                    return new PaymentError(errResponse);
                case 1000:
                    return new LicenseExpiredError(errResponse);
                case 1001:
                    return new DemoExpiredError(errResponse);
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                    return new LicenseError(errResponse);
                default:
                    return new ServerResponseError(errResponse);
            }
        }

        return null;
    }

    /**
     * Checks run in this order: no connectivity, then broken JSON (its body is kept in the error),
     * then a failed SSL handshake, which maps to IncorrectDateException. Anything else, including
     * null, becomes ServerUnreachableError.
     */
    public AppError handleThrowable(Throwable t) {
        if (t instanceof NoConnectivityException) {
            return new NoInternetError();
        } else if (t instanceof BrokenJsonException) {
            return new IncorrectFormatError(((BrokenJsonException) t).getBody());
        } else if (t instanceof SSLHandshakeException) {
            return new IncorrectDateException();
        }
        return new ServerUnreachableError();
    }
}
