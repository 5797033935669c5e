/*
 * Holds a profile response whose UserData keeps location, contact and company values, plus url and
 * meta strings on the bean. Ok() tests respState.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class ProfileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public class UserData {
		
		public String country;
		public String province;
		public String email;
		public String city;
		public String dist;
		public String company;
		public String position;
		public int    id;
		public String nickname;
		/**
		 * sex is an int, so an unset value reads 0 and cannot be told apart from an explicit 0.
		 */
		public int    sex;
		public String remark;
		public String registered;
		public String profile;
	}
	public ProfileBean.UserData data;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	public String url;
	public String meta;
	
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
