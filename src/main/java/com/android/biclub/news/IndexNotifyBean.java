/*
 * Flat holder, decoded from JSON, for fields from several kinds of responses such as news items,
 * orders, payments, messages and user profiles. Every field except price, datas and item is a
 * String, so amounts, counts, times and ids arrive as text and callers must parse them themselves.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class IndexNotifyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public  String address;
	public  String author;
	public  String cate;
	public  String investor;
	public  String email;
	public  String id;
	public  String finances_time;
	public  String mid;
	public  String thumb;
	public  String brief;
	public  String rounds;
	public  String company;
	public  String created_at;
	public  String updated_at;
	public  String user;
	public  String title;
	public  String SN;
	public  String status;
	public  String type;
	public  String content;
	public  String friendlyTime;
	/**
	 * price is the only primitive field, so when it is absent from the JSON it stays 0.0.
	 */
	public  double price;
	public  String total;
	public  String comment;
	public  String mobile;
	public  String avatar;
	public  String object_id;
	public  String unit;
	public  String object;
	public  String code;
	public  String msg;
	public  String count;
	public  String events;
	public  String success;
	public  String successful;
	public  String order;
	public  String order_sn;
	public  String position;
	/**
	 * datas holds a nested object decoded into UserData, with its own link, title, read state and
	 * object reference.
	 */
	public UserData datas;
	public  String nickname;
	public  String quantity;
	public  String project_id;
	public  String collectNum;
	public  String readStatus;
	public  String readText;
	public  String icon;
	public  String hide;
	/**
	 * item is a list of ItemBean entries, each carrying one img string.
	 */
	public List<ItemBean> item;
	public  String parent;

	public  String commentsNum;

	public  String shareLink;
	public  String desc;

	public  String sold;
	public  String qrcode;
	public  String link;
	public  String description;
	public  String interview_time;
	public  String interviews_name;
	public  String pay_time;
	public  String pay_status;
	public  String required;
	public  String detailLink;
	public  String statusText;
	public  String endtime;
	public  String stock;
	public  String real_amount;
	public  String payable_amount;
	public  String money;
	public  String username;
	public  String isfree;
	public  String searchResult;
	public  String name;
	public  String multiple;
	public  String limited;
	public  String meta;
	public  String token;
	public  String startime;
	public  String profile;
	public  String project;
	public  String remark;
	public  String titleImg;
	public  String viewNum;
	public  String category;
	public  String city;
	/**
	 * UserData is an inner class, not static, so each instance is tied to an enclosing
	 * IndexNotifyBean.
	 */
	public class UserData{
		public  String link;
		public  String title;
		public  String icon;
		public  String content;
		public  String readStatus;
		public  String readText;
		public  String created_at;
		public  String object;
		public  String object_id;
	}
}
