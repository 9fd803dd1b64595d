/*
 * Holds one information item's id, text, time, counts and image and redirect addresses. Every
 * field is a string with a plain getter and setter, and nothing here parses or checks it.
 */
package com.velvarix.fishing.bean;

/**
 * An information item (news, interview, notice) of the message lists and the news search.
 */
public class Message {
	private String info_id;
	private String title;
	private String summary;
	/**
	 * Publish time is kept as text; comparing or formatting it needs parsing first.
	 */
	private String publish_time;
	private String classification;
	/**
	 * View count as a string; it must be parsed before any arithmetic, and non-numeric text would
	 * throw NumberFormatException.
	 */
	private String view_count;
	/**
	 * Separate thumbnail and full image addresses; either may be null when it was not set.
	 */
	private String thum_img_url;
	private String img_url;
	/**
	 * Redirect target, spelled uri here, unlike the redirect_url fields in the other holders.
	 */
	private String redirect_uri;

	public String getInfo_id() { return info_id; }
	public void setInfo_id(String info_id) { this.info_id = info_id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getPublish_time() { return publish_time; }
	public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
	public String getClassification() { return classification; }
	public void setClassification(String classification) { this.classification = classification; }
	public String getView_count() { return view_count; }
	public void setView_count(String view_count) { this.view_count = view_count; }
	public String getThum_img_url() { return thum_img_url; }
	public void setThum_img_url(String thum_img_url) { this.thum_img_url = thum_img_url; }
	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public String getRedirect_uri() { return redirect_uri; }
	public void setRedirect_uri(String redirect_uri) { this.redirect_uri = redirect_uri; }
}
