package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Usuario que ha iniciado sesion; su id es el que se escribio en el login.
 */
public class User implements Serializable {

	@Expose
	@SerializedName("id")
	private final String id;

	public User(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
