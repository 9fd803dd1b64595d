package com.velvarix.fishing.modul.wheelview;

/**
 * Notified after a wheel's value changes, with both the old and new values.
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮改变的回调接口
	 * @param wheel 滚轮
	 * @param oldValue 改变之前的值
	 * @param newValue 改变之后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
