/*
 * Holds one member's draw entry: member id, name, area, pond, sign number and seat, with plain
 * getters and setters.
 */
package com.velvarix.fishing.bean;

public class DrawLists {
	private String associatorId;//会员ID
	private String areaSeq;//赛区号码
	/**
	 * Primitive long, so an unset pond number reads as 0, while every other field here is a String
	 * that reads as null.
	 */
	private long pondSeq;//鱼塘号码
	private String signNo;//本场排位
	/**
	 * The only String field in this class without a label.
	 */
	private String drawId;
	/**
	 * Held as a String, while DrawDetail keeps its seat number as a Short.
	 */
	private String seatSeq;//会员座号
	private String name;//会员姓名
	
	public String getAreaSeq() {
		return areaSeq;
	}
	/**
	 * Stored as given, with no trimming, unlike the matching setters in DrawDetail.
	 */
	public void setAreaSeq(String areaSeq) {
		this.areaSeq = areaSeq;
	}
	public long getPondSeq() {
		return pondSeq;
	}
	public void setPondSeq(long pondSeq) {
		this.pondSeq = pondSeq;
	}
	public String getAssociatorId() {
		return associatorId;
	}
	public void setAssociatorId(String associatorId) {
		this.associatorId = associatorId;
	}
	public String getDrawId() {
		return drawId;
	}
	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}
	public String getSeatSeq() {
		return seatSeq;
	}
	public void setSeatSeq(String seatSeq) {
		this.seatSeq = seatSeq;
	}
	public String getSignNo() {
		return signNo;
	}
	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
