package com.velvarix.fishing.modul.wheelview;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayListWheelAdapter<T> implements WheelAdapter {

	/**
	 * The default items length
	 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private List<T> items;
	// length
	private int length;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length
	 */
	public ArrayListWheelAdapter(List<T> items, int length) {
		this.items = items;
		// DEFAULT_LENGTH (-1) is returned unchanged by getMaximumLength.
		this.length = length;
	}

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 */
	public ArrayListWheelAdapter(List<T> items) {
		this(items, DEFAULT_LENGTH);
	}

	public String getItem(int index) {
		if (items != null && index >= 0 && index < items.size()) {
			// Every element is cast to Area whatever T is, so the list must hold Area objects.
			// Names are shortened in the middle to fit 60 pixels.
			return (String) TextUtils.ellipsize(((Area) items.get(index)).getName(),
					new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG), 60,
					TextUtils.TruncateAt.MIDDLE);
		}
		return null;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public int getMaximumLength() {
		return length;
	}

}
