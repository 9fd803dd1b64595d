// Replacement for xUtils (lidroid): loads a picture into an ImageView through universal-image-loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Images load through universal-image-loader's default setup, not through xUtils's own bitmap
 * cache and loader.
 */
public class BitmapUtils {
	private final Context mContext;

	public BitmapUtils(Context context) {
		mContext = context.getApplicationContext();
	}

	public void display(ImageView view, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(mContext));
		loader.displayImage(uri, view);
	}
}
