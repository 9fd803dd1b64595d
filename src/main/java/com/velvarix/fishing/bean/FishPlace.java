package com.velvarix.fishing.bean;

/**
 * A fishing place on the map, at latitude lag and longitude lng.
 */
public class FishPlace {
	private String lag;
	private String lng;

	public String getLag() { return lag; }
	public void setLag(String lag) { this.lag = lag; }
	public String getLng() { return lng; }
	public void setLng(String lng) { this.lng = lng; }
}
