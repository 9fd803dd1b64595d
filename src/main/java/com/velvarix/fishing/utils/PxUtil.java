/*
 * Delegates to CommUtils.dp2px, which rounds to the nearest pixel.
 */
package com.velvarix.fishing.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public class PxUtil {

	public static int convertDIP2PX(Context context, int dip) {
		return CommUtils.dp2px(context, dip);
	}
}
