/*
 * Callback reporting which position was clicked in a dialog.
 */
package com.velvarix.fishing.alert;

public interface OnItemClickListener {

	public void onItemClick(Object dialog, int position);
	
}
