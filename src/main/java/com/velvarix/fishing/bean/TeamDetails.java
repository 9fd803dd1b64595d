package com.velvarix.fishing.bean;

/**
 * A team of a match join.
 */
public class TeamDetails {
	private String codeName;

	public String getCodeName() { return codeName; }
	public void setCodeName(String codeName) { this.codeName = codeName; }
}
