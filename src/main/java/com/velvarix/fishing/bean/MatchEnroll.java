/*
 * Holds the outcome of an enroll request: its status, an order id and a pay wait time, all as
 * Strings stored unchanged.
 */
package com.velvarix.fishing.bean;

public class MatchEnroll {
	private String enroll_status;
	private String order_id;
	/**
	 * A String, so any countdown based on it must parse it first; nothing here does.
	 */
	private String pay_wait_time;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getEnroll_status() {
		return enroll_status;
	}

	public void setEnroll_status(String enroll_status) {
		this.enroll_status = enroll_status;
	}

	public String getPay_wait_time() {
		return pay_wait_time;
	}

	public void setPay_wait_time(String pay_wait_time) {
		this.pay_wait_time = pay_wait_time;
	}

}
