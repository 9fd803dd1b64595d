package com.velvarix.fishing.bean;

/**
 * An area of a pond in the pond setup, with its number of seats (sent as JSON by Gson).
 */
public class AreaBean {
	private String areaId;
	private String areaName;
	private int seat_number;

	public AreaBean() {
	}

	public AreaBean(String areaId, String areaName, int seat_number) {
		this.areaId = areaId;
		this.areaName = areaName;
		this.seat_number = seat_number;
	}

	public int getSeatNum() { return seat_number; }
	public void setSeatNum(int seat_number) { this.seat_number = seat_number; }
}
