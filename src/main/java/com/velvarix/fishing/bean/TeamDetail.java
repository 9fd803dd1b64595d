/*
 * Holds a team's name, sign-up number, rank, score and member list.
 */
package com.velvarix.fishing.bean;

import java.util.List;

/**
 * A team's score detail with its members (detail of /manage/match/item/score/team/detail.htm).
 */
public class TeamDetail {
	private String teamName;
	private String teamSignNo;
	/**
	 * Primitive rank and score default to 0 when not set.
	 */
	private int rank;
	private float score;
	/**
	 * No default, so the member list is null until setMembers runs; callers must check it before
	 * iterating.
	 */
	private List<TeamMember> members;

	public String getTeamName() { return teamName; }
	public void setTeamName(String teamName) { this.teamName = teamName; }
	public String getTeamSignNo() { return teamSignNo; }
	public void setTeamSignNo(String teamSignNo) { this.teamSignNo = teamSignNo; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
	public float getScore() { return score; }
	public void setScore(float score) { this.score = score; }
	public List<TeamMember> getMembers() { return members; }
	public void setMembers(List<TeamMember> members) { this.members = members; }
}
