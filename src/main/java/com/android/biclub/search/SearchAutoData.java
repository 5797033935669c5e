/*
 * Immutable wrapper for one search history string, read through getContent.
 */
package com.android.biclub.search;

/**
 * 搜索历史的一条
 */
public class SearchAutoData {
	private String content;

	public SearchAutoData(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
