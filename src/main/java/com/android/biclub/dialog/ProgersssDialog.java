/*
 * Loading dialog with its own style and layout that a touch outside it will not close.
 */
package com.android.biclub.dialog;

import android.app.Dialog;
import android.content.Context;

import com.android.biclub.R;

/**
 * 加载中对话框
 */
public class ProgersssDialog extends Dialog {

	public ProgersssDialog(Context context) {
		super(context, R.style.progress_dialog);
		setContentView(R.layout.progress_dialog);
		setCanceledOnTouchOutside(false);
	}
}
