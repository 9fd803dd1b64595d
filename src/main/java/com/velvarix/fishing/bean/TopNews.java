/*
 * Holds one ticker line's title and tap target, each with a getter and setter and no checks.
 */
package com.velvarix.fishing.bean;

/**
 * A line of the home news ticker.
 */
public class TopNews {
	private String title;
	/**
	 * Kind of target, stored beside redirect_url and not checked against it.
	 */
	private String redirect_type;
	private String redirect_url;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getRedirect_type() { return redirect_type; }
	public void setRedirect_type(String redirect_type) { this.redirect_type = redirect_type; }
	public String getRedirect_url() { return redirect_url; }
	public void setRedirect_url(String redirect_url) { this.redirect_url = redirect_url; }
}
