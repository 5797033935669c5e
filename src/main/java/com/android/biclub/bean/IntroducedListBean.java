/*
 * Holds one row of a published-items list: an int image, a label, a title, and read and collection
 * counts kept as strings, so they are shown as given rather than computed with. Plain getters and
 * setters, no checks.
 */
package com.android.biclub.bean;

/**
 * 我发布的列表的一行：图片、状态、标题、阅读数、收藏数
 */
public class IntroducedListBean {
	private int img;
	private String label;
	private String title;
	private String readNum;
	private String collectionNum;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}
}
