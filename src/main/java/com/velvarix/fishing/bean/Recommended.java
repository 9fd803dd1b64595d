/*
 * Holds one grid button's name, icon address and tap target, each with a getter and setter and no
 * checks.
 */
package com.velvarix.fishing.bean;

/**
 * A button of the home function grid.
 */
public class Recommended {
	private String name;
	private String icon_url;
	/**
	 * Kind of target, stored beside redirect_url and not checked against it.
	 */
	private String redirect_type;
	private String redirect_url;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIcon_url() { return icon_url; }
	public void setIcon_url(String icon_url) { this.icon_url = icon_url; }
	public String getRedirect_type() { return redirect_type; }
	public void setRedirect_type(String redirect_type) { this.redirect_type = redirect_type; }
	public String getRedirect_url() { return redirect_url; }
	public void setRedirect_url(String redirect_url) { this.redirect_url = redirect_url; }
}
