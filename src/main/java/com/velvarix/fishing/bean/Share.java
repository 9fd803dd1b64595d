package com.velvarix.fishing.bean;

/**
 * An item of the home share grid.
 */
public class Share {
	private String title;
	private String img_url;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
}
