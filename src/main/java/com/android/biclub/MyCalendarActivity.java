/*
 * Lists the user's scheduled interview entries page by page, fetched with the token stored under
 * "code" in the "login_token" preferences. setadapter shows the refresh spinner and requests the
 * page held in the field page. On a non-empty result it replaces projectbean and the list adapter.
 * Pull-up and pull-down move page by one before the request. A row tap reads projectbean by
 * position and opens a detail screen, with the target and extras chosen from the row's interview
 * name and status text.
 */
package com.android.biclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.adapter.MyCalendarListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.InterviewsBean;
import com.android.biclub.bean.SearchListBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("ResourceAsColor")
public class MyCalendarActivity extends Activity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	private TextView tv_headerTitle, btn_title_popmenu, btn_title_back,
	        tv_title_name;
	private ImageView message_img_null_project;
	private static int refreshCnt = 0;
	private ListView list_all_view;
	MyCalendarListAdapter calendarListAdapter;
	/**
	 * projectbean is the last page actually shown and is read by row taps. projectidbean holds one
	 * tapped row's parsed project JSON.
	 */
	private IndexBean projectbean, projectidbean;
	private SearchListBean searchListBean;
	InterviewsBean interviewsBean;
	SwipeRefreshLayout mSwipeLayout;
	private Handler mHandler;
	private List<SearchListBean> list;
	private int[] favoriteImg = { R.drawable.list_img, R.drawable.list_img,
	        R.drawable.list_img, R.drawable.list_img };
	private String[] favoriteTitle = { "原文：就撒谎的国家队和规范爱就是的就害臊的给家属的",
	        "原文：就撒谎的国家队和规范爱就是的就害臊的给家属的",
	        "原文：就撒谎的国家队和规范爱就是的就害臊的给家属的",
	        "原文：就撒谎的国家队和规范爱就是的就害臊的给家属的" };

	private String[] favoriteTime = { "4月15日 09:30", "4月15日 09:30",
	        "4月15日 09:30", "4月15日 09:30" };

	private String[] favoriteAddress = { "海创基地北楼", "杭州", "杭州", "杭州" };
	private String[] favoriteType = { "天使轮", "A轮", "B轮", "C轮" };

	private ArrayList<String> items = new ArrayList<String>();
	private int start = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycalender_list);
		AppManager.getAppManager().addActivity(this);
		findView();
		// setadapter's request uses the field page, which is 1 at this point, like limit.
		setadapter(limit);
	}

	/**
	 * Field initialisers run in the constructor, before onCreate, so limit and page are already 1
	 * when onCreate uses them, even though they are declared below it.
	 */
	int limit = 1;
	int page = 1;

	@SuppressWarnings("deprecation")
	private void findView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		message_img_null_project = (ImageView) findViewById(R.id.message_img_null_rr_project);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		btn_title_back.setOnClickListener(this);
		tv_headerTitle.setText("我的日程");
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable img = getResources().getDrawable(R.drawable.nav_icon_back);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		btn_title_back.setCompoundDrawables(img, null, null, null);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_myc);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
		        android.R.color.holo_green_light,
		        android.R.color.holo_orange_light,
		        android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
	}

	@SuppressWarnings("deprecation")
	private void setadapter(int p) {
		// The list view is looked up again on each call; it is the same view every time.
		list_all_view = (ListView) findViewById(R.id.list_mycarender_view);
		// The spinner is shown before the request, and both callbacks clear it.
		mSwipeLayout.setRefreshing(true);
		final SharedPreferences preferences = getSharedPreferences(
		        "login_token", MODE_PRIVATE);
		String token = preferences.getString("code", "");
		BioclubHelper helper = new BioclubHelper();
		// The request is sent with the field page, not the argument p.
		helper.getMyCal(page, token, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				// The parsed page is kept in a local variable so an empty later page can be
				// dropped without touching projectbean.
				IndexBean loaded = JSON.parseObject(content, IndexBean.class);
				mSwipeLayout.setRefreshing(false);

				// An empty later page keeps the rows shown, and projectbean that their clicks read,
				// and steps page back to them.
				if (loaded.data.size() == 0 && page > 1) {
					page--;
					Tools.toast(getApplicationContext(), "没有更多数据了");
					return;
				}
				projectbean = loaded;
				// Only page 1 can reach here empty, so the placeholder image replaces the whole
				// swipe layout.
				if (projectbean.data.size() == 0) {
					message_img_null_project.setVisibility(View.VISIBLE);
					mSwipeLayout.setVisibility(View.GONE);
				} else {
					message_img_null_project.setVisibility(View.GONE);
					mSwipeLayout.setVisibility(View.VISIBLE);
					calendarListAdapter = new MyCalendarListAdapter(
					        MyCalendarActivity.this, projectbean.data);
					list_all_view.setAdapter(calendarListAdapter);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			        Throwable arg3) {
				// On failure page is left as onLoad or onRefresh set it, and the rows and
				// projectbean shown stay unchanged.
				mSwipeLayout.setRefreshing(false);
				Tools.toast(getApplicationContext(), "您尚未认证");
			}
		});

		// This reads projectbean when a row is clicked, so positions match the rows shown.
		list_all_view
		        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view,
			                int position, long rowId) {
				        String SN = projectbean.data.get(position).SN;
				        String project = projectbean.data.get(position).project;
				        // Each row carries its project as a nested JSON string, parsed separately
				        // here only to read project_id.
				        projectidbean = JSON
				                .parseObject(project, IndexBean.class);
				        int id = projectidbean.project_id;

				        String interviews_name = projectbean.data.get(position).interviews_name;
				        String statusText = projectbean.data.get(position).statusText;
				        // A "face" entry and any other entry differ only for "请确认", which opens a
				        // different confirm screen. The other statuses map the same in both
				        // branches: "等待确认" gives status "0", "已确认" gives "1", and anything else
				        // gives "-1".
				        if (interviews_name.equals("face")) {
					        if (statusText.equals("等待确认")) {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsDetailActivity.class);
						        bundle.putString("SN", SN);
						        bundle.putString("status", "0");
						        bundle.putInt("project_id", id);
						        intent.putExtras(bundle);
						        startActivity(intent);
					        } else if (statusText.equals("请确认")) {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsChangeSureDetailActivity.class);
						        bundle.putString("SN", SN);
						        intent.putExtras(bundle);
						        startActivity(intent);
						        // This list finishes after opening the confirm screen, so backing
						        // out of that screen does not return here.
						        finish();

					        } else if (statusText.equals("已确认")) {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsDetailActivity.class);
						        bundle.putString("SN", SN);
						        bundle.putString("status", "1");
						        bundle.putInt("project_id", id);
						        intent.putExtras(bundle);
						        startActivity(intent);
					        } else {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsDetailActivity.class);
						        bundle.putString("SN", SN);
						        bundle.putString("status", "-1");
						        bundle.putInt("project_id", id);
						        intent.putExtras(bundle);
						        startActivity(intent);
					        }
				        } else {
					        if (statusText.equals("等待确认")) {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsDetailActivity.class);
						        bundle.putString("SN", SN);
						        bundle.putString("status", "0");
						        bundle.putInt("project_id", id);
						        intent.putExtras(bundle);
						        startActivity(intent);
					        } else if (statusText.equals("请确认")) {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsChangeSureDetailPhoneActivity.class);
						        bundle.putString("SN", SN);
						        intent.putExtras(bundle);
						        startActivity(intent);
						        finish();

					        } else if (statusText.equals("已确认")) {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsDetailActivity.class);
						        bundle.putString("SN", SN);
						        bundle.putString("status", "1");
						        bundle.putInt("project_id", id);
						        intent.putExtras(bundle);
						        startActivity(intent);
					        } else {
						        Bundle bundle = new Bundle();
						        Intent intent = new Intent(
						                getApplicationContext(),
						                InterviewsDetailActivity.class);
						        bundle.putString("SN", SN);
						        bundle.putString("status", "-1");
						        bundle.putInt("project_id", id);
						        intent.putExtras(bundle);
						        startActivity(intent);
					        }
				        }

			        }
		        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_back:
				// Only the title back button is registered with this listener, so other ids fall
				// through to default.
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onLoad() {
		// Fewer than 10 rows (or none, after a failed first load) is taken as the last page. The
		// loading indicator is cleared at once here.
		if (calendarListAdapter == null || calendarListAdapter.getCount() <= 9) {
			Tools.toast(getApplicationContext(), "没有更多数据了");
			mSwipeLayout.setLoading(false);
		} else if (page <= 1) {
			page = 1;
			// page steps forward first and setadapter sends the field page, so this loads the
			// next page. For example, page 1 loads page 2 and leaves page at 2.
			setadapter(page++);
		} else {
			setadapter(page++);
		}
		// This delayed reset runs on every branch, including the last-page branch, where loading
		// was already cleared.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mSwipeLayout.setLoading(false);
			}
		}, 2000);

	}

	@Override
	public void onRefresh() {
		// A refresh at page 1, or below, reloads page 1, so the page never drops under 1.
		if (page <= 1) {
			page = 1;
			setadapter(page);
		} else {
			// page steps back first and setadapter sends the field page, so this loads the
			// previous page: page 3 loads page 2 and leaves page at 2.
			setadapter(page--);
		}
		// The spinner clears after a fixed two seconds, even if setadapter's response arrives
		// later or not at all.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);

	}

}
