/*
 * Label list response with LableAllBean rows and paging info. Ok() is true only when respState
 * equals "0000".
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class LableBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<LableAllBean> data;
	public String respState;
	public String errorMsg;
	public List<ItemBean> item;
	public PageInfoBean pageInfo;

	public boolean Ok() {
		return respState.equals(Constants.SUCCESS);
	}
}
