/*
 * Builds image-loader display options for list rows. Each call returns a new options object that
 * keeps loaded images in memory and on disk.
 */
package com.android.biclub.news;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 列表图片的显示选项
 */
public class Options {

	/**
	 * 加载中、地址为空和加载失败时都显示给定的图片
	 */
	public static DisplayImageOptions getListOptions(int drawable) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawable)
				.showImageForEmptyUri(drawable).showImageOnFail(drawable).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
}
