/*
 * Shows the confirmation screen after feedback is sent; tapping the backsetting area opens the
 * settings screen.
 */
package com.android.biclub.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.android.biclub.R;
import com.android.biclub.SetingActivity;
import com.android.biclub.app.manager.AppManager;

/**
 * 意见提交成功后提示
 */
public class SuggestSuccessActivity extends Activity implements OnClickListener {
	private RelativeLayout backsetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_submit_suggest_success);
		AppManager.getAppManager().addActivity(this);
		findView();
	}

	private void findView() {
		backsetting = (RelativeLayout) findViewById(R.id.backsetting);
		backsetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The settings screen is started without flags and this activity does not finish itself,
		// so whether it stays underneath depends on how SetingActivity is launched.
		case R.id.backsetting:
			Intent intent = new Intent(getApplicationContext(), SetingActivity.class);
			startActivity(intent);
		}
	}
}
