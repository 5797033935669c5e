package com.android.biclub.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Static helper that shows msg as a short-duration toast in the given context.
 */
public class ToastUtil {

	/**
	 * 短时间 Toast 提示
	 */
	public static void showShortToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
