/*
 * Two-button confirm dialog whose Builder only presets the project_interviews_dialog layout; text
 * and listeners come from ButtonsDialog.Builder.
 */
package com.android.biclub.dialog;

import android.content.Context;

import com.android.biclub.R;

/**
 * 约谈提示
 */
public class ProjectInterviewsCustomDialog extends ButtonsDialog {

	public ProjectInterviewsCustomDialog(Context context) {
		super(context);
	}

	public static class Builder extends ButtonsDialog.Builder {
		public Builder(Context context) {
			super(context, R.layout.project_interviews_dialog);
		}
	}
}
