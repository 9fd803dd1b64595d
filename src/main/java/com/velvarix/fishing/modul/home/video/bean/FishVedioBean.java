/*
 * Holds a video list response: status code and message, a count and a latest-query marker, one
 * featured first video and the list of videos. All values are kept as strings, so any numeric use
 * needs parsing by the caller. FirstVideo and Video carry the same eight fields but are separate
 * types, so one cannot be passed where the other is expected. Both are non-static inner classes,
 * so creating one needs an enclosing FishVedioBean instance (outer.new Video()).
 */
package com.velvarix.fishing.modul.home.video.bean;

import java.util.List;

public class FishVedioBean {

  private String rspcode;
  private String rspmsg;
  /**
   * A string, not a number; a caller comparing it with the list size must parse it first and
   * handle a null or non-numeric value.
   */
  private String count;
  private String latestquery;

  /**
   * Kept apart from the videos list; nothing here adds it to that list, so the adapter does not
   * show it unless a caller inserts it.
   */
  private FirstVideo first_video;

  /**
   * This exact list reference is what FishVedioAdapter receives and indexes; getVideos returns the
   * field itself, so changes made through it change the bean too.
   */
  private List<Video> videos;

  public FirstVideo getFirst_video() {
    return first_video;
  }

  public void setFirst_video(FirstVideo first_video) {
    this.first_video = first_video;
  }

  public String getRspcode() {
    return rspcode;
  }

  public void setRspcode(String rspcode) {
    this.rspcode = rspcode;
  }

  public String getRspmsg() {
    return rspmsg;
  }

  public void setRspmsg(String rspmsg) {
    this.rspmsg = rspmsg;
  }

  public String getCount() {
    return count;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public String getLatestquery() {
    return latestquery;
  }

  public void setLatestquery(String latestquery) {
    this.latestquery = latestquery;
  }

  public List<Video> getVideos() {
    return videos;
  }

  public void setVideos(List<Video> videos) {
    this.videos = videos;
  }

  /**
   * Same fields as Video, kept as its own type for the single featured entry.
   */
  public class FirstVideo {
    private String from;
    private String publish_time;
    private String view_count;
    private String type;
    private String thum_img_url;
    private String video_id;
    private String rspcode;
    private String title;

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

    public String getPublish_time() {
      return publish_time;
    }

    public void setPublish_time(String publish_time) {
      this.publish_time = publish_time;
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

    public String getRspcode() {
      return rspcode;
    }

    public void setRspcode(String rspcode) {
      this.rspcode = rspcode;
    }
  }

  /**
   * The type FishVedioAdapter renders: it reads the thumbnail URL, title, publish time, view count
   * and type, and matches type against match, spot, masterinterview and matchcollection.
   */
  public class Video {
    private String from;
    private String publish_time;
    /**
     * Passed straight to TextView.setText by the adapter, so it is shown exactly as stored, with
     * no number formatting.
     */
    private String view_count;
    private String type;
    private String thum_img_url;
    private String video_id;
    /**
     * A per-item status code separate from the outer rspcode; nothing in this class links the two.
     */
    private String rspcode;
    private String title;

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

    public String getPublish_time() {
      return publish_time;
    }

    public void setPublish_time(String publish_time) {
      this.publish_time = publish_time;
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

    public String getRspcode() {
      return rspcode;
    }

    public void setRspcode(String rspcode) {
      this.rspcode = rspcode;
    }
  }


}
