/*
 * BaseResponse implements this by returning itself, so the getters read the reply's own fields.
 */
package com.welrario.log.httprequests.mappedobjects.baseresponse;

/**
 * The error part of a reply: the flat keys errorCode, errorHeader and errorMsg of the envelope.
 */
public interface ErrorResponse {

    Integer getErrorCode();

    String getErrorHeader();

    String getErrorMsg();
}
