package com.welrario.log.httprequests.mappedobjects.deleteprofile;

import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;

/**
 * A NetwaService reply; the built code reads only its envelope.
 */
public class DeleteProfile extends BaseResponse {
}
