// Stand-in for the Umeng share SDK: the picture of a share (a URL or a drawable), with the shared page's title and address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String mUrl;
	private String mTitle, mTargetUrl;

	public UMImage(Context context, String url) {
		mUrl = url;
	}

	public UMImage(Context context, int resId) {
		mUrl = null;
	}

	public String toUrl() {
		return mUrl;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public String getTargetUrl() {
		return mTargetUrl;
	}
}
