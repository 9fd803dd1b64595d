/*
 * Holds one Calendar, set in the constructor, read to seed the pickers, and overwritten when 确定 is
 * pressed, so a reused instance opens at the last chosen moment. The pickers are built in code
 * each time a dialog is made. The year can be picked but is dropped from the text written out.
 */
package com.velvarix.fishing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date-and-time picker dialog. It starts at initDateTime ("yyyy年M月d日H:m", now when unreadable)
 * and writes the chosen moment to a TextView as "MM月dd日 HH:mm".
 */
public class DateTimePickDialogUtil {
	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		try {
			// Single-letter fields accept one or more digits, so month, day, hour and minute need
			// no leading zeros.
			calendar.setTime(new SimpleDateFormat("yyyy年M月d日H:m").parse(initDateTime));
		} catch (ParseException e) {
			// keeps now
		}
	}

	public AlertDialog dateTimePicKDialog(final TextView inputText) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		// No change listener is set; the pickers are read only when 确定 is pressed, and both sides
		// use the 0-based Calendar month.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		// show() displays the dialog and returns it; 取消 leaves both inputText and the calendar
		// unchanged.
		return new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds and milliseconds keep the values from the initial calendar,
						// because this set call does not touch them.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						inputText.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(calendar.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
