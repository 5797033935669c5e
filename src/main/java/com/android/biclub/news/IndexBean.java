/*
 * Generic response holder decoded from JSON: rows in data or tickets, order and payment fields,
 * paging info and a nested error_response. Ok() is true only when respState equals the success
 * code "0000".
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class IndexBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String SN;
	public String code;
	public String created_at;
	public List<IndexAllBean> data;
	public List<IndexAllBean> tickets;
	public String desc;
	public String errorMsg;
	public Response error_response;
	public String events;
	public int id;
	public String is_collect;
	public String msg;
	public String name;
	public String searchResult;
	public String status;
	public int project_id;
	public String successful;
	public String ticket;
	public List<ItemBean> item;
	public String order;
	public String order_sn;
	public String pay_status;
	public String pay_time;
	public String quantity;
	public String real_amount;
	public String updated_at;
	public PageInfoBean pageInfo;
	public String total;

	public String respState;

	/**
	 * respState must be set, because calling equals on a null field throws NullPointerException.
	 */
	public boolean Ok() {
		return respState.equals(Constants.SUCCESS);
	}

	/**
	 * Shape of the nested error_response object: a code and message, plus their sub-level
	 * counterparts.
	 */
	public class Response {
		public String code;
		public String msg;
		public String sub_code;
		public String sub_msg;
	}
}
