/*
 * Maps a dialog gravity to its in or out animation resource.
 */
package com.velvarix.fishing.alert;

import android.view.Gravity;

import com.velvarix.R;

public class AlertAnimateUtil {

	private static final int INVALID = -1;


	static int getAnimationResource(int gravity, boolean isInAnimation) {
		switch(gravity) {
		case Gravity.BOTTOM:
			return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

		case Gravity.CENTER:
			return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
		}

		// Only exact matches count, so BOTTOM|CENTER_HORIZONTAL returns -1.
		return INVALID;
	}


}
