/*
 * Holds the draw settings for one item: its id and item sequence, the individual and team draw
 * rule codes, the draw start time, pond, area and seat counts, and a flag saying whether the
 * settings may be changed. Everything is set through setters, and the primitive fields default to
 * zero or false.
 */
package com.velvarix.fishing.bean;

/**
 * 规则 
 */
public class Rules {
	private String id;
	private String itemSeq;
	/**
	 * The rule code is an opaque string; this class neither checks nor interprets it.
	 */
	private String drawReluCode;
	/**
	 * The three counts are primitive ints, so an unset value reads as 0 and cannot be told apart
	 * from a real zero.
	 */
	private int pondNum;
	/**
	 * A primitive boolean, so an unset flag reads as false; its getter is isRevisability.
	 */
	private boolean revisability;//是否可修改标识
	private int areaNum;
	private int seatNum;
	/**
	 * Held as raw text; nothing here parses it or compares it with other times.
	 */
	private String drawStartTime;
	private String teamDrawRuleCode;
	
	public String getTeamDrawRuleCode() {
		return teamDrawRuleCode;
	}
	public void setTeamDrawRuleCode(String teamDrawRuleCode) {
		this.teamDrawRuleCode = teamDrawRuleCode;
	}
	public String getDrawStartTime() {
		return drawStartTime;
	}
	public void setDrawStartTime(String drawStartTime) {
		this.drawStartTime = drawStartTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getItemSeq() {
		return itemSeq;
	}
	public void setItemSeq(String itemSeq) {
		this.itemSeq = itemSeq;
	}
	public String getDrawReluCode() {
		return drawReluCode;
	}
	public void setDrawReluCode(String drawReluCode) {
		this.drawReluCode = drawReluCode;
	}
	public int getPondNum() {
		return pondNum;
	}
	public void setPondNum(int pondNum) {
		this.pondNum = pondNum;
	}
	public int getAreaNum() {
		return areaNum;
	}
	public void setAreaNum(int areaNum) {
		this.areaNum = areaNum;
	}
	public int getSeatNum() {
		return seatNum;
	}
	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}
	public boolean isRevisability() {
		return revisability;
	}
	public void setRevisability(boolean revisability) {
		this.revisability = revisability;
	}
	/**
	 * Leaves out revisability and teamDrawRuleCode, so they never show up in logs built from this
	 * string.
	 */
	@Override
	public String toString() {
		return "Rules [id=" + id + ", itemSeq=" + itemSeq + ", drawReluCode="
				+ drawReluCode + ", pondNum=" + pondNum + ", areaNum="
				+ areaNum + ", seatNum=" + seatNum + ", drawStartTime="
				+ drawStartTime + "]";
	}
	
}
