/*
 * Holds one boolean flag behind a getter and setter; it reads false until set.
 */
package com.velvarix.fishing.modul.management.bean;

/**
 * @Description:登出账户中心 返回首页 的回调
 */
public class AccountCentertoMyMain {
    private  boolean callBack;
    public boolean isCallBack() {
        return callBack;
    }

    public void setCallBack(boolean callBack) {
        this.callBack = callBack;
    }
}
