/*
 * Empty serializable type with a fixed serial version and no fields.
 */
package com.android.biclub.news;

import java.io.Serializable;

/**
 * 频道编号列表的元素
 */
public class ListId implements Serializable {

	private static final long serialVersionUID = 1L;
}
