/*
 * Holds a parsed list response like NotifyBean, but data holds IndexAllBean items and there is no
 * project_id field. Ok() compares respState with Constants.SUCCESS.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class PhoneBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**返回消息*/
	public String msg;
	
	/**error_response */
	public Response error_response;
	/**订单商品项*/
	public List<ItemBean> item;
	
	public List<IndexAllBean> data;
	
	public PageInfoBean pageInfo;

	public String searchResult;
	
	public String respState;

	public String errorMsg;
	
	public String code;
	
	public String desc;
	
	public int id;
	
	/**   收藏状态     */
	public String is_collect;
	/** 投资事件  时间      */
	public String events;
	
	
	
	/**
	 * Inner, non-static class with the code, message and sub-code of error_response.
	 */
	public class Response {
		
		public String code;
		
		public String msg;
		
		public String sub_code;
		
		public String sub_msg;
		
	}
	/**支付前的票据，传给H5的凭证*/
	public String ticket;
	
	public String total;
	
	public String order;
	
	public String order_sn;
	
	public String name;
	/** 下单时间*/
	public String created_at;
	/** 支付状态*/
	public String pay_status;
	/**支付成功的时间*/
	public String pay_time;
	/**实付总金额*/
	public String real_amount;
	/**数量*/
	public String quantity;
	public String SN;
	/**订单状态*/
	public String status;
	
	/**更新时间*/
	public String updated_at;
	
	public String successful;

	public boolean Ok() {
		
		// Throws NullPointerException when respState is null, so the response must have set it
		// before Ok() is called.
		return respState.equals(Constants.SUCCESS);
	}

}
