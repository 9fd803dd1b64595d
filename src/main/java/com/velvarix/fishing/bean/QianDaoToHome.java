/*
 * Keeps one callBack flag, false by default until setCallBack sets it.
 */
package com.velvarix.fishing.bean;

/**
 * 签到成功后返回首页
 */
public class QianDaoToHome {
	private boolean callBack;

	public boolean isCallBack() {
		return callBack;
	}

	public void setCallBack(boolean callBack) {
		this.callBack = callBack;
	}
}
