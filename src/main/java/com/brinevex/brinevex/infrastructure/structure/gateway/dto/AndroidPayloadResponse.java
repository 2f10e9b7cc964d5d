/*
 * Data holder for the android section of a payload: a list of package entries plus a message,
 * written through plain setters and read back unchanged through getters, with no checks or
 * defaults.
 */
package com.brinevex.brinevex.infrastructure.structure.gateway.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
@SuppressWarnings("unused")
public final class AndroidPayloadResponse {
	/**
	 * Stays null until set; the getter hands out this same list reference, so changes made through
	 * it show up here.
	 */
	private List<PackageResponse> relevantPackage;
	private String relevantPackageMessage;

	public final List<PackageResponse> getRelevantPackage() {
		return this.relevantPackage;
	}

	public final String getRelevantPackageMessage() {
		return this.relevantPackageMessage;
	}

	public final void setRelevantPackage(List<PackageResponse> relevantPackage) {
		this.relevantPackage = relevantPackage;
	}

	public final void setRelevantPackageMessage(String relevantPackageMessage) {
		this.relevantPackageMessage = relevantPackageMessage;
	}
}
