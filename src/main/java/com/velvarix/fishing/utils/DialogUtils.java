/*
 * Shows one-button message dialogs inflated from layout resources. Both methods put the message in
 * alert_content and the label in button, make dialog_message bold, show the dialog and let a tap
 * on alert_submit dismiss it. They differ only in which layout they inflate.
 */
package com.velvarix.fishing.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;

public  class DialogUtils {
	public static void ShowDialog(Context con, String msg, String button) {
		View view = LayoutInflater.from(con).inflate(R.layout.common_join_fish,
				null);


		TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
		TextView queding = (TextView) view.findViewById(R.id.button);
		TextView tv = (TextView) view.findViewById(R.id.dialog_message);
		tv.getPaint().setFakeBoldText(true); // 加粗
		
		LinearLayout ll_submit = (LinearLayout) view
				.findViewById(R.id.alert_submit);

		AlertDialog.Builder builder = new AlertDialog.Builder(con);

		builder.setView(view);
		// Declared final so the click listener below can dismiss this same dialog.
		final AlertDialog alertDialog = builder.create();

		tv_content.setText(msg);
		queding.setText(button);

		alertDialog.show();

		// The listener sits on the alert_submit container rather than the button TextView, and it
		// is attached after show because the inflated view already exists.
		ll_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
	public static void ShowDialogs(Context con, String msg, String button) {
		View view = LayoutInflater.from(con).inflate(R.layout.common_join_fishh,
				null);

		TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
		TextView tv = (TextView) view.findViewById(R.id.dialog_message);
		tv.getPaint().setFakeBoldText(true); // 加粗
		
		TextView queding = (TextView) view.findViewById(R.id.button);
		LinearLayout ll_submit = (LinearLayout) view
				.findViewById(R.id.alert_submit);

		AlertDialog.Builder builder = new AlertDialog.Builder(con);

		builder.setView(view);
		final AlertDialog alertDialog = builder.create();

		tv_content.setText(msg);
		queding.setText(button);

		alertDialog.show();

		// Same dismissal wiring as ShowDialog, applied to the other layout.
		ll_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
}
