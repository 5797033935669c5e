/*
 * Holds an interview-related response made of a nested UserData record with its own Address, the
 * respState/errorMsg pair, and a set of flat fields on the bean. Ok() decides success from
 * respState only.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class InterviewsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public class UserData {
		/**
		 * An inner class of an inner class, so an Address needs a UserData instance to exist.
		 */
		public class Address {
			public String address;
			public String city;
			public String province;
		}
		
		public String SN;
		public String avatar;
		public String created_at;
		public String email;
		public int id;
		public String interview_time;
		public String interviews_name;
		public String is_investor;
		public Address address;
		public String mobile;
		public String name;
		public String nickname;
		public String profile;
		public String project;
		public String reason;
		public String remark;
		public String status;
		public String statusText;
		public String unionid;
		public String updated_at;
	}
	
	public UserData data;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	public int id;
	public String SN;
	public String nickname;
	public String avatar;
	public String mobile;
	public String email;
	public String msg;
	public String project_id; 
	public String title;
	public String thumb;
	
	/**
	 * code is an int and defaults to 0 when unassigned, separately from the string status held in
	 * respState.
	 */
	public int code;
	public String sub_msg;
	
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
