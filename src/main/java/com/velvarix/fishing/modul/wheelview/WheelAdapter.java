package com.velvarix.fishing.modul.wheelview;

/**
 * Provides the texts and the item count that a wheel displays.
 */
public interface WheelAdapter {
	/**
	 * 获取一个Item
	 * @param index 索引
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * 获取元素的Item数量
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 * 最大长度
	 * @return the maximum length
	 */
	int getMaximumLength();
}
