/*
 * Shows a dialog with the given theme and sets the given layout as its content in the constructor.
 */
package com.android.biclub.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 按给定样式和布局显示的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme, int layout) {
		super(context, theme);
		setContentView(layout);
	}
}
