// Stand-in for the Umeng push SDK: keeps the app's handlers and hands out a device token; deliver()/click() stand for the push service.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
	private static PushAgent sInstance;
	private final Context mContext;
	private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		mContext = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) sInstance = new PushAgent(app);
		return sInstance;
	}

	public static void sendSoTimeout(Context context, int seconds) {
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}

	public void setNotificationPlaySound(int mode) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	/** Registers the device; the token, made from the package and ANDROID_ID, reaches the callback on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		final String token = UUID.nameUUIDFromBytes((mContext.getPackageName() + id).getBytes()).toString();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onRegistered(token);
			}
		});
	}

	/** A message arriving from the service, in its JSON form. */
	public UMessage deliver(String json) throws JSONException {
		UMessage msg = new UMessage(new JSONObject(json));
		mMessageHandler.handleMessage(mContext, msg);
		return msg;
	}

	/** The user tapping the notification of a delivered message. */
	public void click(UMessage msg) {
		mClickHandler.handleMessage(mContext, msg);
	}
}
