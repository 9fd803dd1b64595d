/*
 * Holds a team's code, name and member count after payment.
 */
package com.velvarix.fishing.bean;

/**
 * A team after paying its entry (team_info).
 */
public class TeamInfos {
	private String team_code;
	private String name;
	/**
	 * Boxed Integer, so the count is null until set, and unboxing it then throws
	 * NullPointerException.
	 */
	private Integer memberNumber;

	public String getTeam_code() { return team_code; }
	public void setTeam_code(String team_code) { this.team_code = team_code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Integer getMemberNumber() { return memberNumber; }
	public void setMemberNumber(Integer memberNumber) { this.memberNumber = memberNumber; }
}
