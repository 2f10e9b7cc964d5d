/*
 * Common response fields: a status string, error texts and code, a debug message and an optional
 * nested notification. Every field starts null, and isSuccessful is the only method that derives a
 * value instead of returning a field.
 */
package com.brinevex.brinevex.infrastructure.structure.gateway.dto;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("unused")
public class BaseResponse {
	private String status;

	private String errorMsg;
	private String errorHeader;

	private String debugMessage;
	/**
	 * Boxed so an absent code stays null instead of becoming 0.
	 */
	private Integer errorCode;

	private NotificationResponse notification;

	public final String getDebugMessage() {
		return this.debugMessage;
	}

	public final Integer getErrorCode() {
		return this.errorCode;
	}

	public final String getErrorHeader() {
		return this.errorHeader;
	}

	public final String getErrorMsg() {
		return this.errorMsg;
	}

	public final NotificationResponse getNotification() {
		return this.notification;
	}

	public final String getStatus() {
		return this.status;
	}

	/**
	 * Calls equals on the literal, so a null status gives false instead of throwing; the match is
	 * exact and case-sensitive, so "OK" or "ok " also give false.
	 */
	public final boolean isSuccessful() {
		return "ok".equals(status);
	}

	public final void setDebugMessage(String debugMessage) {
		this.debugMessage = debugMessage;
	}

	public final void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public final void setErrorHeader(String errorHeader) {
		this.errorHeader = errorHeader;
	}

	public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public final void setNotification(NotificationResponse notification) {
		this.notification = notification;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
}
