/*
 * Holds a single callBack flag, which stays false until setCallBack changes it.
 */
package com.velvarix.fishing.bean;

/**
 * 团队提交资料后，回到已签到界面 
 */
public class TuanDuiToYiQianDao {
	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
}
