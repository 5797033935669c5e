/*
 * Two-button confirm dialog whose Builder only presets the notify_delete_dialog layout; text and
 * listeners come from ButtonsDialog.Builder.
 */
package com.android.biclub.dialog;

import android.content.Context;

import com.android.biclub.R;

/**
 * 确认删除消息
 */
public class NotifyDeleteDialog extends ButtonsDialog {

	public NotifyDeleteDialog(Context context) {
		super(context);
	}

	public static class Builder extends ButtonsDialog.Builder {
		public Builder(Context context) {
			super(context, R.layout.notify_delete_dialog);
		}
	}
}
