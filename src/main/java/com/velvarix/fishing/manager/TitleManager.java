/*
 * Builds a blue title bar in code for a screen: a back button that finishes the activity, a
 * centred white title, and one replaceable view at the right. The screen adds getTitleView to its
 * layout, then sets the title and asks for the right view of the class it needs; each request for
 * a different class swaps the old right view out.
 */
package com.velvarix.fishing.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.utils.CommUtils;

/** Title bar of a screen: back on the left, the name in the middle, an optional action on the right. */
public class TitleManager {

	private Activity activity;
	private RelativeLayout titleView;
	private TextView headName;
	private ImageView leftView;
	private View rightView;

	public TitleManager(Activity activity) {
		this.activity = activity;
		titleView = new RelativeLayout(activity);
		titleView.setBackgroundResource(R.color.blue);
		// 48dp converted to pixels sets both the bar's minimum height and the back button's square
		// size.
		int height = CommUtils.dp2px(activity, 48);
		titleView.setMinimumHeight(height);
		leftView = new ImageView(activity);
		leftView.setImageResource(R.drawable.common_head_back);
		leftView.setScaleType(ImageView.ScaleType.CENTER);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TitleManager.this.activity.finish();
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height, height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.addView(leftView, lp);
		headName = new TextView(activity);
		headName.setTextColor(Color.WHITE);
		headName.setTextSize(18);
		headName.setGravity(Gravity.CENTER);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.addView(headName, lp);
	}

	public View getTitleView() {
		return titleView;
	}

	public void setHeadName(String name) {
		headName.setText(name);
		leftView.setVisibility(View.VISIBLE);
	}

	/** The name alone, without the back action. */
	public void setHeadOnlyName(String name) {
		headName.setText(name);
		leftView.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getLeftView(Class<T> cls) {
		// Calling this makes the back button visible again even after setHeadOnlyName hid it; cls
		// only types the unchecked cast, so asking for a class leftView is not an instance of
		// fails with ClassCastException where the result is assigned.
		leftView.setVisibility(View.VISIBLE);
		return (T) leftView;
	}

	/** The right slot holds one view of the class the screen asks for. */
	@SuppressWarnings("unchecked")
	public <T extends View> T getRightView(Class<T> cls) {
		// isInstance is false for null, so the first call always creates the view; a later call
		// with a superclass such as View.class reuses whatever is there.
		if (!cls.isInstance(rightView)) {
			try {
				if (rightView != null)
					titleView.removeView(rightView);
				// The class needs a public constructor taking a Context; any reflection failure
				// surfaces as IllegalArgumentException.
				rightView = cls.getConstructor(android.content.Context.class).newInstance(activity);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
			if (rightView instanceof TextView) {
				((TextView) rightView).setTextColor(Color.WHITE);
				((TextView) rightView).setGravity(Gravity.CENTER);
			}
			int height = CommUtils.dp2px(activity, 48);
			// Text views wrap their width; other views get a square of the bar height.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					rightView instanceof TextView ? RelativeLayout.LayoutParams.WRAP_CONTENT : height, height);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			titleView.addView(rightView, lp);
		}
		return (T) rightView;
	}
}
