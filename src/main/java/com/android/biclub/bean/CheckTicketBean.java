/*
 * Holds one ticket entry for display: an int image id, a title kept in the field tatle, a type, a
 * count and a status, with plain getters and setters and no checks.
 */
package com.android.biclub.bean;

/**
 * 我的门票（演示）：图片、标题、票种、数量、状态
 */
public class CheckTicketBean {
	private int imgId;
	private String tatle;
	private String type;
	private int num;
	private String status;

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getTatle() {
		return tatle;
	}

	public void setTatle(String tatle) {
		this.tatle = tatle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
