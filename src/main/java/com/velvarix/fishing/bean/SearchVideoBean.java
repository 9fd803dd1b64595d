/*
 * Describes one video item returned by a search: title, video id, view count, thumbnail address,
 * type, publish time, source, play time and the related match id. Every value is a String with a
 * getter and a setter. Instances come either from the no-argument constructor, with all fields
 * null, or from the nine-argument constructor.
 */
package com.velvarix.fishing.bean;

/**
 * 搜索返回的bean类
 */
public class SearchVideoBean {
	private String title;//标题
	private String video_id;
	/**
	 * The count is text, not a number, so sorting or adding views requires the caller to parse it.
	 */
	private String view_count;//观看次数
	private String thum_img_url;//图片url
	private String type;//类型
	private String publish_time;//发布时间
	/**
	 * The source name is only stored and returned.
	 */
	private String from;
	private String play_time;//播放时间
	private String match_id;//比赛id
	/**
	 * Leaves every field null, so callers that read a value before setting it get null.
	 */
	public SearchVideoBean() {
	}
	/**
	 * The nine Strings are taken in field order; because every parameter has the same type, a
	 * misplaced argument is not caught at compile time.
	 */
	public SearchVideoBean(String title, String video_id, String view_count,
			String thum_img_url, String type, String publish_time,
			String from, String play_time, String match_id) {
		super();
		this.title = title;
		this.video_id = video_id;
		this.view_count = view_count;
		this.thum_img_url = thum_img_url;
		this.type = type;
		this.publish_time = publish_time;
		this.from = from;
		this.play_time = play_time;
		this.match_id = match_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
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
	public String getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getPlay_time() {
		return play_time;
	}
	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
	public String getMatch_id() {
		return match_id;
	}
	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	
}
