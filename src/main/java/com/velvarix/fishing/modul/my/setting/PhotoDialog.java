/*
 * Keeps one shared holder for at most one dialog at a time. getIntance lazily creates the single
 * instance, and create builds a new AlertDialog for the given context and makes it current. show
 * positions and displays the current dialog, and dismiss closes it and clears it.
 */
package com.velvarix.fishing.modul.my.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class PhotoDialog {
	private static PhotoDialog photoDialog = null;
	public int DIALOG_CENTER = 1;
	private Dialog myDialog = null;

	private PhotoDialog() {
	}

	public static PhotoDialog getIntance() {
		if (photoDialog == null) {
			photoDialog = new PhotoDialog();
		}
		return photoDialog;
	}

	public Dialog create(Context context) {
		myDialog = new AlertDialog.Builder(context).create();
		myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Clears the reference only if the dismissed dialog is still the current one, so
				// closing an older dialog never drops a newer one from create.
				if (myDialog == d) {
					myDialog = null;
				}
			}
		});
		return myDialog;

	}

	public void show(int showWhere) {
		if (myDialog != null) {
			Window dialogWindow = myDialog.getWindow();
			// DIALOG_CENTER, which is 1, centres the window; any other value places it at the
			// bottom, centred horizontally.
			if (showWhere == DIALOG_CENTER) {
				dialogWindow.setGravity(Gravity.CENTER);
			} else {
				dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			}
			WindowManager.LayoutParams lp = dialogWindow
					.getAttributes();
			dialogWindow.setAttributes(lp);
			System.out.println("mydalog==" + myDialog);
			myDialog.show();

		}

	}

	public void dismiss() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
		// After the reference is cleared, show does nothing until create runs again. The
		// reference is cleared whether or not the dialog is showing.
		myDialog = null;
	}

}
