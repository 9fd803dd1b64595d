/*
 * Wraps a TreeView in the pull-to-refresh base with a vertical pull direction.
 * createRefreshableView builds the inner view, choosing on API 9 and up a subclass that forwards
 * overscroll to OverscrollHelper. Each constructor then registers that TreeView as its own scroll
 * listener. Empty-view calls on the inner view are routed to the wrapper, which can still reach
 * the TreeView's own handling through setEmptyViewInternal.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshTreeView extends PullToRefreshAdapterViewBase<TreeView> {

	public PullToRefreshTreeView(Context context) {
		super(context);
		// Repeated in every constructor so each creation path ends with the TreeView listening to
		// its own scrolling.
		getRefreshableView().setOnScrollListener(getRefreshableView());
	}

	public PullToRefreshTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(getRefreshableView());
	}

	public PullToRefreshTreeView(Context context, Mode mode) {
		super(context, mode);
		getRefreshableView().setOnScrollListener(getRefreshableView());
	}

	public PullToRefreshTreeView(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
		getRefreshableView().setOnScrollListener(getRefreshableView());
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected TreeView createRefreshableView(Context context,
			AttributeSet attrs) {
		TreeView lv;
		// Overscroll callbacks exist from Gingerbread (API 9), so older devices get the plain
		// subclass without the overScrollBy override.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new InternalTreeViewSDK9(context, attrs);
		} else {
			lv = new InternalTreeView(context, attrs);
		}

		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	class InternalTreeView extends TreeView implements
			EmptyViewMethodAccessor {

		public InternalTreeView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshTreeView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}

	@TargetApi(9)
	final class InternalTreeViewSDK9 extends InternalTreeView {

		public InternalTreeViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// Super runs first and its result is returned unchanged; the helper gets the wrapper
			// plus deltas and scroll positions, in the order deltaX, scrollX, deltaY, scrollY.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshTreeView.this, deltaX,
					scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}


}
