/*
 * Runs the investor certification form: it shows the server's saved investor record, collects the
 * user's entries and submits them. findInfo reads the login token, fetches the record, stores its
 * is_investor code in investor_code and in the "investor" preferences, and when the code is not
 * "0" fills the form and locks every check box. Picking a business card goes popup menu, then
 * gallery or camera, then the crop activity, then onActivityResult, which uploads the cropped
 * image and keeps the returned URL in img_url. The save tap reads investor_code and img_url,
 * gathers the checked stages and fields into comma lists, and submits everything. On success it
 * opens the confirmation screen. Views must be bound by initView before findInfo's callback writes
 * into them.
 */
package com.android.biclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityDetailBean;
import com.android.biclub.bean.ProfileBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.Options;
import com.android.biclub.select.eventguest.ArrayWheelAdapter;
import com.android.biclub.select.eventguest.OnWheelChangedListener;
import com.android.biclub.select.eventguest.WheelView;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * One instance handles clicks for the header, the collapsible rows, the save button and the card
 * popup's items through a single onClick switch. The checked-change callback is registered on one
 * box only.
 */
public class InvestorCertificationActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView btn_title_back; //返回
	private TextView tv_headerTitle; //头部标题
	private TextView btn_title_popmenu; 
	private ImageView img_bottom; //底部图片
	private ImageView img_feils;
	private RelativeLayout investment_phase; //投资阶段
	private RelativeLayout rl_felis; //投资领域
	private RelativeLayout investor; //投资阶段布局
	private RelativeLayout rl_investor_08;
	private TextView ll_Investor_15;
	private ImageView img_card; // 名片
	/**
	 * The small bitmap the crop activity returns in its "data" extra. It is saved to head.jpg and
	 * is not the image that gets uploaded.
	 */
	private Bitmap head;// 裁剪后的Bitmap
	/**
	 * Static, so it is computed once when the class loads. It ends with a slash so file names can
	 * be appended directly.
	 */
	private static String path = Environment.getExternalStorageDirectory() + "/img_card/";// sd路径
	private Button bt_cancle3;
	private TextView tv_this_img; // 从相册
	private TextView tv_carmar; // 相机
	private Button btn_save;// 保存
	private RelativeLayout rl_clear_shered;
	private PopupWindow mpopupWindow;//弹出式菜单
	private TextView et_investor_position;
	private TextView et_investor_name;
	private TextView et_investor_company;
	/**
	 * These three codes tell onActivityResult which step returned: gallery pick, camera shot or
	 * crop. The first two both lead on to a crop request.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 1;// 从Gallery获得
	private static final int PHOTO_REQUEST_CAMERA = 2;// 从相机中获得
	private static final int PHOTO_REQUEST_CUT = 3;// 从结果中获得
	/**
	 * The full-size crop result is written here through imageUri, and onActivityResult reads it
	 * back from the same place.
	 */
	private static final String IMAGE_FILE_LOCATION = path + "temp.jpg";// temp
	/**
	 * Set in onCreate before any crop can start. cropPhoto passes it as the crop output, and the
	 * PHOTO_REQUEST_CUT branch decodes it.
	 */
	private Uri imageUri ;
	/**
	 * Used as the left column of showSelectDialog. Each entry's index selects a row of category2,
	 * so category2 needs at least as many rows as this array has entries.
	 */
	public String[] category1={
			"天使投资人",
			"机构投资人",
			"并购部"
	};
	/**
	 * Right-hand wheel data for showSelectDialog, one row per left entry. When the left wheel
	 * moves, the row with the same index is loaded.
	 */
	public String[][] category2 = {
			{"  早餐   ", " 午餐  ", " 晚餐  ", " 夜宵  ", "饮料水果", " 零食  ", "蔬菜原料", "油盐酱醋", "其他.."},
			{"地铁", "公交", "打的", "加油", "停车", "过路过桥", "罚款", "包养维修", "火车", "车款车贷", "车险", "航空", "船舶", "自行车", "其他.."},
			{"服装鞋帽", "日用百货", "婴幼用品", "数码产品", "化妆护肤", "首饰", "烟酒", "电器", "家具", "书籍", "玩具", "摄影文印", "其他.."},
			{"看电影", "KTV", "网游电玩", "运动健身", "洗浴足浴", "茶酒咖啡", "旅游度假", "演出", "其他.."},
			{"求医", "买药", "体检", "化验", "医疗器材", "其他.."},
			{"培训", "考试", "书籍", "学杂费", "家教", "补习", "助学贷款", "其他.."},
			{"美容美发", "手机电话", "宽带", "房贷", "水电燃气", "物业", "住宿租房", "保险费", "贷款", "材料建材", "家政服务", "快递邮政", "漏记款", "其他.."},
			{"证券期货", "保险", "外汇", "出资", "黄金实物", "书画艺术", "投资贷款", "利息支出", "其他.."},
			{"礼金", "物品", "慈善捐款", "代付款", "其他.."}
	};
	private CheckBox cbox_files_01;
	private CheckBox cbox_files_02;
	private CheckBox cbox_files_03;
	private CheckBox cbox_files_04;
	private CheckBox cbox_files_05;
	private CheckBox cbox_files_06;
	private CheckBox cbox_files_07;
	private CheckBox cbox_files_08;
	private CheckBox checkBox_message;
	private EditText tv_service_period; //服务时间
	private CheckBox cbox_angle;
	private CheckBox cbox_pre_a;
	private CheckBox cbox_a;
	private CheckBox cbox_pre_b;
	private CheckBox cbox_b;
	private CheckBox cbox_c;
	private CheckBox cbox_d;
	private CheckBox cbox_other_d;
	private EditText et_money_person;	//投资金额
	private EditText et_money_person01; //
	/**
	 * Both lists stay null until the first save tap. investorStage and investorFiles replace them
	 * with new lists on each tap, so entries from an earlier tap never carry over.
	 */
	private List<String> stageTags;
	private List<Integer> fieldCodes;
	private TextView tv_id_type;//身份类别
	private String initStartDateTime = "2016年9月3日"; // 初始化开始时间
	private RelativeLayout service_period; //服务年限
	private RelativeLayout id_type; //身份类别
	private Intent mIntent;
	private String StartDateTime = "2016年9月";
	/**
	 * Assigned in month() before the dialog is shown, because
	 * CustomerDatePickerDialog.onDateChanged retitles the dialog through this field.
	 */
	CustomerDatePickerDialog mDialog;
	/**
	 * These labels feed the identity wheel. The save handler maps them back to server type codes
	 * by exact text, so they must match the strings compared in findInfo and on save.
	 */
	private static final String[] INVESTOR_TYPES = new String[] { "并购部", "天使投资人", "机构投资人", };
	/**
	 * Static flags that track whether each collapsible section is expanded. onClick flips them on
	 * every tap of the matching row.
	 */
	private static boolean isStagesOpen = false;
	private static boolean isFieldsOpen = false;
	private RelativeLayout updateinfo_rl01;
	private RelativeLayout update_phone; 
	private RelativeLayout update_name;
	private RelativeLayout update_profession;
	private TextView tv_update_instruction;
	private TextView tv_update_company;
	private TextView tv_update_email;
	private TextView tv_update_phone;
	private TextView tv_update_name;
	private TextView tv_update_profession;
	private RelativeLayout update_instruction;
	private RelativeLayout update_company;
	private RelativeLayout update_email;
	private TextView Investor_line;
	/**
	 * This editor and investor_info both write the key investor_code into the "investor"
	 * preferences: findInfo writes after loading, and the save callback writes after submitting.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * The server's is_investor value. It stays null until findInfo succeeds, and the save handler
	 * compares it with "1".equals(...), so null falls through to the submit branch.
	 */
	private String investor_code;
	private SharedPreferences read;
	private String token;
	private SharedPreferences.Editor investor_info;
	private ActivityDetailBean Infobean;
	private ActivityDetailBean bean;
	/**
	 * Filled by the card upload callback, which reads its url into img_url.
	 */
	ProfileBean profilebean; 
	private ImageView image_hand;
	/**
	 * Set only by the upload success callback, and the save handler refuses to submit while it is
	 * empty. A card image shown by findInfo from the server record does not set it.
	 */
	private String img_url;
	View outerView;
	private String typeMan;
	private int requestCode;
	/**
	 * Static builders that listToString and listToTag replace on each call. After a call they hold
	 * that call's joined text.
	 */
	static StringBuilder result;
	static StringBuilder result1;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investor_certification);
		AppManager.getAppManager().addActivity(this);
		// This is the crop output file. It sits in the img_card/ folder that cropPhoto creates.
		imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
		// initView has to run first: findInfo's callback may arrive at any time afterwards and
		// writes into the views that initView looks up.
		initView();
		findInfo();
	}
	
	/**
	 * Uses the token stored under "code" in the "login_token" preferences, or an empty string when
	 * none is stored, and asks BioclubHelper for the investor record. The response handler does
	 * all the UI work.
	 */
	private void findInfo() {
		read = this.getSharedPreferences("login_token", Context.MODE_PRIVATE);
		token = read.getString("code", "");
        BioclubHelper helper=new BioclubHelper();
        helper.getFindInvestorDetail(token,new AsyncHttpResponseHandler() {
            @Override
			@SuppressLint("ResourceAsColor")
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result=new String(responseBody);
                // Expects a JSON body with a data object holding is_investor. When is_investor is
                // not "0", data must also hold an investor object with the form fields.
                JSONObject res = JSONObject.parseObject(result);
                JSONObject data = res.getJSONObject("data");
                investor_code = data.getString("is_investor");
                // Saved right away so other screens and the save handler see the same status code
                // that this response reported.
                investor_info = InvestorCertificationActivity.this.getSharedPreferences("investor", Context.MODE_PRIVATE).edit();
                investor_info.putString("investor_code", investor_code);
                investor_info.commit();
                // "0" leaves the form editable with the values initView put in. Any other code
                // shows the saved record. "1" and "2" also change the save button's label, and "2"
                // greys it.
                if(!investor_code.equals("0")){
                    JSONObject investor = data.getJSONObject("investor");
                	et_money_person.setText(investor.getString("person_min"));
                	if(investor_code.equals("1")){
                    	btn_save.setText("已认证");
                    }else if(investor_code.equals("2")){
                    	btn_save.setBackgroundColor(Color.parseColor("#C0C2C1"));
                   	    btn_save.setText("认证中，请耐心等待");
                    }
                	JSONArray fields = investor.getJSONArray("fields");
                	// Runs once per field code. The else branches make every box that does not
                	// match unclickable, so one entry in fields is enough to lock all eight boxes.
                	// Matching boxes are checked and restyled. For example, fields ["2","5"]
                	// leaves boxes 2 and 5 checked with white text, and all eight boxes locked. An
                	// empty array changes nothing.
                	for(int i = 0;i<fields.size();i++){
                		String   s = (String) fields.get(i);
                		String  value = (String) fields.get(i);
                		if(s.equals("1")){
                			cbox_files_01.setChecked(true);
                			cbox_files_01.setBackgroundResource(R.drawable.sel);
                			cbox_files_01.setClickable(false);
                			cbox_files_01.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_01.setClickable(false);
                		}
                		if(s.equals("2")){
                			cbox_files_02.setBackgroundResource(R.drawable.sel);
                			cbox_files_02.setChecked(true);
                			cbox_files_02.setClickable(false);
                			cbox_files_02.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_02.setClickable(false);
                		}
                		if(s.equals("3")){
                			cbox_files_03.setBackgroundResource(R.drawable.sel);
                			cbox_files_03.setChecked(true);
                			cbox_files_03.setClickable(false);
                			cbox_files_03.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_03.setClickable(false);
                		}
                		if(s.equals("4")){
                			cbox_files_04.setBackgroundResource(R.drawable.sel);
                			cbox_files_04.setChecked(true);
                			cbox_files_04.setClickable(false);
                			cbox_files_04.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_04.setClickable(false);
                		}
                		if(s.equals("5")){
                			cbox_files_05.setBackgroundResource(R.drawable.sel);
                			cbox_files_05.setChecked(true);
                			cbox_files_05.setClickable(false);
                			cbox_files_05.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_05.setClickable(false);
                		}
                		if(s.equals("6")){
                			cbox_files_06.setBackgroundResource(R.drawable.sel);
                			cbox_files_06.setChecked(true);
                			cbox_files_06.setClickable(false);
                			cbox_files_06.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_06.setClickable(false);
                		}
                		if(s.equals("7")){
                			cbox_files_07.setBackgroundResource(R.drawable.sel);
                			cbox_files_07.setChecked(true);
                			cbox_files_07.setClickable(false);
                			cbox_files_07.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_07.setClickable(false);
                		}
                		if(s.equals("8")){
                			cbox_files_08.setBackgroundResource(R.drawable.sel);
                			cbox_files_08.setChecked(true);
                			cbox_files_08.setClickable(false);
                			cbox_files_08.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_files_08.setClickable(false);
                		}
                	}
                	// Same pattern for investment rounds, matched against the tag strings that
                	// initView set. The value "D" is tested twice, so it checks both cbox_d and
                	// cbox_other_d.
                	JSONArray rounds = investor.getJSONArray("rounds");
                	for(int i = 0;i<rounds.size();i++){
                		String   s = (String) rounds.get(i);
                		if(s.equals("Angel")){
                			cbox_angle.setChecked(true);
                			cbox_angle.setBackgroundResource(R.drawable.sel);
                			cbox_angle.setClickable(false);
                			cbox_angle.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_angle.setClickable(false);
                		}
                		if(s.equals("pre-A")){
                			cbox_pre_a.setChecked(true);
                			cbox_pre_a.setBackgroundResource(R.drawable.sel);
                			cbox_pre_a.setClickable(false);
                			cbox_pre_a.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_pre_a.setClickable(false);
                		}
                		if(s.equals("A")){
                			cbox_a.setChecked(true);
                			cbox_a.setBackgroundResource(R.drawable.sel);
                			cbox_a.setClickable(false);
                			cbox_a.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                		     cbox_a.setClickable(false);
                		}
                		if(s.equals("pre-B")){
                			cbox_pre_b.setChecked(true);
                			cbox_pre_b.setBackgroundResource(R.drawable.sel);
                			cbox_pre_b.setClickable(false);
                			cbox_pre_b.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_pre_b.setClickable(false);
                		}
                		if(s.equals("B")){
                			cbox_b.setChecked(true);
                			cbox_b.setBackgroundResource(R.drawable.sel);
                			cbox_b.setClickable(false);
                			cbox_b.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_b.setClickable(false);
                		}
                		if(s.equals("C")){
                			cbox_c.setChecked(true);
                			cbox_c.setBackgroundResource(R.drawable.sel);
                			cbox_c.setClickable(false);
                			cbox_c.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_c.setClickable(false);
                		}
                		if(s.equals("D")){
                			cbox_d.setChecked(true);
                			cbox_d.setBackgroundResource(R.drawable.sel);
                			cbox_d.setClickable(false);
                			cbox_d.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_d.setClickable(false);
                		}
                		if(s.equals("D")){
                			cbox_other_d.setChecked(true);
                			cbox_other_d.setBackgroundResource(R.drawable.sel);
                			cbox_other_d.setClickable(false);
                			cbox_other_d.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                		}else{
                			cbox_other_d.setClickable(false);
                		}
                	}
                	et_money_person01.setText(investor.getString("person_max"));
                	tv_service_period.setText(investor.getString("office_time"));
                	et_investor_position.setText(investor.getString("position"));
                	et_investor_name.setText(investor.getString("real_name"));
                	et_investor_company.setText(investor.getString("company"));
                	// getString yields null when the key is absent, and the equals call below
                	// needs a non-null type.
                	String type =investor.getString("type");
                	// This maps server type codes to the labels shown in tv_id_type. The save
                	// handler reverses it: "天使投资人" to "Angels", "机构投资人" to "Institutioner",
                	// anything else to "MA". The labels must stay identical to the INVESTOR_TYPES
                	// entries, or a pick falls through to the last branch.
                	if(type.equals("Angels")){
                		tv_id_type.setText("天使投资人");
                	}else if(type.equals("Institutioner")){
                		tv_id_type.setText("机构投资人");
                	}else{
                		tv_id_type.setText("并购部");
                	}
                    // Shows the stored card image from its URL with the list placeholder drawable
                    // while it loads. It does not set img_url.
                    ImageLoader.getInstance().displayImage(investor.getString("business_card"), img_card,
             				Options.getListOptions(R.drawable.list_img01));
                }
            }
            // Nothing happens on failure. investor_code keeps its earlier value, which is null on
            // a first load, so a save tap goes to validation and submission.
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3) {
            }
        });
	}

	/**
	 * Binds every view, attaches click listeners, prefills identity fields from the "my_info"
	 * preferences and collapses both checkbox sections. Each stage box gets a tag and each field
	 * box an id; investorStage and investorFiles later read these back as the values to submit.
	 */
	private void initView() {
		investor = (RelativeLayout) findViewById(R.id.rl_investor_07);
		investment_phase = (RelativeLayout) findViewById(R.id.rl_investment_phase);
		id_type = (RelativeLayout) findViewById(R.id.rl_id_type);
		id_type.setOnClickListener(this);
		service_period = (RelativeLayout) findViewById(R.id.rl_service_period);
		service_period.setOnClickListener(this);
		tv_service_period = (EditText) findViewById(R.id.tv_service_period); 
		Investor_line = (TextView)findViewById(R.id.ll_Investor_14);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		img_bottom = (ImageView) findViewById(R.id.img_bottom);
		img_bottom.setImageResource(R.drawable.icon_more_r);
		rl_felis = (RelativeLayout) findViewById(R.id.rl_felis);
		rl_clear_shered = (RelativeLayout)findViewById(R.id.rl_clear_shered);
		rl_clear_shered.setOnClickListener(this);
		rl_investor_08 = (RelativeLayout)findViewById(R.id.rl_investor_08);
		ll_Investor_15 = (TextView)findViewById(R.id.ll_Investor_15);
		img_card = (ImageView) findViewById(R.id.img_card);
		img_feils = (ImageView) findViewById(R.id.img_feils);
		et_money_person = (EditText) findViewById(R.id.et_money_person);
		et_money_person01 = (EditText)findViewById(R.id.et_money_person01);
		img_feils.setImageResource(R.drawable.icon_more_r);
		cbox_angle = (CheckBox) findViewById(R.id.cbox_angle);
		// The tag text is exactly what is submitted and what findInfo compares against in the
		// rounds array.
		cbox_angle.setTag("Angel");
		cbox_pre_a = (CheckBox) findViewById(R.id.cbox_pre_a);
		cbox_pre_a.setTag("pre-A");
		cbox_a = (CheckBox) findViewById(R.id.cbox_a);
		cbox_a.setTag("A");
		cbox_pre_b = (CheckBox) findViewById(R.id.cbox_pre_b);
		cbox_pre_b.setTag("pre-B");
		cbox_b = (CheckBox) findViewById(R.id.cbox_b);
		cbox_b.setTag("B");
		cbox_c = (CheckBox) findViewById(R.id.cbox_c);
		cbox_c.setTag("C");
		cbox_d = (CheckBox) findViewById(R.id.cbox_d);
		cbox_d.setTag("D");
		cbox_other_d = (CheckBox) findViewById(R.id.cbox_other_d);
		// Shares the tag "D" with cbox_d. If both boxes are checked, "D" appears twice in the
		// submitted stage list.
		cbox_other_d.setTag("D");
		cbox_files_01 = (CheckBox) findViewById(R.id.cbox_files_01);
		// setId overwrites the layout id with the field code 1 to 8. From here on getId() returns
		// that code, which investorFiles collects, and the box can no longer be found by its R.id.
		cbox_files_01.setId(1);
		cbox_files_02 = (CheckBox) findViewById(R.id.cbox_files_02);
		cbox_files_02.setId(2);
		cbox_files_03 = (CheckBox) findViewById(R.id.cbox_files_03);
		cbox_files_03.setId(3);
		cbox_files_04 = (CheckBox) findViewById(R.id.cbox_files_04);
		cbox_files_04.setId(4);
		cbox_files_05 = (CheckBox) findViewById(R.id.cbox_files_05);
		cbox_files_05.setId(5);
		cbox_files_06 = (CheckBox) findViewById(R.id.cbox_files_06);
		cbox_files_06.setId(6);
		cbox_files_07 = (CheckBox) findViewById(R.id.cbox_files_07);
		cbox_files_07.setId(7);
		cbox_files_08 = (CheckBox) findViewById(R.id.cbox_files_08);
		cbox_files_08.setId(8);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		et_investor_position = (TextView) findViewById(R.id.et_investor_position);
		et_investor_name = (TextView) findViewById(R.id.et_investor_name);
		et_investor_company = (TextView) findViewById(R.id.et_investor_company);
		// Profile values saved elsewhere in the app. An entry's hint is shown in place of text
		// when its stored value is the empty default.
		SharedPreferences info = this.getSharedPreferences("my_info", Context.MODE_PRIVATE);
		String userName = info.getString("userName", "");
		String company = info.getString("company", "");
		String position = info.getString("position", "");
		String mobile = info.getString("mobile", "");
		if(userName == ""){
			et_investor_name.setHint("请填写姓名");
		}else{
			et_investor_name.setText(userName);
		}
		if(position == ""){
			et_investor_position.setHint("请填写职位");
		}else{
			et_investor_position.setText(position);
		}
		if(company == ""){
			et_investor_company.setHint("请填写任职机构");
		}else{
			et_investor_company.setText(company);
		}
		rl_felis.setOnClickListener(this);
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		// setCompoundDrawables draws nothing unless bounds are set, so the bounds are copied from
		// the drawable's intrinsic minimum size first.
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
		tv_id_type =(TextView) findViewById(R.id.tv_id_type);
		tv_headerTitle.setText("投资人认证");
		btn_title_back.setOnClickListener(this);
		// Looks up the same view as cbox_a, so the checked-change listener fires for the "A" round
		// box.
		checkBox_message = (CheckBox) findViewById(R.id.cbox_a);
		checkBox_message.setOnCheckedChangeListener(this);
		investment_phase.setOnClickListener(this);
		// The stage and field sections start collapsed. The rl_investment_phase and rl_felis cases
		// in onClick expand them.
		Investor_line.setVisibility(View.GONE);
		investor.setVisibility(View.GONE);
		ll_Investor_15.setVisibility(View.GONE);
		rl_investor_08.setVisibility(View.GONE);
		
		
	}
	
	@SuppressLint("NewApi")
	private void showSelectDialog(Context context, String title,
			final String[] left, final String[][] right) {

		// THEME_HOLO_LIGHT needs API 11, which is what the NewApi suppression above covers.
		AlertDialog dialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT).create();
		LinearLayout llContent = new LinearLayout(context);
		llContent.setOrientation(LinearLayout.HORIZONTAL);

		final WheelView wheelLeft = new WheelView(context);
		wheelLeft.setVisibleItems(5);
		wheelLeft.setCyclic(false);
		wheelLeft.setAdapter(new ArrayWheelAdapter<String>(left));
		final WheelView wheelRight = new WheelView(context);
		wheelRight.setVisibleItems(5);
		wheelRight.setCyclic(true);
		wheelRight.setAdapter(new ArrayWheelAdapter<String>(right[0]));
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		paramsLeft.gravity = Gravity.CENTER;
		llContent.addView(wheelLeft, paramsLeft);

		// When the left wheel moves, the right wheel reloads the matching row and centres on its
		// middle item. A nine-item row gives index 9 / 2 = 4.
		wheelLeft.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheelRight.setAdapter(new ArrayWheelAdapter<String>(
						right[newValue]));
				wheelRight.setCurrentItem(right[newValue].length / 2);
			}
		});
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reads both wheel positions, but only the left label is written to
						// tv_id_type.
						int l = wheelLeft.getCurrentItem();
						int r = wheelRight.getCurrentItem();
						String vLeft = left[l];
						String vRight = right[l][r];
						tv_id_type.setText(vLeft);
						dialog.dismiss();
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dialog.setView(llContent);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	// 从sharedPreferences读取图片
			private void getBitmapFromSharedPreferences() {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"testSP", Context.MODE_PRIVATE);
				// 第一步:取出字符串形式的Bitmap
				String imageString = sharedPreferences
						.getString("image", "");
				// 第二步:利用Base64将字符串转换为ByteArrayInputStream
				byte[] byteArray = Base64.decode(imageString, Base64.DEFAULT);
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
						byteArray);
				// 第三步:利用ByteArrayInputStream生成Bitmap
				Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream);

				if (bitmap != null) {
					img_card.setImageBitmap(bitmap);
					// Plays the R.anim.tip animation with a linear interpolator once the cached
					// card is displayed.
					Animation operatingAnim = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.tip);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setInterpolator(lin);
					if (operatingAnim != null) {
						img_card.startAnimation(operatingAnim);
					}
				}
			}
	
	/**
	 * Does nothing when external storage is not mounted. Otherwise it writes
	 * img_card/head.jpg on external storage at JPEG quality 100 and overwrites any earlier file. mkdirs() is a
	 * no-op when the folder exists.
	 */
	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;
		File file = new File(path);
		file.mkdirs();// 创建文件夹
		String fileName = path + "head.jpg";// 图片名字
		try {
			b = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * @param uri 待裁剪的图片
	 */
	public void cropPhoto(Uri uri) {
		// Uses the platform crop intent on the picked or captured image, with a 3:2 aspect and a
		// 400x250 output. It asks for two results: a small bitmap in the "data" extra
		// (return-data) and the full image written to imageUri (EXTRA_OUTPUT).
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);// 输出图片的比例
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		new File(path).mkdirs();// 裁剪输出的文件夹要先建好
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	/**
	 * Returns null when the URI cannot be opened, and decodeStream also returns null for content
	 * that is not an image. Callers must check the result.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
	    Bitmap bitmap = null;
	    try {
	        bitmap = BitmapFactory.decodeStream(getApplicationContext().getContentResolver().openInputStream(uri)); 
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        bitmap = null;
	    }
	        
	    return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery or camera result leads to a crop request, and the crop result leads to
		// display, upload and caching. A cancelled pick or shot stops the chain before any crop
		// starts.
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			if (resultCode == RESULT_OK) {
				// The picked image's content URI comes back in the intent data.
				Uri uri = data.getData();
				cropPhoto(uri); // 裁剪图片
			}
			break;
		case PHOTO_REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				// This must be the same file the tv_carmar case passed as EXTRA_OUTPUT: head.jpg
				// at the external storage root, not inside img_card/.
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
				cropPhoto(Uri.fromFile(temp));// 裁剪图片
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null){
				// Two images come back from the crop. The full file written to imageUri is what
				// gets displayed, uploaded and cached. The small "data" extra is saved to head.jpg.
				// Either one missing (the crop could not write its file) skips the whole branch.
				Bitmap bitmap = decodeUriAsBitmap(imageUri);
				head = data.getExtras().getParcelable("data");
				if (head != null && bitmap != null) {
					setPicToView(head);// 保存在SD卡中
					img_card.setImageBitmap(bitmap);// 用ImageView显示出来
					img_card.setDrawingCacheEnabled(true);
					Bitmap.createBitmap(img_card.getDrawingCache());
					img_card.setDrawingCacheEnabled(false);
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// The full crop is compressed to JPEG at quality 80 and Base64-encoded with
					// DEFAULT flags, so the text contains line breaks. One string is used for both
					// the upload and the cache.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80,byteArrayOutputStream);
					byte[] byteArray = byteArrayOutputStream.toByteArray();
					final String imageString = new String(Base64.encodeToString(byteArray, Base64.DEFAULT));
					BioclubHelper helper = new BioclubHelper();
					// The upload runs asynchronously. img_url stays empty until onSuccess runs, so
					// a save tap in between gets the "please upload a card" prompt.
					helper.getUpLoadCard(imageString, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.e("onSuccess", "名片上传成功！");
							String result= new String(responseBody);
							profilebean = JSON.parseObject(result, ProfileBean.class);
							img_url = profilebean.url;
						}
						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Log.e("onFailure", "名片上传失败！");
						}
					});
					// Caches the encoded image as soon as the upload starts, whatever the upload's
					// outcome. getBitmapFromSharedPreferences reads this entry back.
					SharedPreferences sharedPreferences = getSharedPreferences("testSP",
							Context.MODE_PRIVATE);
					// 实例化SharedPreferences.Editor对象（第二步）
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// 用putString的方法保存数据
					editor.putString("image", imageString);
					// 提交当前数据
					editor.commit();
				}
			}
			break;
		default:
			break;
		}
		// Passed on to the base class after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Searches the view tree depth first and returns the first DatePicker in child order. It
	 * returns null when the group is null or holds no DatePicker.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Both rl_investment_phase and rl_felis toggle their section and rotate an arrow 90
		// degrees about its centre over 200 ms. setFillAfter keeps the arrow at its end angle.
		switch (v.getId()) {
		case R.id.rl_investment_phase:
			// isStagesOpen and isFieldsOpen are static, so their state outlives this activity instance
			// for as long as the process runs. initView() always starts with the sections hidden.
			if (!isStagesOpen) {
				Investor_line.setVisibility(View.VISIBLE);
				investor.setVisibility(View.VISIBLE);
				RotateAnimation animation = new RotateAnimation(0, 90,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);// 设置动画持续时间
				animation.setFillAfter(true);
				img_bottom.setAnimation(animation);
				isStagesOpen = true;
			} else {
				Investor_line.setVisibility(View.GONE);
				investor.setVisibility(View.GONE);
				RotateAnimation animation = new RotateAnimation(90, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);// 设置动画持续时间
				animation.setFillAfter(true);
				img_bottom.setAnimation(animation);
				isStagesOpen = false;
			}
			break;
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.rl_id_type:
			// The wheel's onSelected listener writes to tv_id_type as the user scrolls. Both
			// dialog buttons have null listeners and only close the dialog, so Cancel does not
			// undo a choice.
			outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view_success, null);
        	//获取WheelView控件
    		com.android.biclub.wheel.view.WheelView wv = (com.android.biclub.wheel.view.WheelView) outerView.findViewById(R.id.wheel_view_wvs);
    		wv.setOffset(2);
    		wv.setItems(Arrays.asList(INVESTOR_TYPES));
    		wv.setSeletion(3);
    		wv.setOnWheelViewListener(new com.android.biclub.wheel.view.WheelView.OnWheelViewListener() {
    			@Override
    			public void onSelected(int selectedIndex, String item) {
    				tv_id_type.setText(item);
    			}
    		});
    		
    		AlertDialog.Builder builder = new AlertDialog.Builder(InvestorCertificationActivity.this);
    		builder.setPositiveButton("确定", null);
    		builder.setNegativeButton("取消", null);
    		AlertDialog dialog = builder.create();
    		dialog.setView(outerView);
    		dialog.show();
    		// The size is set after show(), once the window exists. On a 1080x1920 display the
    		// dialog becomes 972 wide by 960 high.
    		Display d = this.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度     
    	    WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值   
    	    p.height = (int) (d.getHeight() * 0.5);   //高度设置为屏幕的0.5
    	    p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
    	    dialog.getWindow().setAttributes(p);     //设置生效
			break;
		case R.id.rl_service_period:
			// 弹出年月选择框
			month();
			break;
		case R.id.rl_felis:
			if(!isFieldsOpen){
        		ll_Investor_15.setVisibility(View.VISIBLE); 
        		rl_investor_08.setVisibility(View.VISIBLE); 
        		RotateAnimation animation = new RotateAnimation(0, 90,
        				Animation.RELATIVE_TO_SELF, 0.5f,
        				Animation.RELATIVE_TO_SELF, 0.5f);
        		animation.setDuration(200);// 设置动画持续时间
        		animation.setFillAfter(true);
        		img_feils.setAnimation(animation);
        		isFieldsOpen = true;
        	}else{
        		ll_Investor_15.setVisibility(View.GONE);
        		rl_investor_08.setVisibility(View.GONE);
        		RotateAnimation animation = new RotateAnimation(90, 0,
        				Animation.RELATIVE_TO_SELF, 0.5f,
        				Animation.RELATIVE_TO_SELF, 0.5f);
        		animation.setDuration(200);// 设置动画持续时间
        		animation.setFillAfter(true);
        		img_feils.setAnimation(animation);
        		isFieldsOpen = false;
        	}
			break;
		case R.id.rl_clear_shered:
			showPopMenu();
			// 弹出名片菜单
			break;
		// This case and the next two fire only after showPopMenu has registered this activity on
		// the popup's views, so mpopupWindow is not null by then.
		case R.id.tv_this_img: // 名片弹出框 相册
			 Intent intent=new Intent(Intent.ACTION_PICK,null);
		     intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			 startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			 mpopupWindow.dismiss();
			break;
		case R.id.tv_carmar:// 名片弹出框 相机
			 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 // The camera writes its full-size photo to this file, and the PHOTO_REQUEST_CAMERA
			 // branch crops the same path.
			 cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
			 startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
			 mpopupWindow.dismiss();
			break;
		case R.id.bt_cancle3:// 弹出框 取消
			mpopupWindow.dismiss();
			break;
		case R.id.btn_save: //保存
			// Status "1" shows a toast and "2" greys the button. Any other value, null included,
			// goes to validation and submission.
			if("1".equals(investor_code)){
				Tools.toast(getApplicationContext(), "您已提交过申请");
				btn_save.setText("已认证");
			}else if("2".equals(investor_code)){
				btn_save.setBackgroundColor(Color.parseColor("#C0C2C1"));
			    btn_save.setText("认证中，请耐心等待");
			}else{
				read = this.getSharedPreferences("login_token", Context.MODE_PRIVATE);
				token = read.getString("code", "");
				// Both collectors must run before the lists are read. They rebuild stageTags and
				// fieldCodes from the current check state on every tap.
				investorFiles();
				investorStage();
				// Checks run in this order, and the first empty value stops with a toast: stages,
				// fields, card URL, minimum amount, maximum amount. An empty list joins to "" and
				// counts as empty.
				String investment_level = listToTag(stageTags);
				String investment_field = listToString(fieldCodes);
				String person_min = et_money_person.getText().toString();
				if(TextUtils.isEmpty(listToTag(stageTags))){
					Tools.toast(getApplicationContext(), "投资阶段必填");
				}else if(TextUtils.isEmpty(listToString(fieldCodes))){
					Tools.toast(getApplicationContext(), "投资领域必填");
				}else if(TextUtils.isEmpty(img_url)){
					Tools.toast(getApplicationContext(), "请上传名片");
				}else if(TextUtils.isEmpty(et_money_person.getText())){
					Tools.toast(getApplicationContext(), "投资额填写不完整");
				}else if(TextUtils.isEmpty(et_money_person01.getText())){
					Tools.toast(getApplicationContext(), "投资额填写不完整");
				}else{
					// Maps the displayed label back to the server code. Any label other than the
					// first two, including the wheel's third choice or unchanged text, becomes
					// "MA".
					String typeString=tv_id_type.getText().toString();
					if(typeString.equals("天使投资人")){
						typeMan="Angels";
					}else if(typeString.equals("机构投资人")){
						typeMan="Institutioner";
					}else{
						typeMan="MA";
			 		}
					BioclubHelper helper = new BioclubHelper();
					// The argument order is name, type, company, position, service period,
					// minimum, maximum, stages, fields, card URL, token. For example, checking
					// Angel and A with fields 1 and 3 sends "Angel,A" and "1,3".
					helper.getInvestor(
							et_investor_name.getText().toString(),
							typeMan,
							et_investor_company.getText().toString(),
							et_investor_position.getText().toString(),
							tv_service_period.getText().toString(),
							et_money_person.getText().toString(), 
							et_money_person01.getText().toString(), 
							listToTag(stageTags),
							listToString(fieldCodes),
							img_url, 
							token,
							new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							Log.e("onSuccess", "认证成功");
							String jsonString = new String(responseBody);
							// Reads the new status from data.is_investor, stores it under the
							// shared key, then opens the confirmation screen and closes this one.
							// A failure is only logged, and the form stays open.
							bean = JSON.parseObject(jsonString, ActivityDetailBean.class);
							String investor = bean.data.is_investor;
							editor = InvestorCertificationActivity.this.getSharedPreferences("investor", Context.MODE_PRIVATE).edit();
							editor.putString("investor_code", investor);
							editor.commit();
							Intent intent = new Intent(getApplicationContext(),InvestorCertificationSaveActivity.class);
							startActivity(intent);
							finish();
						}
						@Override
						public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								Throwable arg3) {
							Log.e("onFailure", "认证失败");
						}
					});
				}
			}
			break;
		}
	}

	private void  month() { //弹出日期选择框
			// The dialog opens on today's date. Only the year and month reach tv_service_period.
			Calendar cal = Calendar.getInstance();
			mDialog = new CustomerDatePickerDialog(InvestorCertificationActivity.this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// The month comes in 0-based. Year 2016 with monthOfYear = 8 is shown as "2016年9月".
					tv_service_period.setText(year + "年" + (monthOfYear + 1) + "月");// 显示选择的年月
				}
			}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
			mDialog.show();
			// The DatePicker is located after show(), when the dialog's decor view holds the
			// inflated picker.
			DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
			if (dp != null) {
				// 隐藏“日”的选择控件，只保留年和月
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
				.getChildAt(2).setVisibility(View.GONE);
			}
	}
	
	/**
	 * An inner class, so it can reach mDialog, which holds this same dialog once month() has
	 * assigned it.
	 */
	class CustomerDatePickerDialog extends DatePickerDialog {//标题只显示年月
		public CustomerDatePickerDialog(Activity activity, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(activity,  callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// The month arrives 0-based: month 0 of 2017 makes the title "2017年1月".
			mDialog.setTitle(year + "年" + (month + 1) + "月");
		}
	}
	
	/**
	 * Builds the box list in field order 1 to 8 and collects the id of each checked box. The list
	 * order fixes the order in the submitted text, so [1,3,8] becomes "1,3,8".
	 */
	private void investorFiles(){  //投资领域
		checkboxs = new ArrayList<CheckBox>();
        checkboxs.add(cbox_files_01);
		checkboxs.add(cbox_files_02);
		checkboxs.add(cbox_files_03);
		checkboxs.add(cbox_files_04);
		checkboxs.add(cbox_files_05);
		checkboxs.add(cbox_files_06);
		checkboxs.add(cbox_files_07);
		checkboxs.add(cbox_files_08);
        fieldCodes=new ArrayList<Integer>();  //添加
        for (CheckBox checkBox : checkboxs) {  
            if(checkBox.isChecked()){  
                fieldCodes.add(checkBox.getId());  
            }  
        }  
	}
	/**
	 * Collects each checked stage box's tag in the order Angel, pre-A, A, pre-B, B, C, D and the
	 * second D box.
	 */
	private void investorStage(){  //投资阶段
		checkboxs = new ArrayList<CheckBox>();
		checkboxs.add(cbox_angle);
		checkboxs.add(cbox_pre_a);
		checkboxs.add(cbox_a);
		checkboxs.add(cbox_pre_b);
		checkboxs.add(cbox_b);
		checkboxs.add(cbox_c);
		checkboxs.add(cbox_d);
		checkboxs.add(cbox_other_d);
        stageTags=new ArrayList<String>();  //添加
        for (CheckBox checkBox : checkboxs) {  
            if(checkBox.isChecked()){  
                stageTags.add(checkBox.getTag().toString());   
            }  
        }  
	}
	
	/**
	 * Joins the strings with commas and no spaces, adding a comma before every element except the
	 * first. ["Angel","pre-A"] gives "Angel,pre-A", an empty list gives "", and null input returns
	 * null.
	 */
	public static String listToTag(List<String> tag) {
		if (tag != null) {
			result1 = new StringBuilder();
			boolean flag = false;
			for (String string : tag) {
				if (flag) {
					result1.append(",");
				} else {
					flag = true;
				}
				result1.append(string);
			}
			return result1.toString();
		}
		return null;
	}
	
	/**
	 * Same joining as listToTag, for integers: [1,3,8] gives "1,3,8". Each call also replaces the
	 * static result builder.
	 */
	public static String listToString(List<Integer> tag) {
		if (tag != null) {
			result = new StringBuilder();
			boolean flag = false;
			for (Integer string : tag) {
				if (flag) {
					result.append(",");
				} else {
					flag = true;
				}
				result.append(string);
			}
			return result.toString();
		}
		return null;
	}
	
	/**
	 * Scratch list that investorFiles and investorStage each replace, so it holds whichever group
	 * was collected last.
	 */
	private List<CheckBox> checkboxs;

	// 启动弹出式菜单
	@SuppressLint("InflateParams") @SuppressWarnings("static-access")
	private void showPopMenu() {
		// 加载布局，这个布局里放的是我们的弹出式菜单包含的内容
		View view = View.inflate(getApplicationContext(), R.layout.share_hand_menu, null);

		// A new menu view is inflated on every call, so its three items are found and bound to
		// this listener again. The PopupWindow is created once and reused.
		tv_this_img = (TextView) view.findViewById(R.id.tv_this_img);
		tv_carmar = (TextView) view.findViewById(R.id.tv_carmar);
		bt_cancle3 = (Button) view.findViewById(R.id.bt_cancle3);

		tv_this_img.setOnClickListener(this);
		tv_carmar.setOnClickListener(this);
		bt_cancle3.setOnClickListener(this);

		// 点击菜单外部区域关闭，并实现view动画。
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopupWindow.dismiss();
			}
		});
		// The whole overlay fades in while the inner panel slides up from the bottom.
		view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup3);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.push_bottom_in));

		// 实例化一个PopupWindow对象
		// 创建一个PopuWidow对象
		if (mpopupWindow == null) {
			// The empty BitmapDrawable background together with focusable and outside-touchable
			// lets a tap outside the content, or Back, dismiss the window.
			mpopupWindow = new PopupWindow(this);
			// 设置PopupWindow的宽和高
			mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 很重要的一点，点击外部时PopupWindow窗口消失需要使用PopupWindow的setFocusable(true);
			mpopupWindow.setFocusable(true);
			// 设置可触
			mpopupWindow.setOutsideTouchable(true);

		}
		// 为了避免弹出框无法更新
		mpopupWindow.setContentView(view);
		// 显示PopupWindow
		mpopupWindow.showAtLocation(rl_clear_shered,Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Registered through checkBox_message on cbox_a. The save path reads the box's state
		// itself in investorStage, so nothing has to be recorded here.
		if (buttonView.getId() == R.id.cbox_a
				&& checkBox_message.isChecked() == true) {
		}

	}
}
