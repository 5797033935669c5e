/*
 * Empty list item that is Serializable, so it can travel in a Bundle.
 */
package com.android.biclub.bean;

import java.io.Serializable;

/**
 * 通知列表项
 */
public class NotifyListBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
