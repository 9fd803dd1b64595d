// Replacement for the PullToRefresh library (handmark): pulls are caught by PullToRefreshBase's own touch handling, so an overscroll adds nothing.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {
	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			boolean isTouchEvent) {
	}
}
