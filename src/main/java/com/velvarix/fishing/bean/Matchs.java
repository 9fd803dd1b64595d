/*
 * Holds one match listing as plain strings: its id, title, thumbnail address, venue address,
 * enrolment and live window times, status text, individual-or-team marker and score page address,
 * plus a ZhuangTai value in userStatus. Every field has a getter and a setter, and the no-argument
 * constructor leaves all fields null until a caller fills them. None of the time strings are
 * parsed or compared, so their format and their order are whatever the source supplies.
 */
package com.velvarix.fishing.bean;

public class Matchs {
	private String match_id;
	private String title;
	private String thum_img_url;
	private String address;
	/**
	 * Unlike the string fields, this value is left out of toString, so logs of a Matchs never show
	 * it.
	 */
	private ZhuangTai userStatus;
	
	

	public ZhuangTai getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(ZhuangTai userStatus) {
		this.userStatus = userStatus;
	}

	public String getScore_url() {
		return score_url;
	}

	public void setScore_url(String score_url) {
		this.score_url = score_url;
	}

	public String getIndividual_or_team() {
		return individual_or_team;
	}

	public void setIndividual_or_team(String individual_or_team) {
		this.individual_or_team = individual_or_team;
	}

	/**
	 * These fields sit below their accessors, which Java allows; their position has no effect on
	 * initialisation.
	 */
	private String score_url;
	private String individual_or_team;
	
	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThum_img_url() {
		return thum_img_url;
	}

	public void setThum_img_url(String thum_img_url) {
		this.thum_img_url = thum_img_url;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnroll_start_time() {
		return enroll_start_time;
	}

	public void setEnroll_start_time(String enroll_start_time) {
		this.enroll_start_time = enroll_start_time;
	}

	public String getEnroll_end_time() {
		return enroll_end_time;
	}

	public void setEnroll_end_time(String enroll_end_time) {
		this.enroll_end_time = enroll_end_time;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	

	/**
	 * The window times are stored exactly as received, so nothing here checks that a start comes
	 * before its end.
	 */
	private String enroll_start_time;
	private String enroll_end_time;
	private String living_start_time;
	private String living_end_time;
	private String status;
	
	

	


	/**
	 * Prints every field except userStatus; a field added later appears here only if it is added
	 * to this string.
	 */
	@Override
	public String toString() {
		return "Matchs [match_id=" + match_id + ", title=" + title
				+ ", thum_img_url=" + thum_img_url + ", address=" + address
				+ ", enroll_start_time=" + enroll_start_time
				+ ", enroll_end_time=" + enroll_end_time
				+ ", living_start_time=" + living_start_time
				+ ", living_end_time=" + living_end_time + ", status=" + status
				+ ", individual_or_team=" + individual_or_team + ", score_url="
				+ score_url + "]";
	}
	
	

}
