/*
 * Wraps one callBack flag that starts false and changes only through setCallBack.
 */
package com.velvarix.fishing.bean;

public class PersonToHome {
	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}
	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
	
}
