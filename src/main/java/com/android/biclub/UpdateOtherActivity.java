/*
 * Edits a single profile value whose label, request code and current value arrive as intent
 * extras, and returns the outcome to the caller. Saving posts the field name from the updaType
 * extra and the typed text, then hands the new text back through setResult. Leaving by the title
 * back button or the hardware back key hands back the default extra instead. Either way, the
 * result code is the requestCode extra received from the caller.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.biclub.app.manager.AppManager;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class UpdateOtherActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	// 定义TextView
	private TextView tv_headerTitle;
	private TextView btn_title_back;
	private TextView btn_title_popmenu;
	private EditText update_value;

	/**
	 * name is the field label shown as title and hint. defult is the value returned when the user
	 * leaves without saving.
	 */
	private String name, defult;
	private int resultCode;
	
	private ImageView update_clear_img;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_other);
		AppManager.getAppManager().addActivity(this);
		findView();
		update_value = (EditText) findViewById(R.id.et_update_value);
		update_value.setOnFocusChangeListener(this);
		// Keeps the clear icon in step with the text: hidden while the field is empty, shown as
		// soon as it holds any character.
		update_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			    
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String contextString=update_value.getText().toString();
				
				if (TextUtils.isEmpty(contextString)){
					// INVISIBLE rather than GONE keeps the icon's space, so the layout does not
					// shift.
					update_clear_img.setVisibility(View.INVISIBLE);
				}else{
					update_clear_img.setVisibility(View.VISIBLE);
				}
				
			}
		});

		Bundle bundle = getIntent().getExtras();
		// The type and default extras must be present, because toString() on a missing (null)
		// value throws.
		name = bundle.getString("type").toString();
		// The received request code is stored and later used as the result code, so the caller can
		// tell which field came back.
		resultCode = bundle.getInt("requestCode");
		defult = bundle.getString("default").toString();

		tv_headerTitle.setText(name);
		update_value.setHint("设置后，其他人将看到您的" + name);
		btn_title_popmenu.setText("保存");
	}

	private void findView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu01);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		update_clear_img=(ImageView) findViewById(R.id.update_clear_img);
		update_clear_img.setOnClickListener(this);
		btn_title_popmenu.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
		btn_title_popmenu.setText("保存");
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back); 
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());         
		btn_title_back.setCompoundDrawables(drawable,null,null,null);
		
		// Starts hidden because the field starts empty and the watcher runs only after a text
		// change.
		update_clear_img.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {

		// 判断进行的事件
		switch (v.getId()) {
		// 确认和取消所进行的事件
		case R.id.btn_title_popmenu01:

			Bundle bundle = getIntent().getExtras();

			SharedPreferences pres = getSharedPreferences("login_token", MODE_PRIVATE);
			String token = pres.getString("code", "");

			// updaType names the field to update. update_packs is captured by the success handler,
			// so the caller gets back exactly what was sent.
			String update_fields = bundle.getString("updaType").toString();
			String update_packs = update_value.getText().toString();

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("fields", update_fields);
			params.put("packs", update_packs);

			client.addHeader("Authorization", "Bearer  " + token);
			// Only success sets a result and closes the screen. Failure shows a toast and keeps
			// the editor open.
			client.post(BioclubHelper.UPDATE, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.e("onSuccess", "信息更新成功！");
							Intent mIntent = new Intent();
							mIntent.putExtra("value", update_packs);
							// 设置结果，并进行传送
							setResult(resultCode, mIntent);
							finish();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.e("onSuccess", "信息更新失败！");
							Tools.toast(getApplicationContext(), "保存失败");
						}

					});

			break;
		case R.id.btn_title_back01:

			// Leaving by the title back button returns the default extra, so the caller receives
			// the value it passed in.
			Intent mIntent1 = new Intent();
			mIntent1.putExtra("value", defult);
			// 设置结果，并进行传送
			this.setResult(resultCode, mIntent1);
			finish();
			break;
		case R.id.update_clear_img:
			// Clearing the text fires the watcher, which hides the clear icon again.
			update_value.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent mIntent1 = new Intent();
			mIntent1.putExtra("value", defult);
			// 设置结果，并进行传送
			this.setResult(resultCode, mIntent1);
			finish();
				}
		// Returns false for every key, back included, so the event is not reported as handled
		// here.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	
		
	}
}
