/*
 * Holds one video entry as strings: title, play address, publish time, video id, source, view
 * count, thumbnail address and type. It has no explicit constructor, so every field stays null
 * until its setter runs. Unlike SearchVideoBean, it carries a play address but no match id or play
 * time.
 */
package com.velvarix.fishing.bean;

public class Shipin {
  private String title;
  /**
   * The play address is stored as given; nothing here checks its form.
   */
  private String play_url;
  private String publish_time;
  private String video_id;
  private String from;
  /**
   * Kept as text, so numeric use needs parsing by the caller.
   */
  private String view_count;
  private String thum_img_url;
  private String type;
public String getTitle() {
	return title;
}
public void setTitle(String title) {
	this.title = title;
}
public String getPlay_url() {
	return play_url;
}
public void setPlay_url(String play_url) {
	this.play_url = play_url;
}
public String getPublish_time() {
	return publish_time;
}
public void setPublish_time(String publish_time) {
	this.publish_time = publish_time;
}
public String getVideo_id() {
	return video_id;
}
public void setVideo_id(String video_id) {
	this.video_id = video_id;
}
public String getFrom() {
	return from;
}
public void setFrom(String from) {
	this.from = from;
}
public String getView_count() {
	return view_count;
}
public void setView_count(String view_count) {
	this.view_count = view_count;
}
public String getThum_img_url() {
	return thum_img_url;
}
public void setThum_img_url(String thum_img_url) {
	this.thum_img_url = thum_img_url;
}
public String getType() {
	return type;
}
public void setType(String type) {
	this.type = type;
}
  
}
