/*
 * One package entry with a name and a version string, both kept as raw text.
 */
package com.brinevex.brinevex.infrastructure.structure.gateway.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public final class PackageResponse {
	/**
	 * Maps the JSON key "package" onto this field under Gson, since package is a Java keyword and
	 * cannot be a field name.
	 */
	@SerializedName(value = "package")
	private String packageName;

	private String version;

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getVersion() {
		return this.version;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setVersion(String version) {
		this.version = version;
	}
}
