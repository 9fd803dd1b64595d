/*
 * Describes one pond of a match, with its type, total area, seat count, seat number, name and the
 * match and area it belongs to. It is Serializable so it can be passed where Java serialization is
 * needed, and DrawBean holds a list of these. The IDs are boxed Long values that may be null,
 * while the sort order and seat count are ints that default to 0.
 */
package com.velvarix.fishing.modul.management.ruleInput.bean;

import java.io.Serializable;

/**   
 *	@ClassName:  Pondbean   
 *	@Description: 鱼塘信息
 */
public class Pondbean implements Serializable{

	private String matchId;//赛事id
	private Long pondId;//鱼塘ID
	private int pondSeq;//鱼塘排序
	private String pondType;//鱼塘类型:第一类:标准鱼塘 第二类:单面鱼塘 第三类:鱼池
	/**
	 * Area is kept as text, so no numeric form or unit is checked.
	 */
	private String pondAreaTotal;//鱼塘总面积
	private int pondSeatTotal;//鱼塘坐席总数
	private String sequence;//钓位编号
	private String name;//鱼塘名称
	private String type;//鱼塘类型描述
	private Long matchItemId;//赛事赛区ID
	
	/**
	 * Leaves every object field null and both int fields 0.
	 */
	public Pondbean() {
		super();
	}

	/**
	 * Arguments follow the field order, starting with the match ID and ending with the area ID.
	 */
	public Pondbean(String matchId, Long pondId, int pondSeq, String pondType,
			String pondAreaTotal, int pondSeatTotal, String sequence,
			String name, String type, Long matchItemId) {
		super();
		this.matchId = matchId;
		this.pondId = pondId;
		this.pondSeq = pondSeq;
		this.pondType = pondType;
		this.pondAreaTotal = pondAreaTotal;
		this.pondSeatTotal = pondSeatTotal;
		this.sequence = sequence;
		this.name = name;
		this.type = type;
		this.matchItemId = matchItemId;
	}

	public Long getPondId() {
		return pondId;
	}

	public void setPondId(Long pondId) {
		this.pondId = pondId;
	}

	public int getPondSeq() {
		return pondSeq;
	}

	public void setPondSeq(int pondSeq) {
		this.pondSeq = pondSeq;
	}

	public String getPondType() {
		return pondType;
	}

	public void setPondType(String pondType) {
		this.pondType = pondType;
	}

	public String getPondAreaTotal() {
		return pondAreaTotal;
	}

	public void setPondAreaTotal(String pondAreaTotal) {
		this.pondAreaTotal = pondAreaTotal;
	}

	public int getPondSeatTotal() {
		return pondSeatTotal;
	}

	public void setPondSeatTotal(int pondSeatTotal) {
		this.pondSeatTotal = pondSeatTotal;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getMatchItemId() {
		return matchItemId;
	}

	public void setMatchItemId(Long matchItemId) {
		this.matchItemId = matchItemId;
	}

	@Override
	public String toString() {
		// Lists the fields for logging; the pond ID prints as null when it is unset.
		return "Pondbean [matchId=" + matchId + ", pondId=" + pondId
				+ ", pondSeq=" + pondSeq + ", pondType=" + pondType
				+ ", pondAreaTotal=" + pondAreaTotal + ", pondSeatTotal="
				+ pondSeatTotal + ", sequence=" + sequence + ", name=" + name
				+ ", type=" + type + "]";
	}

}
