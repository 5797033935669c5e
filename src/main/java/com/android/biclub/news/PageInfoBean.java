/*
 * Paging details for a list response. The Integer fields are null when absent, unlike
 * lastPageFlag, which defaults to false.
 */
package com.android.biclub.news;

import java.io.Serializable;

/**
 * 分页信息bean
 */
public class PageInfoBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/** 当前页*/
	public Integer currentPage;
	
	/** 页大小*/
	public Integer pageSize;
	
	/** 总页数*/
	public Integer pageNum;
	
	/** 最后一页*/
	public boolean lastPageFlag;
	
	/** 记录总条数*/
	public Integer totalSize;
}
