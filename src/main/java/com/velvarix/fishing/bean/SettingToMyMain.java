/*
 * Carries a single callBack flag, false until setCallBack sets it.
 */
package com.velvarix.fishing.bean;

/**
 * 我设置回到我的
 */
public class SettingToMyMain {
	private boolean callBack ;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
	
}
