// Replacement for the PullToRefresh library (handmark): a container around a scrolling view; a drag past its top (or end) calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pulling past the start or end shows the header or footer text with pull, release and refreshing
 * labels, and calls the listener on release. Unlike the library, nothing moves with the finger and
 * there are no indicator images. The release point is a fixed 48dp here, while the library uses
 * the loading layout's size.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

		boolean allows(Mode direction) {
			return this == BOTH || this == direction;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** Header or footer: one text line showing the label of the current state. */
	static class LoadingLayout extends TextView implements ILoadingLayout {
		CharSequence pull, release, refreshing = "正在加载...";

		LoadingLayout(Context context, boolean start) {
			super(context);
			pull = start ? "下拉刷新..." : "上拉加载...";
			release = start ? "放开刷新..." : "放开加载...";
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		void show(State s) {
			setText(s == State.REFRESHING ? refreshing : s == State.RELEASE_TO_REFRESH ? release : pull);
			setVisibility(s == State.RESET ? GONE : VISIBLE);
		}

		public void setPullLabel(CharSequence label) {
			pull = label;
		}

		public void setReleaseLabel(CharSequence label) {
			release = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshing = label;
		}

		public void setLoadingDrawable(Drawable d) {
			setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		}
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader, mFooter;
	private final int mSlop, mThreshold;
	private Mode mMode, mDirection;
	private State mState = State.RESET;
	private float mDown;
	private boolean mTracking;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private OnPullEventListener<T> mPullListener;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.PULL_DOWN_TO_REFRESH);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_DOWN_TO_REFRESH);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	/**
	 * animStyle is ignored here, while in the library it chooses rotating or flipping indicator
	 * images.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, null, mode);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
		super(context, attrs);
		mMode = mode;
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (48 * getResources().getDisplayMetrics().density);
		setOrientation(isVertical() ? VERTICAL : HORIZONTAL);
		mHeader = new LoadingLayout(context, true);
		mFooter = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setVisibility(VISIBLE);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(wrapper, -1, isVertical() ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1)
				: new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	private boolean isVertical() {
		return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
	}

	/** Children declared inside the layout element go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
		mListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
		mListener = null;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mPullListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				if (includeStart) mHeader.setPullLabel(label);
				if (includeEnd) mFooter.setPullLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				if (includeStart) mHeader.setReleaseLabel(label);
				if (includeEnd) mFooter.setReleaseLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) mHeader.setRefreshingLabel(label);
				if (includeEnd) mFooter.setRefreshingLabel(label);
			}

			public void setLoadingDrawable(Drawable drawable) {
				if (includeStart) mHeader.setLoadingDrawable(drawable);
				if (includeEnd) mFooter.setLoadingDrawable(drawable);
			}
		};
	}

	/**
	 * The view resets at once here, while the library first scrolls the header back.
	 */
	public final void onRefreshComplete() {
		if (mState == State.REFRESHING) {
			setState(State.RESET);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return track(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && mTracking;
	}

	/** Follows one gesture; true while it is a pull that this view handles. */
	private boolean track(MotionEvent e) {
		float pos = isVertical() ? e.getY() : e.getX();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDown = pos;
			mTracking = mMode != Mode.DISABLED && mState != State.REFRESHING;
			if (mTracking) mDirection = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mTracking) return false;
			float d = pos - mDown;
			if (mDirection == null) {
				if (d > mSlop && mMode.allows(Mode.PULL_DOWN_TO_REFRESH) && !canScroll(-1)) {
					mDirection = Mode.PULL_DOWN_TO_REFRESH;
				} else if (d < -mSlop && mMode.allows(Mode.PULL_UP_TO_REFRESH) && !canScroll(1)) {
					mDirection = Mode.PULL_UP_TO_REFRESH;
				} else {
					return false;
				}
			}
			float dist = mDirection == Mode.PULL_DOWN_TO_REFRESH ? d : -d;
			setState(dist >= mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mTracking || mDirection == null) return false;
			mTracking = false;
			setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
			return true;
		}
		return mDirection != null;
	}

	/** Whether the refreshable view can still scroll that way (then a drag scrolls instead of pulling). */
	protected boolean canScroll(int direction) {
		return isVertical() ? mRefreshableView.canScrollVertically(direction)
				: mRefreshableView.canScrollHorizontally(direction);
	}

	private void setState(State state) {
		if (state == mState) return;
		mState = state;
		(mDirection == Mode.PULL_UP_TO_REFRESH ? mFooter : mHeader).show(state);
		if (mPullListener != null) mPullListener.onPullEvent(this, state, mDirection);
		if (state != State.REFRESHING) return;
		if (mListener != null) {
			mListener.onRefresh(this);
		} else if (mListener2 != null) {
			if (mDirection == Mode.PULL_UP_TO_REFRESH) mListener2.onPullUpToRefresh(this);
			else mListener2.onPullDownToRefresh(this);
		}
	}
}
