/*
 * One label entry: a numeric id, a name, a description, a count kept as text, and ItemBean items.
 */
package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

public class LableAllBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
	public String description;
	public String count;
	public List<ItemBean> item;

}
