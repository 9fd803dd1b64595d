/*
 * Holds one app version record as plain fields with a getter and setter each. Nothing here
 * validates, compares or formats the values; every setter stores exactly what it is given.
 */
package com.velvarix.fishing.bean;

import java.util.Date;

public class AppVersionDetail {
    /**
     * Boxed Integer, so it is null until set; unboxing it to int while unset throws
     * NullPointerException.
     */
    private Integer inner_version_no;

    private String out_version_no;

    private String title;

    private String update_content;

    /**
     * Boxed Long, null when unset; no unit is fixed by this class.
     */
    private Long download_size;

    private String update_type;

    /**
     * The getter hands back this same Date instance, so a caller that mutates it changes the
     * stored time.
     */
    private Date publish_time;

    public Integer getInner_version_no() {
        return inner_version_no;
    }

    public void setInner_version_no(Integer inner_version_no) {
        this.inner_version_no = inner_version_no;
    }

    public String getOut_version_no() {
        return out_version_no;
    }

    public void setOut_version_no(String out_version_no) {
        this.out_version_no = out_version_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public Long getDownload_size() {
        return download_size;
    }

    public void setDownload_size(Long download_size) {
        this.download_size = download_size;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public Date getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(Date publish_time) {
        this.publish_time = publish_time;
    }
}
