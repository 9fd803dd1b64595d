/*
 * Holds one team sign-up: sign id, team sign code, team id and name, and the members as a list of
 * MatchSignList entries, each carrying its own team sign info.
 */
package com.velvarix.fishing.bean;

import java.util.List;

public class MatchSignTeamDetail {
	private Long sign_id;
	/**
	 * Boxed Integer, so it is null until set.
	 */
	private Integer team_sign_code;
	private String team_id;
	private String team_name;
	/**
	 * Stored and returned as the same reference, null until set.
	 */
	private List<MatchSignList> team_members;

	public Long getSign_id() {
		return sign_id;
	}

	public void setSign_id(Long sign_id) {
		this.sign_id = sign_id;
	}

	public Integer getTeam_sign_code() {
		return team_sign_code;
	}

	public void setTeam_sign_code(Integer team_sign_code) {
		this.team_sign_code = team_sign_code;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public List<MatchSignList> getTeam_members() {
		return team_members;
	}

	public void setTeam_members(List<MatchSignList> team_members) {
		this.team_members = team_members;
	}

}
