/*
 * Holds one match session as plain strings with a getter and setter per field, so times and
 * numbers arrive unparsed and must be converted by the screen that uses them.
 */
package com.velvarix.fishing.modul.management.bean;

/**
 * A session of a match (list of /match/session/list.htm); times are "yyyy-MM-dd HH:mm:ss".
 */
public class MatchInfo {
	private String session_id;
	/**
	 * The sequence and type stay as text, so ordering by sequence needs a numeric parse first;
	 * compared as strings, 10 sorts before 2.
	 */
	private String sequence;
	private String type;
	private String drawStartTime;
	private String drawEndTime;
	private String livingStartTime;
	private String livingEndTime;

	public String getSession_id() { return session_id; }
	public void setSession_id(String session_id) { this.session_id = session_id; }
	public String getSequence() { return sequence; }
	public void setSequence(String sequence) { this.sequence = sequence; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getDrawStartTime() { return drawStartTime; }
	public void setDrawStartTime(String drawStartTime) { this.drawStartTime = drawStartTime; }
	public String getDrawEndTime() { return drawEndTime; }
	public void setDrawEndTime(String drawEndTime) { this.drawEndTime = drawEndTime; }
	public String getLivingStartTime() { return livingStartTime; }
	public void setLivingStartTime(String livingStartTime) { this.livingStartTime = livingStartTime; }
	public String getLivingEndTime() { return livingEndTime; }
	public void setLivingEndTime(String livingEndTime) { this.livingEndTime = livingEndTime; }
}
