/*
 * Carries a paged list response: pageInfo describes the paging, data and item hold lists of
 * IndexAllBean and ItemBean, and Ok() checks respState against Constants.SUCCESS.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;
import com.android.biclub.news.ItemBean;

import java.io.Serializable;
import java.util.List;

/**登录的Bean类**/
public class LoginBean implements Serializable {

	public PageInfoBean pageInfo;
    
    public List<IndexAllBean> data;
    
    public List<ItemBean> item;
    
	private static final long serialVersionUID = 1L;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
