package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.adapter.ProjectListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tabview.CenterFilterView;
import com.android.biclub.tabview.FilterDataSource;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.Arrays;

import org.apache.http.Header;

/**
 * 主界面：底部 main_radio 的四个标签 首页 / 活动 / 项目 / 我的，各自一页。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup main_radio;
	private FrameLayout content;
	/** 四个标签页的控制器，页面在第一次显示时创建 */
	private SYBViewPagerCotroller[] pages;
	private View[] views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		content = (FrameLayout) findViewById(android.R.id.tabcontent);
		pages = new SYBViewPagerCotroller[] { new IndexCotroller(this),
				new EventsCotroller(this), new ProjectCotroller(this),
				new MyCotroller(this) };
		views = new View[pages.length];
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		main_radio.setOnCheckedChangeListener(this);
		main_radio.check(R.id.radio_button1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index;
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
		if (views[index] == null) {
			views[index] = pages[index].getView();
			content.addView(views[index]);
		}
		for (int i = 0; i < views.length; i++) {
			if (views[i] != null) {
				views[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			}
		}
		pages[index].onshow();
	}

	/**
	 * 筛选：在 anchor 下弹出 CenterFilterView，选中的文字写回 anchor，再交给 listener
	 */
	void showFilter(final TextView anchor, String[] items,
			final CenterFilterView.OnSelectListener listener) {
		CenterFilterView view = new CenterFilterView(this, items);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.setOnSelectListener(new CenterFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, String distance) {
				anchor.setText(showText);
				popup.dismiss();
				listener.getValue(showText, distance);
			}
		});
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.showAsDropDown(anchor);
	}

	/** 首页 */
	class IndexCotroller extends SYBViewPagerCotroller {
		Activity activity;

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
			TextView view = new TextView(activity);
			view.setText(getTitle());
			return view;
		}
	}



	/** 活动 */
	class EventsCotroller extends SYBViewPagerCotroller {
		Activity activity;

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
			TextView view = new TextView(activity);
			view.setText(getTitle());
			return view;
		}
	}



	/** 项目 */
	class ProjectCotroller extends SYBViewPagerCotroller implements
			SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
		Activity activity;
		private ListView list_content;
		private SwipeRefreshLayout mSwipeLayout;
		private ProjectListAdapter projectListAdapter;
		private IndexBean bean;
		/** 筛选值：BioclubHelper 的 *Num，与 FilterDataSource 的各项一一对应 */
		private final String[] turnNums = { BioclubHelper.ALLTURNum, BioclubHelper.ANGELTURNum,
				BioclubHelper.PRE_ANum, BioclubHelper.TURN_ANum, BioclubHelper.PRE_BNum,
				BioclubHelper.TURN_BNum, BioclubHelper.TURN_CNum, BioclubHelper.TURN_DNum,
				BioclubHelper.UP_DNum };
		private final String[] fieldNums = { BioclubHelper.ALLFIELDNum, BioclubHelper.MOBILENum,
				BioclubHelper.GENENum, BioclubHelper.EQUIPMENTNum, BioclubHelper.MANAGEMENTNum,
				BioclubHelper.CELLNum, BioclubHelper.BIOLOGICALNum, BioclubHelper.DOCTORNum,
				BioclubHelper.THREEDNum, BioclubHelper.OTHERFIELDNum };
		private String turn = BioclubHelper.ALLTURNum;
		private String field = BioclubHelper.ALLFIELDNum;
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
			LinearLayout filter = (LinearLayout) view.findViewById(R.id.expandtab_view1);
			final TextView tv_turn = (TextView) filter.getChildAt(0);
			final TextView tv_field = (TextView) filter.getChildAt(1);
			// 轮次筛选
			tv_turn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String[] items = FilterDataSource.createTurnFilterItems();
					showFilter(tv_turn, items, new CenterFilterView.OnSelectListener() {
						@Override
						public void getValue(String showText, String distance) {
							turn = turnNums[Arrays.asList(items).indexOf(showText)];
							page = 1;
							projectList();
						}
					});
				}
			});
			// 领域筛选
			tv_field.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String[] items = FilterDataSource.createRightFilterItems();
					showFilter(tv_field, items, new CenterFilterView.OnSelectListener() {
						@Override
						public void getValue(String showText, String distance) {
							field = fieldNums[Arrays.asList(items).indexOf(showText)];
							page = 1;
							projectList();
						}
					});
				}
			});
			list_content = (ListView) view.findViewById(R.id.list_content);
			mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
			mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
			mSwipeLayout.setOnRefreshListener(this);
			mSwipeLayout.setOnLoadListener(this);
			projectList();
			return view;
		}

		/** 按轮次、领域取第 page 页，列表换成这一页 */
		private void projectList() {
			BioclubHelper helper = new BioclubHelper();
			helper.getProjects(turn, field, 10, page, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					mSwipeLayout.setRefreshing(false);
					mSwipeLayout.setLoading(false);
					bean = JSON.parseObject(new String(responseBody), IndexBean.class);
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
			if (page > 1) {
				page--;
			}
			projectList();
		}
	}



	/** 我的 */
	class MyCotroller extends SYBViewPagerCotroller {
		Activity activity;

		public MyCotroller(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onshow() {
		}

		@Override
		public String getTitle() {
			return getString(R.string.main_my);
		}

		@Override
		public View getView() {
			TextView view = new TextView(activity);
			view.setText(getTitle());
			return view;
		}
	}
}
