/*
 * Holds a team's id, name and two counts, so a row can show progress such as 3 of 5 members signed
 * in.
 */
package com.velvarix.fishing.bean;

/**
 * A team's sign-in count (team_sign_info of MatchSignList).
 */
public class TeamInfo {
	private String team_id;
	private String team_name;
	/**
	 * Both counts are primitive ints and default to 0 when not set.
	 */
	private int team_signed_count;
	private int team_member_count;

	public String getTeam_id() { return team_id; }
	public void setTeam_id(String team_id) { this.team_id = team_id; }
	public String getTeam_name() { return team_name; }
	public void setTeam_name(String team_name) { this.team_name = team_name; }
	public int getTeam_signed_count() { return team_signed_count; }
	public void setTeam_signed_count(int team_signed_count) { this.team_signed_count = team_signed_count; }
	public int getTeam_member_count() { return team_member_count; }
	public void setTeam_member_count(int team_member_count) { this.team_member_count = team_member_count; }
}
