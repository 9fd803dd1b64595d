package com.velvarix.fishing.bean;

/**
 * A vendor of the vendor search (/match/business/list.htm).
 */
public class Business {
	private String id;
	private String name;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
