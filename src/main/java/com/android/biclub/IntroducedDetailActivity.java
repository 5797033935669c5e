/*
 * Shows the management screen for one of the user's published activities as a three-page
 * SYBViewPager: a management page, a registration-details page with an expandable list, and a
 * comments page listing four sample comments. Each page is an inner SYBViewPagerCotroller subclass
 * that inflates its layout once in its constructor, then returns it from getView together with a
 * fixed tab title; onshow only logs. The second and third controllers store views and data in the
 * activity's own fields, so they are built in onCreate after setContentView. onDestroy calls dosth
 * on the first two controllers before the activity is torn down.
 */
package com.android.biclub;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.biclub.adapter.ActivityCommentDeleteAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityCommentListBean;
import com.android.biclub.message.SYBViewPager;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我发布的 --> 活动详情
 * 
 */
public class IntroducedDetailActivity extends Activity implements View.OnClickListener{
	String TAG = "SYBViewPager";
	private TextView tv_headerTitle,btn_title_popmenu,btn_title_back;
	/**
	 * Controllers are kept as fields so that onDestroy can reach them after onCreate has returned.
	 */
	view2Cotroller1 cot1;
	view2Cotroller2 cot2;
	view3Cotroller3 cot3;
	ExpandableListView expandableList;
	public String[] str1 = {"好友","同学","亲戚","肥螃蟹","瘦辣椒","大龙虾","小土豆"};
	public String[] str3 = {"16666","177773","12823","2345523","22222","33333","44444"};
	public String[] str4 = {"身份","儿我","玩儿","玩玩儿","问我3","感觉发给","返回"};
	public String[] str5 = {"不能","那你","逛逛","忍让","恩恩","解决","密码"};
	public String[] str6 = {"示例省示例市示例区100","示例省示例市示例路10号","示例省示例市示例区100号示例区100号","忍让","恩恩","解决","密码"};
	public String[] str2 = {"大龙虾","小土豆","肥螃蟹","瘦辣椒","瘦辣椒瘦辣椒","大龙虾","小土豆","肥螃蟹","瘦辣椒","烂芋头","大龙虾","小土豆","肥螃蟹","瘦辣椒","烂芋头","大龙虾","小土豆","肥螃蟹","瘦辣椒","烂芋头"};
	private List<ActivityCommentListBean> list;
	private ActivityCommentListBean activityCommentListBean;
	private ActivityCommentDeleteAdapter mAdapter;
	private int[] img = {R.drawable.list_avatar_m,R.drawable.list_avatar_m,R.drawable.list_avatar_m,R.drawable.list_avatar_m};
	private String[] name = {"张三","李四","王五","赵六"};
	private String[] time = {"刚刚","5分钟前","10小时前","3天前"};
	private String[] content = {"这个活动很棒，我们很期待，想进一步了解下咱们这个活动的具体流程","老天啊，请赐给我一个女朋友吧","可以可以，蛮好的，马上要路演了，心里还有点小激动呢！嘿嘿","我的天呐，这么神奇吗？"};
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduced_detail);
		AppManager.getAppManager().addActivity(this);
		initView();
		SYBViewPager myviewpager = (SYBViewPager) findViewById(R.id.introduced_viewpager);
		cot1 = new view2Cotroller1(IntroducedDetailActivity.this);
		cot2 = new view2Cotroller2(IntroducedDetailActivity.this);
		cot3 = new view3Cotroller3(this);
		ArrayList<SYBViewPagerCotroller> views = new ArrayList<SYBViewPagerCotroller>();
		views.add(cot1);
		views.add(cot2);
		views.add(cot3);
		myviewpager.setViews(views, 0);
	}
	private void initView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu01);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		btn_title_popmenu.setText("签到");
		btn_title_popmenu.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
		tv_headerTitle.setText("活动管理");
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	protected void onDestroy() {
		// Both calls happen before super.onDestroy(), while the controllers and the activity are
		// still intact; each only writes a log line.
		cot1.dosth();
		cot2.dosth();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back01:
			finish();
			break;
		case R.id.btn_title_popmenu01:
			ToastUtil.showShortToast(getApplicationContext(), "暂未开放，敬请期待");
			break;
		default:
			break;
		}
	}

	/**
	 * Management page: it inflates its layout once and keeps it, so getView always returns the
	 * same view instance.
	 */
	class view2Cotroller1 extends SYBViewPagerCotroller {

		private View mview;
		private Activity mactivity;

		public view2Cotroller1(Activity activity) {
			super(activity);
			mactivity = activity;
			// Inflated with a null parent, so the root's layout params are not applied until the
			// pager attaches it.
			mview = LayoutInflater.from(mactivity).inflate(R.layout.activity_introduced_detail_manage, null);
		}

		@Override
		public View getView() {
			return mview;
		}

		@Override
		public String getTitle() {
			return "管理";
		}

		@Override
		public void onshow() {
			Log.i(TAG, "onPageSelected:view1 显示啦 ~(≧▽≦)~");
		}

		public void dosth() {
			Log.i(TAG, "do something (*^__^*) ");
		}
	}

	// view2
	class view2Cotroller2 extends SYBViewPagerCotroller {

		private View mview;
		private Activity mactivity;

		public view2Cotroller2(Activity activity) {
			super(activity);
			mactivity = activity;
			mview = LayoutInflater.from(mactivity).inflate(R.layout.activity_registration_details, null);
			// Writes the activity field expandableList, so only the last constructed instance of
			// this controller is reachable through it.
			expandableList = (ExpandableListView) mview.findViewById(R.id.ExpandableListView01);

			expandableList.setAdapter(new TreeViewAdapter(activity));
		}

		@Override
		public View getView() {
			return mview;
		}

		@Override
		public String getTitle() {
			return "报名详情";
		}

		@Override
		public void onshow() {
			Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
		}

		public void dosth() {
			Log.i(TAG, "do something2 (*^__^*) ");
		}
	}
	/**
	 * Comments page: builds four ActivityCommentListBean entries from the parallel img, name, time
	 * and content arrays and shows them through an inline adapter.
	 */
	class view3Cotroller3 extends SYBViewPagerCotroller {
		
		private View mview;
		private Activity mactivity;
		
		public view3Cotroller3(Activity activity) {
			super(activity);
			mactivity = activity;
			mview = LayoutInflater.from(mactivity).inflate(R.layout.activity_message_list_news, null);
			listView = (ListView) mview.findViewById(R.id.list_message_view_news);
			// Replaces the activity's list field. The adapter below reads that field on every
			// call, so rebinding list changes what it shows.
			list = new ArrayList<ActivityCommentListBean>();
			// The loop bound is img.length, so name, time and content must each have at least that
			// many entries; index 2 gives 王五 with 10小时前.
			for (int i = 0; i < img.length; i++) {
				activityCommentListBean = new ActivityCommentListBean();
				activityCommentListBean.setImg(img[i]);
				activityCommentListBean.setName(name[i]);
				activityCommentListBean.setTime(time[i]);
				activityCommentListBean.setContent(content[i]);
				list.add(activityCommentListBean);
			}
			
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int widthPixels = metric.widthPixels;
			// 评论列表交给适配器显示
			mAdapter = new ActivityCommentDeleteAdapter() {
				@Override
				public int getCount() {
					return list.size();
				}

				@Override
				public Object getItem(int position) {
					return list.get(position);
				}

				@Override
				public long getItemId(int position) {
					// The row id is just the position, so ids shift if the order of list changes.
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Rows are inflated only when no recycled view is offered. A reused view is
					// overwritten field by field below, so every field must be set on each call.
					if (convertView == null) {
						convertView = LayoutInflater.from(mactivity).inflate(R.layout.listview_activity_comment_item, null);
					}
					ActivityCommentListBean bean = list.get(position);
					((ImageView) convertView.findViewById(R.id.activity_imgView)).setImageResource(bean.getImg());
					((TextView) convertView.findViewById(R.id.activity_men_name)).setText(bean.getName());
					((TextView) convertView.findViewById(R.id.activity_comment_time)).setText(bean.getTime());
					((TextView) convertView.findViewById(R.id.activity_comment_content)).setText(bean.getContent());
					return convertView;
				}
			};
			listView.setAdapter(mAdapter);
		}
		
		@Override
		public View getView() {
			return mview;
		}
		
		@Override
		public String getTitle() {
			return "评论";
		}
		
		@Override
		public void onshow() {
			Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
		}
		
		public void dosth() {
			Log.i(TAG, "do something2 (*^__^*) ");
		}
	}
	
	
	
}
