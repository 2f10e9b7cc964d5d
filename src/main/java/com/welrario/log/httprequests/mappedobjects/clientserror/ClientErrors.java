package com.welrario.log.httprequests.mappedobjects.clientserror;

import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;

/**
 * A NetwaService reply; the built code reads only its envelope.
 */
public class ClientErrors extends BaseResponse {
}
