/*
 * Customizes push message handling. Custom messages are shown as a long toast of their raw
 * payload. Each time a notification is built, a FromUmengToHome event with callback true is posted
 * on ParkAppBus.main, and then the default notification is returned.
 */
package com.velvarix.fishing.manager;

import android.app.Notification;
import android.content.Context;
import android.widget.Toast;

import com.velvarix.fishing.bean.FromUmengToHome;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushMessageHandler extends UmengMessageHandler {
	

	@Override
	public void dealWithCustomMessage(Context context, UMessage msg) {
		super.dealWithCustomMessage(context, msg);
		
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}

	@Override
	public Notification getNotification(Context context, UMessage msg) {
		
		FromUmengToHome addPracToFirstFrag = new FromUmengToHome();
		addPracToFirstFrag.setCallBack(true);
		// Posted before the notification is built, so subscribers hear about every incoming
		// notification.
		ParkAppBus.main.post(addPracToFirstFrag);	
		return super.getNotification(context, msg);
	}

}
