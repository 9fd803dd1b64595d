/*
 * Carries one fishing-match score record as a mutable, serializable bean: match, session, item,
 * competitor and team identifiers, pond, area and seat positions, catch weight and count, score,
 * deduction and flags. Each field is private and reached through its own getter and setter, with
 * no validation or derived values, so a read returns what was last set or the Java default (0,
 * 0.0, false, null). Several position fields exist under both camelCase and snake_case names and
 * are stored separately.
 */
package com.velvarix.fishing.modul.management.bean;

import java.io.Serializable;

/**
 * 分值详情实体类
 */
public class ScoreInfo  implements Serializable {
	/**
	 * 唯一标识 Android客户端用
	 */
	private int id;
	/**
	 * A free-form string kept exactly as given; it is null until setYichang is called, and
	 * toString prints it as-is.
	 */
	private String yichang;
	/**
	 * 分值ID
	 */
	private long score_id;
	/**
	 * 赛事活动ID
	 */
	private String match_id;
	/**
	 * 场次ID
	 */
	private String session_id;
	/**
	 * 赛事活动项目ID
	 */
	private String match_item_id;
	/**
	 * 比赛号
	 */
	private String sign_no;
	/**
	 * 会员号
	 */
	private String associator_id;
	/**
	 * 会员姓名
	 */
	private String name;
	/**
	 * 证件号
	 */
	private String id_card_no;
	/**
	 * 手机号码
	 */
	private String mobile_no;
	/**
	 * 渔队ID
	 */
	private String team_id;
	/**
	 * 渔队名称
	 */
	private String team_name;
	/**
	 * 排名,名次
	 */
	private int rank;
	/**
	 * 钓池号
	 */
	private int pond_code;
	/**
	 * 赛区号
	 */
	private int area_code;
	/**
	 * 席位号
	 */
	private int seat_code;
	/**
	 * 渔重
	 */
	private float weight;
	/**
	 * 尾数
	 */
	private short number;
	/**
	 * 分值,积分
	 */
	private float score;
	/**
	 * 录入时间
	 */
	private String input_time;
	/**
	 * 登录名(裁判员)
	 */
	private String user_id;
	/**
	 * 池号ID
	 */
	private int pondId;
	/**
	 * 池号序列
	 */
	private int pondSeq;
	/**
	 * 赛区ID
	 */
	private int areaId;
	/**
	 * 赛区序列
	 */
	private int areaSeq;
	/**
	 * 席位序列
	 */
	private int seatSeq;
	/**
	 * 是否异常成绩 1是，0否
	 */
	private boolean is_exception;
	/**
	 * 渔池性质
	 * 普池，标尺池，特大池，...
	 */
	private String pondType;
	/**
	 * 扣分值
	 */
	private float deduct_score;
	/**
	 * 赛区序列
	 */
	private int area_seq;
	/**
	 * 席位序列
	 */
	private int seat_seq;
	/**
	 * 钓池序列
	 */
	private int pond_seq;
	/**
	 * 池性质
	 */
	private String pond_type;
	/**
	 * 赛事项目场次ID
	 */
	private String match_session_id;
	
	/**
	 * Returns 0 for a record whose id was never set, since the field is a primitive int.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getYichang() {
		return yichang;
	}

	public void setYichang(String yichang) {
		this.yichang = yichang;
	}
	
	/**
	 * score_id is a long, while the other identifiers are strings or ints, so it defaults to 0L.
	 */
	public long getScore_id() {
		return score_id;
	}
	public void setScore_id(long score_id) {
		this.score_id = score_id;
	}
	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getMatch_item_id() {
		return match_item_id;
	}
	public void setMatch_item_id(String match_item_id) {
		this.match_item_id = match_item_id;
	}
	public String getSign_no() {
		return sign_no;
	}
	public void setSign_no(String sign_no) {
		this.sign_no = sign_no;
	}
	public String getAssociator_id() {
		return associator_id;
	}
	public void setAssociator_id(String associator_id) {
		this.associator_id = associator_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId_card_no() {
		return id_card_no;
	}
	public void setId_card_no(String id_card_no) {
		this.id_card_no = id_card_no;
	}
	public String getMobile_no() {
		return mobile_no;
	}
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}
	public String getTeam_id() {
		return team_id;
	}
	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}
	public String getTeam_name() {
		return team_name;
	}
	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	/**
	 * Rank is an int, so an unset rank reads as 0 and can't be told apart from a stored 0.
	 */
	public int getRank() { return rank;}

	public void setRank(int rank) { this.rank = rank;}

	public int getPond_code() {
		return pond_code;
	}
	public void setPond_code(int pond_code) {
		this.pond_code = pond_code;
	}
	public int getArea_code() {
		return area_code;
	}
	public void setArea_code(int area_code) {
		this.area_code = area_code;
	}
	public int getSeat_code() {
		return seat_code;
	}
	public void setSeat_code(int seat_code) {
		this.seat_code = seat_code;
	}
	/**
	 * Weight is a float, so 12.35f prints as 12.35 although the stored binary value is only close
	 * to it.
	 */
	public float getWeight() {
		return weight;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	/**
	 * The count is a short, so it must fit in -32768 to 32767; a larger int has to be cast by the
	 * caller and would wrap.
	 */
	public short getNumber() {
		return number;
	}
	public void setNumber(short number) {
		this.number = number;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public String getInput_time() {
		return input_time;
	}
	public void setInput_time(String input_time) {
		this.input_time = input_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public int getPondId() {
		return pondId;
	}
	public void setPondId(int pondId) {
		this.pondId = pondId;
	}
	/**
	 * pondSeq and pond_seq, like areaSeq/area_seq and seatSeq/seat_seq, are independent fields:
	 * setting one leaves the other unchanged, so code must read the spelling the data source
	 * fills.
	 */
	public int getPondSeq() {
		return pondSeq;
	}
	public void setPondSeq(int pondSeq) {
		this.pondSeq = pondSeq;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getAreaSeq() {
		return areaSeq;
	}
	public void setAreaSeq(int areaSeq) {
		this.areaSeq = areaSeq;
	}
	public int getSeatSeq() {
		return seatSeq;
	}
	public void setSeatSeq(int seatSeq) {
		this.seatSeq = seatSeq;
	}

	/**
	 * Held as a boolean, so a 1/0 value from the source must be turned into true/false before
	 * setIs_exception; the default is false.
	 */
	public boolean isIs_exception() {
		return is_exception;
	}
	public void setIs_exception(boolean is_exception) {
		this.is_exception = is_exception;
	}
	/**
	 * pondType and pond_type are separate strings, and toString prints only pondType.
	 */
	public String getPondType() {
		return pondType;
	}
	public void setPondType(String pondType) {
		this.pondType = pondType;
	}

	/**
	 * deduct_score is stored apart from score; nothing in this class subtracts it, so score is
	 * whatever the caller set.
	 */
	public float getDeduct_score() {
		return deduct_score;
	}

	public void setDeduct_score(float deduct_score) {
		this.deduct_score = deduct_score;
	}

	public int getArea_seq() {
		return area_seq;
	}

	public void setArea_seq(int area_seq) {
		this.area_seq = area_seq;
	}

	public int getSeat_seq() {
		return seat_seq;
	}

	public void setSeat_seq(int seat_seq) {
		this.seat_seq = seat_seq;
	}

	public int getPond_seq() {
		return pond_seq;
	}

	public void setPond_seq(int pond_seq) {
		this.pond_seq = pond_seq;
	}

	public String getPond_type() {
		return pond_type;
	}

	public void setPond_type(String pond_type) {
		this.pond_type = pond_type;
	}

	/**
	 * match_session_id is kept alongside match_id and session_id but isn't part of the toString
	 * output.
	 */
	public String getMatch_session_id() {
		return match_session_id;
	}

	public void setMatch_session_id(String match_session_id) {
		this.match_session_id = match_session_id;
	}

	@Override
	public String toString() {
		// Built by string concatenation, so null strings appear as "null" and primitives use
		// default formatting (weight 3.5f gives "weight=3.5"). pond_seq, pond_type and
		// match_session_id are left out, area and seat sequences appear under both spellings, and
		// pondSeq appears only in camelCase.
		return "ScoreInfo [id=" + id +", yichang=" + yichang +", score_id=" + score_id + ", match_id=" + match_id + ", session_id="
				+ session_id + ", match_item_id=" + match_item_id + ", sign_no=" + sign_no + ", associator_id="
				+ associator_id + ", name=" + name + ", id_card_no=" + id_card_no + ", mobile_no=" + mobile_no
				+ ", team_id=" + team_id + ", team_name=" + team_name + ", rank=" + rank + ", pond_code=" + pond_code
				+ ", area_code=" + area_code + ", seat_code=" + seat_code + ", weight=" + weight + ", number=" + number
				+ ", score=" + score + ", input_time=" + input_time + ", user_id=" + user_id 
				+ ", pondId=" + pondId + ", pondSeq=" + pondSeq + ", areaId=" + areaId
				+ ", areaSeq=" + areaSeq + ", area_seq=" + area_seq 
				+ ", seatSeq=" + seatSeq + ", seat_seq=" + seat_seq + ", is_exception=" + is_exception
				+ ", pondType=" + pondType + ", deduct_score=" +  deduct_score  + "]";
	}
}
