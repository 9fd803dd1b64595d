/*
 * Holds one signed-up contestant: ids, name, id card and mobile number, sign time, a signed flag
 * and the team sign info. Every field except team_sign_info starts null.
 */
package com.velvarix.fishing.bean;

public class MatchSignList {
	/**
	 * Never null unless setTeam_sign_info is given null, because the field starts as a new
	 * TeamInfo.
	 */
	public TeamInfo getTeam_sign_info() {
		return team_sign_info;
	}

	public void setTeam_sign_info(TeamInfo team_sign_info) {
		this.team_sign_info = team_sign_info;
	}

	private Long sign_id;

	private String contestant_no;

	private String user_id;

	private String name;

	private String id_card_no;

	private String mobile_number;

	private String sign_time;

	/**
	 * Boxed Boolean, so three states exist: true, false and null before it is set.
	 */
	private Boolean is_signed;

	/**
	 * Created with each instance, so a caller can read and fill it without calling the setter
	 * first.
	 */
	private TeamInfo team_sign_info = new TeamInfo();

	public Long getSign_id() {
		return sign_id;
	}

	public void setSign_id(Long sign_id) {
		this.sign_id = sign_id;
	}

	public String getContestant_no() {
		return contestant_no;
	}

	public void setContestant_no(String contestant_no) {
		this.contestant_no = contestant_no;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId_card_no() {
		return id_card_no;
	}

	public void setId_card_no(String id_card_no) {
		this.id_card_no = id_card_no;
	}

	public String getMobile_number() {
		return mobile_number;
	}

	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	/**
	 * Returns the boxed value; using it directly in an if while it is null throws
	 * NullPointerException on unboxing.
	 */
	public Boolean isIs_signed() {
		return is_signed;
	}

	public void setIs_signed(Boolean is_signed) {
		this.is_signed = is_signed;
	}
}
