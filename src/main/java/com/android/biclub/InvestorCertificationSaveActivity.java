/*
 * Shows the confirmation screen after an investor certification is submitted: the header reads
 * 提交成功, the right header button is hidden, and the back button closes the screen.
 */
package com.android.biclub;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 投资人认证成功页面
 * 
 *
 */

public class InvestorCertificationSaveActivity extends Activity implements View.OnClickListener{

	private TextView btn_title_popmenu,btn_title_back,tv_headerTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_success);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu01);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		
		// INVISIBLE hides the right slot while keeping its space in the header.
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		// Bounds must be set before setCompoundDrawables, otherwise the back icon is not drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
		tv_headerTitle.setText("提交成功");
		btn_title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back01:
			finish();
			break;

		default:
			break;
		}
		
	}

}
