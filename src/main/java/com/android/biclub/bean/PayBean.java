/*
 * Carries a payment-related response. PayData groups out_trade_no, body, subject, total_fee and
 * notify_url as strings, next to pageInfo and the respState/errorMsg pair that Ok() checks.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class PayBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	public PageInfoBean pageInfo;
    
    public PayBean.PayData data;
    public class PayData{	
    	
    	public String out_trade_no;
    	public String body;
    	public String subject;
    	public String total_fee;
    	public String notify_url;
    }
    
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
