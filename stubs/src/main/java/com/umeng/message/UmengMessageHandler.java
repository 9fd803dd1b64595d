// Stand-in for the Umeng push SDK: handles a message on arrival; a custom message goes to the app, a notification is built and shown.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void handleMessage(Context context, UMessage msg) {
		if ("custom".equals(msg.display_type)) dealWithCustomMessage(context, msg);
		else dealWithNotificationMessage(context, msg);
	}

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public void dealWithNotificationMessage(Context context, UMessage msg) {
		Notification n = getNotification(context, msg);
		if (n == null) {
			n = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true).build();
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(msg.msg_id.hashCode(), n);
	}

	/** The notification to show; null means the default one. */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}
