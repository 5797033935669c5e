/*
 * Holds a user response with a nested UserData record, flat user fields, message and order fields,
 * and the link and version strings. Ok() checks respState.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Unlike the other nested payloads in these beans, this UserData implements Serializable, so
     * Java serialization of a UserBean can carry it along.
     */
    public class UserData implements Serializable {
    	public int id;
        public String unionid;
        public String nickname;
        public String avatar;
        public String mobile;
        public String email;
        public String name;
        public String created_at;
        public String updated_at;
        public String profile;
        public String is_investor;
    }
    public UserBean.UserData data;
    
    /**服务器返回状态值**/
    public String respState;
    
    /**错误信息**/
    public String errorMsg;
    
    public int id;
    public String nickname;
    public String avatar;
    public String email;
    public String mobile;

    public String msg;
    public String order_sn;
    
    /**
     * code is an int that defaults to 0, separate from respState and the string msg.
     */
    public int code;
    public String sub_msg;
    
    public String link;
    public String version;
    
    public boolean Ok(){
    	return respState.equals(Constants.SUCCESS);
    }
}
