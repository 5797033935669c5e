/*
 * Contract for views that can show and hide their menu.
 */
package com.android.biclub.tabview;

public interface ViewBaseAction {

	// 显示菜单
	public void showMenu();

	// 隐藏菜单
	public void hideMenu();

}
