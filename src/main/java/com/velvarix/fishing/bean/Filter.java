/*
 * Pairs a name with a stata value, which keeps its declared default unless the two-argument
 * constructor or setStata replaces it.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;

public class Filter implements Serializable {

	private String name;

	/**
	 * The one-argument constructor leaves this default in place.
	 */
	private String stata = "不限";

	public Filter(String name) {
		this.name = name;
	}
	public Filter(String name, String stata) {
		this.name = name;
		// Overwrites the default even when stata is null.
		this.stata = stata;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStata() {
		return stata;
	}

	public void setStata(String stata) {
		this.stata = stata;
	}
}
