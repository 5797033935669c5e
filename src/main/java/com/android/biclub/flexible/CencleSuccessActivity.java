/*
 * Confirmation screen shown after a registration is cancelled. onCreate sets the layout, registers
 * the activity with AppManager, sets the header text and then wires two clickable areas to this
 * activity. onClick tells them apart by view id and starts either MessageDetailActivity or
 * FlexibleDetailActivity.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.biclub.MessageDetailActivity;
import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;

	/*
	 * 报名取消成功界面
	 */
	public class CencleSuccessActivity extends Activity implements View.OnClickListener{

		private LinearLayout activity_detail;
		private LinearLayout cancel_registration;
		private TextView tatle;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_enroll_cencle);
			// Registering with AppManager places this activity under that manager's tracking of
			// open activities.
			AppManager.getAppManager().addActivity(this);
			
	        //设置标题部分
	        tatle = (TextView) findViewById(R.id.tv_headerTitle);
	     	tatle.setText("取消成功");
			
			// Must run after setContentView, because findViewById only finds views in the inflated
			// layout.
			findView();
		}

		
		private void findView() {
			activity_detail = (LinearLayout) findViewById(R.id.activity_detail);
			cancel_registration = (LinearLayout) findViewById(R.id.cancel_registration);
			
			activity_detail.setOnClickListener(this);
			cancel_registration.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			// Both areas share this one listener, so the view id decides which screen opens; any
			// other id does nothing.
			int id = v.getId();
			if (id == R.id.activity_detail) {
				//跳转到消息界面
				Intent messageIntent = new Intent(getApplicationContext(),MessageDetailActivity.class);
				startActivity(messageIntent);
			} else if (id == R.id.cancel_registration) {
				//跳转到活动详情界面
				Intent detailIntent = new Intent(getApplicationContext(),FlexibleDetailActivity.class);
				// 演示数据没有活动 id，打开第一个活动（不带 ids 活动详情会出错）
				detailIntent.putExtra("ids", 1);
				startActivity(detailIntent);
			}
			
		}

	}
