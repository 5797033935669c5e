package com.android.biclub.bean;

/**
 * 项目列表的一行
 */
public class ProjectListBean {
}
