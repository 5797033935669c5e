package com.android.biclub;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.biclub.app.manager.AppManager;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.tabview.CenterFilterView;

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
	class ProjectCotroller extends SYBViewPagerCotroller {
		Activity activity;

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
			TextView view = new TextView(activity);
			view.setText(getTitle());
			return view;
		}
	}



	/** 我的 */
	class MyCotroller extends SYBViewPagerCotroller implements View.OnClickListener {
		Activity activity;
		private View mview;
		private TextView tv_user_name, tv_company, tv_position;
		private android.widget.ImageView notify_no_read;

		public MyCotroller(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onshow() {
			// 我的信息：登录时写入 my_info
			android.content.SharedPreferences info = getSharedPreferences("my_info", MODE_PRIVATE);
			tv_user_name.setText(info.getString("userName", ""));
			tv_company.setText(info.getString("company", ""));
			tv_position.setText(info.getString("position", ""));
			notify_no_read.setVisibility(View.INVISIBLE);
			String code = getSharedPreferences("login_token", MODE_PRIVATE).getString("code", "");
			if (code.equals("")) {
				return;
			}
			// 是否有未读消息
			new com.android.biclub.help.BioclubHelper().getnoRead(code, new com.loopj.android.http.AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, org.apache.http.Header[] arg1, byte[] arg2) {
					com.android.biclub.news.MessageBean bean = com.alibaba.fastjson.JSON.parseObject(
							new String(arg2), com.android.biclub.news.MessageBean.class);
					notify_no_read.setVisibility("1".equals(bean.is_has) ? View.VISIBLE : View.INVISIBLE);
				}

				@Override
				public void onFailure(int arg0, org.apache.http.Header[] arg1, byte[] arg2, Throwable arg3) {
					android.util.Log.e("onFailure", "未读消息查询失败");
				}
			});
		}

		@Override
		public String getTitle() {
			return getString(R.string.main_my);
		}

		@Override
		public View getView() {
			mview = android.view.LayoutInflater.from(activity).inflate(R.layout.activity_my, null);
			tv_user_name = (TextView) mview.findViewById(R.id.tv_user_name);
			tv_company = (TextView) mview.findViewById(R.id.tv_company);
			tv_position = (TextView) mview.findViewById(R.id.tv_position);
			notify_no_read = (android.widget.ImageView) mview.findViewById(R.id.notify_no_read);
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
				break;
			case R.id.ll_mycaleandar:// 我的日程
				break;
			case R.id.focus_areas:// 关注领域
				target = com.android.biclub.focus.areas.FocusAreasActivity.class;
				break;
			case R.id.ll_my_introduced:// 我发布的
				break;
			case R.id.ll_my_investor:// 投资人认证
				break;
			case R.id.rl_07:// 我的票
				break;
			case R.id.btn_message:// 消息
				break;
			case R.id.my_setting_rl:// 设置，不用登录
				startActivity(new android.content.Intent(activity, SetingActivity.class));
				return;
			}
			String code = getSharedPreferences("login_token", MODE_PRIVATE).getString("code", "");
			if (code.equals("")) {
				startActivity(new android.content.Intent(activity, LoginActivity.class));
			} else if (target != null) {
				startActivity(new android.content.Intent(activity, target));
			}
		}
	}
}
