// Replacement for the SlidingMenu library (jeremyfeinstein): the only caller sets no menu, so this is a plain FragmentActivity.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;

public class SlidingFragmentActivity extends FragmentActivity {
}
