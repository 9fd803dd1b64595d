/*
 * Holds a single callBack flag, which is false until setCallBack changes it.
 */
package com.velvarix.fishing.bean;

/**
 * 支付后返回我参与的比赛页面 
 */
public class PayToMatchFirst {

	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
}
