package com.android.biclub.bean;

/**
 * 列表的一行
 */
public class ListBean {
}
