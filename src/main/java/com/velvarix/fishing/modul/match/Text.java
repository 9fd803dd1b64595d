/*
 * Sliding-menu activity that only sets the matchfirstfragment layout, after the base onCreate.
 */
package com.velvarix.fishing.modul.match;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.velvarix.R;

public class Text extends SlidingFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchfirstfragment);
		
	}
	
}
