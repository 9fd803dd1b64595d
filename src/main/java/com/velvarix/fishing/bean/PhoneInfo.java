/*
 * Holds the device identity fields. It has setters only, so these values are written here but
 * nothing in this class reads them.
 */
package com.velvarix.fishing.bean;

/**
 * The device identity read by PhoneUtils.
 */
public class PhoneInfo {
	private String imei;
	private String imsi;
	private String phoneType;
	private String phoneNumber;

	public void setImei(String imei) { this.imei = imei; }
	public void setImsi(String imsi) { this.imsi = imsi; }
	public void setPhoneType(String phoneType) { this.phoneType = phoneType; }
	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
}
