/*
 * Holds one social service controller fetched for "com.umeng.share". setShareContent loads text
 * and an image into it, addCustomPlatforms opens UmPop, and addCustomPlatforms2 exposes the same
 * controller.
 */
package com.velvarix.fishing.modul.wheelview;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 分享：内容存在共享的友盟控制器里，由 UmPop 选平台发出
 */
public class Share {
	private Activity activity;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public Share(Activity activity) {
		this.activity = activity;
	}

	public void setShareContent(String title, String text, String targetUrl, UMImage image) {
		// image must not be null; the title and the link travel on the image, not as separate
		// content.
		image.setTitle(title);
		image.setTargetUrl(targetUrl);
		mController.setShareContent(text);
		mController.setShareMedia(image);
	}

	/** 打开分享面板 */
	public void addCustomPlatforms() {
		activity.startActivity(new Intent(activity, UmPop.class));
	}

	public UMSocialService addCustomPlatforms2() {
		return mController;
	}
}
