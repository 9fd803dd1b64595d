package com.velvarix.fishing.modul.wheelview;

/**
 * Reports a wheel's scrolling in pairs: one start, then one finish.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始
	 * @param wheel
	 *            滚轮 the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 滚动结束
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
