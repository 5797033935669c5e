/*
 * Shows a 24-hour time picker and, on confirm, writes the chosen time into the given EditText as
 * HH:mm. The dialog is shown before it is returned, and cancel changes nothing.
 */
package com.android.biclub.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.android.biclub.R;

/**
 * 时间选择对话框：选好的时分按 HH:mm 写进输入框
 */
public class DateTimePickerDialog {
	private Activity activity;

	public DateTimePickerDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param type 调用处都传 2：只选时、分
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputTime, int type) {
		View view = activity.getLayoutInflater().inflate(R.layout.datetime, null);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(view)
				.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// %02d pads each part, so 9 hours and 5 minutes become 09:05.
						inputTime.setText(String.format("%02d:%02d", timePicker.getCurrentHour(),
								timePicker.getCurrentMinute()));
					}
				}).setNegativeButton("取 消", null).create();
		dialog.show();
		return dialog;
	}
}
