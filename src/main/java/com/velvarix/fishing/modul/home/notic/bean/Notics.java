/*
 * Holds one notice as plain string fields with a getter and setter for each; being Serializable
 * lets a whole notice travel in an Intent extra or Bundle between screens. Nothing is parsed here,
 * so the redirect target, category and params text are left for the screen that handles the
 * notice.
 */
package com.velvarix.fishing.modul.home.notic.bean;

/**
 * A notice pushed to the user; params is the JSON text of the pushed params object.
 */
public class Notics implements java.io.Serializable {
	private String notify_id;
	private String title;
	private String content;
	private String create_time;
	/**
	 * Read status and the personal flag stay as the server's text rather than booleans, so compare
	 * them as strings.
	 */
	private String read_status;
	private String is_personal;
	private String redirect_type;
	/**
	 * redirect_url is kept apart from redirect_type; this class does not tie one to the other.
	 */
	private String redirect_url;
	private String category;
	private String params;

	public String getNotify_id() { return notify_id; }
	public void setNotify_id(String notify_id) { this.notify_id = notify_id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getCreate_time() { return create_time; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public String getRead_status() { return read_status; }
	public void setRead_status(String read_status) { this.read_status = read_status; }
	public String getIs_personal() { return is_personal; }
	public void setIs_personal(String is_personal) { this.is_personal = is_personal; }
	public String getRedirect_type() { return redirect_type; }
	public void setRedirect_type(String redirect_type) { this.redirect_type = redirect_type; }
	public String getRedirect_url() { return redirect_url; }
	public void setRedirect_url(String redirect_url) { this.redirect_url = redirect_url; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getParams() { return params; }
	public void setParams(String params) { this.params = params; }
}
