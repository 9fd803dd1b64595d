/*
 * Bundles one DrawDetail with lists of MatchItems and PondBeanList, keeping each as the same
 * reference it was given.
 */
package com.velvarix.fishing.bean;

import java.util.List;

public class DrawDetailResponse {

	private DrawDetail result;
	/**
	 * Left null, not empty, until setItems is called; the same holds for ponds.
	 */
	private List<MatchItems> items;
	private List<PondBeanList> ponds;
	
	public DrawDetail getResult() {
			return result;
	}
	public void setResult(DrawDetail result) {
			this.result = result;
	}
	public List<MatchItems> getItems() {
		return items;
	}
	public void setItems(List<MatchItems> items) {
		this.items = items;
	}
	public List<PondBeanList> getPonds() {
			return ponds;
	}
	public void setPonds(List<PondBeanList> ponds) {
			this.ponds = ponds;
	}
	
}
