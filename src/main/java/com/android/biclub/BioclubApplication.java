/*
 * Initializes the shared Universal Image Loader with its default configuration once, when the
 * application process starts, before any screen displays images.
 */
package com.android.biclub;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BioclubApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 图片加载器
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
