/*
 * Encodes bitmaps as PNG byte arrays for the WeChat sharing code.
 */
package com.android.biclub.wx;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用工具
 */
public class Util {

	/**
	 * 图片转为 PNG 字节，needRecycle 时回收原图
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycled after encoding, so the caller must not draw or read bmp afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
