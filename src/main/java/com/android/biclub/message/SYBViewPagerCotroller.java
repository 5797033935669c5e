/*
 * Abstract pager-tab contract; the constructor ignores the Activity passed in, so subclasses must
 * keep their own reference.
 */
package com.android.biclub.message;

import android.app.Activity;
import android.view.View;

public abstract class SYBViewPagerCotroller {

	public SYBViewPagerCotroller(Activity activity) {
	
	}
	public abstract void onshow();//子标签页显示
	public abstract String getTitle();//子标签页的名字
	public abstract View getView();//子标签页的具体内容
	
}
