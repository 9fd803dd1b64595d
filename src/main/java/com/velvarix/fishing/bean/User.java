/*
 * Holds one registered user's account data as plain string fields, each with a getter and setter
 * that store or return the value unchanged, with no validation or conversion. Implementing
 * Serializable lets instances be written and read back through Java serialization; every field,
 * dates and flags included, keeps whatever text the caller set.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixed at 1; Java deserialization rejects a stream whose stored value differs from this one,
     * so changing it makes earlier serialized users unreadable.
     */
    private static final long serialVersionUID= 1L;
	//注册用户ID
	private String USER_ID;
	private String LAST_LOGIN_TIME;//上次成功登录时间
	private String IDENT_PHONE_STA;//手机短信验证状态
	private String USER_ACCOUNT;//用户登录账号
	private String PWD;//密码
	private String REG_DATE;//用户注册日期
	private String IDENT_PHONE;//注册手机
	private String USER_NAME;//用户名称
	private String REG_TIME;//注册时间
	private String IDENT_EMAIL_STA;//邮箱验证状态
	private String TEL;//手机号码
	/**
	 * Like every field here, it is stored as given; null is allowed and the getter returns null
	 * until its setter runs.
	 */
	private String SESSION_ID;

	/**
	 * The three flags below are strings, not booleans, so callers must compare them against the
	 * exact text values their data source uses.
	 */
	private String IS_SMRZ;//实名认证标志
	private String IS_ZDX;//签约标志
	private String IS_YDY;//钱包密码设置标志
	private String SMRZ_NO;
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getLAST_LOGIN_TIME() {
		return LAST_LOGIN_TIME;
	}
	public void setLAST_LOGIN_TIME(String lAST_LOGIN_TIME) {
		LAST_LOGIN_TIME = lAST_LOGIN_TIME;
	}
	public String getIDENT_PHONE_STA() {
		return IDENT_PHONE_STA;
	}
	public void setIDENT_PHONE_STA(String iDENT_PHONE_STA) {
		IDENT_PHONE_STA = iDENT_PHONE_STA;
	}
	public String getUSER_ACCOUNT() {
		return USER_ACCOUNT;
	}
	public void setUSER_ACCOUNT(String uSER_ACCOUNT) {
		USER_ACCOUNT = uSER_ACCOUNT;
	}
	public String getPWD() {
		return PWD;
	}
	public void setPWD(String pWD) {
		PWD = pWD;
	}
	public String getREG_DATE() {
		return REG_DATE;
	}
	public void setREG_DATE(String rEG_DATE) {
		REG_DATE = rEG_DATE;
	}
	public String getIDENT_PHONE() {
		return IDENT_PHONE;
	}
	public void setIDENT_PHONE(String iDENT_PHONE) {
		IDENT_PHONE = iDENT_PHONE;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getREG_TIME() {
		return REG_TIME;
	}
	public void setREG_TIME(String rEG_TIME) {
		REG_TIME = rEG_TIME;
	}
	public String getIDENT_EMAIL_STA() {
		return IDENT_EMAIL_STA;
	}
	public void setIDENT_EMAIL_STA(String iDENT_EMAIL_STA) {
		IDENT_EMAIL_STA = iDENT_EMAIL_STA;
	}
	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getSESSION_ID() {
		return SESSION_ID;
	}
	public void setSESSION_ID(String sESSION_ID) {
		SESSION_ID = sESSION_ID;
	}
	public String getIS_SMRZ() {
		return IS_SMRZ;
	}
	public void setIS_SMRZ(String iS_SMRZ) {
		IS_SMRZ = iS_SMRZ;
	}
	public String getIS_ZDX() {
		return IS_ZDX;
	}
	public void setIS_ZDX(String iS_ZDX) {
		IS_ZDX = iS_ZDX;
	}
	public String getIS_YDY() {
		return IS_YDY;
	}
	public void setIS_YDY(String iS_YDY) {
		IS_YDY = iS_YDY;
	}
	public String getSMRZ_NO() {
		return SMRZ_NO;
	}
	public void setSMRZ_NO(String sMRZ_NO) {
		SMRZ_NO = sMRZ_NO;
	}
}
