/*
 * IOException for lost connectivity whose getMessage always returns an empty string.
 */
package com.welrario.log.httprequests.retrofit.exceptions;

import java.io.IOException;

public class NoConnectivityException extends IOException {

	@Override
	public String getMessage() {
		return "";
	}
}
