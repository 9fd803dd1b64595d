package com.velvarix.fishing.bean;

/**
 * A hot match as built locally for the match lists.
 */
public class Hot {
	private String img;
	private String title;
	private String address;
	private String time;
	private String type;

	public Hot(String img, String title, String address, String time, String type) {
		this.img = img;
		this.title = title;
		this.address = address;
		this.time = time;
		this.type = type;
	}
}
