/*
 * Holds a ticket-related response. UserData keeps ticket, events, order and orderTicket as strings
 * next to user fields, while the bean repeats some user fields as flat fields.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class TicketDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

    public class UserData {
		  public String ticket;
          public String events;
          public String order;
          public String orderTicket;
          public String avatar;
          public String created_at;
          public int id;
          public String mobile;
          public String profile;
          public String unionid;
          public String updated_at;
    }
    public TicketDetailBean.UserData data;

	 /**服务器返回状态值**/
	 public String respState;
	
	 /**错误信息**/
	 public String errorMsg;
	
	 public int id;
	 public String nickname;
	 public String avatar;
	 public String email;
	 public String mobile;
	
	 /**
	  * Returns true only when respState equals Constants.SUCCESS, so respState must be non-null
	  * before this call.
	  */
	 public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}

}
