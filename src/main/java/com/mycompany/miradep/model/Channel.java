/*
 * Holds one channel's id, name and URL as mapped by Gson from JSON keys of the same names, and
 * builds its picture address from the id.
 */
package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entidad canal.
 * 
 */
public class Channel implements Serializable {


	@Expose
	@SerializedName("chanId")
	private String chanId;
	@Expose
	@SerializedName("chanName")
	private String chanName;
	/**
	 * Final with no setter, so the URL is fixed once the object is built.
	 */
	@Expose
	@SerializedName("chanUrl")
	private final String chanUrl;


	public Channel(String id, String name,String url) {
		this.chanId = id;
		this.chanName = name;
	    this.chanUrl = url;
	}

	public String getId() {
		return chanId;
	}

	public void setId(String id) {
		this.chanId = id;
	}

	public String getName() {
		return chanName;
	}

	public void setName(String chanName) {
		this.chanName = chanName;
	}

    public String getUrl() {
        return chanUrl;
    }

	/**
	 * The address is a fixed prefix, then the id, then "_1.png", so id "42" ends in "42_1.png"; a
	 * null id yields the text "null" there.
	 */
	public String getPicture() {
		return "http://images.example/apps/Images/"+chanId+"_1.png";
	}


	private static final long serialVersionUID = 7499244415133472901L;

}
