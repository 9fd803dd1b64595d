/*
 * Holds one pond's place in a match area: its ID, its sort position and the area ID, all kept as
 * primitives.
 */
package com.velvarix.fishing.modul.management.ruleInput.bean;

/**
 * @ClassName: PondInfo
 * @Description: 赛事赛区各组鱼塘信息
 */
public class PondInfo {

	/**
	 * 鱼塘ID
	 */
	private long pondId;
	/**
	 * 排序
	 */
	private int pondSeq;
	/**
	 * 赛事赛区ID
	 */
	private long matchItemId;

	/**
	 * Leaves all three fields at 0 until the setters fill them.
	 */
	public PondInfo() {
	}

	/**
	 * Arguments run pond ID, sort position, then area ID.
	 */
	public PondInfo(long pondId, int pondSeq, long matchItemId) {
		this.pondId = pondId;
		this.pondSeq = pondSeq;
		this.matchItemId = matchItemId;
	}

	public long getPondId() {
		return pondId;
	}

	public void setPondId(long pondId) {
		this.pondId = pondId;
	}

	public int getPondSeq() {
		return pondSeq;
	}

	public void setPondSeq(int pondSeq) {
		this.pondSeq = pondSeq;
	}

	public long getMatchItemId() {
		return matchItemId;
	}

	public void setMatchItemId(long matchItemId) {
		this.matchItemId = matchItemId;
	}

	@Override
	public String toString() {
		return "PondInfo [pondId=" + pondId + ", pondSeq=" + pondSeq
				+ ", matchItemId=" + matchItemId + "]";
	}

}
