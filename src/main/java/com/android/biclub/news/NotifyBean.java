/*
 * Holds one parsed server response. It mixes status fields (msg, respState, code, errorMsg,
 * error_response), a list of IndexNotifyBean in data with paging in pageInfo, and order fields
 * such as order_sn, item, pay_status and real_amount. Ok() reports success by comparing respState
 * with Constants.SUCCESS.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class NotifyBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**返回消息*/
	public String msg;
	
	/**error_response */
	public Response error_response;
	
	public List<IndexNotifyBean> data;
	
	public PageInfoBean pageInfo;
	

	public String searchResult;
	
	public String respState;

	public String errorMsg;
	
	public String code;
	
	public String desc;
	
	public int id;
	
	public int project_id;
	
	/**   收藏状态     */
	public String is_collect;
	/**  投资事件  时间      */
	public String events;
	
	
	
	/**
	 * Inner, non-static class holding the code, message and sub-code fields of error_response.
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
	
	public List<ItemBean> item;
	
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
	public boolean Ok() {
		
		// respState must be non-null, or this throws NullPointerException; any value other than
		// Constants.SUCCESS returns false.
		return respState.equals(Constants.SUCCESS);
	}
	/**更新时间*/
	public String updated_at;
	
	public String successful;
	
}
