/*
 * Keeps one callBack flag, false by default until setCallBack sets it.
 */
package com.velvarix.fishing.bean;

/**
 * 系统设置回到首页 
 */
public class SettingToHome {
	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
	
}
