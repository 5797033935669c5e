/*
 * Message list response: MessageIndexAllBean rows, an is_has flag kept as text, paging info and
 * items.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class MessageBean implements Serializable {
	
	public String  code;
	public List<MessageIndexAllBean> data;
	public String  is_has;
	public String  message;
	public PageInfoBean pageInfo;
	public List<ItemBean> item;
}
