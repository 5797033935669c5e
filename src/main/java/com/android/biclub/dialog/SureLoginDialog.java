/*
 * Two-button dialog whose Builder only presets the sure_login_dialog layout; text and listeners
 * come from ButtonsDialog.Builder.
 */
package com.android.biclub.dialog;

import android.content.Context;

import com.android.biclub.R;

/**
 * 提示登录
 */
public class SureLoginDialog extends ButtonsDialog {

	public SureLoginDialog(Context context) {
		super(context);
	}

	public static class Builder extends ButtonsDialog.Builder {
		public Builder(Context context) {
			super(context, R.layout.sure_login_dialog);
		}
	}
}
