/*
 * Wraps just the android part of a notification payload, which may be null.
 */
package com.brinevex.brinevex.infrastructure.structure.gateway.dto;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("unused")
public final class PayloadResponse {
	private AndroidPayloadResponse android;

	public final AndroidPayloadResponse getAndroid() {
		return this.android;
	}

	public final void setAndroid(AndroidPayloadResponse android) {
		this.android = android;
	}
}
