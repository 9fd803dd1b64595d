// Replacement for xUtils (lidroid): no field or method of the project carries xUtils view annotations, so there is nothing to inject.
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {
	public static void inject(Activity activity) {
	}
}
