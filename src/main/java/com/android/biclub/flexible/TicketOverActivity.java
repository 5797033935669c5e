/*
 * Shows one registration for an event that has ended, and offers a bottom popup menu from the
 * cancel row. onCreate sets the shared enroll-detail layout and title, then initView binds
 * widgets, sets the status label, wires the activity and cancel rows to this activity and fills
 * the ticket list through DataAdapter. Tapping the cancel row calls showPopMenu, which inflates
 * the menu, wires its two buttons back to the same onClick, and shows a lazily created full-screen
 * PopupWindow. onClick then routes by view id: the activity row opens the detail screen, the menu
 * item opens CencleSuccessActivity, and the menu's cancel button dismisses the popup.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.adapter.TicketAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.TicketBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已经结束活动
 */
public class TicketOverActivity extends Activity implements OnClickListener {
	/**
	 * Static and shared by every instance; the static block below fills it once when the class
	 * loads.
	 */
	protected static ArrayList<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
	
	/**
	 * Created on the first showPopMenu call and reused afterwards; it stays null until then.
	 */
	private PopupWindow mpopupWindow;
	private List<TicketBean> list;
	private LinearLayout activity_detail;
	private ListView listview_ticket_details;
	private LinearLayout cancel_registration;
	private TextView ticket_name,ticket_type,ticket_phone,ticket_email,tatle,id;
	
	/**
	 * Parallel arrays: index i of each array describes the same ticket, so all must have the same
	 * length (five here) for DataAdapter to read them safely.
	 */
	private int [] img = {
			R.drawable.barcode,R.drawable.barcode,R.drawable.barcode,R.drawable.barcode,R.drawable.barcode
	};
	private String[] ticketType = {
			"会员票","普通票","场内票","外场票","免费票"
	};
	private int[] ticketPrice = {
			100,123,231,342,111
	};
	private String[] city = {
			"福建","深圳","武汉","上海","杭州"
	};
	private String[] address = {
			"生物研究所","生物研究所","生物研究所","生物研究所","生物研究所"
	};
	private String[] time ={
		"4/16 11:00-4/17 16:00","4/16 11:00-4/17 16:00","4/16 11:00-4/17 16:00",
		"4/16 11:00-4/17 16:00","4/16 11:00-4/17 16:00"};
	private TicketBean ticket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, since its findViewById calls search this content view.
		setContentView(R.layout.activity_enroll_detail);
		AppManager.getAppManager().addActivity(this);
		tatle = (TextView) findViewById(R.id.tv_headerTitle);
		tatle.setText("报名信息");

		initView();
		
	}

	private void initView() {
		ticket_name = (TextView)findViewById(R.id.ticket_name);
		ticket_phone = (TextView)findViewById(R.id.ticket_phone);
		ticket_email  = (TextView)findViewById(R.id.ticket_email);
		ticket_type  = (TextView)findViewById(R.id.ticket_type);
		id = (TextView) findViewById(R.id.id);
		// Only this status label distinguishes the screen from the other ticket screens using the
		// same layout.
		id.setText("活动结束");
		listview_ticket_details = (ListView)findViewById(R.id.listview_ticket_details);
		activity_detail = (LinearLayout)findViewById(R.id.activity_detail);
		cancel_registration = (LinearLayout)findViewById(R.id.cancel_registration);
		activity_detail.setOnClickListener(this);
		cancel_registration.setOnClickListener(this);
		DataAdapter();
	}
	private void setText(){
		// getExtras returns null when the starting intent carried no extras, and getString returns
		// null for a missing key, so each key here has to be present in the intent.
		Bundle bundle = this.getIntent().getExtras();	//获取传过来的数据
		ticket_name.setText(bundle.getString("name").toString());
		ticket_phone.setText(bundle.getString("phone").toString());
		ticket_email.setText(bundle.getString("email").toString());
		ticket_type.setText(bundle.getString("type").toString());
	}
	private void DataAdapter() {
		listview_ticket_details = (ListView)findViewById(R.id.listview_ticket_details);
		list = new ArrayList<TicketBean>();
		// The loop count comes from ticketPrice; with five prices, five beans are added, e.g. i =
		// 4 takes the last type, price 111 and the last city.
		for (int i = 0; i < ticketPrice.length; i++) {
			ticket = new TicketBean();
			ticket.setImg(img[i]);
			ticket.setTicketType(ticketType[i]);
			ticket.setTicketPrice(ticketPrice[i]);
			ticket.setCity(city[i]);
			ticket.setAddress(address[i]);
			ticket.setTime(time[i]);
			list.add(ticket);
		}
		TicketAdapter ticketAdapter= new TicketAdapter(TicketOverActivity.this, list);
		listview_ticket_details.setAdapter(ticketAdapter);
	}
	static
	{
		// Two passes of four identical maps leave listitem with 2 × 4 = 8 entries.
		for(int i=0;i<2;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("image", R.drawable.barcode);
			map.put("title", "会员票");
			map.put("company", "杭州");
			map.put("name", "开发区发改局生物岛");
			map.put("time", "4/16 11:00-4/17 16:00");
			map.put("price", "150元起");
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("image", R.drawable.barcode);
			map1.put("title", "会员票");
			map1.put("company", "杭州");
			map1.put("name", "开发区发改局生物岛");
			map1.put("time", "4/16 11:00-4/17 16:00");
			map1.put("price", "150元起");
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("image", R.drawable.barcode);
			map2.put("title", "会员票");
			map2.put("company", "杭州");
			map2.put("name", "开发区发改局生物岛");
			map2.put("time", "4/16 11:00-4/17 16:00");
			map2.put("price", "150元起");
			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("image", R.drawable.barcode);
			map3.put("title", "会员票");
			map3.put("company", "杭州");
			map3.put("name", "开发区发改局生物岛");
			map3.put("time", "4/16 11:00-4/17 16:00");
			map3.put("price", "150元起");
			listitem.add(map);
			listitem.add(map1);
			listitem.add(map2);
			listitem.add(map3);
		}
	}
	private void showPopMenu(){
		// A fresh view is inflated on every call, so the listeners and animations below are
		// attached again each time the menu opens.
		View popmenu_view = View.inflate(getApplicationContext(), R.layout.share_popup_menu, null);

		//获取控件
		RelativeLayout rl_weixin = (RelativeLayout) popmenu_view.findViewById(R.id.rl_weixin);
		Button bt_cancle = (Button) popmenu_view.findViewById(R.id.bt_cancle);

		//设置监听
		rl_weixin.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);

		//点击弹出菜单时关闭
		popmenu_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mpopupWindow.dismiss();
			}
		});
		//获取动画控件并设置动画
		popmenu_view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) popmenu_view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

		// Only the first call configures the window; later calls reuse it and just swap in the new
		// content view.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(this);
			mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// The window's background drawable is what lets outside touches dismiss a PopupWindow
			// on older platform versions, which the outside-touchable flag below depends on.
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true); //获取焦点
			mpopupWindow.setOutsideTouchable(true); //点击外面消失
		}
		mpopupWindow.setContentView(popmenu_view);
		// cancel_registration only supplies the window token; with Gravity.BOTTOM and zero offsets
		// the full-screen popup is placed at the bottom of the screen.
		mpopupWindow.showAtLocation(cancel_registration, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update(); //强制更新
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_detail:
			Intent intent = new Intent(getApplicationContext(), FlexibleDetailActivity.class);
			// 演示数据没有活动 id，打开第一个活动（不带 ids 活动详情会出错）
			intent.putExtra("ids", 1);
			startActivity(intent);
			break;
		case R.id.cancel_registration:
			showPopMenu();
			break;
		case R.id.rl_weixin:
			Intent intents = new Intent(getApplicationContext(), CencleSuccessActivity.class);
			startActivity(intents);
			break;
		// This button only exists inside the popup view, so its click can arrive only after
		// showPopMenu has created mpopupWindow.
		case R.id.bt_cancle:
			mpopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
