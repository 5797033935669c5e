// Stand-in for Umeng push (not served by any registry): no push service here; it keeps the
// enabled state and the alias the app gives it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private String alias;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public boolean addAlias(String alias, String type) {
		this.alias = alias;
		return true;
	}
}
