/*
 * Plain holder for one seat's member, seat and score fields, with a getter and setter for each and
 * no logic between them.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;

/**
 * A seat of a session area with its member and score (score_list of the score and draw lists); score_id is null or 0 before a score is uploaded, weight is in grams.
 */
public class DrawList implements Serializable {
	private String name;
	private String sign_no;
	private String associator_id;
	/**
	 * seat_seq and seatSeq are separate fields, and nothing here copies one into the other, so a
	 * reader must use the one the data filled.
	 */
	private int seat_seq;
	private int seatSeq;
	/**
	 * Boxed Long, so it can be null as well as 0 when no score exists yet.
	 */
	private Long score_id;
	/**
	 * Whole grams in an int, so 1.5 kg is held as 1500.
	 */
	private int weight;
	/**
	 * Number, score and deduction are boxed and stay null until set; unboxing a null one throws
	 * NullPointerException.
	 */
	private Short number;
	private Float score;
	private Float deduct_score;
	/**
	 * Two spellings of the pond type, each held apart like the seat pair.
	 */
	private String pond_type;
	private String pondType;
	/**
	 * Integer rank, null until a rank is set.
	 */
	private Integer rank;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSign_no() { return sign_no; }
	public void setSign_no(String sign_no) { this.sign_no = sign_no; }
	public String getAssociator_id() { return associator_id; }
	public void setAssociator_id(String associator_id) { this.associator_id = associator_id; }
	public int getSeat_seq() { return seat_seq; }
	public void setSeat_seq(int seat_seq) { this.seat_seq = seat_seq; }
	public int getSeatSeq() { return seatSeq; }
	public void setSeatSeq(int seatSeq) { this.seatSeq = seatSeq; }
	public Long getScore_id() { return score_id; }
	public void setScore_id(Long score_id) { this.score_id = score_id; }
	public int getWeight() { return weight; }
	public void setWeight(int weight) { this.weight = weight; }
	public Short getNumber() { return number; }
	public void setNumber(Short number) { this.number = number; }
	public Float getScore() { return score; }
	public void setScore(Float score) { this.score = score; }
	public Float getDeduct_score() { return deduct_score; }
	public void setDeduct_score(Float deduct_score) { this.deduct_score = deduct_score; }
	public String getPond_type() { return pond_type; }
	public void setPond_type(String pond_type) { this.pond_type = pond_type; }
	public String getPondType() { return pondType; }
	public void setPondType(String pondType) { this.pondType = pondType; }
	public Integer getRank() { return rank; }
	public void setRank(Integer rank) { this.rank = rank; }
}
