/*
 * Maps a channel-list reply: the channel payload under "data", plus a session id, an operation
 * status and an error message. CatsActivity treats status "1" as success and, on failure, session
 * id "0" as a lost session.
 */
package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseChannels implements Serializable {

	@Expose
	@SerializedName("data")
	private final Data data;

	@Expose
	@SerializedName("sessUid")
	private final String sessUid;

	@Expose
	@SerializedName("opStatus")
	private final String opStatus;

	@Expose
	@SerializedName("errorMsg")
	private final String errorMsg;

	/**
	 * Argument order is status, error, session, data, unlike the field order, so callers must pass
	 * them in this order.
	 */
	public ResponseChannels(final String opStatus,final String errorMsg,final String sessUid,final Data data) {
		this.opStatus=opStatus;
		this.errorMsg=errorMsg;
		this.sessUid=sessUid;
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	public String getSessUid() {
		return sessUid;
	}

	public String getOpstatus() {
		return opStatus;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	private static final long serialVersionUID = 3742843651460760474L;

}
