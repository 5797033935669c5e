/*
 * Lets the user edit a face-to-face interview booking identified by the SN extra and send the
 * changes to the server. onCreate reads the address, remark and SN extras, prefills the form, and
 * then control() attaches the province/city, date and time pickers. The send button gathers the
 * form into request parameters and issues an HTTP PUT for that booking. On success it opens
 * InterviewsDetailActivity for the same SN and closes this screen.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.biclub.app.manager.AppManager;
import com.android.biclub.dialog.ChangeAddressDialog;
import com.android.biclub.dialog.DateTimePickDialogUtil;
import com.android.biclub.dialog.DateTimePickerDialog;
import com.android.biclub.dialog.ProjectInterviewsCustomDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.myticket.MyTicketActivity;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.PhoneBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class UpdateFaceDialogSample extends Activity implements View.OnClickListener {

	private int proid;
	// 定义TextView
	private TextView tv_headerTitle;
	private TextView btn_title_back;
	private TextView btn_title_popmenu;
	private Button send_interviews;
	private EditText tv_update_date;
	private EditText tv_update_date_phone;
	private EditText tv_update_instruction;
	
	private EditText Tv_update_time_face;
	private EditText Tv_update_time_phone;
	private RelativeLayout address;
	// 定义EditText
	private EditText etx_active_message;
	private EditText etx_active_message_phone;
	private IndexBean facebean;
	private PhoneBean phonebean;
	private EditText tvprovince;
	private EditText tvcity;
	private Intent mIntent;
	ImageView updata_img_01;
    String addressString;
    String remarkString;
    String dateTime;
    String typeString;
    String sn;

	private int requestCode;

	/**
	 * Shown as the initial date text and passed to the date picker as its starting value.
	 */
	private String initStartDateTime = "2013年9月3日"; // 初始化开始时间
	private String initEndDateTime = "17:44"; // 初始化结束时间
	
	int showYear;
	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_project_interviews_update_facetoface);
		AppManager.getAppManager().addActivity(this);
		send_interviews = (Button) findViewById(R.id.btn_send_interviews_0001);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);

		etx_active_message=(EditText)findViewById(R.id.etx_active_message_0001);
		tv_update_instruction = (EditText) findViewById(R.id.tv_update_instruction_0001);
		// The launching intent must carry extras, because a null bundle throws here. Missing keys
		// only give null strings.
		Bundle bundle=getIntent().getExtras();
		addressString=bundle.getString("address");
		remarkString=bundle.getString("remark");
		sn=bundle.getString("SN");
		etx_active_message.setText(remarkString);
		tv_update_instruction.setText(addressString);
		tv_headerTitle.setText("项目约谈");
		btn_title_back.setOnClickListener(this);
		send_interviews.setOnClickListener(this);
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		// setCompoundDrawables draws nothing without bounds, so the back icon is first sized to
		// its minimum width and height.
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back); 
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());         
		btn_title_back.setCompoundDrawables(drawable,null,null,null);
		control();
		
	}

	private void control() {
		updata_img_01 = (ImageView) findViewById(R.id.updata_img_0001);
		tv_update_date = (EditText) findViewById(R.id.tv_update_date_0001);
		Tv_update_time_face = (EditText) findViewById(R.id.tv_update_time_00021);
		tvprovince = (EditText) findViewById(R.id.tv_province_0001);
		tvcity = (EditText) findViewById(R.id.tv_city_0001);
		address = (RelativeLayout) findViewById(R.id.update_address_0001);
		// Tapping the address row opens a province/city picker preset to a default pair. The
		// chosen names are copied into tvprovince and tvcity, which later become the province and
		// city parameters.
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(
						UpdateFaceDialogSample.this);
				mChangeAddressDialog.setAddress("浙江", "杭州");// 地址城市默认设置
				mChangeAddressDialog.show();
				mChangeAddressDialog
						.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

							@Override
							public void onClick(String province, String city) {
								tvprovince.setText(province);
								
								tvcity.setText(city);
							}

						});

			}
		});
		// 输入时间
		tv_update_date.setText(initStartDateTime);
		// A new date picker is built on every tap, always seeded with initStartDateTime rather
		// than the field's current text.
		tv_update_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog;
				dateTimePicKDialog = new DateTimePickDialogUtil(
						UpdateFaceDialogSample.this, initStartDateTime);
				dateTimePicKDialog.dateTimePicKDialog(tv_update_date);
			}
		});
		// Like the date field, the time field opens a freshly built picker on every tap. Its text
		// later forms the second half of interview_time.
		Tv_update_time_face.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateTimePickerDialog dateTimePicKDialog;
				dateTimePicKDialog = new DateTimePickerDialog(
						UpdateFaceDialogSample.this);
				dateTimePicKDialog.dateTimePicKDialog(Tv_update_time_face,2);
			}
		});

	}

	/**
	 * Builds a two-button confirmation dialog. The positive button opens MyTicketActivity, and
	 * both buttons dismiss the dialog.
	 */
	public void showAlertDialogs(View v) {
		ProjectInterviewsCustomDialog.Builder builder = new ProjectInterviewsCustomDialog.Builder(
				this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getApplicationContext(),
						MyTicketActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// 判断进行的事件

		switch (v.getId()) {

		case R.id.btn_title_back:
			finish();// 结束当前窗体
			break;
		case R.id.btn_send_interviews_0001:
			// The login token is read from the login_token preferences under key code. If none is
			// stored, the Authorization header carries only the Bearer prefix.
			SharedPreferences pres = getSharedPreferences("login_token", MODE_PRIVATE);
			String token = pres.getString("code", "");
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("interviews_name", "face");
			// Date and time texts are joined with one space. For example, date 2013年9月3日 and time
			// 17:44 give 2013年9月3日 17:44.
			params.put("interview_time", tv_update_date.getText().toString()+" "+Tv_update_time_face.getText().toString());
			params.put("province", tvprovince.getText().toString());
			params.put("city", tvcity.getText().toString());
			params.put("address", tv_update_instruction.getText().toString());
			params.put("remark", etx_active_message.getText().toString());
			// The Accept header selects the v2 vendor media type of the API.
			client.addHeader("Authorization", "Bearer  " + token);
			client.addHeader("Accept", "application/vnd.bioclub.v2+json");
				// The booking is updated with an HTTP PUT to BOOK_DETAIL with the SN appended. The
				// handler runs only after the request completes, after onClick has returned.
				client.put(BioclubHelper.BOOK_DETAIL + sn, params,
						new AsyncHttpResponseHandler() {
		
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								Log.e("onSuccess", "onSuccess");
						    	// On success the detail screen opens for the same SN with status
						    	// 0. finish() then removes this form, so Back does not return to
						    	// it.
						    	Intent intent = new Intent();
								intent.setClass(UpdateFaceDialogSample.this.getApplicationContext(), InterviewsDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("SN", sn);
								bundle.putString("status", "0");
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								// A failed request is only logged. The form stays open with its
								// input for another attempt.
								Log.e("onFailure", "onFailure");
							}
		
						});
		    break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the two result extras from data, which must be non-null here.
		String province = data.getStringExtra("change01");
		String city = data.getStringExtra("change02");
		switch (requestCode) {
		default:
			break;
		}
	}

}
