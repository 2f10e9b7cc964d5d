/*
 * IOException that carries a response body as text, which callers read back through getBody.
 */
package com.welrario.log.httprequests.retrofit.exceptions;

import java.io.IOException;

public class BrokenJsonException extends IOException {
	private String body;

	public BrokenJsonException(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
