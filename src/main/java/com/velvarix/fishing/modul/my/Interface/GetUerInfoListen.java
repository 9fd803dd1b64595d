/*
 * Holds one process-wide OnGetPicturePathListen callback in a lazily created singleton. One caller
 * stores it with addOnGetPicturePathListen and another reads it back with getListener to hand over
 * a LoginInfoBean together with a Context.
 */
package com.velvarix.fishing.modul.my.Interface;

import android.content.Context;

import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;

public class GetUerInfoListen {
    private static GetUerInfoListen userInfoListen;
    private OnGetPicturePathListen onGetPicturePathListen;
    public static GetUerInfoListen getInstance(){
    	if(userInfoListen == null){
    		userInfoListen = new GetUerInfoListen();
    	}
    	return userInfoListen;
    }
    /**
     * Each call replaces the earlier listener, so only the most recent registration is kept.
     */
    public void addOnGetPicturePathListen(OnGetPicturePathListen onGetPicturePathListen){
    	this.onGetPicturePathListen = onGetPicturePathListen;
    }
    
    public interface OnGetPicturePathListen{
    	
    	void UserInfo(LoginInfoBean info, Context context);
    }
    
    public OnGetPicturePathListen getListener(){
		return onGetPicturePathListen;
		
	}
}
