/*
 * Maps the reply of the token-check, login and session-close calls: a return value, an access
 * token, a country and an error message, each from its JSON key.
 */
package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Retval implements Serializable {

	@Expose
	@SerializedName("retval")
	private final String retval;

	/**
	 * Read from the JSON key "access_token", so the wire name differs from the Java name.
	 */
	@Expose
	@SerializedName("access_token")
	private final String accessToken;

	@Expose
	@SerializedName("country")
	private final String country;

	@Expose
	@SerializedName("errorMsg")
	private final String errorMsg;

	public Retval(final String retval, final String accessToken,final String country,final String errorMsg) {
		this.retval = retval;
		this.accessToken = accessToken;
		this.country = country;
		this.errorMsg = errorMsg;
	}

	public String getRetval() {
		return retval;
	}

	public  String getAccessToken() {
		return accessToken;
	}

	public String getCountry() {
		return country;
	}
	public String getErrmsg() {
		return errorMsg;
	}
}
