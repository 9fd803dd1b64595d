/*
 * Pairs an item_seq string with a list of ScoreInfo entries, filled by the constructor or by the
 * setters.
 */
package com.velvarix.fishing.bean;

import com.velvarix.fishing.modul.management.bean.ScoreInfo;

import java.util.List;

public class MyBean {
	private String item_seq;
	private List<ScoreInfo> scores;
	
	public MyBean() {
		super();
	}
	/**
	 * Keeps the caller's list reference instead of a copy, so later changes to mList show through
	 * getScores.
	 */
	public MyBean(String item_seq, List<ScoreInfo> mList) {
		super();
		this.item_seq = item_seq;
		this.scores = mList;
	}
	public String getItem_seq() {
		return item_seq;
	}
	public void setItem_seq(String item_seq) {
		this.item_seq = item_seq;
	}
	public List<ScoreInfo> getScores() {
		return scores;
	}
	public void setScores(List<ScoreInfo> scores) {
		this.scores = scores;
	}
	
	

}
