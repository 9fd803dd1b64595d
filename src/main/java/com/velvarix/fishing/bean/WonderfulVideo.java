/*
 * Carries a home-page video teaser's title, image address and video id as plain strings through
 * getters and setters, with no checks or defaults.
 */
package com.velvarix.fishing.bean;

/**
 * A video teaser of the home page.
 */
public class WonderfulVideo {
	private String title;
	private String img_url;
	private String video_id;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public String getVideo_id() { return video_id; }
	public void setVideo_id(String video_id) { this.video_id = video_id; }
}
