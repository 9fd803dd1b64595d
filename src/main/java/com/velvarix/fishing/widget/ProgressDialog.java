/*
 * Centered progress dialog using the load_progress layout; the hint replaces the layout's loading
 * text only when non-empty, otherwise that text stays.
 */
package com.velvarix.fishing.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.velvarix.R;

public class ProgressDialog extends Dialog {
	public ProgressDialog(Context context, String hint) {
		super(context, R.style.progress_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setContentView(R.layout.load_progress);
		TextView text = (TextView) findViewById(R.id.text_loading);
		if (!TextUtils.isEmpty(hint))
			text.setText(hint);
	}
}
