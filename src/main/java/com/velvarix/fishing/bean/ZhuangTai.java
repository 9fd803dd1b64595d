/*
 * Holds one event's sign-up and draw details as string fields: sign-up and draw time windows, the
 * server's current time, status, sign-up count, item code and two addresses. Every value, times
 * and counts included, is stored as text and passed through getters and setters unchanged, so any
 * parsing or comparison happens in the caller.
 */
package com.velvarix.fishing.bean;

public class ZhuangTai {

    private String sign_no;  //报名编号
    private String team_sign_no;  //团队报名编号
    private String sign_start_time; //报名开始时间
    private String sign_end_time;  //报名结束时间
    /**
     * Stored as text like the time windows, so any comparison between them is done by the caller
     * after parsing.
     */
    private String current_server_time; //当前服务器时间
    private String draw_end_time; //抽签结束时间
    private String draw_url;//抽签地址
    private String status; //抽签状态
    /**
     * A count held as text; callers must parse it, and a null or non-numeric value passes through
     * untouched.
     */
    private String signed_count;//已报名人数
    private String draw_item_code;//抽签中比赛类型
    private String draw_start_time;//抽签开始时间
    private String score_inquiry_url;//积分查询地址

    public String getSign_no() {
        return sign_no;
    }

    public void setSign_no(String sign_no) {
        this.sign_no = sign_no;
    }

    public String getTeam_sign_no() {
        return team_sign_no;
    }

    public void setTeam_sign_no(String team_sign_no) {
        this.team_sign_no = team_sign_no;
    }

    public String getSign_start_time() {
        return sign_start_time;
    }

    public void setSign_start_time(String sign_start_time) {
        this.sign_start_time = sign_start_time;
    }

    public String getSign_end_time() {
        return sign_end_time;
    }

    public void setSign_end_time(String sign_end_time) {
        this.sign_end_time = sign_end_time;
    }

    public String getCurrent_server_time() {
        return current_server_time;
    }

    public void setCurrent_server_time(String current_server_time) {
        this.current_server_time = current_server_time;
    }

    public String getDraw_end_time() {
        return draw_end_time;
    }

    public void setDraw_end_time(String draw_end_time) {
        this.draw_end_time = draw_end_time;
    }

    public String getDraw_url() {
        return draw_url;
    }

    public void setDraw_url(String draw_url) {
        this.draw_url = draw_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSigned_count() {
        return signed_count;
    }

    public void setSigned_count(String signed_count) {
        this.signed_count = signed_count;
    }

    public String getDraw_item_code() {
        return draw_item_code;
    }

    public void setDraw_item_code(String draw_item_code) {
        this.draw_item_code = draw_item_code;
    }

    public String getDraw_start_time() {
        return draw_start_time;
    }

    public void setDraw_start_time(String draw_start_time) {
        this.draw_start_time = draw_start_time;
    }

    public String getScore_inquiry_url() {
        return score_inquiry_url;
    }

    public void setScore_inquiry_url(String score_inquiry_url) {
        this.score_inquiry_url = score_inquiry_url;
    }

    /**
     * Prints only status, signed_count, draw_item_code, the draw start and end times and
     * score_inquiry_url; the two sign-up numbers, the sign-up window, the server time and draw_url
     * are left out, and the draw end time appears under the label raw_end_time.
     */
    @Override
    public String toString() {
        return "ZhuangTai [status=" + status + ", signed_count=" + signed_count + ", draw_item_code=" + draw_item_code
                + ", draw_start_time=" + draw_start_time + ", raw_end_time=" + draw_end_time + ", score_inquiry_url="
                + score_inquiry_url + "]";
    }

}
