/*
 * Two-button confirm dialog whose Builder only presets the interviews_cancel_dialog layout; text
 * and listeners come from ButtonsDialog.Builder.
 */
package com.android.biclub.dialog;

import android.content.Context;

import com.android.biclub.R;

/**
 * 取消约谈
 */
public class InterviewsCancelCustomDialog extends ButtonsDialog {

	public InterviewsCancelCustomDialog(Context context) {
		super(context);
	}

	public static class Builder extends ButtonsDialog.Builder {
		public Builder(Context context) {
			super(context, R.layout.interviews_cancel_dialog);
		}
	}
}
