/*
 * Holds a video detail response: the status fields, one Detail record for the selected video and a
 * list of related videos. Detail adds playback and event data to the list fields: a play URL, an
 * address, sponsor names, a skill name and live start and end times. The related list uses the
 * lowercase video class, which has a match_id but no rspcode, so its items are not
 * FishVedioBean.Video. That list cannot be handed to FishVedioAdapter without conversion. Every
 * value is a string or string array, left for callers to parse.
 */
package com.velvarix.fishing.modul.home.video.bean;

import java.util.List;

public class FishVedioDetailBean {

  /**
   * Returns the stored list itself, not a copy; the accessors sit above the field declarations,
   * which Java allows in any order.
   */
  public List<video> getVideos() {
    return videos;
  }

  public void setVideos(List<video> videos) {
    this.videos = videos;
  }

  private String rspcode;
  private String rspmsg;
  private String count;
  private String latestquery;

  /**
   * Holds the single selected video; it stays null until setDetail is called.
   */
  private Detail detail;

  /**
   * Related videos, typed with the lowercase video class declared below, not FishVedioBean.Video.
   */
  private List<video> videos;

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

  public Detail getDetail() {
    return detail;
  }

  public void setDetail(Detail detail) {
    this.detail = detail;
  }

  /**
   * Superset of the list item fields for one video: it adds the play URL, address, sponsors, skill
   * name and live time window, and has no match_id.
   */
  public class Detail {
    private String address;
    private String title;
    private String play_url;
    private String publish_time;
    private String video_id;
    private String from;
    private String view_count;
    private String thum_img_url;
    private String type;
    /**
     * The array is stored and returned as is, so a caller that edits the returned array changes
     * this Detail as well.
     */
    private String[] sponsor_names;
    private String skill_name;

    /**
     * Kept as raw strings with no format enforced here; comparing the start and end needs parsing
     * by the caller.
     */
    private String living_start_time;
    private String living_end_time;

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public String[] getSponsor_names() {
      return sponsor_names;
    }

    public void setSponsor_names(String[] sponsor_names) {
      this.sponsor_names = sponsor_names;
    }

    public String getSkill_name() {
      return skill_name;
    }

    public void setSkill_name(String skill_name) {
      this.skill_name = skill_name;
    }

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

    public String getLiving_start_time() {
      return living_start_time;
    }

    public void setLiving_start_time(String living_start_time) {
      this.living_start_time = living_start_time;
    }

    public String getLiving_end_time() {
      return living_end_time;
    }

    public void setLiving_end_time(String living_end_time) {
      this.living_end_time = living_end_time;
    }
  }

  /**
   * Related-video item: like FishVedioBean.Video but with match_id added and rspcode absent. Being
   * a non-static inner class, it needs an enclosing FishVedioDetailBean instance to be
   * constructed.
   */
  public class video {
    private String from;
    private String publish_time;
    /**
     * Present only in this related-video type; neither Detail nor the list beans in FishVedioBean
     * carry it.
     */
    private String match_id;
    private String view_count;
    private String type;
    private String thum_img_url;
    private String video_id;
    private String title;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getPublish_time() {
      return publish_time;
    }

    public void setPublish_time(String publish_time) {
      this.publish_time = publish_time;
    }

    public String getMatch_id() {
      return match_id;
    }

    public void setMatch_id(String match_id) {
      this.match_id = match_id;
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

}
