/*
 * Maps a categories reply whose Category list sits under the JSON key "data"; it is read because
 * it carries @Expose, which the shared Gson requires.
 */
package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseCategories implements Serializable {

	@Expose
	@SerializedName("data")
	private final List<Category> categories;

	public ResponseCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<Category> getCategories() {
		return categories;
	}

	private static final long serialVersionUID = 3742843651460760474L;

}
