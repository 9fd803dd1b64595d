package com.velvarix.fishing.alert;

/**
 * Called when a dialog is dismissed. The dialog arrives as a plain Object and must be cast.
 */
public interface OnDismissListener {
	
	/**
	 * @param dialog
	 * The dismissed dialog
	 */
	public void onDismiss(Object dialog);
	
}
