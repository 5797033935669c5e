/*
 * A minimal response bean with one active string plus respState and errorMsg, and Ok() compares
 * respState to Constants.SUCCESS.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class CommonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String active;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
