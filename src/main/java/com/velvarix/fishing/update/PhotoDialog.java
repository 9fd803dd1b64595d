/*
 * Holds one AlertDialog for the whole process behind a lazily created instance. create builds a
 * fresh dialog for the given Context, and setTouchOutside and show then act on that dialog.
 * dismiss closes it and drops both references, so create must be called again before the next
 * show.
 */
package com.velvarix.fishing.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

public class PhotoDialog {

	public int DIALOG_CENTER = 0x1;

	private Context context;
	private Dialog myDialog = null;
	private static PhotoDialog photoDialog = null;

	private PhotoDialog() {

	}

	public static PhotoDialog getIntance() {
		if (photoDialog == null) {
			photoDialog = new PhotoDialog();
		}
		return photoDialog;
	}

	public Dialog create(Context context) {
		this.context = context;
		myDialog = new AlertDialog.Builder(context).create();
		return myDialog;
	}

	public void setTouchOutside(boolean isCan) {
		// Calling this before create, or after dismiss, throws, because myDialog is then null.
		myDialog.setCanceledOnTouchOutside(isCan);
	}

	public void show(int type) {
		if (myDialog != null) {
			Window dialogWindow = myDialog.getWindow();
			// Any type other than DIALOG_CENTER places the window at the bottom, centred
			// horizontally.
			if (type == DIALOG_CENTER) {
				dialogWindow.setGravity(Gravity.CENTER);
			} else {
				dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			}
			myDialog.show();
		}
	}

	public void dismiss() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
		// The references are cleared whether or not the dialog was showing.
		myDialog = null;
		context = null;
	}
}
