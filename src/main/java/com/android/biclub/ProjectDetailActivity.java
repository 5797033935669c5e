/*
 * Shows one project's details, fetched from the server by the integer id passed in the launching
 * intent, and gates user actions on codes stored in shared preferences. onCreate binds the views
 * and builds a three-page pager, then starts two asynchronous requests: one fills the banner,
 * amounts, company facts, team list, financing timeline and picture wall, and the other sets the
 * initial collected state. The click handler reads the "investor" and "login_token" preferences on
 * every click to decide whether to show a toast, open login, toggle collection, or route to an
 * interview or BP screen. Collection state is kept in a field and copied into the "SAVECOLLECTION"
 * preferences through setSaveCollection.
 */
package com.android.biclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.adapter.MenInfoListAdapter;
import com.android.biclub.adapter.ProjectInfoListAdapter;
import com.android.biclub.adapter.TimeLineAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityDetailBean;
import com.android.biclub.bean.MenInfoListBean;
import com.android.biclub.bean.NotifyListBean;
import com.android.biclub.bean.TimeLineBean;
import com.android.biclub.dialog.CancelFocusAreasDialog;
import com.android.biclub.dialog.SureLoginDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.message.SYBViewPager;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.LineBean;
import com.android.biclub.scrollview.LinearLayoutForListView;
import com.android.biclub.scrollview.LinearLayoutOneForListView;
import com.android.biclub.tools.ToastUtil;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ProjectDetailActivity extends Activity implements View.OnClickListener{
	private ImageView img_collection;
	private ImageView img_banner;
	private TextView tv_time;
	private TextView tv_target_amount;
	private LinearLayout mGallery;
	private LayoutInflater mInflater;
	private int[] mImgIds;
	private LinearLayout collection;
	private LinearLayout arrange_talks;
	private RelativeLayout no_authentication;
	private TextView now_authentication;
	private ListView time_line; 
	private ListView list_all_view;
	private LinearLayoutOneForListView menInfo;
	private LinearLayoutForListView listview_project_Info;
	/**
	 * Local collected flag. The isCollect response and a collect tap set it true, and either
	 * cancel dialog sets it false; setSaveCollection persists whatever value it holds at that
	 * moment.
	 */
	private boolean isCollection = false;
	private List<TimeLineBean> time_line_list;
	private List<MenInfoListBean> meninfolist;
	private List<NotifyListBean> notifylist;
	private TextView tv_percent;
	private TextView tv_market_valuation,founding_time;
	private TextView tv_first,uses,at_city,at_turn,at_team,at_field,conpany_name_tv;
	private TimeLineBean timeLineBean;
	private MenInfoListBean menInfoListBean;
	private NotifyListBean notifyListBean;
	private IndexBean itemBean;
	private IndexBean picwallBean;
	/**
	 * Project id read from the "proid" extra in onCreate; it is sent with every request and
	 * forwarded to the interview and BP screens.
	 */
	private int proid;
	private TextView tv_collection;
	private TextView company_name;//项目公司名；
	private TextView business_description;//项目公司描述；；
	private TextView tv_find_bp;//BP
	private ProgressDialog dialog;
	private IndexBean isCollectBean;
	private String is_collect;
	/**
	 * Parsed detail response, null until projectDetail succeeds; the arrange-talks branch reads it
	 * only after interview_status, which is set in the same callback, is non-null.
	 */
	private ActivityDetailBean bean;
	/**
	 * Stays null until the detail response arrives; onClick relies on that null to ignore
	 * arrange-talks taps made too early.
	 */
	private String interview_status;//预约面谈状态
	private LineBean financesBean;
	private RelativeLayout rl_project_detail_rl02;//项目信息
	private RelativeLayout showdetail;
	/**
	 * Attachment value from the detail response, forwarded unchanged to FindBPActivity; a tap
	 * before the response forwards null.
	 */
	private String bp;//bp附件
	private ActivityDetailBean businessBean;
	private ActivityDetailBean interviewBean;
	/**
	 * Takes the pager class's simple name, so the page controllers' dosth logs appear under that
	 * tag rather than this activity's name.
	 */
	private String TAG = SYBViewPager.class.getSimpleName();
	//添加查看
	SYBViewPager                         myviewpager;
	/**
	 * Page controllers created in addView; onDestroy calls dosth on the first two.
	 */
	private projectDetailInfo cot1;
	private createTeam cot2;
	private financingHistory cot3;
	private Handler handler;
	Animation mLitteAnimation = null;
	Animation mBigAnimation = null;
	private ScrollView sv ;
	private ScrollView project_timeline_scrollview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_detail);
		
		// setFillAfter keeps each animation's final transform on the view after it ends instead of
		// snapping back; mBigAnimation is replayed whenever the collection icon changes.
		mLitteAnimation = AnimationUtils.loadAnimation(this,R.anim.vtip);
		mBigAnimation = AnimationUtils.loadAnimation(this,R.anim.ftip);
		mLitteAnimation.setFillAfter(true);
		mBigAnimation.setFillAfter(true);
		sv = (ScrollView) this.findViewById(R.id.project_detail_scrollview);
		AppManager.getAppManager().addActivity(this);
		mInflater = LayoutInflater.from(this);
		dialog = new ProgressDialog(ProjectDetailActivity.this);
		// Requires the launching intent to carry extras with an int "proid"; getInt gives 0 when
		// the key is absent.
		Bundle bundle = getIntent().getExtras();
		proid = bundle.getInt("proid");
		// findView must run before projectDetail and isCollect, because their callbacks write into
		// the fields it binds.
		findView();
		addView();
		initData();
		projectDetail();
		isCollect();
		
		SharedPreferences sharedPreferences1 = getSharedPreferences("investor",
				Activity.MODE_PRIVATE);
		String investor_code = sharedPreferences1.getString(
				"investor_code", "");
		// Only the value "1" shows the detail block and hides the pager and the authentication
		// prompt; any other value, including the empty default, shows the pager and the prompt
		// instead.
		if (investor_code.equals("1")) {
			showdetail.setVisibility(View.VISIBLE);
			myviewpager.setVisibility(View.GONE);
			no_authentication.setVisibility(View.GONE);
		} else {
			showdetail.setVisibility(View.GONE);
			myviewpager.setVisibility(View.VISIBLE);
			no_authentication.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 判断时候是否收藏
	 */
	private void isCollect() {
		// Sends the project id, the type "project" and the stored login code. Only an is_collect
		// of "1" changes anything: the flag is set, persisted, and the label and icon switch to
		// the collected look. Any other value leaves the default uncollected UI, and a failure is
		// ignored.
		SharedPreferences sharedPreferencesuser = getSharedPreferences("login_token",
				Activity.MODE_PRIVATE);
		String code = sharedPreferencesuser.getString("code", "");
		BioclubHelper newsHelper = new BioclubHelper();
		newsHelper.getIsCollect(proid, "project", code,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				isCollectBean = JSON.parseObject(response, IndexBean.class);
				is_collect = isCollectBean.is_collect;
				if (is_collect.equals("1")) {
					isCollection = true;
					setSaveCollection();
					tv_collection.setText("已收藏");
					// 收藏动画
					img_collection.startAnimation(mBigAnimation);
					img_collection.setImageResource(R.drawable.toolbar_icon_like_sel01);
				} 
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}
		});
	}
	/**
	 * Loads the full project record. Several fields of the response (interview, business, item,
	 * finances) are themselves JSON strings, so each is parsed a second time before its views are
	 * filled.
	 */
	private void projectDetail() {
		SharedPreferences sharedPreferences = getSharedPreferences("login_token",
				Activity.MODE_PRIVATE);
		String code = sharedPreferences.getString("code", "");
		BioclubHelper newsHelper = new BioclubHelper();
		newsHelper.getFindProjectDetail(proid, code, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess", "onSuccess");
				String response = new String(responseBody);
				bean = JSON.parseObject(response, ActivityDetailBean.class);
				// The interview field is a nested JSON string; only its interview_status is kept
				// here, while onClick re-parses the same string later for SN and interviews_name.
				String interview = bean.data.interview;
				JSONObject job = JSONObject.parseObject(interview);
				interview_status = job.getString("interview_status");
				ImageLoader.getInstance().displayImage(bean.data.thumb, img_banner, com.android.biclub.news.Options.getListOptions(R.drawable.banner_nor));
				tv_time.setText(bean.data.rounds);
				uses.setText(bean.data.uses);
				String business = bean.data.business;
				// The business string is parsed twice: here into a typed bean for the plain text
				// fields, and again as a raw JSONObject further down to reach the creater and
				// picwall arrays.
				businessBean = JSON.parseObject(business, ActivityDetailBean.class);
				String moneyUnit = bean.data.unit;
				String cny = "CNY";
				bp = bean.data.bp;
				// Only a unit exactly equal to "CNY" gets the yuan sign; any other unit gets a
				// dollar sign. For example, money "500" with unit "CNY" shows "￥500万", and the
				// same amount with "USD" shows "$500万".
				if (moneyUnit.equals(cny)) {
					tv_target_amount.setText("￥"+bean.data.money+"万");
				} else {
					tv_target_amount.setText("$"+bean.data.money+"万");
				}
				// The market valuation uses the business record's own unit, so it can differ in
				// currency from the target amount above.
				String unit = businessBean.data.unit;
				if (unit.equals(cny)) {
					tv_market_valuation.setText("￥"+businessBean.data.business_price+"万");
				} else {
					tv_market_valuation.setText("$"+businessBean.data.business_price+"万");
				}

				String stake = bean.data.stake;
				// The stake string is shown with a percent sign appended, e.g. "15" becomes "15%".
				tv_percent.setText(stake+"%");
				company_name.setText(bean.data.title);
				business_description.setText(bean.data.description);
				conpany_name_tv.setText(businessBean.data.business_name);
				at_field.setText(businessBean.data.fields);
				at_team.setText(businessBean.data.teams);
				at_turn.setText(businessBean.data.rounds);
				at_city.setText(businessBean.data.area);
				founding_time.setText(businessBean.data.created_time);
				String creater = businessBean.data.creater;
				JSONObject jsonObjectOne = JSONObject.parseObject(business);				
				// Team list and picture wall come from the raw business object, and the item and
				// finances strings feed the info list and timeline, all before the gallery is
				// filled.
				teamListView(jsonObjectOne);
				String item = bean.data.item;
				String finances = bean.data.finances;
				ProjectInfo(item);
				timeLineList(finances);
				JSONArray  picwall = jsonObjectOne.getJSONObject("data").getJSONArray("picwall");

				initView(picwall);

			}
			
			

			// Helper belonging to the response handler and called only from onSuccess; it parses
			// the item string into an IndexBean and hands its data list to ProjectInfoListAdapter
			// on the custom linear list view.
			private void ProjectInfo(String item) {
				listview_project_Info = (LinearLayoutForListView) findViewById(R.id.listview_project_Info);
				itemBean = JSON.parseObject(item, IndexBean.class);
				ProjectInfoListAdapter itemInfoListAdapter = new ProjectInfoListAdapter(getApplicationContext(), itemBean.data);
				listview_project_Info.setAdapter(itemInfoListAdapter);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A failure only logs, so the views keep their layout defaults and
				// interview_status stays null, which makes arrange-talks taps do nothing.
				Log.e("onFailure", "onFailure");
			}
		});
	}

	/**
	 * Binds every view the callbacks and the click handler use, and registers this activity as the
	 * click listener for the BP link, back button, arrange-talks, collection and authentication
	 * views, which are all dispatched in onClick.
	 */
	private void findView() {
		showdetail = (RelativeLayout) findViewById(R.id.rl_project_detail_rl03);
		rl_project_detail_rl02 = (RelativeLayout) findViewById(R.id.rl_project_detail_rl02);
		no_authentication = (RelativeLayout)findViewById(R.id.rl_project_detail_rl04);
		now_authentication = (TextView)findViewById(R.id.project_detail_authentication);
		collection = (LinearLayout)findViewById(R.id.ll_project_detail_collection);
		tv_collection = (TextView)findViewById(R.id.project_detail_tv_collection);
		tv_first = (TextView)findViewById(R.id.tv_first);
		uses = (TextView)findViewById(R.id.uses);
		img_collection = (ImageView)findViewById(R.id.project_detail_img_collection);
		img_banner = (ImageView)findViewById(R.id.img_banner);
		arrange_talks = (LinearLayout)findViewById(R.id.ll_project_detail_arrange_talks);
		tv_market_valuation = (TextView)findViewById(R.id.tv_market_valuation);
		tv_target_amount = (TextView)findViewById(R.id.tv_target_amount);
		tv_percent = (TextView)findViewById(R.id.tv_percent);
		company_name = (TextView)findViewById(R.id.business_name);//项目公司名；
		conpany_name_tv = (TextView)findViewById(R.id.conpany_name_tv);
		business_description = (TextView)findViewById(R.id.business_description);//项目公司描述；；
		at_field = (TextView)findViewById(R.id.at_field);
		at_team = (TextView)findViewById(R.id.at_team);
		at_turn = (TextView)findViewById(R.id.at_turn);
		at_city = (TextView)findViewById(R.id.at_city);
		founding_time = (TextView)findViewById(R.id.founding_time);
		tv_find_bp = (TextView)findViewById(R.id.tv_find_bp);
		tv_find_bp.setOnClickListener(this);
		TextView tv_headerTitle =(TextView)findViewById(R.id.tv_headerTitle);
		tv_time = (TextView)findViewById(R.id.tv_turn);
		
		// Alpha 200 out of 255 leaves the round label's background roughly 78 percent opaque.
		tv_time.getBackground().setAlpha(200);
		tv_headerTitle.setText("项目详情");
		TextView btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu); //右上角弹出菜单
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		TextView btn_title_back = (TextView) findViewById(R.id.btn_title_back); //返回按钮
		btn_title_back.setOnClickListener(this);
		Drawable back = getResources().getDrawable(R.drawable.nav_icon_back);
		// setCompoundDrawables draws nothing unless bounds are set first, so the icon's intrinsic
		// minimum size is applied here.
		back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
		btn_title_back.setCompoundDrawables(back, null, null, null);
		Drawable pop_menu = getResources().getDrawable(R.drawable.nav_icon_share);
		pop_menu.setBounds(0, 0, pop_menu.getMinimumWidth(), pop_menu.getMinimumHeight());
		
		arrange_talks.setOnClickListener(this);
		collection.setOnClickListener(this);
		now_authentication.setOnClickListener(this);
		
	}

	/**
	 * Parses the finances string into a LineBean; an empty data list hides the timeline list,
	 * otherwise a TimeLineAdapter is attached.
	 */
	private void timeLineList(String finances) {
		time_line = (ListView)findViewById(R.id.listview_project_detail_time_line);
		financesBean = JSON.parseObject(finances, LineBean.class);
		financesBean.data.size();

		if (financesBean.data.size()==0) {
			time_line.setVisibility(View.GONE);
		} else {
			time_line.setVisibility(View.VISIBLE);
			TimeLineAdapter timeLineAdapter = new TimeLineAdapter(getApplicationContext(), financesBean.data);
			time_line.setAdapter(timeLineAdapter);
		}
	}
	//团队信息
	private void teamListView(JSONObject jsonObjectOne) {
		menInfo = (LinearLayoutOneForListView)findViewById(R.id.listview_project_detail_menInfo);
		meninfolist = new ArrayList<MenInfoListBean>();
		JSONArray creaters = jsonObjectOne.getJSONObject("data").getJSONArray("creater");
		for(int i=0; i<creaters.size(); i++) {
			JSONObject creater = creaters.getJSONObject(i);
			String name = creater.getString("name");
			String position = creater.getString("position");
			String profile = creater.getString("profile");
			menInfoListBean = new MenInfoListBean();
			menInfoListBean.setName(name);
			menInfoListBean.setType("创始人");
			menInfoListBean.setCeo(position);
			menInfoListBean.setTitle(profile);
			meninfolist.add(menInfoListBean);
		}
		MenInfoListAdapter projectDetailMenInfoAdapter = new MenInfoListAdapter(this, meninfolist);
		menInfo.setAdapter(projectDetailMenInfoAdapter);
	}
	@Override
	protected void onDestroy() {
		// Both dosth calls only log; cot3 is not called here.
		cot1.dosth();
		cot2.dosth();
		super.onDestroy();
	}

	/**
	 * Pager page controller that inflates its layout once in the constructor and returns that same
	 * view from getView; onshow does nothing. The other two inner controllers follow the same
	 * pattern and differ only in title.
	 */
	class createTeam extends SYBViewPagerCotroller {
		private Activity mactivity;
		private View mview;
		
		public createTeam(Activity activity1) {
			super(activity1);
			mactivity = activity1;
			mview = LayoutInflater.from(mactivity).inflate(
					R.layout.activity_message_list_news, null);
			
		}

		@Override
		public View getView() {			
			return mview;
		}

		@Override
		public String getTitle() {			
			return "创建团队";
		}

		@Override
		public void onshow() {
			
		}
		
		public void dosth() {
			Log.i(TAG, "do something (*^__^*) ");
		}
	}
	
	
	/**
	 * Same structure as createTeam with a different page title.
	 */
	class projectDetailInfo extends SYBViewPagerCotroller {
		private Activity mactivity;
		private View mview;		
		public projectDetailInfo(Activity activity1) {
			super(activity1);
			mactivity = activity1;
			mview = LayoutInflater.from(mactivity).inflate(
					R.layout.activity_message_list_news, null);
			
		}

		@Override
		public View getView() {			
			return mview;
		}

		@Override
		public String getTitle() {			
			return "项目信息";
		}

		@Override
		public void onshow() {
			
		}
		
		public void dosth() {
			Log.i(TAG, "do something (*^__^*) ");
		}
	}

	/**
	 * Same structure as createTeam with a different page title.
	 */
	class financingHistory extends SYBViewPagerCotroller {
		private Activity mactivity;
		private View mview;
		
		public financingHistory(Activity activity1) {
			super(activity1);
			mactivity = activity1;
			mview = LayoutInflater.from(mactivity).inflate(
					R.layout.activity_message_list_news, null);
			
		}

		@Override
		public View getView() {			
			return mview;
		}

		@Override
		public String getTitle() {			
			return "融资历史";
		}

		@Override
		public void onshow() {
			
		}
		
		public void dosth() {
			Log.i(TAG, "do something (*^__^*) ");
		}
	}
	
	
	
	/**
	 * The list order fixes the page order in the pager: project info, team, then financing
	 * history.
	 */
	private void addView() {
	myviewpager = (SYBViewPager) findViewById(R.id.project_detail_viewpager);
		cot1 = new projectDetailInfo(this);
		cot2 = new createTeam(this);
		cot3 = new financingHistory(this);
		ArrayList<SYBViewPagerCotroller> views = new ArrayList<SYBViewPagerCotroller>(); 
		views.add(cot1);
		views.add(cot2);
		views.add(cot3);
		
		myviewpager.setViews(views, 0);
	}
	private void initData() {
		mImgIds = new int[] { R.drawable.project_pic01,
				R.drawable.project_pic02, R.drawable.project_pic01,
				R.drawable.project_pic01, R.drawable.project_pic02,
				R.drawable.project_pic01, R.drawable.project_pic02,
				R.drawable.project_pic02, R.drawable.project_pic01 };
	}
	/**
	 * Appends one inflated item per picwall entry, loading each URL string into its image view.
	 * Inflating with the gallery as parent but attach false applies the parent's layout params,
	 * and addView attaches the item. The gallery is never cleared, so a second call would add
	 * duplicates.
	 */
	@SuppressLint("NewApi")
	private void initView(JSONArray picwall) {
		mGallery = (LinearLayout) findViewById(R.id.project_detail_gallery);
			for (int i = 0; i < picwall.size(); i++) {
				View view = mInflater.inflate(R.layout.project_detail_img_item, mGallery, false);			
				ImageView img = (ImageView) view
						.findViewById(R.id.project_detail_iv);
				ImageLoader.getInstance().displayImage((String)picwall.get(i), img,
						com.android.biclub.news.Options.getListOptions(R.drawable.list_img01));
				mGallery.addView(view);
			}
	}
	

	/**
	 * Sizes a ListView to show every row at once by measuring each adapter view unconstrained and
	 * adding the dividers between rows. Example: three rows measuring 100 px each with a 2 px
	 * divider give 300 + 2 × 2 = 304 px. A null view or adapter returns without change.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Confirmation dialog whose positive button only resets the local flag, icon and label and
	 * persists the flag; it sends no request, and the negative button just closes the dialog.
	 */
	@SuppressLint("NewApi")
	private void cancelCollection() {
		AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("是否取消收藏")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						isCollection = false;
						img_collection.setImageResource(R.drawable.toolbar_icon_like_nor);
						tv_collection.setText("收藏");
						setSaveCollection();						
					}
				})
				.setNegativeButton("取消", null)
				.create();
		alertDialog.show();
	}
	/**
	 * 取消收藏
	 */
	public void cencleFavoriteDialogs() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences sharedPreferences = getSharedPreferences("login_token",
						Activity.MODE_PRIVATE);
				String code = sharedPreferences.getString("code", "");
				BioclubHelper helper = new BioclubHelper();
				helper.getCancleCollect(proid, "project", code, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "取消收藏成功！");
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Log.e("onFailure", "取消收藏失败！");
					}
				});
				isCollection = false;
				
				tv_collection.setText("收藏");
				// 收藏动画
				img_collection.startAnimation(mBigAnimation);
				img_collection.setImageResource(R.drawable.toolbar_icon_like_nor01);				
				setSaveCollection();
				// Here dialog is the clicked DialogInterface parameter, which shadows the
				// ProgressDialog field, so this closes the confirmation dialog.
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * 显示登录提示框
	 */
	public void showAlertDialogs() {
		SureLoginDialog.Builder builder = new SureLoginDialog.Builder(this);
		builder.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ProjectDetailActivity.this, LoginActivity.class);
				startActivity(intent);
				
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Stores the current flag under one fixed key, so the file holds the last written value
	 * whichever project wrote it; commit writes synchronously.
	 */
	private void setSaveCollection() {
		SharedPreferences sp = getSharedPreferences("SAVECOLLECTION", Activity.MODE_PRIVATE);  

		SharedPreferences.Editor editor = sp.edit();  
		editor.putBoolean("isCollection", isCollection);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_detail_authentication:
			SharedPreferences sharedPreferences = getSharedPreferences("login_token",
					Activity.MODE_PRIVATE);
			String code = sharedPreferences.getString("code", "");
			
			// An empty login code opens login and keeps this screen; otherwise the certification
			// screen opens and this activity finishes.
			if (code.equals("")) {
				Intent intent = new Intent(getApplicationContext(),	LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),	InvestorCertificationActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.ll_project_detail_collection:
			SharedPreferences sharedPreferences1 = getSharedPreferences("investor",
					Activity.MODE_PRIVATE);
			String investor_code = sharedPreferences1.getString("investor_code", "");
			// Same three-way check as the arrange-talks and BP branches: "2" shows the
			// under-review toast, "1" proceeds, and any other value shows the not-certified toast.
			if (investor_code.equals("2")) {
				ToastUtil.showShortToast(getApplicationContext(), "您的认证正在审核");
			} else if(investor_code.equals("1")){
				SharedPreferences sharedPreferencesuser = getSharedPreferences("login_token",
						Activity.MODE_PRIVATE);
				String login_success = sharedPreferencesuser.getString("code", "");
				if (login_success.equals("")) {
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					// An already collected project opens the cancel dialog. Otherwise the flag is
					// set true before the request returns, so a second tap during the request
					// opens the cancel dialog; only a successful reply persists the flag and
					// updates the label and icon.
					if (isCollection) {
						cencleFavoriteDialogs();
					} else {
						isCollection = true;
						SharedPreferences sharedPreferences2 = getSharedPreferences("login_token",
								Activity.MODE_PRIVATE);
						String code2 = sharedPreferences2.getString("code", "");
						BioclubHelper helper = new BioclubHelper();
						helper.getCollect(proid, "project", code2, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								Log.e("onSuccess", "onSuccess收藏");
								setSaveCollection();
								tv_collection.setText("已收藏");
								// 收藏动画
								img_collection.startAnimation(mBigAnimation);

								img_collection.setImageResource(R.drawable.toolbar_icon_like_sel01);
								Tools.toast(getApplicationContext(), "收藏成功");
							}
							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2,
									Throwable arg3) {
								Log.e("onFailure", "onFailure收藏");
							}
						});
						
					}
					
				}

			}else {
				ToastUtil.showShortToast(getApplicationContext(), "尚未认证");
			}
			break;
		case R.id.ll_project_detail_arrange_talks:
			
			SharedPreferences shareone = getSharedPreferences("investor",
					Activity.MODE_PRIVATE);
			String investorcode = shareone.getString("investor_code", "");
			if (investorcode.equals("2")) {
				ToastUtil.showShortToast(getApplicationContext(), "您的认证正在审核");
			} else if(investorcode.equals("1")){
				if (interview_status == null) {
					break;// 项目详情尚未返回
				}
				// Status "-1" opens DialogSample with the project id and finishes this activity.
				if (interview_status.equals("-1")) {
					Bundle arragBundle = new Bundle();
					Intent intent = new Intent(getApplicationContext(), DialogSample.class);
					arragBundle.putInt("proid", proid);
					intent.putExtras(arragBundle);
					startActivity(intent);
					finish();
				}else {
					// Re-parses the interview string for SN and interviews_name. In both branches
					// "0" and "1" open InterviewsDetailActivity with SN, status and project_id and
					// keep this screen; "2" opens a change-confirmation screen with only SN and
					// finishes; any other status opens the no-pass screen and finishes.
					String interview = bean.data.interview;
					JSONObject job = JSONObject.parseObject(interview);
					String SN = job.getString("SN");
					String interviews_name = job.getString("interviews_name");
					if (interviews_name.equals("face")) {
						if (interview_status.equals("0")) {
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsDetailActivity.class); 	
							bundleone.putString("SN",SN);
							bundleone.putString("status", "0");
							bundleone.putInt("project_id", proid);
							intent.putExtras(bundleone);
							startActivity(intent);
						} else if (interview_status.equals("1")) {
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsDetailActivity.class); 
							bundleone.putString("SN",SN);
							bundleone.putString("status", "1");
							bundleone.putInt("project_id", proid);
							intent.putExtras(bundleone);
							startActivity(intent);
						}else if (interview_status.equals("2")) {
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsChangeSureDetailActivity.class); 
							bundleone.putString("SN",SN);

							intent.putExtras(bundleone);
							startActivity(intent);
							finish();
						}else{
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsNoPassDetailActivity.class); 
							bundleone.putString("SN",SN);
							intent.putExtras(bundleone);
							startActivity(intent);
							finish();
						}
					} else {
						// Same routing as the "face" branch, except that status "2" opens the
						// phone variant of the change-confirmation screen.
						if (interview_status.equals("0")) {
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsDetailActivity.class); 	
							bundleone.putString("SN",SN);
							bundleone.putString("status", "0");
							bundleone.putInt("project_id", proid);
							intent.putExtras(bundleone);
							startActivity(intent);
						} else if (interview_status.equals("1")) {
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsDetailActivity.class); 
							bundleone.putString("SN",SN);
							bundleone.putString("status", "1");
							bundleone.putInt("project_id", proid);
							intent.putExtras(bundleone);
							startActivity(intent);
						}else if (interview_status.equals("2")) {
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsChangeSureDetailPhoneActivity.class); 
							bundleone.putString("SN",SN);
							
							intent.putExtras(bundleone);
							startActivity(intent);
							finish();
						}else{
							Bundle bundleone = new Bundle();
							Intent intent = new Intent(getApplicationContext(), InterviewsNoPassDetailActivity.class); 
							bundleone.putString("SN",SN);
							intent.putExtras(bundleone);
							startActivity(intent);
							finish();
						}
					}
				}
			} else {
				ToastUtil.showShortToast(getApplicationContext(), "尚未认证");
			}
			
			break;
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.tv_find_bp:
			SharedPreferences sharedPreferences2 = getSharedPreferences("investor",
					Activity.MODE_PRIVATE);
			String investorcode2 = sharedPreferences2.getString("investor_code", "");
			if (investorcode2.equals("2")) {
				ToastUtil.showShortToast(getApplicationContext(), "您的认证正在审核");
			} else if(investorcode2.equals("1")){
				// The project id travels under the key "pdfName" together with the bp value from
				// the detail response.
				Bundle arrive_bp = new Bundle();
				Intent intent = new Intent(getApplicationContext(), FindBPActivity.class);
				arrive_bp.putString("bp", bp);
				arrive_bp.putInt("pdfName", proid);
				intent.putExtras(arrive_bp);
				startActivity(intent);
				
			} else {
				ToastUtil.showShortToast(getApplicationContext(), "尚未认证");
			}
			break;
		default:
			break;
		}
	}
}
