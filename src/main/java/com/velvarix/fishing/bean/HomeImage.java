/*
 * Plain holder for an ad's image address, title and tap target, each with a getter and setter and
 * no checks.
 */
package com.velvarix.fishing.bean;

/**
 * An ad image with where a tap leads.
 */
public class HomeImage {
	private String img_url;
	/**
	 * Kind of target, kept next to redirect_url and not checked against it.
	 */
	private String redirect_type;
	private String redirect_url;
	private String title;

	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public String getRedirect_type() { return redirect_type; }
	public void setRedirect_type(String redirect_type) { this.redirect_type = redirect_type; }
	public String getRedirect_url() { return redirect_url; }
	public void setRedirect_url(String redirect_url) { this.redirect_url = redirect_url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
