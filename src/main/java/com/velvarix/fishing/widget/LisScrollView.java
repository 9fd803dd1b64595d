/*
 * Extends ScrollView so that one registered ScrollChanged listener hears every scroll position
 * change, after the base class has handled it. With no listener set, it scrolls like a plain
 * ScrollView.
 */
package com.velvarix.fishing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position changes to a ScrollChanged listener.
 */
public class LisScrollView extends ScrollView {

	public interface ScrollChanged {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	/**
	 * Only one listener is kept; a later setScrollChanged call replaces it, and null turns the
	 * callbacks off.
	 */
	private ScrollChanged scrollChanged;

	public LisScrollView(Context context) {
		super(context);
	}

	public LisScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollChanged(ScrollChanged scrollChanged) {
		this.scrollChanged = scrollChanged;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base call runs first, so the listener sees the view already at its new offset.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChanged != null) {
			scrollChanged.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
