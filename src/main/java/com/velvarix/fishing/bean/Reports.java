/*
 * Carries a news count and a video count as boxed Long values that are null until set. Unboxing
 * either into a long while it is null throws a NullPointerException. The class is Serializable,
 * with no declared serialVersionUID.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;

public class Reports implements Serializable{
	private Long news_count;
	private Long video_count;
	
	
	public Long getNews_count() {
		return news_count;
	}
	public void setNews_count(Long news_count) {
		this.news_count = news_count;
	}
	public Long getVideo_count() {
		return video_count;
	}
	public void setVideo_count(Long video_count) {
		this.video_count = video_count;
	}
}
