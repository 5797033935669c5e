/*
 * Shows the user's tickets on three swipeable tabs: unpaid, to attend and ended. Each tab has its
 * own inner controller that inflates the same list layout. The controller requests its ticket
 * status from the server, sending the token saved in the login_token preferences, and fills its
 * list from the reply. onCreate builds the three controllers, and each one sends its first request
 * from its constructor before the pager gets them. The per-tab page counters, list views and swipe
 * layouts live as activity fields, which each controller both writes and reads back in its
 * callbacks. Tapping a row opens a payment, ticket info or event detail screen with values taken
 * from that reply.
 */
package com.android.biclub.myticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.R;
import com.android.biclub.adapter.WaingPayListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.EventsBean;
import com.android.biclub.bean.IndexAllBean;
import com.android.biclub.bean.ProjectListBean;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.flexible.TicketPayTypeActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.message.SYBViewPager;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyTicketActivity extends Activity implements View.OnClickListener {

	private TextView btn_title_back, btn_title_popmenu;
	private ListView wating_pay_list, wating_take_list, over_list;
	private IndexBean bean;
	private ImageView iv_nullstatus;
	private ProjectListBean projectListBean;
	private List<ProjectListBean> list;
	private IndexAllBean indexAllBean;
	private List<IndexAllBean> takelist;

	private TextView tv_headerTitle;

	/**
	 * Unpaid-tab controller, kept as a field so onDestroy can reach it after onCreate has
	 * returned.
	 */
	view2Cotroller1 cot1;

	/** 待参加-布局控制器 */
	view2Cotroller2 cot2;

	/** 已经结束-布局控制器 */
	view3Cotroller3 cot3;

	String TAG = "SYBViewPager";

	/**
	 * Each layout is assigned inside its controller's constructor, so it must be built before that
	 * controller's refresh, load and timer callbacks run.
	 */
	SwipeRefreshLayout mSwipeLayoutNoPay, mSwipeLayoutNoJoin,
			mSwipeLayoutEnded;
	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;
	public static final int FRAGMENT_THREE = 2;
	public static final int FRAGMENT_four = 3;
	public static final int FRAGMENT_five = 4;
	private String allString = "全部";
	/**
	 * Page numbers per tab, starting at 1. onLoad raises one by one, and onRefresh lowers it but
	 * never below 1.
	 */
	int noPayPage = 1;
	int noJoinPage = 1;
	int endedPage = 1;
	private EventsBean orderbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findView and the findViewById calls below, since those look up views in
		// this layout and would get null without it.
		setContentView(R.layout.activity_ticket_status);

		TextView titleText = (TextView) findViewById(R.id.tv_headerTitle);
		AppManager.getAppManager().addActivity(this);
		this.findView();

		SYBViewPager myviewpager = (SYBViewPager) this
				.findViewById(R.id.myiewpager);

		// 初始化3个子界面，各个子界面分开写,自己控制

		// 未支付-布局控制器
		cot1 = new view2Cotroller1(this);

		// 待参加-布局控制器
		cot2 = new view2Cotroller2(this);

		// 已经结束-布局控制器
		cot3 = new view3Cotroller3(this);


		// The order of this list sets the tab order, so the 0 passed to setViews below selects the
		// unpaid tab.
		ArrayList<SYBViewPagerCotroller> views = new ArrayList<SYBViewPagerCotroller>();
		views.add(cot1);
		views.add(cot2);
		views.add(cot3);


		// 给ViewPager布置上面3个界面，并指定初始启动显示的时候显示那个界面
		myviewpager.setViews(views, 0);
	}
	/**
	 * Unpaid ("NOPAY") tab. It registers both listeners on its swipe layout in Mode.BOTH, so
	 * pulling at the top calls onRefresh and pulling at the bottom calls onLoad.
	 */
	class view2Cotroller1 extends SYBViewPagerCotroller
			implements SwipeRefreshLayout.OnRefreshListener,
			SwipeRefreshLayout.OnLoadListener {

		private Activity mactivity;
		private View mview;
		// 每页各自的空状态图和最新一次的返回数据
		private ImageView iv_nullstatus;
		private IndexBean bean;

		@SuppressLint("ResourceAsColor")
		public view2Cotroller1(Activity activity) {
			super(activity);

			this.mactivity = activity;
			// Inflated with a null root, so the layout's root attributes aren't tied to a parent
			// here. The view reaches the pager through getView.
			mview = LayoutInflater.from(mactivity).inflate(
					R.layout.activity_index_all_fragment, null);

			// Stored in the activity field, not a local, because the success callback below sets
			// its adapter.
			wating_pay_list = (ListView) mview
					.findViewById(R.id.list_all_view);

			iv_nullstatus = (ImageView) mview.findViewById(R.id.iv_nullstatus);

			// 设置下拉刷新相关
			mSwipeLayoutNoPay = (SwipeRefreshLayout) mview
					.findViewById(R.id.swipe_container_ticket);
			mSwipeLayoutNoPay.setColor(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			mSwipeLayoutNoPay.setMode(SwipeRefreshLayout.Mode.BOTH);
			mSwipeLayoutNoPay.setOnRefreshListener(this);
			mSwipeLayoutNoPay.setOnLoadListener(this);

			noPayList(noPayPage);

		}

		/**
		 * Sends one request for the given page with status "NOPAY" and the token stored under
		 * "code" (an empty string if none is stored). The call returns at once, and the handler
		 * runs later when the reply arrives. On success, the list shows only that reply's rows,
		 * and earlier pages are not kept.
		 */
		private void noPayList(final int page) {
			SharedPreferences sp = getSharedPreferences("login_token", Activity.MODE_PRIVATE);
			String token = sp.getString("code", "");
			BioclubHelper helper = new BioclubHelper();
			helper.getMyTicket("NOPAY", 1, page, 11, token, new AsyncHttpResponseHandler() {

						@Override
						/** 请求成功 */
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.e("onSuccess", "onSuccess未支付");
							// Decoded with the platform default charset. It is final so the click
							// listener below can parse it again when a row is tapped.
							final String str = new String(responseBody);
							bean = JSON
									.parseObject(str, IndexBean.class);
							// An empty data array swaps the swipe layout for the empty-state
							// image, and a later reply with rows swaps them back.
							if (bean.data.size() == 0) {
								iv_nullstatus.setVisibility(View.VISIBLE);
								mSwipeLayoutNoPay.setVisibility(View.GONE);
							} else {
								iv_nullstatus.setVisibility(View.GONE);
								mSwipeLayoutNoPay.setVisibility(View.VISIBLE);
								orderListAdapter = new WaingPayListAdapter(
										getApplicationContext(), bean.data);
								wating_pay_list.setAdapter(orderListAdapter);
								// The listener is set again with each reply, so it captures that
								// reply's str. Because the adapter holds only those rows, the
								// tapped position indexes straight into the same data array.
								wating_pay_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												// The order values come from parsing the raw reply
												// again as a JSON tree and reading
												// data[position].order, not from the bean.
												JSONArray listObj = JSONObject
														.parseObject(str)
														.getJSONArray("data");
												JSONObject order = listObj
														.getJSONObject(position)
														.getJSONObject("order");
												String order_num = order
														.getString("order_sn");
												// This tab sends the order's "amount" as sumPrice,
												// while the to-attend tab reads "payable_amount"
												// instead.
												String sumPrice = order
														.getString("amount");
												String num = order
														.getString("quantity");
												Bundle bundle = new Bundle();
												// The payment screen receives order_num, sumPrice
												// and num, all as strings.
												Intent intent = new Intent(
														getApplicationContext(),
														TicketPayTypeActivity.class);
												bundle.putString("order_num",
														order_num);
												bundle.putString("sumPrice",
														sumPrice);
												bundle.putString("num", num);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});

							}

						}

						@Override
						/** 请求失败 */
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							// A failed request only logs. The list keeps the rows it already had.
							Log.e("onFailure", "onFailure未支付"
									);
						}

					});
		}

		WaingPayListAdapter orderListAdapter;

		@Override
		public View getView() {
			return mview;
		}

		@Override
		public String getTitle() {
			return "待付款";
		}

		@Override
		public void onshow() {

			// Called when the pager selects this tab. It only logs, so the data is not reloaded on
			// show.
			Log.i(TAG, "onPageSelected:view1 显示啦 ~(≧▽≦)~");
		}

		/**
		 * Only logs. onDestroy calls it for each controller.
		 */
		public void dosth() {
			Log.i(TAG, ("do something ( ) "));

		}



		@Override
		public void onLoad() {
			// The adapter is rebuilt from each response, so its count is the size of the latest
			// response only. Ten rows or fewer, or no list yet (no answer with rows so far), is taken
			// to mean there is nothing further to load, and the footer spinner is stopped at once.
			if (orderListAdapter == null || orderListAdapter.getCount() <= 10) {
				Tools.toast(getApplicationContext(), "没有更多数据了");
				mSwipeLayoutNoPay.setLoading(false);
			} else {
				// The counter is raised first, so the load asks for the following page.
				noPayList(++noPayPage);

				// The footer spinner is stopped after a fixed two seconds, not when the reply
				// arrives, so it may stop before or after the new rows appear.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeLayoutNoPay.setLoading(false);
					}
				}, 2000);
			}
		}

		@Override
		public void onRefresh() {
			// A refresh goes back one page, to page 1 at least. The spinner is then stopped after a
			// fixed two seconds.
			noPayList(noPayPage = Math.max(1, noPayPage - 1));

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSwipeLayoutNoPay.setRefreshing(false);
				}
			}, 2000);
		}
	}

	/**
	 * To-attend ("NOPART") tab, built like the unpaid tab but with its own list, swipe layout and
	 * page counter.
	 */
	class view2Cotroller2 extends SYBViewPagerCotroller
			implements SwipeRefreshLayout.OnRefreshListener,
			SwipeRefreshLayout.OnLoadListener {

		private Activity mactivity;
		private View mview;
		// 每页各自的空状态图和最新一次的返回数据
		private ImageView iv_nullstatus;
		private IndexBean bean;

		@SuppressLint("ResourceAsColor")
		public view2Cotroller2(Activity activity) {
			super(activity);

			mactivity = activity;
			mview = LayoutInflater.from(mactivity).inflate(
					R.layout.activity_index_all_fragment, null);

			wating_take_list = (ListView) mview
					.findViewById(R.id.list_all_view);
			iv_nullstatus = (ImageView) mview.findViewById(R.id.iv_nullstatus);

			// 设置下拉刷新相关
			mSwipeLayoutNoJoin = (SwipeRefreshLayout) mview
					.findViewById(R.id.swipe_container_ticket);
			mSwipeLayoutNoJoin.setColor(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			mSwipeLayoutNoJoin.setMode(SwipeRefreshLayout.Mode.BOTH);
			mSwipeLayoutNoJoin.setOnRefreshListener(this);
			mSwipeLayoutNoJoin.setOnLoadListener(this);
			noJoinList(noJoinPage);
		}
		/**
		 * Works the same way as noPayList, but asks for status "NOPART", and tapping a row opens
		 * TicketInfoActivity.
		 */
		private void noJoinList(final int page) {
			SharedPreferences sp = getApplicationContext().getSharedPreferences("login_token", Activity.MODE_PRIVATE);
			String token = sp.getString("code", "");

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			BioclubHelper helper = new BioclubHelper();
			helper.getMyTicket("NOPART", 1, page, 11, token, new AsyncHttpResponseHandler() {

						@Override
						/** 请求成功 */
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.e("onSuccess", "onSuccess未支付");
							final String str = new String(responseBody);
							bean = JSON
									.parseObject(str, IndexBean.class);
							if (bean.data.size() == 0) {
								iv_nullstatus.setVisibility(View.VISIBLE);
								mSwipeLayoutNoJoin.setVisibility(View.GONE);
							} else {
								iv_nullstatus.setVisibility(View.GONE);
								mSwipeLayoutNoJoin.setVisibility(View.VISIBLE);
								orderListAdapter = new WaingPayListAdapter(
										getApplicationContext(), bean.data);
								wating_take_list.setAdapter(orderListAdapter);
								wating_take_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												JSONArray listObj = JSONObject
														.parseObject(str)
														.getJSONArray("data");
												JSONObject order = listObj
														.getJSONObject(position)
														.getJSONObject("order");
												String order_num = order
														.getString("order_sn");
												// For this tab, sumPrice is taken from the order's
												// "payable_amount" field.
												String sumPrice = order
														.getString("payable_amount");
												String num = order
														.getString("quantity");
												Bundle bundle = new Bundle();
												Intent intent = new Intent(
														getApplicationContext(),
														TicketInfoActivity.class);
												bundle.putString("order_num",
														order_num);
												bundle.putString("sumPrice",
														sumPrice);
												bundle.putString("num", num);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});

							}

						}

						@Override
						/** 请求失败 */
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Log.e("onFailure", "onFailure未支付");
						}

					});
		}

		WaingPayListAdapter orderListAdapter;

		@Override
		public View getView() {
			return mview;
		}

		@Override
		public String getTitle() {
			return "待参加";
		}

		@Override
		public void onshow() {

			Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
		}

		public void dosth() {
			Log.i(TAG, ("do something2 (*^__^*) "));

		}


		@Override
		public void onLoad() {
			// For example, a count of 11 is above 10, so page noJoinPage + 1 is requested; a count
			// of 7 shows the no-more-data toast and stops the footer spinner at once.
			if (orderListAdapter == null || orderListAdapter.getCount() <= 10) {
				Tools.toast(getApplicationContext(), "没有更多数据了");
				mSwipeLayoutNoJoin.setLoading(false);
			} else {
				// The counter is raised before the call, so from page 1 this asks for page 2, and
				// noJoinPage stays at 2 afterwards.
				noJoinList(++noJoinPage);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeLayoutNoJoin.setLoading(false);
					}
				}, 2000);
			}
		}

		@Override
		public void onRefresh() {
			// For example, a counter of 3 becomes 2 and page 2 is requested, while a counter of 1
			// stays at 1 and page 1 is requested again.
			noJoinList(noJoinPage = Math.max(1, noJoinPage - 1));

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSwipeLayoutNoJoin.setRefreshing(false);
				}
			}, 2000);
		}
	}

	/**
	 * Ended ("EXPIRE") tab. Its rows open the event detail screen by event id rather than an order
	 * screen.
	 */
	class view3Cotroller3 extends SYBViewPagerCotroller
			implements SwipeRefreshLayout.OnRefreshListener,
			SwipeRefreshLayout.OnLoadListener {

		private Activity mactivity;
		private View mview;
		// 每页各自的空状态图和最新一次的返回数据
		private ImageView iv_nullstatus;
		private IndexBean bean;

		@SuppressLint("ResourceAsColor")
		public view3Cotroller3(Activity activity) {
			super(activity);

			mactivity = activity;
			mview = LayoutInflater.from(mactivity).inflate(
					R.layout.activity_index_all_fragment, null);

			over_list = (ListView) mview.findViewById(R.id.list_all_view);

			iv_nullstatus = (ImageView) mview.findViewById(R.id.iv_nullstatus);

			// 设置下拉刷新相关
			mSwipeLayoutEnded = (SwipeRefreshLayout) mview
					.findViewById(R.id.swipe_container_ticket);
			mSwipeLayoutEnded.setColor(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			mSwipeLayoutEnded.setMode(SwipeRefreshLayout.Mode.BOTH);
			mSwipeLayoutEnded.setOnRefreshListener(this);
			mSwipeLayoutEnded.setOnLoadListener(this);

			endedList(endedPage);
		}


		/**
		 * Same request and reply handling as the other tabs, with status "EXPIRE". Only the click
		 * handling differs.
		 */
		private void endedList(final int page) {
			SharedPreferences sp = getApplicationContext().getSharedPreferences("login_token", Activity.MODE_PRIVATE);
			String token = sp.getString("code", "");
			BioclubHelper helper = new BioclubHelper();
			helper.getMyTicket("EXPIRE", 1, page, 11, token, new AsyncHttpResponseHandler() {

						@Override
						/** 请求成功 */
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.e("onSuccess", "onSuccess未支付");
							final String str = new String(responseBody);
							bean = JSON
									.parseObject(str, IndexBean.class);
							if (bean.data.size() == 0) {
								iv_nullstatus.setVisibility(View.VISIBLE);
								mSwipeLayoutEnded.setVisibility(View.GONE);
							} else {
								iv_nullstatus.setVisibility(View.GONE);
								mSwipeLayoutEnded.setVisibility(View.VISIBLE);
								orderListAdapter = new WaingPayListAdapter(
										getApplicationContext(), bean.data);
								over_list.setAdapter(orderListAdapter);
								over_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												// Unlike the other tabs, the row is read from the
												// parsed bean, and only when tapped. Its events
												// field holds a JSON string that is parsed again
												// into EventsBean.
												String events = bean.data.get(position).events;

												 // This writes the activity-level field, which each
												 // tap on this tab overwrites.
												 orderbean = JSON
														.parseObject(events,
																EventsBean.class);

												int eventId = orderbean.id;
												String sumPrice = orderbean.payable_amount;
												String num = orderbean.quantity;
												Bundle bundle = new Bundle();
												Intent intent = new Intent(
														getApplicationContext(),
														FlexibleDetailActivity.class);
												// Only the event id is put into the extras, as an
												// int under "ids".
												bundle.putInt("ids",
														eventId);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});

							}

						}

						@Override
						/** 请求失败 */
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Log.e("onFailure", "onFailure未支付");
						}

					});
		}

		WaingPayListAdapter orderListAdapter;

		@Override
		public View getView() {
			return mview;
		}

		@Override
		public String getTitle() {
			return "已结束";
		}

		@Override
		public void onshow() {

			Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
		}

		public void dosth() {
			Log.i(TAG, ("do something2 (*^__^*) "));

		}


		@Override
		public void onLoad() {
			if (orderListAdapter == null || orderListAdapter.getCount() <= 10) {
				Tools.toast(getApplicationContext(), "没有更多数据了");
				mSwipeLayoutEnded.setLoading(false);
			} else {
				endedList(++endedPage);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeLayoutEnded.setLoading(false);
					}
				}, 2000);
			}
		}

		@Override
		public void onRefresh() {
			endedList(endedPage = Math.max(1, endedPage - 1));

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSwipeLayoutEnded.setRefreshing(false);
				}
			}, 2000);
		}
	}


	/**
	 * Needs setContentView to have run first. It sets the header title, hides the right-hand menu
	 * button and wires the back button to onClick.
	 */
	private void findView() {
		tv_headerTitle = (TextView) this.findViewById(R.id.tv_headerTitle);
		tv_headerTitle.setText("我的门票");

		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_popmenu.setVisibility(View.INVISIBLE);

		btn_title_back = (TextView) findViewById(R.id.btn_title_back);// 返回按钮
		btn_title_back.setOnClickListener(this);

		Drawable back = getResources().getDrawable(R.drawable.nav_icon_back);
		// setCompoundDrawables draws a drawable only within bounds it already has, so they are set
		// to the icon's minimum size first.
		back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
		btn_title_back.setCompoundDrawables(back, null, null, null);

	}

	/**
	 * The controllers are always set by onCreate, so these calls only run each dosth log before
	 * the superclass teardown.
	 */
	@Override
	protected void onDestroy() {

		cot1.dosth();
		cot2.dosth();
		cot3.dosth();

		super.onDestroy();
	}

	/**
	 * Only the back button is given this listener, in findView, and tapping it closes the
	 * activity. Any other id falls through to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;

		default:
			break;
		}

	}

}
