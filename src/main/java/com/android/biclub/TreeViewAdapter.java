/*
 * Supplies an ExpandableListView with one group row per entry of str1 and one detail child under
 * each group. Both kinds of row read the parallel arrays str3 to str6 at groupPosition, so each of
 * those arrays must hold at least as many entries as str1. Each row view is inflated anew on every
 * call, and convertView is never reused.
 */
package com.android.biclub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

public class TreeViewAdapter extends BaseExpandableListAdapter
{
	private LayoutInflater inflater;
	private LayoutInflater inflater1;
	ExpandableListView expandableList;
	/**
	 * Group labels. Its length (7) is the group count, and index i here pairs with index i in str3
	 * to str6.
	 */
	public String str1[] = { "好友", "同学", "亲戚", "肥螃蟹", "瘦辣椒", "大龙虾", "小土豆" };
	
	public String[] str3 = { "16666", "177773", "12823", "2345523", "22222", "33333", "44444" };
	
	public String[] str4 = { "身份", "儿我", "玩儿", "玩玩儿", "问我3", "感觉发给", "返回"};
	
	public String[] str5 = { "不能", "那你", "逛逛", "忍让", "恩恩", "解决","密码" };
	
	public String[] str6 = {"浙江省杭州市滨江区386", "浙江省杭州市滨江86号", "浙江省杭州市滨江区386号江区386号", "忍让","恩恩", "解决","密码"};
	

	public String[] str2 = {"大龙虾", "小土豆", "肥螃蟹", "瘦辣椒" , "瘦辣椒瘦辣椒", "大龙虾", "小土豆", "肥螃蟹", "瘦辣椒" , "烂芋头", "大龙虾", "小土豆", "肥螃蟹", "瘦辣椒" , "烂芋头", "大龙虾", "小土豆", "肥螃蟹", "瘦辣椒" , "烂芋头"};
	
	/**
	 * Both inflaters come from the same context. inflater builds group rows and inflater1 builds
	 * child rows.
	 */
	public TreeViewAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		inflater1 = LayoutInflater.from(context);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Returns the boxed child index rather than a data item. With one child per group, that
		// index is 0.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		// Inflated with no parent, so a fresh child row is built on every call.
		final View myView1 = inflater1.inflate(R.layout.activity_registration_details_item_click, null);
		
		TextView textview = (TextView) myView1.findViewById(R.id.name);
		TextView textview01 = (TextView) myView1.findViewById(R.id.email);
		TextView textview02 = (TextView) myView1.findViewById(R.id.sex);
		TextView textview03 = (TextView) myView1.findViewById(R.id.address);
		Button button1 = (Button) myView1.findViewById(R.id.button);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// Data is chosen by group alone. The child of group 2 shows str3[2], str4[2], str5[2] and
		// str6[2].
		textview.setText(str3[groupPosition]);
		textview01.setText(str4[groupPosition]);
		textview02.setText(str5[groupPosition]);
		textview03.setText(str6[groupPosition]);
	    return myView1;//返回myView对象
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Each group expands to exactly one child, the detail row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return "dd";
	}

	@Override
	public int getGroupCount()
	{
		return str1.length;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		// Group rows show str1 plus str3, str4 and str6 at the same index. str5 appears only in
		// the child row.
		final View myView = inflater.inflate(R.layout.activity_registration_details_list_item, null);
		TextView textview = (TextView) myView.findViewById(R.id.TextView01);
		TextView textview1 = (TextView) myView.findViewById(R.id.TextView02);
		TextView textview2 = (TextView) myView.findViewById(R.id.TextView03);
		TextView textview3 = (TextView) myView.findViewById(R.id.TextView04);
		textview.setText(str1[groupPosition]);
		textview1.setText(str3[groupPosition]);
		textview2.setText(str4[groupPosition]);
		textview3.setText(str6[groupPosition]);
		
		return myView;//返回myView对象
	}

	private Object getResources()
	{
		return null;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Returning false makes child rows unselectable, so the list delivers no child-click
		// events for them.
		return false;
	}


}
