/*
 * Holds one team member's sign-up number, name, ID card number and mobile number, together with
 * integer weight and score values and a short number. Members are filled either through the
 * seven-argument constructor or through the setters, and the numeric fields default to zero.
 */
package com.velvarix.fishing.bean;

/**
 * 团队成员
 */
public class TeamMember {
	private String sign_no;
	private String name;
	private String id_card_no;
	private String mobile_no;
	/**
	 * The weight and score are whole-number ints, so a fractional value has to be converted before
	 * it is stored.
	 */
	private int weight;
	/**
	 * A short, so callers holding an int must cast it, for example (short) 5; a value above 32767
	 * wraps around when cast.
	 */
	private short number;
	private int score;
	public TeamMember() {
		super();
	}
	/**
	 * The four String parameters come first, in field order, so swapping two of them still
	 * compiles.
	 */
	public TeamMember(String sign_no, String name, String id_card_no,
			String mobile_no, int weight, short number, int score) {
		super();
		this.sign_no = sign_no;
		this.name = name;
		this.id_card_no = id_card_no;
		this.mobile_no = mobile_no;
		this.weight = weight;
		this.number = number;
		this.score = score;
	}
	public String getSign_no() {
		return sign_no;
	}
	public void setSign_no(String sign_no) {
		this.sign_no = sign_no;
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
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public short getNumber() {
		return number;
	}
	public void setNumber(short number) {
		this.number = number;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * Prints id_card_no and mobile_no in full along with the name.
	 */
	@Override
	public String toString() {
		return "TeamMember [sign_no=" + sign_no + ", name=" + name
				+ ", id_card_no=" + id_card_no + ", mobile_no=" + mobile_no
				+ ", weight=" + weight + ", number=" + number + ", score="
				+ score + "]";
	}
	
	
}
