/*
 * Static helpers that show short toasts; toastFailure sends its fixed network-error text through
 * toast.
 */
package com.android.biclub.tools;

import android.content.Context;
import android.widget.Toast;

public class Tools {

	/**
	 * 网络连接失败 提示
	 */
	public static void toastFailure(Context mContext) {
		toast(mContext, "网络连接失败，请检查您的网络设置~");
	}

	/**
	 * Toast提示
	 * 
	 * @param msg
	 */
	public static void toast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
