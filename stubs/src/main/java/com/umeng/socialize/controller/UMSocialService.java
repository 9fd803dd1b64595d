// Stand-in for the Umeng share SDK: holds the content to share; no platform is reached, so a post reports that nothing was shared.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	/** The result code of a post that did not share (200 would mean shared). */
	public static final int NOT_SHARED = 40000;

	private final SocializeConfig mConfig = new SocializeConfig();
	private final SocializeEntity mEntity = new SocializeEntity();
	private String mContent;
	private UMImage mMedia;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		mContent = content;
	}

	public String getShareContent() {
		return mContent;
	}

	public void setShareMedia(UMImage media) {
		mMedia = media;
	}

	public UMImage getShareMedia() {
		return mMedia;
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, NOT_SHARED, mEntity);
	}
}
