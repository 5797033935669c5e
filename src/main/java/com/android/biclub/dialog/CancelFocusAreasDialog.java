/*
 * Two-button confirm dialog whose Builder only presets the focus_areas_cancel_dialog layout; text
 * and listeners come from ButtonsDialog.Builder.
 */
package com.android.biclub.dialog;

import android.content.Context;

import com.android.biclub.R;

/**
 * 确认取消（收藏、关注）
 */
public class CancelFocusAreasDialog extends ButtonsDialog {

	public CancelFocusAreasDialog(Context context) {
		super(context);
	}

	public static class Builder extends ButtonsDialog.Builder {
		public Builder(Context context) {
			super(context, R.layout.focus_areas_cancel_dialog);
		}
	}
}
