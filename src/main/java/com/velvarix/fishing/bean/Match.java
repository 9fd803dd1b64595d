/*
 * Holds a short summary of a match: id, title, thumbnail URL, address, the enroll and living time
 * ranges, status, and whether it is individual or team. All values are Strings and nothing here
 * parses or checks them, so time order and formats are up to whoever fills the object.
 */
package com.velvarix.fishing.bean;

public class Match {

	private String match_id;
	private String title;
	private String thum_img_url;
	private String address;
	private String enroll_start_time;
	private String enroll_end_time;
	private String individual_or_team;
	
	/**
	 * These accessors sit above the declarations of the later fields, which Java allows, since
	 * field order within a class does not affect access.
	 */
	public String getIndividual_or_team() {
		return individual_or_team;
	}
	public void setIndividual_or_team(String individual_or_team) {
		this.individual_or_team = individual_or_team;
	}
	/**
	 * The five-argument constructor never sets this, living_end_time, status, match_id or
	 * individual_or_team, so they stay null until their setters run.
	 */
	private String living_start_time;
	private String living_end_time;
	private String status;


	/**
	 * Leaves every field null, so each value must come from a setter.
	 */
	public Match() {
		
	}

	/**
	 * Sets only the five display fields; for example new Match("t", "u", "a", "s", "e") still
	 * returns null from getMatch_id and getStatus.
	 */
	public Match(String title, String thum_img_url, String address, String enroll_start_time, String enroll_end_time){
		this.title = title;
		this.thum_img_url = thum_img_url;
		this.address = address;
		this.enroll_start_time = enroll_start_time;
		this.enroll_end_time = enroll_end_time;
	}
	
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
	
	

}
