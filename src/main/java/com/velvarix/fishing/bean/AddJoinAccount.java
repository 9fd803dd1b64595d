/*
 * Holds a single boolean flag, false until setCallBack changes it, with no other state or
 * behaviour.
 */
package com.velvarix.fishing.bean;

public class AddJoinAccount {
	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
	
}
