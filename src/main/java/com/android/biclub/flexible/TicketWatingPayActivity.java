/*
 * Shows the waiting-for-payment layout and registers itself with AppManager, holding no state or
 * logic of its own.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.os.Bundle;

import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;

public class TicketWatingPayActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enroll_wating_pay);
		AppManager.getAppManager().addActivity(this);
	}
}
