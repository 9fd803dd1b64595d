package com.velvarix.fishing.bean;

import java.io.Serializable;

/**
 * An organizer or sponsor of a match (match detail).
 */
public class ZhanZhuShang implements Serializable {
	private String name;
	private String logo;
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
}
