package com.velvarix.fishing.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap scaling and encoding.
 */
public class ImageUtils {

	private static final int LOGO_SIZE = 170;

	/** The bitmap as JPEG, Base64 encoded on one line. */
	public static String GetImageStr(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** Scales to exactly width x height. */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Scales, keeping the aspect ratio, so that the longer side is 170 pixels (the QR-code logo size). */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		float scale = (float) LOGO_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
