/*
 * Holds a user-shaped response in the nested UserData, plus flat user fields and the comment and
 * user strings on the bean. Ok() tests respState.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class ParentBean implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * A non-static inner class, so it is bound to an enclosing ParentBean instance, and its id is
     * an int that defaults to 0.
     */
    public class UserData {
        public String avatar;
        public String created_at;
        public String email;
        public int    id;
        public String mobile;
        public String name;
        public String nickname;
        public String profile;
        public String unionid;
        public String updated_at;
    }
    
    public ParentBean.UserData data;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	public int id;
	public String nickname;
	public String avatar;
	public String email;
	public String mobile;
	public String comment;
	public String user;
	
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
