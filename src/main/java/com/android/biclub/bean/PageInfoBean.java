/*
 * Holds paging metadata. The counts are boxed Integers, so they stay null when unset, while
 * lastPageFlag defaults to false.
 */
package com.android.biclub.bean;

import java.io.Serializable;

public class PageInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public Integer currentPage;  //当前页码

	public Integer pageNum;      //页码

	public Integer pageSize;     //每页显示条数

	public Integer totalSize;    //记录总数

	public boolean lastPageFlag; //最后页
}
