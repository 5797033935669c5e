/*
 * Shows a date picker seeded from initDateTime, parsed as yyyy年MM月dd日 and also used as the title.
 * On 设置 it writes the picked date back into the given EditText in the same pattern.
 * dateTimePicKDialog builds the dialog, shows it and returns it, and the cancel button changes
 * nothing.
 */
package com.android.biclub.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.biclub.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框：从 initDateTime 开始选，选好的日期按 yyyy年MM月dd日 写进输入框
 */
public class DateTimePickDialogUtil {
	private static final String PATTERN = "yyyy年MM月dd日";
	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		View view = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		// One formatter serves both the initial parse and the output, so the text written back
		// reads the same way it was read.
		final SimpleDateFormat format = new SimpleDateFormat(PATTERN);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(initDateTime));
		} catch (ParseException e) {
			// 初始日期不合格式时从今天开始
		}
		// DatePicker months are 0-based like Calendar's, so MONTH passes through unchanged; null
		// means no change listener.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Calendar picked = Calendar.getInstance();
						// Hour, minute and second keep the current time, which is harmless because
						// the pattern prints only the date.
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						inputDate.setText(format.format(picked.getTime()));
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
		return dialog;
	}
}
