// Replacement for the SlidingMenu library (jeremyfeinstein): a side menu behind the activity's content, which toggle() slides aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library, the menu can't be dragged, and the shadow, fade and touch-mode setters do
 * nothing.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0, RIGHT = 1;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mBehind, mAbove;
	private int mMode = LEFT, mOffset;
	private boolean mShowing;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(INVISIBLE);
		mAbove = new FrameLayout(context);
		addView(mBehind, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mAbove, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		mOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	/** Moves the activity's content above the menu and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mAbove.addView(child);
		}
		content.addView(this);
	}

	public void setMenu(int layoutId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, mBehind);
	}

	/**
	 * The menu is shown or hidden in one step here, while the library slides it with an animation.
	 */
	public void toggle() {
		mShowing = !mShowing;
		LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
		lp.leftMargin = mMode == RIGHT ? mOffset : 0;
		lp.rightMargin = mMode == RIGHT ? 0 : mOffset;
		mBehind.setLayoutParams(lp);
		mBehind.setVisibility(mShowing ? VISIBLE : INVISIBLE);
		int shift = mShowing ? getWidth() - mOffset : 0;
		mAbove.setTranslationX(mMode == RIGHT ? -shift : shift);
	}
}
