/*
 * Wraps the channel list read from the JSON key "chans" of a channel reply; the list is stored and
 * returned as given, with no copy.
 */
package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

	@Expose
	@SerializedName("chans")
	private final List<Channel> chans;

   public Data(List<Channel> chans) {
		this.chans=chans;
	}

	public List<Channel> getChannels() {
		return chans;
	}

	private static final long serialVersionUID = 2748375861171625737L;

}
