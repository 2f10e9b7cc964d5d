/*
 * Notification data: an action number, message, header, two button labels, a url and a nested
 * payload. Reading it goes NotificationResponse, then PayloadResponse, then
 * AndroidPayloadResponse, then a list of PackageResponse, and any level may be null.
 */
package com.brinevex.brinevex.infrastructure.structure.gateway.dto;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("unused")
public final class NotificationResponse {
	/**
	 * Boxed Integer, so a missing action reads as null and not 0; callers must check before
	 * unboxing.
	 */
	private Integer act;
	private String msg;
	private String header;
	private String button;
	private String button2;
	private String url;
	/**
	 * Entry into the nested chain; null unless a payload was set.
	 */
	private PayloadResponse payload;

	public final Integer getAct() {
		return this.act;
	}

	public final String getButton() {
		return this.button;
	}

	public final String getButton2() {
		return this.button2;
	}

	public final String getHeader() {
		return this.header;
	}

	public final String getMsg() {
		return this.msg;
	}

	public final PayloadResponse getPayload() {
		return this.payload;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setAct(Integer act) {
		this.act = act;
	}

	public final void setButton(String button) {
		this.button = button;
	}

	public final void setButton2(String button2) {
		this.button2 = button2;
	}

	public final void setHeader(String header) {
		this.header = header;
	}

	public final void setMsg(String msg) {
		this.msg = msg;
	}

	public final void setPayload(PayloadResponse payload) {
		this.payload = payload;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
