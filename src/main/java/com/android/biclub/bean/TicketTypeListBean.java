package com.android.biclub.bean;

/**
 * 票种列表的一行
 */
public class TicketTypeListBean {
}
