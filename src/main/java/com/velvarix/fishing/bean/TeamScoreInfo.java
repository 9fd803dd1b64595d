/*
 * Holds one team's ranking row: match and item ids, team code and name, rank and score.
 */
package com.velvarix.fishing.bean;

/**
 * A team's rank and score (teamScores of the team rankings).
 */
public class TeamScoreInfo {
	private String matchId;
	/**
	 * The item id is a string here, while PondList holds it as a long.
	 */
	private String matchItemId;
	private String teamCode;
	private String teamName;
	/**
	 * Primitive rank and score default to 0 when not set; score is a float, so it can be
	 * fractional.
	 */
	private int rank;
	private float score;

	public String getMatchId() { return matchId; }
	public void setMatchId(String matchId) { this.matchId = matchId; }
	public String getMatchItemId() { return matchItemId; }
	public void setMatchItemId(String matchItemId) { this.matchItemId = matchItemId; }
	public String getTeamCode() { return teamCode; }
	public void setTeamCode(String teamCode) { this.teamCode = teamCode; }
	public String getTeamName() { return teamName; }
	public void setTeamName(String teamName) { this.teamName = teamName; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
	public float getScore() { return score; }
	public void setScore(float score) { this.score = score; }
}
