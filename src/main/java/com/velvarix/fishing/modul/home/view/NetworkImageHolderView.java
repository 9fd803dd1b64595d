/*
 * Supplies banner pages that each show one image address, scaled to fill the page and loaded with
 * the app's default options.
 */
package com.velvarix.fishing.modul.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.fishing.IApp;

/**
 * 图片轮播的Holder
 */
public class NetworkImageHolderView implements Holder<String> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		// Uses the view built in createView, so the banner must create it before updating.
		ImageLoader.getInstance().displayImage(data, imageView, IApp.getInstance().defOptions);
	}
}
