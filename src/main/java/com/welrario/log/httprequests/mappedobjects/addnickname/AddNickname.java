package com.welrario.log.httprequests.mappedobjects.addnickname;

import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;

/**
 * A NetwaService reply; the built code reads only its envelope.
 */
public class AddNickname extends BaseResponse {
}
