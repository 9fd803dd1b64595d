/*
 * Carries a single boolean callBack flag, false until setCallBack stores a value.
 */
package com.velvarix.fishing.bean;

public class WXPayToPay {
    private boolean callBack;

    public boolean isCallBack() {
        return callBack;
    }

    public void setCallBack(boolean callBack) {
        this.callBack = callBack;
    }
}
