/*
 * Lists the user's published activities, built from four hard-coded sample entries, and opens the
 * detail screen when any row is tapped. onCreate calls addList before initView. Both look up
 * views, so they only work after setContentView. The header's back button finishes the activity,
 * and its right button only shows a toast saying the feature is not open yet.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.biclub.adapter.IntroducedListAdapter;
import com.android.biclub.bean.IntroducedListBean;
import com.android.biclub.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的列表页
 *
 */
public class IntroducedActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView tv_headerTitle,btn_title_popmenu,btn_title_back;
	private ListView introduced_list;
	private List<IntroducedListBean> list;
	private IntroducedListBean introducedListBean;
	/**
	 * Parallel arrays read at the same index in addList. The loop bound is img.length, so each of
	 * the other arrays needs at least that many entries.
	 */
	private int[] img = {R.drawable.banner,R.drawable.banner,R.drawable.banner,R.drawable.banner};
	private String[] lable = {"草稿","上线","下线","完结"};
	private String[] title = {"示例会示例会示例会示例会示例会示例会示例会示例会示例会","示例会示例会示例会示例会示例会示例会示例会示例会示例会","示例会示例会示例会示例会示例会示例会示例会示例会示例会","示例会示例会示例会示例会示例会示例会示例会示例会示例会"};
	private String[] read = {"1026","523","12","45"};
	private String[] collection = {"108","236","197","181"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_introduced_list);
		addList();
		initView();
	}
	private void initView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu01);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		// The right header slot is relabelled as a launch button here, but onClick only shows a
		// toast for it.
		btn_title_popmenu.setText("发起活动");
		btn_title_popmenu.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
		tv_headerTitle.setText("我发布的");
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
	}
	private void addList() {
		introduced_list = (ListView) findViewById(R.id.list_my_introduced);
		introduced_list.setOnItemClickListener(this);
		list = new ArrayList<IntroducedListBean>();
		// Each pass builds one row; for example, i = 1 gives label "上线", read count "523" and
		// collection count "236".
		for (int i = 0; i < img.length; i++) {
			introducedListBean = new IntroducedListBean();
			introducedListBean.setImg(img[i]);
			introducedListBean.setLabel(lable[i]);
			introducedListBean.setTitle(title[i]);
			introducedListBean.setReadNum(read[i]);
			introducedListBean.setCollectionNum(collection[i]);
			list.add(introducedListBean);
		}
		IntroducedListAdapter introducedListAdapter = new IntroducedListAdapter(getApplicationContext(), list);
		introduced_list.setAdapter(introducedListAdapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back01:
			finish();
			break;
		case R.id.btn_title_popmenu01:
			Tools.toast(getApplicationContext(),"暂没开放！");
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No extras are attached, so the detail screen opens the same way whichever row was
		// tapped.
		Intent intent = new Intent(getApplicationContext(), IntroducedDetailActivity.class);
		startActivity(intent);
	}
}
