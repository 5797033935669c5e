/*
 * Fixes the item type of AbstractSpinerAdapter to String and adds nothing else.
 */
package com.android.biclub.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context con) {
		super(con);
	}
}
