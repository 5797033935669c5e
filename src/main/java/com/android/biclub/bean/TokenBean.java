/*
 * Three string fields, success, token and code, with no status check method.
 */
package com.android.biclub.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {
	
	public String success;
	
	public String token;
	
	public String code;
	
}
