/*
 * Collects a feedback text and a contact entry, checks that both are filled, and sends them to
 * BioclubHelper.getSuggest together with a code read from the login_token preferences. The submit
 * button starts the request, and a success response opens SuggestSuccessActivity. The back text in
 * the header closes the screen. The activity registers itself with AppManager when it is created.
 */
package com.android.biclub.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 意见反馈
 */
public class SuggestActivity extends Activity implements OnClickListener {

	private TextView btn_title_back;
	private TextView btn_title_popmenu;

	private TextView tv_headerTitle;
	private Button btn_submit;

	private EditText bt_suggest;
	private EditText line_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		AppManager.getAppManager().addActivity(this);
		findView();
	}

	/**
	 * Binds the views and routes both clickable ones to this activity's onClick, so it must run
	 * after setContentView.
	 */
	private void findView() {
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		bt_suggest = (EditText) findViewById(R.id.bt_suggest);
		line_type = (EditText) findViewById(R.id.line_you_type);

		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		tv_headerTitle.setText("意见反馈");
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_title_back.setOnClickListener(this);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		// INVISIBLE rather than GONE keeps the space this view takes, so the header layout stays
		// aligned.
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
		// its minimum size first; without them the icon would not appear.
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The checks run in order, so when both fields are empty only the feedback-content
			// message is shown, and break leaves the switch without sending anything.
			if (TextUtils.isEmpty(bt_suggest.getText().toString())) {
				Tools.toast(getApplicationContext(), "反馈内容为必填项！");
				break;
			} else if (TextUtils.isEmpty(line_type.getText().toString())) {
				Tools.toast(getApplicationContext(), "联系方式为必填项！");
				break;
			} else {
				SharedPreferences sp = getSharedPreferences("login_token", Context.MODE_PRIVATE);
				// If no code was saved, the empty string is sent as it is; the request is not
				// blocked.
				String code = sp.getString("code", "");
				// The request runs asynchronously. On success the success screen replaces this one.
				// On failure it is only logged, so the user keeps the typed input.
				new BioclubHelper().getSuggest(bt_suggest.getText().toString(), line_type.getText().toString(), code,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								Log.e("onSuccess", "反馈成功！");
								Tools.toast(SuggestActivity.this.getApplicationContext(), "意见反馈成功");
								startActivity(new Intent(SuggestActivity.this, SuggestSuccessActivity.class));
								SuggestActivity.this.finish();
							}

							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
								Log.e("onSuccess", "反馈失败！");
							}
						});
			}
			break;
		case R.id.btn_title_back:
			finish();
			break;
		}
	}
}
