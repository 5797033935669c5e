/*
 * Holds an event-related response as public fields. One group of values is nested in UserData, and
 * an overlapping group is declared directly on the bean. Ok() reports success from respState
 * alone.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class EventsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public class UserData {

        public int id;
        public String quantity;
        public String pay_status;
        public String address;
        public String company;
        public String desc;
        public String endtime;
        public String mobile;
        public String name;
        public String order_sn;
        public String payable_amount;
        public String position;
        public String price;
        public String qrcode;
        public String regdata;
        public String startime;
        public String thumb;
        public String title;
        public String username;
        
    }
    /**
     * data and the top-level fields with the same names are independent, so setting one does not
     * change the other.
     */
    public UserData data;
    
    /**服务器返回状态值**/
    public String respState;
    
    /**错误信息**/
    public String errorMsg;
    
    /**
     * success and msg are plain strings that Ok() does not consult, since it looks only at
     * respState.
     */
    public String success;
    public String msg;
    /**
     * id is a primitive int, so it reads 0 when it is never assigned.
     */
    public int id;
    public String name;
    public String username;
    public String mobile;
    public String tickets;
    public String order_sn;
    public String quantity;
    public String total;
    public String price;
    public String regdata;   
    public String pay_status;
    public String payable_amount;
    public String qrcode;

    public String title;
    public String thumb;
    public String startime;
    public String endtime;
    public String address;
    public String desc;
    public String company;
    public String position;

    public boolean Ok(){
        return respState.equals(Constants.SUCCESS);
    }	
}
