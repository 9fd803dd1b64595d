/*
 * Holds one pond's ids and type with its list of areas. The match and session ids are strings,
 * while the item id is a long.
 */
package com.velvarix.fishing.bean;

import java.util.List;

/**
 * A pond of a session with its areas (ponds of /match/session/area/list.htm).
 */
public class PondList {
	private String pondId;
	private String pondType;
	private String matchId;
	private String matchSessionId;
	/**
	 * A long, unlike the string matchItemId in TeamScoreInfo.
	 */
	private long matchItemId;
	/**
	 * No default is given, so this stays null until setAreas runs; callers must check it before
	 * iterating.
	 */
	private List<AreaList> areas;

	public String getPondId() { return pondId; }
	public void setPondId(String pondId) { this.pondId = pondId; }
	public String getPondType() { return pondType; }
	public void setPondType(String pondType) { this.pondType = pondType; }
	public String getMatchId() { return matchId; }
	public void setMatchId(String matchId) { this.matchId = matchId; }
	public String getMatchSessionId() { return matchSessionId; }
	public void setMatchSessionId(String matchSessionId) { this.matchSessionId = matchSessionId; }
	public long getMatchItemId() { return matchItemId; }
	public void setMatchItemId(long matchItemId) { this.matchItemId = matchItemId; }
	public List<AreaList> getAreas() { return areas; }
	public void setAreas(List<AreaList> areas) { this.areas = areas; }
}
