/*
 * Holds the user's name, mobile number and head icon address shown beside results, with plain
 * getters and setters.
 */
package com.velvarix.fishing.bean;

/**
 * The profile shown with a user's match results (userBase).
 */
public class MyChengjiInfo {
	private String name;
	private String mobileNo;
	private String headIcon;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getMobileNo() { return mobileNo; }
	public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
	public String getHeadIcon() { return headIcon; }
	public void setHeadIcon(String headIcon) { this.headIcon = headIcon; }
}
