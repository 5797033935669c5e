/*
 * Process-wide singleton that holds each Activity registered through addActivity in a stack; the
 * activities shown here register themselves in onCreate.
 */
package com.android.biclub.app.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：每个界面创建时登记在这里。
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Created on first call; synchronized so two threads cannot each create an instance.
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加界面到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}
}
