/*
 * Carries one ticket's display data for a demo screen: an image held as an int, a ticket type, a
 * whole-number price, and city, address and time as strings.
 */
package com.android.biclub.bean;

/**
 * 门票详情（演示）：条码图、票种、价格、城市、地址、时间
 */
public class TicketBean {
	/**
	 * Kept as an int, not as a path or URL string like the img of a search result.
	 */
	private int img;
	private String ticketType;
	/**
	 * Whole units only, so a fractional price cannot be stored here.
	 */
	private int ticketPrice;
	private String city;
	private String address;
	private String time;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
