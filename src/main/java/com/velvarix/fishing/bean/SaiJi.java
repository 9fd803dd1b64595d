package com.velvarix.fishing.bean;

/**
 * A match level of the match filter (levels of /match/level/all.htm).
 */
public class SaiJi {
	private String level_id;
	private String name;

	public String getLevel_id() { return level_id; }
	public void setLevel_id(String level_id) { this.level_id = level_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
