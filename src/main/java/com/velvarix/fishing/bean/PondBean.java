/*
 * Describes one pond by its id and name, together with a map from string keys to AreaBean values.
 * The map is filled through the constructor or setAreas, and nothing here checks that it is
 * non-null.
 */
package com.velvarix.fishing.bean;

import java.util.Map;

/**
 * 鱼塘bean 
 */
public class PondBean {
	private String pondId;
	private String name;
	/**
	 * With no access modifier, same-package classes can read and replace this map directly and
	 * bypass the setter.
	 */
	Map<String,AreaBean> areas;
	public PondBean() {
	}
	/**
	 * Stores the caller's map itself, so later changes to it are visible through getAreas.
	 */
	public PondBean(String pondId, String name, Map<String, AreaBean> areas) {
		super();
		this.pondId = pondId;
		this.name = name;
		this.areas = areas;
	}
	public String getPondId() {
		return pondId;
	}
	public void setPondId(String pondId) {
		this.pondId = pondId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Map<String, AreaBean> getAreas() {
		return areas;
	}
	public void setAreas(Map<String, AreaBean> areas) {
		this.areas = areas;
	}
	/**
	 * The areas part prints through Map.toString, which calls toString on each AreaBean value.
	 */
	@Override
	public String toString() {
		return "PondBean [pondId=" + pondId + ", name=" + name + ", areas="
				+ areas + "]";
	}
	
	
}
