/*
 * Paged response whose data rows are TimeLinePriceBean entries. It also carries order, payment and
 * status fields like those of the other response beans, and a nested error_response.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class LineBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
	public String msg;
	/**分页参数*/
	public PageInfoBean pageInfo;
	/**列表数据*/
	public List<TimeLinePriceBean> data;
	public String SN;
	public String created_at;
	public String updated_at;
	public String events;
	public List<ItemBean> item;
	public String order;
	public String order_sn;
	public String quantity;
	public String searchResult;
	public String is_collect;
	public String desc;
	public String status;
	public String successful;
	public String pay_time;
	public String pay_status;
	public String ticket;
	public String total;
	public int id;
	public String name;
	public String real_amount;
	public Response error_response;
	public String respState;
	public String errorMsg;
	
	/**
	 * Nested error object: a code and message, plus a sub-level code and message.
	 */
	public class Response{
		public String code;
		public String msg;
		public String sub_code;
		public String sub_msg;
	}

	/**
	 * True only when respState equals "0000". respState must be present, or equals throws
	 * NullPointerException.
	 */
	public boolean Ok() {
		return respState.equals(Constants.SUCCESS);
	}
}
