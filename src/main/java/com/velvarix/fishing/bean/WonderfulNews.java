/*
 * Holds one home-page news entry as plain strings, with a getter and setter per field; nothing is
 * parsed or checked, so any field can be null until set.
 */
package com.velvarix.fishing.bean;

/**
 * A news item of the home page.
 */
public class WonderfulNews {
	private String title;
	/**
	 * The view count is kept as text, so callers that need a number must parse it themselves.
	 */
	private String view_count;
	private String summary;
	private String img_url;
	private String redirect_url;
	private String info_id;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getView_count() { return view_count; }
	public void setView_count(String view_count) { this.view_count = view_count; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public String getRedirect_url() { return redirect_url; }
	public void setRedirect_url(String redirect_url) { this.redirect_url = redirect_url; }
	public String getInfo_id() { return info_id; }
	public void setInfo_id(String info_id) { this.info_id = info_id; }
}
