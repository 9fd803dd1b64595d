/*
 * Holds a home page information image's title, image address, summary, redirect target and info
 * id, each with a getter and setter.
 */
package com.velvarix.fishing.bean;

/**
 * An information image of the home page.
 */
public class WonderfulImg {
	private String title;
	private String img_url;
	private String summary;
	private String redirect_url;
	/**
	 * The info id is stored beside redirect_url, and this class does not check that the two agree.
	 */
	private String info_id;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getRedirect_url() { return redirect_url; }
	public void setRedirect_url(String redirect_url) { this.redirect_url = redirect_url; }
	public String getInfo_id() { return info_id; }
	public void setInfo_id(String info_id) { this.info_id = info_id; }
}
