package com.velvarix.fishing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads drawable resources.
 */
public class ImageHelper {

	/** Decodes resId, keeping one pixel in sample along each side. */
	public static Bitmap getResoursBitmap(Context context, int resId, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static void displayResImage(int resId, ImageView imageView) {
		imageView.setImageResource(resId);
	}
}
