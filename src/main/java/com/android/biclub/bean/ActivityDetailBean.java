/*
 * Holds the server response for a single record as plain public fields, for whatever parses the
 * response to fill in. The top-level bean carries a UserData payload, a UserMeta block and the
 * respState/errorMsg pair, and UserData in turn points to an Investor. Callers check Ok() before
 * reading data, and respState has to be set before that check.
 */
package com.android.biclub.bean;

import com.android.biclub.Constants;

import java.io.Serializable;

public class ActivityDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A non-static inner class, so each instance belongs to an enclosing ActivityDetailBean. Every
	 * value except id and investor is kept as a string, so any numeric or date field has to be
	 * converted by the code that reads it.
	 */
	public class UserData {

        public String address;
        public String area;
        public String author;
        public String best;
        public String bp;
        public String business;
        public String business_card;
        public String business_description;
        public String business_name;
        public String business_price;
        public String city;
        public String collect;
        public String collectNum;
        public String comment;
        public String commentsNum;
        public String created_at;
        public String created_time;
		public String creater;
        public String description;
        public String detailLink;
        public String details;
        public String endtime;
        public String fields;
        public String finances;
        public String fund_max;
        public String fund_min;
        public String guests;
        public String hits;
        public int     id;
        public String interview;
        public String is_investor;
        public String isfree;
        public String item;
        public String keywords;
        /**
         * This field is separate from the outer bean's meta field, which is a UserMeta object;
         * this one is a plain string.
         */
        public String meta;
        public String money;
        public String orders;
        public String organizer;
        public String person_max;
        public String person_min;
        public String picwall;
        public String rounds;
        public String shareLink;
        public String sold;
        public String stake;
        public String startime;
        public String stock;
        public String stoptime;
        public String teams;
        public String thumb;
        public String tickets;
        public String title;
        public String unit;
        public String updated_at;
		public String uses;
		public String viewNum;
		public Investor investor;
    }

	public class Investor {

		public String business_card;
		public String fund_max;
		public String fund_min;
		public String person_max;
		public String person_min;
	}

	public class Interview {

		public String interview_status;
		public String SN;
	}
	
	 public class UserMeta {

	        public String code;
	        public String extra;
	        public String msg;
	        public String successful;
	    }
	
	
	public ActivityDetailBean.UserData data;
	
	public ActivityDetailBean.UserMeta   meta;
	
	/**服务器返回状态值**/
	public String respState;
	
	/**错误信息**/
	public String errorMsg;
	
	/**
	 * Returns true only when respState equals Constants.SUCCESS. Calling it while respState is
	 * still null throws NullPointerException, because equals is invoked on respState.
	 */
	public boolean Ok(){
		return respState.equals(Constants.SUCCESS);
	}
}
