/*
 * Hosts the four bottom tabs, each built by an SYBViewPagerCotroller: the news home, events,
 * projects and the user's own page. onCheckedChanged maps the checked radio id to a page index and
 * creates that page's view on first use, adding it to the shared content frame. It then shows only
 * that view and calls the page's onshow. onResume repeats this, so the current tab refreshes when
 * the user returns. setFilter attaches a dropdown picker to a label and reports the chosen
 * position, which the events and projects pages map to BioclubHelper filter codes before reloading
 * from page one. The user page reads the saved login code to choose between showing profile
 * details and sending the user to the login screen.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.adapter.ActivityListAdapter;
import com.android.biclub.adapter.ProjectListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.dialog.ProgersssDialog;
import com.android.biclub.favoritefragment.FavoriteActivity;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.focus.areas.FocusAreasActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.index.IndexAllFragment;
import com.android.biclub.index.IndexAllFragmentOne;
import com.android.biclub.index.IndexBioShowFragment;
import com.android.biclub.index.IndexDepthFragment;
import com.android.biclub.index.IndexFAFragment;
import com.android.biclub.index.IndexFinancingFragment;
import com.android.biclub.index.IndexNewsFlashFragment;
import com.android.biclub.index.IndexNightNewsFragment;
import com.android.biclub.index.IndexReportFragment;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.myticket.MyTicketActivity;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.MessageBean;
import com.android.biclub.search.TFSearchActivity;
import com.android.biclub.tabview.CenterFilterView;
import com.android.biclub.tabview.FilterDataSource;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

/**
 * 主界面：底部 main_radio 的四个标签 首页 / 活动 / 项目 / 我的，各自一页。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup main_radio;
	private FrameLayout content;
	/** 四个标签页的控制器，页面在第一次显示时创建 */
	private SYBViewPagerCotroller[] pages;
	/**
	 * Runs parallel to pages. An entry stays null until that tab is first shown. After that the
	 * view stays in the frame and is only hidden, so its state survives tab switches.
	 */
	private View[] views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		content = (FrameLayout) findViewById(android.R.id.tabcontent);
		// The order of this array fixes the tab indexes 0 to 3 that onCheckedChanged uses.
		pages = new SYBViewPagerCotroller[] { new IndexCotroller(this),
				new EventsCotroller(this), new ProjectCotroller(this),
				new MyCotroller(this) };
		views = new View[pages.length];
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		main_radio.setOnCheckedChangeListener(this);
		// Checking the first button fires onCheckedChanged, which builds and shows the home page
		// before the first onResume.
		main_radio.check(R.id.radio_button1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到主界面时重新显示当前标签页，如 我的 的资料
		onCheckedChanged(main_radio, main_radio.getCheckedRadioButtonId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index;
		// Any id other than the three listed, radio_button1 included, falls through to index 0,
		// the home page.
		switch (checkedId) {
		case R.id.radio_button2:
			index = 1;
			break;
		case R.id.radio_button4:
			index = 2;
			break;
		case R.id.radio_button5:
			index = 3;
			break;
		default:
			index = 0;
		}
		// Lazy creation: getView runs at most once per tab here, so the events and projects pages
		// send their first request only when they are first displayed.
		if (views[index] == null) {
			views[index] = pages[index].getView();
			content.addView(views[index]);
		}
		// Every other created view is set to GONE, so only the chosen page takes space in the
		// frame.
		for (int i = 0; i < views.length; i++) {
			if (views[i] != null) {
				views[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			}
		}
		// Runs on every selection, including the repeat from onResume. getView has already run for
		// this index, so onshow can rely on the views it created.
		pages[index].onshow();
	}

	/** 选中一项筛选时调用，index 为选中项在 items 中的位置 */
	interface OnFilterListener {
		void onFilter(int index);
	}

	/**
	 * 筛选：点 anchor 时在其下弹出 CenterFilterView，选中的文字写回 anchor，再把它的位置交给 listener
	 */
	void setFilter(final TextView anchor, final String[] items, final OnFilterListener listener) {
		anchor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CenterFilterView view = new CenterFilterView(MainActivity.this, items);
				// The last argument makes the popup focusable, so it takes touch focus while open.
				final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				view.setOnSelectListener(new CenterFilterView.OnSelectListener() {
					@Override
					public void getValue(String showText, String value) {
						anchor.setText(showText);
						popup.dismiss();
						// The position is found by matching the shown text in items. With
						// duplicate labels the first match wins: choosing the second of two equal
						// labels reports the first one's index.
						listener.onFilter(Arrays.asList(items).indexOf(showText));
					}
				});
				// A background drawable is set so that touching outside dismisses the popup, which
				// older platform versions require.
				popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				popup.showAsDropDown(anchor);
			}
		});
	}

	/** 首页：资讯分类的标签条和 ViewPager，每个分类一个 index 页面 */
	class IndexCotroller extends SYBViewPagerCotroller {
		Activity activity;
		// 各页面的 allString；同名的用类名区分
		private final String[] titles = { "全部", "全部One", "快讯", "深度", "报道", "FA",
				"BioShow", "融资", "贝壳说" };

		public IndexCotroller(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onshow() {
		}

		@Override
		public String getTitle() {
			return getString(R.string.main_home);
		}

		@Override
		public View getView() {
			// 标题栏的搜索按钮 btn_title_popmenu_one
			View view = getLayoutInflater().inflate(R.layout.activity_index, null);
			view.findViewById(R.id.btn_title_popmenu_one).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(activity, TFSearchActivity.class));
				}
			});
			final RadioGroup rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
			final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
			// A new set of fragments is created for each getView call. titles and fragments must
			// keep the same length and order, because a tab button's child index is used as the
			// page position.
			final Fragment[] fragments = { new IndexAllFragment(), new IndexAllFragmentOne(),
					new IndexNewsFlashFragment(), new IndexDepthFragment(), new IndexReportFragment(),
					new IndexFAFragment(), new IndexBioShowFragment(), new IndexFinancingFragment(),
					new IndexNightNewsFragment() };
			// Buttons are added in titles order, so the button at child index i shows fragment i.
			for (String title : titles) {
				RadioButton rb = (RadioButton) getLayoutInflater().inflate(
						R.layout.nav_radiogroup_item, rg_nav_content, false);
				rb.setText(title);
				rg_nav_content.addView(rb);
			}
			rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// indexOfChild turns the checked id into a position. Together with
					// onPageSelected below, this keeps the tab strip and the pager in step in both
					// directions.
					mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
				}
			});
			mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					((RadioButton) rg_nav_content.getChildAt(position)).setChecked(true);
				}
			});
			// The host activity's support fragment manager owns these page fragments.
			mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					return fragments[position];
				}

				@Override
				public int getCount() {
					return fragments.length;
				}
			});
			((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
			return view;
		}
	}



	/** 活动 */
	class EventsCotroller extends SYBViewPagerCotroller implements
			SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
		Activity activity;
		private ListView list_content;
		private ImageView iv_pro_nullstatus;
		private SwipeRefreshLayout mSwipeLayout;
		private ActivityListAdapter adapter;
		/**
		 * Shared with the adapter and refilled in place on each load, so the list only ever holds
		 * the current page.
		 */
		private List<IndexAllBean> list = new ArrayList<IndexAllBean>();
		/**
		 * Starts with the all-region, all-time and all-field codes. Each filter overwrites one of
		 * them, and all three are sent on every request, so one filter's change keeps the others'
		 * earlier choices.
		 */
		private String region = BioclubHelper.ALLCITYNum, date = BioclubHelper.ALLTIMENum,
				field = BioclubHelper.ALLFIELDNum;
		/**
		 * A 1-based page number. Filters reset it to 1, refresh steps it back and load-more steps
		 * it forward.
		 */
		private int page = 1;
		// 筛选列表与 FilterDataSource 的顺序一一对应
		private final String[] regionNum = { BioclubHelper.ALLCITYNum, BioclubHelper.BJNum,
				BioclubHelper.SHNum, BioclubHelper.GZNum, BioclubHelper.HZNum, BioclubHelper.SZNum,
				BioclubHelper.TJNum, BioclubHelper.OTHERNum };
		/**
		 * Index-aligned with the date filter items, like regionNum: position 2 in the list picks
		 * TODAYNum.
		 */
		private final String[] dateNum = { BioclubHelper.ALLTIMENum, BioclubHelper.AWEEKNum,
				BioclubHelper.TODAYNum, BioclubHelper.TOMORROWNum, BioclubHelper.ENDWEEKNum };
		/**
		 * Index-aligned with the field filter items: position 0 picks ALLFIELDNum, position 9
		 * picks OTHERFIELDNum.
		 */
		private final String[] fieldNum = { BioclubHelper.ALLFIELDNum, BioclubHelper.MOBILENum,
				BioclubHelper.GENENum, BioclubHelper.EQUIPMENTNum, BioclubHelper.MANAGEMENTNum,
				BioclubHelper.CELLNum, BioclubHelper.BIOLOGICALNum, BioclubHelper.DOCTORNum,
				BioclubHelper.THREEDNum, BioclubHelper.OTHERFIELDNum };

		public EventsCotroller(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onshow() {
		}

		@Override
		public String getTitle() {
			return getString(R.string.main_order);
		}

		@Override
		public View getView() {
			View view = View.inflate(activity, R.layout.activity_gl, null);
			list_content = (ListView) view.findViewById(R.id.list_content);
			iv_pro_nullstatus = (ImageView) view.findViewById(R.id.iv_pro_nullstatus);
			mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
			mSwipeLayout.setColor(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			// BOTH enables pull-down refresh and pull-up loading, which call onRefresh and onLoad
			// below.
			mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
			mSwipeLayout.setOnRefreshListener(this);
			mSwipeLayout.setOnLoadListener(this);
			adapter = new ActivityListAdapter(activity, list);
			list_content.setAdapter(adapter);
			list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent(activity, FlexibleDetailActivity.class);
					Bundle bundle = new Bundle();
					// The tapped row's id and thumb go to the detail screen. position indexes the
					// same list the adapter shows.
					bundle.putInt("ids", list.get(position).id);
					bundle.putString("thumb", list.get(position).thumb);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// 地区、时间、领域三个筛选，选中后从第一页重新加载
			TextView tv_region = (TextView) view.findViewById(R.id.button1);
			TextView tv_date = (TextView) view.findViewById(R.id.button2);
			TextView tv_field = (TextView) view.findViewById(R.id.button3);
			setFilter(tv_region, FilterDataSource.createRegionFilterItems(), new OnFilterListener() {
				@Override
				public void onFilter(int index) {
					region = regionNum[index];
					// Going back to page 1 makes a new filter start from its first page.
					page = 1;
					eventsList();
				}
			});
			setFilter(tv_date, FilterDataSource.createDateFilterItems(), new OnFilterListener() {
				@Override
				public void onFilter(int index) {
					date = dateNum[index];
					page = 1;
					eventsList();
				}
			});
			setFilter(tv_field, FilterDataSource.createFieldFilterItems(), new OnFilterListener() {
				@Override
				public void onFilter(int index) {
					field = fieldNum[index];
					page = 1;
					eventsList();
				}
			});
			eventsList();
			return view;
		}

		/**
		 * 加载第 page 页活动，列表换成这一页
		 */
		private void eventsList() {
			// A new progress dialog for each request, dismissed in both callbacks.
			final ProgersssDialog progerss = new ProgersssDialog(activity);
			progerss.show();
			// 11 is the page size that onLoad checks against.
			new BioclubHelper().getEvents(region, date, field, 11, page, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					progerss.dismiss();
					IndexBean bean = JSON.parseObject(new String(responseBody), IndexBean.class);
					list.clear();
					list.addAll(bean.data);
					adapter.notifyDataSetChanged();
					// An empty page swaps the list for the placeholder image, and any non-empty
					// result shows the list again.
					iv_pro_nullstatus.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
					mSwipeLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
					// Both indicators are cleared because the same request serves refresh,
					// load-more and filter changes.
					mSwipeLayout.setRefreshing(false);
					mSwipeLayout.setLoading(false);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					progerss.dismiss();
					mSwipeLayout.setRefreshing(false);
					mSwipeLayout.setLoading(false);
				}
			});
		}

		@Override
		public void onRefresh() {
			// Pull-down steps back one page instead of returning to the first, and never goes
			// below 1. On page 3, for example, a refresh shows page 2.
			if (page > 1) {
				page--;
			}
			eventsList();
		}

		@Override
		public void onLoad() {
			// 每页 11 条，不满一页说明没有更多了
			if (list.size() < 11) {
				ToastUtil.showShortToast(activity, "没有更多数据了");
				mSwipeLayout.setLoading(false);
			} else {
				// Only a full page advances: 11 rows on page 2 loads page 3, while 7 rows stops at
				// the message above.
				page++;
				eventsList();
			}
		}
	}



	/** 项目 */
	class ProjectCotroller extends SYBViewPagerCotroller implements
			SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
		Activity activity;
		private ListView list_content;
		private SwipeRefreshLayout mSwipeLayout;
		private ProjectListAdapter projectListAdapter;
		/**
		 * Holds the last successful response. Item clicks read ids from it, so it is replaced
		 * together with the adapter on each load.
		 */
		private IndexBean bean;
		/** 筛选值：BioclubHelper 的 *Num，与 FilterDataSource 的各项一一对应 */
		private final String[] turnNums = { BioclubHelper.ALLTURNum, BioclubHelper.ANGELTURNum,
				BioclubHelper.PRE_ANum, BioclubHelper.TURN_ANum, BioclubHelper.PRE_BNum,
				BioclubHelper.TURN_BNum, BioclubHelper.TURN_CNum, BioclubHelper.TURN_DNum,
				BioclubHelper.UP_DNum };
		/**
		 * Same order as the events tab's field codes: position 1 picks MOBILENum.
		 */
		private final String[] fieldNums = { BioclubHelper.ALLFIELDNum, BioclubHelper.MOBILENum,
				BioclubHelper.GENENum, BioclubHelper.EQUIPMENTNum, BioclubHelper.MANAGEMENTNum,
				BioclubHelper.CELLNum, BioclubHelper.BIOLOGICALNum, BioclubHelper.DOCTORNum,
				BioclubHelper.THREEDNum, BioclubHelper.OTHERFIELDNum };
		private String turn = BioclubHelper.ALLTURNum;
		private String field = BioclubHelper.ALLFIELDNum;
		/**
		 * A 1-based page number, reset to 1 by either filter.
		 */
		int page = 1;

		public ProjectCotroller(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onshow() {
		}

		@Override
		public String getTitle() {
			return getString(R.string.main_ql);
		}

		@Override
		public View getView() {
			View view = LayoutInflater.from(activity).inflate(R.layout.activity_project_financing, null);
			TextView tv_turn = (TextView) view.findViewById(R.id.button1);
			TextView tv_field = (TextView) view.findViewById(R.id.button2);
			// 轮次筛选
			setFilter(tv_turn, FilterDataSource.createTurnFilterItems(), new OnFilterListener() {
				@Override
				public void onFilter(int index) {
					turn = turnNums[index];
					page = 1;
					projectList();
				}
			});
			// 领域筛选
			setFilter(tv_field, FilterDataSource.createFieldFilterItems(), new OnFilterListener() {
				@Override
				public void onFilter(int index) {
					field = fieldNums[index];
					page = 1;
					projectList();
				}
			});
			list_content = (ListView) view.findViewById(R.id.list_content);
			list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(activity, ProjectDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("proid", bean.data.get(position).id);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
			mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
			mSwipeLayout.setOnRefreshListener(this);
			mSwipeLayout.setOnLoadListener(this);
			projectList();
			return view;
		}

		/** 按轮次、领域取第 page 页，列表换成这一页 */
		private void projectList() {
			// The page size is 10, which matches onLoad's check for more than 9 items.
			new BioclubHelper().getProjects(turn, field, 10, page, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					mSwipeLayout.setRefreshing(false);
					mSwipeLayout.setLoading(false);
					bean = JSON.parseObject(new String(responseBody), IndexBean.class);
					// A fresh adapter is built for each response, so only the current page is
					// shown and the list scrolls back to the top.
					projectListAdapter = new ProjectListAdapter(activity, bean.data);
					list_content.setAdapter(projectListAdapter);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					mSwipeLayout.setRefreshing(false);
					mSwipeLayout.setLoading(false);
				}
			});
		}

		@Override
		public void onLoad() {
			// 不满十条即最后一页
			if (projectListAdapter == null || projectListAdapter.getCount() <= 9) {
				ToastUtil.showShortToast(activity, "没有更多数据了");
				mSwipeLayout.setLoading(false);
			} else {
				page++;
				projectList();
			}
		}

		@Override
		public void onRefresh() {
			// Same stepping as the events tab: back one page, never below 1.
			if (page > 1) {
				page--;
			}
			projectList();
		}
	}



	/** 我的 */
	class MyCotroller extends SYBViewPagerCotroller implements View.OnClickListener {
		Activity activity;
		private View mview;
		private TextView tv_user_name, tv_company, tv_position;
		/**
		 * The unread-message marker. It is hidden each time the page is shown and revealed only
		 * when the server reports unread messages.
		 */
		private ImageView notify_no_read;

		public MyCotroller(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onshow() {
			// 我的信息：登录时写入 my_info；未登录时不显示
			String code = getSharedPreferences("login_token", MODE_PRIVATE).getString("code", "");
			// Fields are blanked rather than hidden when logged out, so earlier details are
			// cleared whenever the page is shown without a login code.
			SharedPreferences info = getSharedPreferences("my_info", MODE_PRIVATE);
			tv_user_name.setText(code.equals("") ? "" : info.getString("userName", ""));
			tv_company.setText(code.equals("") ? "" : info.getString("company", ""));
			tv_position.setText(code.equals("") ? "" : info.getString("position", ""));
			// Hidden before the request, so a failed or still-pending check leaves the marker off.
			notify_no_read.setVisibility(View.INVISIBLE);
			// No request is sent without a login code.
			if (code.equals("")) {
				return;
			}
			// 是否有未读消息
			new BioclubHelper().getnoRead(code, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					MessageBean bean = JSON.parseObject(
							new String(responseBody), MessageBean.class);
					// Only the exact string "1" in is_has counts as unread; any other value, null
					// included, hides the marker.
					notify_no_read.setVisibility("1".equals(bean.is_has) ? View.VISIBLE : View.INVISIBLE);
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					Log.e("onFailure", "未读消息查询失败");
				}
			});
		}

		@Override
		public String getTitle() {
			return getString(R.string.main_my);
		}

		@Override
		public View getView() {
			// The views are kept in fields because onshow fills them. onCheckedChanged always
			// calls getView before the first onshow for this tab.
			mview = LayoutInflater.from(activity).inflate(R.layout.activity_my, null);
			tv_user_name = (TextView) mview.findViewById(R.id.tv_user_name);
			tv_company = (TextView) mview.findViewById(R.id.tv_company);
			tv_position = (TextView) mview.findViewById(R.id.tv_position);
			notify_no_read = (ImageView) mview.findViewById(R.id.notify_no_read);
			// Every id in this array routes to onClick below, which needs a matching case for
			// each.
			for (int id : new int[] { R.id.rldec, R.id.favorite, R.id.ll_mycaleandar, R.id.focus_areas,
					R.id.ll_my_introduced, R.id.ll_my_investor, R.id.rl_07, R.id.btn_message,
					R.id.my_setting_rl }) {
				mview.findViewById(id).setOnClickListener(this);
			}
			return mview;
		}

		@Override
		public void onClick(View v) {
			Class<?> target = null;
			switch (v.getId()) {
			case R.id.rldec:// 我的资料
				target = PersonalInformationActivity.class;
				break;
			case R.id.favorite:// 收藏夹
				target = FavoriteActivity.class;
				break;
			case R.id.ll_mycaleandar:// 我的日程
				target = MyCalendarActivity.class;
				break;
			case R.id.focus_areas:// 关注领域
				target = FocusAreasActivity.class;
				break;
			case R.id.ll_my_introduced:// 我发布的
				target = IntroducedActivity.class;
				break;
			case R.id.ll_my_investor:// 投资人认证
				target = InvestorCertificationActivity.class;
				break;
			case R.id.rl_07:// 我的票
				target = MyTicketActivity.class;
				break;
			case R.id.btn_message:// 消息
				target = MessageDetailActivity.class;
				break;
			case R.id.my_setting_rl:// 设置，不用登录
				startActivity(new Intent(activity, SetingActivity.class));
				return;
			}
			// Every target except settings requires a login. Without a code the login screen opens
			// instead of the target.
			String code = getSharedPreferences("login_token", MODE_PRIVATE).getString("code", "");
			if (code.equals("")) {
				startActivity(new Intent(activity, LoginActivity.class));
			} else {
				// Opening messages also marks them as read on the server. The target starts at
				// once, without waiting for that reply.
				if (target == MessageDetailActivity.class) {
					// 打开消息即不再提示新消息
					new BioclubHelper().getReaded(code,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
									notify_no_read.setVisibility(View.INVISIBLE);
								}

								@Override
								public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										Throwable arg3) {
									Log.e("onFailure", "消息已读失败");
								}
							});
				}
				startActivity(new Intent(activity, target));
			}
		}
	}
}
