package com.velvarix.fishing.bean;

/**
 * An area of a pond (areas of PondList).
 */
public class AreaList {
	private String areaId;
	private String areaName;

	public String getAreaId() { return areaId; }
	public void setAreaId(String areaId) { this.areaId = areaId; }
	public String getAreaName() { return areaName; }
	public void setAreaName(String areaName) { this.areaName = areaName; }
}
