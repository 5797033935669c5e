/*
 * Home page response whose data holds Channel entries along with paging and status; Ok() is true
 * only when respState equals Constants.SUCCESS and throws when respState is null.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

/**
 * 首页显示的项目
 */
public class ViewPageBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public List<Channel> data;
	
	/** 分页 信息*/
	public PageInfoBean pageInfo;
	
	/** 响应状态*/
	public String respState;
	
	/** 错误信息*/
	public String errorMsg;

	public List<ItemBean> item;
	
	public boolean Ok() {
		
		return respState.equals(Constants.SUCCESS);
	}

}
