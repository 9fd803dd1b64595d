// Stand-in for the Umeng push SDK: handles a tapped notification by its body.after_open (go_app, go_url, go_activity, go_custom).
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		dismissNotification(context, msg);
		if ("go_url".equals(msg.after_open)) openUrl(context, msg);
		else if ("go_activity".equals(msg.after_open)) openActivity(context, msg);
		else if ("go_custom".equals(msg.after_open)) dealWithCustomAction(context, msg);
		else launchApp(context, msg);
	}

	public void dismissNotification(Context context, UMessage msg) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(msg.msg_id.hashCode());
	}

	public void launchApp(Context context, UMessage msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void openUrl(Context context, UMessage msg) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void openActivity(Context context, UMessage msg) {
		context.startActivity(new Intent().setClassName(context, msg.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
