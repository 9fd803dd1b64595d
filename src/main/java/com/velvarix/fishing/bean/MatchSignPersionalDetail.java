/*
 * Holds one person's sign-up name, code, identity number and mobile number as plain strings, with
 * no validation.
 */
package com.velvarix.fishing.bean;

/**
 * The sign-up of one person (detail of manage/match/sign/persional.htm).
 */
public class MatchSignPersionalDetail {
	private String name;
	private String sign_code;
	/**
	 * Identity and mobile numbers are held as strings, so leading zeros and a letter check digit
	 * survive, and no arithmetic is expected on them.
	 */
	private String id_card_no;
	private String mobile_no;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSign_code() { return sign_code; }
	public void setSign_code(String sign_code) { this.sign_code = sign_code; }
	public String getId_card_no() { return id_card_no; }
	public void setId_card_no(String id_card_no) { this.id_card_no = id_card_no; }
	public String getMobile_no() { return mobile_no; }
	public void setMobile_no(String mobile_no) { this.mobile_no = mobile_no; }
}
