/*
 * Screen for requesting a meeting about a project, either face to face or by phone, with one pager
 * page for each kind. onCreate reads the project id, stores today's date as text in
 * initStartDateTime, and then builds two page controllers. Their constructors inflate each page
 * and assign the activity's shared EditText fields, so those fields exist only after that step.
 * Each page's onshow writes typeString, and the send button's onClick reads it to pick a branch.
 * That branch checks the chosen date against today, sends the request through BioclubHelper with
 * the stored login code, and on a reply carrying an SN opens InterviewsDetailActivity and
 * finishes.
 */
package com.android.biclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.dialog.ChangeAddressDialog;
import com.android.biclub.dialog.DateTimePickDialogUtil;
import com.android.biclub.dialog.DateTimePickerDialog;
import com.android.biclub.dialog.ProjectInterviewsCustomDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.message.SYBViewPager;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.myticket.MyTicketActivity;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.PhoneBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.Header;

/**
 * Serves as its own click listener for the header back button and the send button, dispatching on
 * the view id in onClick.
 */
public class DialogSample extends Activity implements View.OnClickListener {

	/**
	 * Set from the current Calendar in onCreate, together with mMonth, mDay, mHour and mMinute.
	 */
	private int mYear;

	private TextView tv_headerTitle,btn_title_back,btn_title_popmenu;
	private Button send_interviews;
	/**
	 * None of these come from the activity layout: view2Cotroller1 assigns the face-to-face fields
	 * and the shared province, city, instruction and message fields, and view2Cotroller2 assigns
	 * the three _phone fields, so all are null until both controllers are built in onCreate.
	 */
	private EditText etx_active_message, Tv_update_time, tv_update_instruction,
			tvprovince, tvcity ,etx_active_message_phone,Tv_update_time_phone,tv_update_date_phone;
	private EditText tv_update_date;
	/**
	 * initStartDateTime is null until onCreate writes today's date into it in the yyyy年MM月dd日
	 * pattern, and both pages copy it into their date fields and date pickers.
	 */
	private String initStartDateTime ,initEndDateTime = "17:44";
	/**
	 * Row on the face-to-face page whose click opens the province and city chooser.
	 */
	private RelativeLayout address;

	private int mMonth;


	private int mDay;

	private Intent mIntent;

	private int requestCode;

	/**
	 * Project id from the "proid" intent extra, where Bundle.getInt gives 0 if the key is absent;
	 * it is sent with each request and forwarded to the detail screen.
	 */
	private int proid;
	/**
	 * Hold the parsed reply of the latest face-to-face or phone request; only their SN is read.
	 */
	private IndexBean facebean;
	private PhoneBean phonebean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_interviews);
		AppManager.getAppManager().addActivity(this);
		send_interviews = (Button) findViewById(R.id.btn_send_interviews);
		tv_headerTitle = (TextView)findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView)findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView)findViewById(R.id.btn_title_back);
		
		tv_headerTitle.setText("项目约谈");
		btn_title_back.setOnClickListener(this);
		send_interviews.setOnClickListener(this);
		
		 proid = this.getIntent().getExtras().getInt("proid");  
		 
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight()); 
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
		
		//获取当前年月日
		@SuppressWarnings("deprecation")
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		// Sets the curDate field once; onClick later formats this same value as "today", so the
		// date check uses the day this screen was created, not the day of the tap.
		curDate = new Date(System.currentTimeMillis());

		String str = formatter.format(curDate);
		// Must happen before the controllers are built below, because their constructors copy
		// initStartDateTime into both date fields.
		initStartDateTime = str;
		
		@SuppressWarnings("deprecation")
		SimpleDateFormat formattera = new SimpleDateFormat("yyyy年MM月dd日");
		// This local curDate shadows the field set above and is used only for the local strDate on
		// the next line.
		Date curDate = new Date(System.currentTimeMillis());
		String strDate = formattera.format(curDate);
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY); 
        mMinute = c.get(Calendar.MINUTE);
		
		// Building cot1 and cot2 here binds every input field that onClick, onDestroy and the
		// touch handlers read, so this step must stay in onCreate before any of them run.
		SYBViewPager myviewpager = (SYBViewPager) findViewById(R.id.interviews_viewpager);
        cot1 = new view2Cotroller1(this);
        cot2 = new view2Cotroller2(this);
        
        ArrayList<SYBViewPagerCotroller> views = new ArrayList<SYBViewPagerCotroller>();
        views.add(cot1);
        views.add(cot2);

        myviewpager.setViews(views, 0);
		
	}
	
	/**
	 * 将 yyyy-MM-dd 格式的字符串转换为日期
	 */
	public static Date ConverToDate(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.parse(strDate);
	}

	

	/**
	 * The two page controllers, kept as fields so onDestroy can reach them.
	 */
	view2Cotroller1 cot1 ;
	view2Cotroller2 cot2 ;

	@Override
	protected void onDestroy() {
		// Both calls only write a log line; they run before super.onDestroy().
		cot1.dosth();
		cot2.dosth();
		super.onDestroy();
	}
	

	
	/**
	 * 自定义对话框demo
	 * @param v
	 */
	public void showAlertDialogs(View v) {
		ProjectInterviewsCustomDialog.Builder build = new ProjectInterviewsCustomDialog.Builder(DialogSample.this);

		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			
				Intent intent = new Intent(DialogSample.this.getApplicationContext(),
						MyTicketActivity.class);
				startActivity(intent);
				dialog.dismiss();

			}
		});

		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		build.create().show();
	}
	
	

	@Override
	public void onClick(View v) {
		// Back finishes the screen; send builds a request whose kind depends on typeString.
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;

			
		case R.id.btn_send_interviews:
			
			// typeString is written only by the pages' onshow methods; "面谈" selects the
			// face-to-face branch and any other value falls to the phone branch.
			if(typeString.equals("面谈")){
			String mString = tv_update_date.getText().toString();	
			Date d1 = null;
			d1 = curDate;
			// 当前日期转换成时间戳
			@SuppressWarnings("unused")
			long now = d1.getTime();

			// 当前时间的日期转换成字符串
			@SuppressWarnings("deprecation")
			SimpleDateFormat formattera = new SimpleDateFormat("yyyy年MM月dd日");
			new Date(System.currentTimeMillis());
			// Today's date as text in the same zero-padded pattern as the date field, so the two
			// strings can be compared character by character.
			String strDate = formattera.format(curDate);
			
			// 本地SHAREPREFERENCES中获取存储登录信息
			SharedPreferences sp = getSharedPreferences("login_token",
					Context.MODE_PRIVATE);
			// Login code saved under "login_token"; when none is stored the empty string is sent
			// as is.
			String code = sp.getString("code", "");
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();

			int project_id = proid;
			String time = tv_update_date.getText().toString() + " "
					+ Tv_update_time.getText().toString();
			String province = tvprovince.getText().toString();
			String city = tvcity.getText().toString();
			String instruction = tv_update_instruction.getText().toString();
			String active_message = etx_active_message.getText().toString();

			SimpleDateFormat formatteras = new SimpleDateFormat("yyyy年MM月dd日"); 
			Date date = null;
			try {
				// The date text must match yyyy年MM月dd日, the format that initStartDateTime is
				// written in. On a ParseException the user is asked for a date and nothing is sent.
				date = formatteras.parse(tv_update_date.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
				Tools.toast(this.getApplicationContext(), "请选择日期");
				break;
			}
			Calendar a = new GregorianCalendar();
			a.setTime(date);
			@SuppressWarnings("unused")
			long ti = date.getTime();
			// Only the dates are compared (yyyy年MM月dd日 text sorts like the date): today or
			// later is sent, an earlier day shows the error toast. The time field plays no part.
			if(formatteras.format(date).compareTo(strDate) >= 0){
			BioclubHelper myBioclubHelper = new BioclubHelper();
			// The time argument is the date text, a space and the time text, such as the date
			// field followed by " 14:30"; province, city, instruction, message and login code
			// follow in that order.
			myBioclubHelper
					.getFaceInterviews(
							project_id,
							tv_update_date.getText().toString() + " "
									+ Tv_update_time.getText().toString(),
							tvprovince.getText().toString(), tvcity.getText()
									.toString(), tv_update_instruction
									.getText().toString(),etx_active_message
									.getText().toString(), code,
							new AsyncHttpResponseHandler() {
								// The body is decoded with the platform default charset and parsed
								// as IndexBean; its SN, project_id and status "0" go to
								// InterviewsDetailActivity, and finish() keeps Back from returning
								// here.
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {

									Log.e("onSuccess", "面谈成功");

									String data = new String(responseBody);
									facebean = JSON.parseObject(data, IndexBean.class);
									
									String SN = facebean.SN;

									Intent intent = new Intent();
									intent.setClass(DialogSample.this.getApplicationContext(),
											InterviewsDetailActivity.class);
									Bundle bundle=new Bundle();
									bundle.putInt("project_id", proid);
									bundle.putString("SN", SN);
									bundle.putString("status", "0");
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}

								// AsyncHttpResponseHandler calls this for network errors and for
								// non-2xx statuses alike, and every such case shows the same
								// toast.
								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] x_content,
										Throwable error) {
									Log.e("onFailure", "约谈失败");
									Tools.toast(DialogSample.this.getApplicationContext(), "您尚未认证");

								}
							});
			}else{
				Tools.toast(this.getApplicationContext(), "日期不能小于当前日期");
			}
			}else{
				// Phone branch: the same date check, but against the _phone date field, and the
				// request carries only project id, date and time, the phone message and the login
				// code.
				String mString = tv_update_date_phone.getText().toString();	
				Date d1 = null;
				d1 = curDate;
				// 当前日期转换成时间戳
				@SuppressWarnings("unused")
				long now = d1.getTime();

				// 当前时间的日期转换成字符串
				@SuppressWarnings("deprecation")
				SimpleDateFormat formattera = new SimpleDateFormat("yyyy年MM月dd日");
				new Date(System.currentTimeMillis());
				String strDate = formattera.format(curDate);
				
				// 本地SHAREPREFERENCES中获取存储登录信息
				SharedPreferences sp = getSharedPreferences("login_token",
						Context.MODE_PRIVATE);
				String code = sp.getString("code", "");
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();

				int project_id = proid;
				String date = tv_update_date_phone.getText().toString() ;
				String time = tv_update_date_phone.getText().toString()+ " "
						+ Tv_update_time_phone.getText().toString();
				String province = tvprovince.getText().toString();
				String city = tvcity.getText().toString();
				String instruction = tv_update_instruction.getText().toString();
				String active_message = etx_active_message.getText().toString();

				SimpleDateFormat formatteras = new SimpleDateFormat("yyyy年MM月dd日"); 
				Date date2 = null;
				try {
					// The date text must match yyyy年MM月dd日; on a mismatch the user is asked to
					// pick a date and nothing is sent.
					date2 = formatteras.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
					Tools.toast(this.getApplicationContext(), "请选择日期");
					break;
				}
				@SuppressWarnings("unused")
				long ti = date2.getTime();
				// This is the same date test as above, so today is accepted here too.
				if(formatteras.format(date2).compareTo(strDate) >= 0){
				BioclubHelper myBioclubHelper = new BioclubHelper();
				myBioclubHelper
						.getPhoneInterviews(
								project_id,
								tv_update_date_phone.getText().toString() + " "
										+ Tv_update_time_phone.getText().toString(),
										etx_active_message_phone.getText().toString(), code,
								new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {

										// Unlike the face-to-face reply, this one is checked for
										// an SN before leaving the screen.
										Log.e("onSuccess", "电话约谈成功");

										String data = new String(responseBody);
										phonebean = JSON.parseObject(data, PhoneBean.class);
										
										// TextUtils.isEmpty is true for both null and "", so a
										// success reply without an SN only shows a toast and the
										// user stays here.
										if(TextUtils.isEmpty(phonebean.SN)){
											Tools.toast(DialogSample.this.getApplicationContext(), "请认证");
										}else{
											Intent intent = new Intent();
											intent.setClass(DialogSample.this.getApplicationContext(),
													InterviewsDetailActivity.class);
											Bundle bundle=new Bundle();
											bundle.putInt("project_id", proid);
											bundle.putString("SN", phonebean.SN);
											bundle.putString("status", "0");
											intent.putExtras(bundle);
											startActivity(intent);
											finish();
										}
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers, byte[] x_content,
											Throwable error) {
										Log.e("onFailure", "约谈失败");
										Tools.toast(DialogSample.this.getApplicationContext(), "您尚未认证");

									}
								});
				}else{
					Tools.toast(this.getApplicationContext(), "日期不能小于当前日期");
				}
			}
			break;
		}
	}
	private int mHour;
	private int mMinute;
	private int Day;
	private int Year;
	int showYear;
	private int Month;
	private int Hour;
	private int Minute;
	/**
	 * Last time text produced by either time dialog, shared by both pages.
	 */
	String dateTime;
	/**
	 * Creation-time date used by onClick as today.
	 */
	Date curDate;
	ImageView updata_img_01;
	/**
	 * Which page was last shown, as written by the pages' onshow methods.
	 */
	String typeString;
	String TAG = "SYBViewPager";

	/**
	 * Face-to-face page: the constructor inflates its layout and points the activity's shared
	 * fields at its views, so it must run after initStartDateTime is set.
	 */
	class view2Cotroller1 extends SYBViewPagerCotroller{

		private Activity mactivity;
		private View mview;
		
		public view2Cotroller1(Activity activity) {
			super(activity);
			mactivity = activity;
			mview = LayoutInflater.from(mactivity).inflate(R.layout.activity_project_interviews_facetoface, null);

			
			updata_img_01 = (ImageView)mview.findViewById(R.id.updata_img_01);
			tv_update_date = (EditText)mview.findViewById(R.id.tv_update_date);
			Tv_update_time = (EditText)mview.findViewById(R.id.tv_update_time);
			tvprovince = (EditText)mview.findViewById(R.id.tv_province);
			tvcity = (EditText)mview.findViewById(R.id.tv_city_01);
			
			// The chooser opens preset to "浙江" and "杭州"; the province and city it reports are
			// written straight into tvprovince and tvcity.
			address = (RelativeLayout) mview.findViewById(R.id.update_address);
			address.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						ChangeAddressDialog dialog = new ChangeAddressDialog(DialogSample.this);

						dialog.setAddress("浙江", "杭州");
						dialog.show();
						dialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
							
							@Override
							public void onClick(String province, String city) {
								
								tvprovince.setText(province);
								tvcity.setText(city);

								
							}
						});
				}
			});
			
			
			
			
			// 设置默认日期时间
			tv_update_date.setText(initStartDateTime);
			// Each tap builds a new date picker seeded with today's text and hands it
			// tv_update_date to fill.
			tv_update_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DateTimePickDialogUtil dateTimePicKDialog =

					new DateTimePickDialogUtil(DialogSample.this,
							initStartDateTime);
					dateTimePicKDialog.dateTimePicKDialog(tv_update_date);

				}
			});
			
			// Each click builds a new DateTimePickerDialog for Tv_update_time, passing 2 as given.
			Tv_update_time.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DateTimePickerDialog dateTimePicKDialog =

					new DateTimePickerDialog(DialogSample.this);
					dateTimePicKDialog.dateTimePicKDialog(Tv_update_time,2);
				}
			});
			
			// Returning true consumes every touch event, so the field's own onTouchEvent runs only
			// through the explicit call below on ACTION_DOWN.
			Tv_update_time.setOnTouchListener(new View.OnTouchListener() {
				
				@SuppressLint("SimpleDateFormat")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Dialog dialog = null;
						AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
						LayoutInflater inflater = (LayoutInflater) mactivity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View view = inflater
								.inflate(R.layout.date_time_dialog, null);
						final TimePicker timePicker = (TimePicker) view
								.findViewById(R.id.time_picker);
						builder.setView(view);

						// 只用到时分，年月日的取值无关紧要
						Calendar cal = Calendar.getInstance();
						// The picker's current hour and minute are formatted as HH:mm, so for
						// example 9 and 5 give "09:05".
						cal.set(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, timePicker.getCurrentHour(),
								timePicker.getCurrentMinute());
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						dateTime = sdf.format(cal.getTime());
						// The dialog opens in 24-hour mode at the current hour with the minute
						// preset to 12, so a touch at 15:47 shows 15:12.
						timePicker.setIs24HourView(true);
						timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
						timePicker.setCurrentMinute(12);

							// Clearing the input type for that one event lets the field take focus
							// and place the cursor without opening the soft keyboard, as the time
							// comes from the dialog.
							if (v.getId() == R.id.tv_update_time) {
								int inType = Tv_update_time.getInputType(); // backup
																 // the input
																 // type
								Tv_update_time.setInputType(InputType.TYPE_NULL); // disable
																			// soft
																			// input
								Tv_update_time.onTouchEvent(event); // call native
															 // handler
								Tv_update_time.setInputType(inType); // restore
																// input
																// type
								Tv_update_time.setSelection(Tv_update_time.getText()
										.length()); // 光标移动到最后
							// The buttons are set only inside this id check, which always holds
							// because this listener is attached only to Tv_update_time.
							builder.setPositiveButton(
									"确  定",
									

									
									new DialogInterface.OnClickListener() {
										// Confirm reads the picker again and writes its HH:mm text
										// into dateTime and Tv_update_time, for example 9 and 5
										// become "09:05".
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Calendar cal = Calendar.getInstance();
											cal.set(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
													timePicker.getCurrentHour(),
													timePicker.getCurrentMinute());
											SimpleDateFormat sdf = new SimpleDateFormat(
													"HH:mm");
											dateTime = sdf.format(cal.getTime());
											timePicker.setIs24HourView(true);
											timePicker.setCurrentHour(cal
													.get(Calendar.HOUR_OF_DAY));
											timePicker.setCurrentMinute(12);
											Tv_update_time.setText(dateTime);


											dialog.cancel();
										}


									}).setNegativeButton("取 消",

							new DialogInterface.OnClickListener() {
								// Cancel needs no code; AlertDialog closes itself after a button
								// click, leaving the field unchanged.
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
							}
							// A new dialog is built and shown on each ACTION_DOWN.
							dialog = builder.create();
							dialog.show();
							}
							return true;
						}
					});
					
					
			

			// Repeats the earlier lookups and also binds tv_update_instruction and
			// etx_active_message, which are assigned nowhere else, so the face-to-face branch of
			// onClick relies on this constructor.
			tv_update_date = (EditText) mview.findViewById(R.id.tv_update_date);
			Tv_update_time = (EditText) mview.findViewById(R.id.tv_update_time);
			tvprovince = (EditText) mview.findViewById(R.id.tv_province);
			tvcity = (EditText) mview.findViewById(R.id.tv_city_01);
			tv_update_instruction = (EditText) mview.findViewById(R.id.tv_update_instruction);
			etx_active_message = (EditText) mview.findViewById(R.id.etx_active_message);
			
		}

		@Override
		public View getView() {
			return mview;
		}

		@Override
		public String getTitle() {
			// Title shown for this page.
			return "面谈";
		}

		@Override
		public void onshow() {
			// Sets the exact string onClick compares against to choose the face-to-face branch.
			typeString = "面谈";
			Log.i(TAG, "onPageSelected:view1 显示啦 ~(≧▽≦)~");
		}

		/**
		 * Only logs; called from onDestroy.
		 */
		public void dosth() {
			Log.i(TAG, "do something (*^__^*) ");
		}
	}


	
	/**
	 * Phone page: binds only the three _phone fields, and has no address, province, city or
	 * instruction inputs of its own.
	 */
	class view2Cotroller2 extends SYBViewPagerCotroller {

		private Activity mactivity;
		private View mview;
		public view2Cotroller2(Activity activity) {
			super(activity);
			mactivity = activity;
			mview = LayoutInflater.from(mactivity).inflate(R.layout.activity_project_interviews_forcall, null);
			
			tv_update_date_phone = (EditText) mview.findViewById(R.id.tv_update_date_phone);
			Tv_update_time_phone = (EditText) mview.findViewById(R.id.tv_update_time_phone);
			etx_active_message_phone = (EditText) mview.findViewById(R.id.etx_active_message_phone);
			
			// Starts with today's date, as the face-to-face page does.
			tv_update_date_phone.setText(initStartDateTime);
			tv_update_date_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DateTimePickDialogUtil dateTimePicKDialog =

					new DateTimePickDialogUtil(DialogSample.this,
							initStartDateTime);
					dateTimePicKDialog.dateTimePicKDialog(tv_update_date_phone);

				}
			});
			
			
			// Each click builds a new DateTimePickerDialog for the phone time field, passing 2 as
			// given.
			Tv_update_time_phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DateTimePickerDialog dateTimePicKDialog =

					new DateTimePickerDialog(DialogSample.this);
					dateTimePicKDialog.dateTimePicKDialog(Tv_update_time_phone,2);
				}
			});
			
			
			// Same touch handling as the face-to-face time field: it consumes every event, opens a
			// 24-hour time dialog on ACTION_DOWN and writes the confirmed HH:mm text into
			// Tv_update_time_phone.
			Tv_update_time_phone.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Dialog dialog = null;
					AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
					LayoutInflater inflater = (LayoutInflater) mactivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater
							.inflate(R.layout.date_time_dialog, null);
					final TimePicker timePicker = (TimePicker) view
							.findViewById(R.id.time_picker);
					builder.setView(view);

					// 只用到时分，年月日的取值无关紧要
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, timePicker.getCurrentHour(),
							timePicker.getCurrentMinute());
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					dateTime = sdf.format(cal.getTime());
					timePicker.setIs24HourView(true);
					timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
					timePicker.setCurrentMinute(12);

						// The buttons are set only inside this check, which always holds because
						// this listener is attached only to Tv_update_time_phone.
						if (v.getId() == R.id.tv_update_time_phone) {
							int inType = Tv_update_time_phone.getInputType(); // backup
															 // the input
															 // type
							Tv_update_time_phone.setInputType(InputType.TYPE_NULL); // disable
																		// soft
																		// input
							Tv_update_time_phone.onTouchEvent(event); // call native
														 // handler
							Tv_update_time_phone.setInputType(inType); // restore
															// input
															// type
							Tv_update_time_phone.setSelection(Tv_update_time_phone.getText()
									.length()); // 光标移动到最后
						// Confirm formats the picker's hour and minute as HH:mm into dateTime and
						// Tv_update_time_phone, for example 18 and 0 become "18:00".
						builder.setPositiveButton(
								"确  定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										Calendar cal = Calendar.getInstance();
										cal.set(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
												timePicker.getCurrentHour(),
												timePicker.getCurrentMinute());
										SimpleDateFormat sdf = new SimpleDateFormat(
												"HH:mm");
										dateTime = sdf.format(cal.getTime());
										timePicker.setIs24HourView(true);
										timePicker.setCurrentHour(cal
												.get(Calendar.HOUR_OF_DAY));
										timePicker.setCurrentMinute(12);
										Tv_update_time_phone.setText(dateTime);


										dialog.cancel();
									}
								}).setNegativeButton("取 消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
						}
						dialog = builder.create();
						dialog.show();
						}
						return true;
					}
				});

			
		}

		@Override
		public View getView() {
			return mview;
		}
		
		@Override
		public String getTitle() {
			return "电话约谈";
		}

		@Override
		public void onshow() {
			// Any value other than "面谈" sends onClick down the phone branch.
			typeString = "电话约谈";
			Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
		}

		/**
		 * Only logs; called from onDestroy.
		 */
		public void dosth() {
			Log.i(TAG, "do something2 (*^__^*) ");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the province and city extras of the returned intent; the switch on requestCode
		// that follows has no cases.
		String province = data.getStringExtra("change01");// 获取省
		String city = data.getStringExtra("change02");

		switch (requestCode) {
		
		}
	}
}
