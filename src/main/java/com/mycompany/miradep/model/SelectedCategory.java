/*
 * Mutable holder for the channel reply of the chosen category; CatsActivity fills it and hands it
 * to ApplicationSettingsManager before opening ChansActivity.
 */
package com.mycompany.miradep.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SelectedCategory implements Serializable {
	@Expose
	private ResponseChannels selectedCatChans;



	public ResponseChannels getSelectedCatChans() {
		return selectedCatChans;
	}

	public void setSelectedCatChans(ResponseChannels selectedCatChans) {
		this.selectedCatChans = selectedCatChans;
	}
}
