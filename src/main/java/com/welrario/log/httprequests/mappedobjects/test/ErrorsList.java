/*
 * Response that adds, to the BaseResponse fields, a string-to-string map read from the JSON key
 * allErrors.
 */
package com.welrario.log.httprequests.mappedobjects.test;

import com.google.gson.annotations.SerializedName;
import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;

import java.util.Map;

public class ErrorsList extends BaseResponse {

	@SerializedName("allErrors")
	private Map<String, String> allErrors;

	public Map<String, String> getAllErrors() {
		return allErrors;
	}
}
