/*
 * Defines public string constants: one used as a store name (SPNAME) and the rest as keys for user
 * fields such as id, phone, sex, nickname and registration time.
 */
package com.android.biclub.help;

public class SharePreHelp {
    public static final String SPNAME ="spname";
    public static final String USER_ID ="user_id";
    public static final String HEADSHOW ="headShow";
    public static final String TEL ="tel";
    public static final String SEX ="sex";
    public static final String REGISTTIME ="registTime";
    public static final String NICKNAME ="nickName";
    public static final String MOBILENO ="mobileNo";
}
