/*
 * Holds a single callBack flag, false until setCallBack is called.
 */
package com.velvarix.fishing.bean;

public class ScoreToFragment {
	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
	
}
