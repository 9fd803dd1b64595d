/*
 * Holds one passport record: the holder's name, the passport number, an image address and a
 * verification result string. Instances are filled either through the four-argument constructor or
 * through the setters.
 */
package com.velvarix.fishing.bean;

public class Passport {
	private String name;
	private String passportNo;
	private String imgUrl;
	/**
	 * The result is kept as free text; no values are defined or checked here.
	 */
	private String verify_result;

	public Passport() {
	}

	/**
	 * Arguments follow field order, and because all four are Strings a swapped pair compiles
	 * without complaint.
	 */
	public Passport(String name, String passportNo, String imgUrl,
			String verify_result) {
		super();
		this.name = name;
		this.passportNo = passportNo;
		this.imgUrl = imgUrl;
		this.verify_result = verify_result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVerify_result() {
		return verify_result;
	}

	public void setVerify_result(String verify_result) {
		this.verify_result = verify_result;
	}

	/**
	 * Includes passportNo and name in full, so anything that logs this object prints them.
	 */
	@Override
	public String toString() {
		return "Passport [name=" + name + ", passportNo=" + passportNo
				+ ", imgUrl=" + imgUrl + ", verify_result=" + verify_result
				+ "]";
	}

}
