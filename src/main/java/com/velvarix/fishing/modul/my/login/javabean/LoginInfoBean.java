/*
 * Holds the JSON body of the login reply, which YanZhengActiy fills with Gson by matching JSON
 * keys to these field names, so renaming a field changes which key fills it. Every field is a
 * String, so codes and flags are compared as text. The reply status is rspcode and rspmsg, with
 * the account details beside them; YanZhengActiy reads rspcode plus the ten profile fields it
 * copies into userConfigFile. The class is Serializable with a fixed serialVersionUID, and
 * toString lists most fields.
 */
package com.velvarix.fishing.modul.my.login.javabean;

import java.io.Serializable;

public class LoginInfoBean implements Serializable {
	/**
	 * Fixed at 1L so serialized instances keep matching across field changes; changing it makes
	 * older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This field and the three passport fields below are left out of toString.
	 */
	private String qrCodeContent;   // 二维码内容
	private String passportName;//护照名字
	private String passportNo;  //护照ID号码
	private String passportImgUrl;  //护照图片地址

	private String url;
	private String ident_phone;// 签到手机号码

	private String isManager;// 是否是赛场管理员
	private String area_cn;// 地区中文

	private String micro;// 微信
	private String qq;// QQ

	private String com_position;// 职位
	private String fish_age;// 钓龄

	private String education;// 学历
	private String email;// 邮箱

	private String resid_detail;// 详细住址

	private String the_club;// 俱乐部

	/**
	 * Saved to userConfigFile under the key User_id after a successful login.
	 */
	private String user_id;// id
	private String ic_no;// 身份证号
	private String area;// 地址
	/**
	 * Saved under Ic_name.
	 */
	private String ic_name;// 姓名
	/**
	 * Saved under Tel.
	 */
	private String tel;// 联系电话

	private String rspmsg;// 消息
	/**
	 * Checked with "00000000".equals in YanZhengActiy; if the key is missing this stays null and
	 * the check treats it as failure.
	 */
	private String rspcode;// 返回码 00000000成功
	private String count;
	/**
	 * Saved under SessionId, and only when non-null.
	 */
	private String sessionId;
	/**
	 * nick_name, logo_path, user_status and is_vip are saved under these same names, while
	 * self_signature and is_fish_vip are saved as Self_signature and Is_fish_vip.
	 */
	private String nick_name;// 昵称
	private String logo_path;// 图像存储路径
	private String user_status;// 用户状态
	private String is_vip;// 是否是明星钓手
	private String self_signature; //个人签名
	private String is_fish_vip; // 判断是不是钓协成员

	/**
	 * Plain accessors with no checks; Gson sets the fields directly by reflection, so parsing does
	 * not go through these setters.
	 */
	public String getQrCodeContent() {
		return qrCodeContent;
	}

	public void setQrCodeContent(String qrCodeContent) {
		this.qrCodeContent = qrCodeContent;
	}

	public String getPassportName() {
		return passportName;
	}

	public void setPassportName(String passportName) {
		this.passportName = passportName;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getPassportImgUrl() {
		return passportImgUrl;
	}

	public void setPassportImgUrl(String passportImgUrl) {
		this.passportImgUrl = passportImgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIdent_phone() {
		return ident_phone;
	}

	public void setIdent_phone(String ident_phone) {
		this.ident_phone = ident_phone;
	}

	public String getIsManager() {
		return isManager;
	}

	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}

	public String getArea_cn() {
		return area_cn;
	}

	public void setArea_cn(String area_cn) {
		this.area_cn = area_cn;
	}

	public String getMicro() {
		return micro;
	}

	public void setMicro(String micro) {
		this.micro = micro;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getCom_position() {
		return com_position;
	}

	public void setCom_position(String com_position) {
		this.com_position = com_position;
	}

	public String getFish_age() {
		return fish_age;
	}

	public void setFish_age(String fish_age) {
		this.fish_age = fish_age;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getResid_detail() {
		return resid_detail;
	}

	public void setResid_detail(String resid_detail) {
		this.resid_detail = resid_detail;
	}

	public String getThe_club() {
		return the_club;
	}

	public void setThe_club(String the_club) {
		this.the_club = the_club;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIc_no() {
		return ic_no;
	}

	public void setIc_no(String ic_no) {
		this.ic_no = ic_no;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIc_name() {
		return ic_name;
	}

	public void setIc_name(String ic_name) {
		this.ic_name = ic_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getLogo_path() {
		return logo_path;
	}

	public void setLogo_path(String logo_path) {
		this.logo_path = logo_path;
	}

	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getSelf_signature() {
		return self_signature;
	}

	public void setSelf_signature(String self_signature) {
		this.self_signature = self_signature;
	}

	public String getRspmsg() {
		return rspmsg;
	}

	public void setRspmsg(String rspmsg) {
		this.rspmsg = rspmsg;
	}

	/**
	 * Read before any other getter; the profile getters are used only when this returns the
	 * success code.
	 */
	public String getRspcode() {
		return rspcode;
	}

	public void setRspcode(String rspcode) {
		this.rspcode = rspcode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getIs_fish_vip() {
		return is_fish_vip;
	}

	public void setIs_fish_vip(String is_fish_vip) {
		this.is_fish_vip = is_fish_vip;
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so null fields print as null; qrCodeContent and the
		// passport fields are omitted.
		return "LoginInfoBean [rspmsg=" + rspmsg + ", rspcode=" + rspcode
				+ ", count=" + count + ", sessionId=" + sessionId + ", ic_no="
				+ ic_no + ", area=" + area + ", ic_name=" + ic_name
				+ ", user_id=" + user_id + ", micro=" + micro + ", qq=" + qq
				+ ", com_position=" + com_position + ", fish_age=" + fish_age
				+ ", education=" + education + ", email=" + email
				+ ", resid_detail=" + resid_detail + ", the_club=" + the_club
				+ ", area_cn=" + area_cn + ", ident_phone=" + ident_phone
				+ ", isManager=" + isManager + ", url=" + url
				+ ", is_fish_vip=" + is_fish_vip + ", nick_name=" + nick_name
				+ ", logo_path=" + logo_path + ", user_status=" + user_status
				+ ", is_vip=" + is_vip + ", self_signature=" + self_signature
				+ ", tel=" + tel + "]";
	}

}
