/*
 * Holds the fields of one match entry card, each with a getter and setter. Values are stored and
 * returned as they are, with no checks and no logic.
 */
package com.velvarix.fishing.bean;

/**
 * The entry card of a match (cardInfo of /user/match/attendingcard.htm).
 */
public class AttendingCard {
	/**
	 * Text held for the card's QR code, kept as it arrives.
	 */
	private String qrCodeContent;
	private String name;
	/**
	 * Member id, held as a string like every other field here.
	 */
	private String associatorId;
	/**
	 * Identity number as a string, so a leading zero or a letter in it is kept.
	 */
	private String identityNo;
	/**
	 * Team code and name sit next to the area, province and city names.
	 */
	private String teamCode;
	private String teamName;
	private String areaName;
	private String provinceName;
	private String cityName;
	/**
	 * Sign-in result, kept as raw text and not mapped to a flag.
	 */
	private String signedResult;
	private String matchName;
	private String userId;

	public String getQrCodeContent() { return qrCodeContent; }
	public void setQrCodeContent(String qrCodeContent) { this.qrCodeContent = qrCodeContent; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAssociatorId() { return associatorId; }
	public void setAssociatorId(String associatorId) { this.associatorId = associatorId; }
	public String getIdentityNo() { return identityNo; }
	public void setIdentityNo(String identityNo) { this.identityNo = identityNo; }
	public String getTeamCode() { return teamCode; }
	public void setTeamCode(String teamCode) { this.teamCode = teamCode; }
	public String getTeamName() { return teamName; }
	public void setTeamName(String teamName) { this.teamName = teamName; }
	public String getAreaName() { return areaName; }
	public void setAreaName(String areaName) { this.areaName = areaName; }
	public String getProvinceName() { return provinceName; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getSignedResult() { return signedResult; }
	public void setSignedResult(String signedResult) { this.signedResult = signedResult; }
	public String getMatchName() { return matchName; }
	public void setMatchName(String matchName) { this.matchName = matchName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
