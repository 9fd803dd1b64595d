/*
 * Holds the draw configuration for one item of a match: the match and item ids, the draw window,
 * the competition window, the team and individual draw rule codes, a map of ponds and whether the
 * item is a team event. The ponds map nests further, since each PondBean carries its own map of
 * areas, giving a pond, area and seat layout reachable from a single object. All times are kept as
 * strings with no parsing.
 */
package com.velvarix.fishing.bean;

import java.util.Map;

/**
 * 规则 
 */
public class Rules2 {
	private String match_id;
	private String item_id;
	private String draw_start_time;
	private String draw_end_time;
	private String start_time;
	private String end_time;
	private String team_draw_rule; //队抽签规则
	private String draw_rule; //个人抽签规则code
	/**
	 * Keys are strings and values are PondBean objects; the map is stored by reference, not
	 * copied.
	 */
	private Map<String,PondBean> ponds;
	//是否团队
	private boolean is_team;
	
	private String itemRuleCode;//项目抽签规则
	private String globalRuleCode;//大项目抽签规则
	
	public Rules2() {
	}
	/**
	 * Parameters follow field order; eight of the ten are Strings, so swapping two of them still
	 * compiles.
	 */
	public Rules2(String match_id, String item_id, String draw_start_time,
			String draw_end_time, String start_time, String end_time,
			String team_draw_rule, String draw_rule,
			Map<String, PondBean> ponds, boolean is_team) {
		super();
		this.match_id = match_id;
		this.item_id = item_id;
		this.draw_start_time = draw_start_time;
		this.draw_end_time = draw_end_time;
		this.start_time = start_time;
		this.end_time = end_time;
		this.team_draw_rule = team_draw_rule;
		this.draw_rule = draw_rule;
		this.ponds = ponds;
		this.is_team = is_team;
	}
	public String getMatch_id() {
		return match_id;
	}
	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getDraw_start_time() {
		return draw_start_time;
	}
	public void setDraw_start_time(String draw_start_time) {
		this.draw_start_time = draw_start_time;
	}
	public String getDraw_end_time() {
		return draw_end_time;
	}
	public void setDraw_end_time(String draw_end_time) {
		this.draw_end_time = draw_end_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getTeam_draw_rule() {
		return team_draw_rule;
	}
	public void setTeam_draw_rule(String team_draw_rule) {
		this.team_draw_rule = team_draw_rule;
	}
	public String getDraw_rule() {
		return draw_rule;
	}
	public void setDraw_rule(String draw_rule) {
		this.draw_rule = draw_rule;
	}
	public Map<String, PondBean> getPonds() {
		return ponds;
	}
	public void setPonds(Map<String, PondBean> ponds) {
		this.ponds = ponds;
	}
	public boolean isIs_team() {
		return is_team;
	}
	public void setIs_team(boolean is_team) {
		this.is_team = is_team;
	}
	/**
	 * Printing ponds calls each PondBean's toString, which in turn prints its areas map, so the
	 * output grows with the whole layout.
	 */
	@Override
	public String toString() {
		return "Rules2 [match_id=" + match_id + ", item_id=" + item_id
				+ ", draw_start_time=" + draw_start_time + ", draw_end_time="
				+ draw_end_time + ", start_time=" + start_time + ", end_time="
				+ end_time + ", team_draw_rule=" + team_draw_rule
				+ ", draw_rule=" + draw_rule + ", ponds=" + ponds
				+ ", is_team=" + is_team + "]";
	}

}
