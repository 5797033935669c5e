package com.android.biclub.bean;

/**
 * 消息列表的一条（MessageDetailActivity 只声明了它）
 */
public class MessageListBean {
}
