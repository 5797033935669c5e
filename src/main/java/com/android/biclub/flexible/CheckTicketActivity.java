/*
 * Ticket list screen that builds five CheckTicketBean items and shows them through
 * CheckTicketAdapter. Each bean takes index i from every parallel array of sample data. After the
 * list is set, findView sets the header title, hides the menu button and makes the back button
 * close the screen.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.adapter.CheckTicketAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.CheckTicketBean;

import java.util.ArrayList;
import java.util.List;

public class CheckTicketActivity extends Activity implements View.OnClickListener {
	private TextView btn_title_back;//顶部标题部分
	private TextView tv_headerTitle;
	private TextView btn_title_popmenu;
	private ListView list_check_ticket;//门票集合
	
	
	/**
	 * img, tatle, type, num and status are read in parallel by index, so entry i of each array
	 * describes the same ticket.
	 */
	private int[] img = {R.drawable.list_img,R.drawable.list_img,R.drawable.list_img,R.drawable.list_img,R.drawable.list_img};
	private String[] tatle = {"这里是门票详情这里是门票详情这里是门票详情这里是门票详情",
							  "这里是门票详情这里是门票详情这里是门票详情这里是门票详情",
							  "这里是门票详情这里是门票详情这里是门票详情这里是门票详情",
							  "这里是门票详情这里是门票详情这里是门票详情这里是门票详情",
							  "这里是门票详情这里是门票详情这里是门票详情这里是门票详情",};
	
	private String[] type = {"场内票","会员票","普通票","免费票","外场票"};
	private int[] num = {3,6,2,7,4};
	private String[] status = {"待支付","已支付","已取消","已结束","待支付"};
	
	private List<CheckTicketBean> list;
	private CheckTicketBean checkticket;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_ticket_list);
		AppManager.getAppManager().addActivity(this);
		
		list_check_ticket = (ListView) findViewById(R.id.list_check_ticket);
		list = new ArrayList<CheckTicketBean>();
		
		// num.length sets the count, so each of the other arrays needs at least that many entries;
		// for i = 1 the bean gets "会员票", 6 and "已支付".
		for (int i = 0; i < num.length; i++) {
			// A new bean is made on every pass, so the shared checkticket field only ever points
			// at the last one and the list holds five separate objects.
			checkticket = new CheckTicketBean();
			checkticket.setImgId(img[i]);
			checkticket.setTatle(tatle[i]);
			checkticket.setType(type[i]);
			checkticket.setNum(num[i]);
			checkticket.setStatus(status[i]);
			list.add(checkticket);
		}
		// The adapter is given the activity as its context along with the filled list.
		CheckTicketAdapter checkTicketAdapter = new CheckTicketAdapter(CheckTicketActivity.this, list);
		list_check_ticket.setAdapter(checkTicketAdapter);
		
		findView();
	}
		private void findView() {
		
		//设置顶部部分
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		
		tv_headerTitle.setText("我的门票");
		// INVISIBLE keeps the menu button's space in the header, unlike GONE, so the title keeps
		// its position.
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		
		btn_title_back.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener, and it simply finishes the activity.
		if (v.getId() == R.id.btn_title_back) {
			finish();
		}
		
	}

}
