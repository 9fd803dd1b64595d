package com.velvarix.fishing.modul.wheelview;

/**
 * A province, city or district of the area picker; pid is the id of the area it belongs to.
 */
public class Area {
	private String id;
	private String name;
	private String pid;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setPid(String pid) { this.pid = pid; }
}
