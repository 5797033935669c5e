/*
 * Serializable holder for one img string, used in the item lists of the response beans.
 */
package com.android.biclub.news;

import java.io.Serializable;

public class ItemBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String img;
}
