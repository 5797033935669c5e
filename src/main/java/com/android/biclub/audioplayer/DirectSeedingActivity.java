/*
 * Shows a fixed list of audio entries and opens AudioPlayerActivity for the one tapped. A static
 * initializer fills the shared listitem with maps keyed "nope", "see" and "line". SimpleAdapter
 * binds those three keys to three TextViews in each row, and the click handler reads the texts
 * back out of the tapped row to build the extras the player expects. Because the URL travels as
 * the text of tv_direct_seeding_title, that view has to hold the full "line" value.
 */
package com.android.biclub.audioplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DirectSeedingActivity extends Activity {
	private ListView direct_seeding_list;
	private TextView tv_direct_seeding, tv_direct_seeding_see, tv_direct_seeding_title;
	/**
	 * The list is static and filled once, when the class loads, so every instance of the activity
	 * shares it and it outlives activity recreation.
	 */
	protected static ArrayList<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
	
	static {
		// Five stream addresses, used by index 0 to 4 below.
		String[] mp3Source = {
				"http://sc1.111ttt.com/2016/5/02/22/195222136387.mp3",
				"http://sc1.111ttt.com/2016/1/02/22/195222100302.mp3",
				"http://sc1.111ttt.com/2016/1/02/24/195241500113.mp3",
				"http://sc1.111ttt.com/2016/1/02/23/195231349486.mp3",
				"http://sc.111ttt.com/up/mp3/7851/EBDC5E5316D6788610B2DFA4A7C8B930.mp3"
		};

		// The loop runs twice and adds five maps each time, so the list ends with ten rows: the
		// five sources in order, then the same five again.
		for(int i = 0; i < 2; i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nope", "中国医学院院士XXX经典医疗健康讲义");
			map.put("see", "已完结");
			map.put("line", mp3Source[0]);
			
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("nope", "中国医学院院士XXX经典医疗健康讲义");
			map1.put("see", "已完结");
			map1.put("line", mp3Source[1]);
			
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("nope", "中国医学院院士XXX经典医疗健康讲义");
			map2.put("see", "已完结");
			map2.put("line", mp3Source[2]);
			
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("nope", "中国医学院院士XXX经典医疗健康讲义");
			map3.put("see", "已完结");
			map3.put("line", mp3Source[3]);
			
			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put("nope", "中国医学院院士XXX经典医疗健康讲义");
			map4.put("see", "已完结");
			map4.put("line", mp3Source[4]);
			
			listitem.add(map);
			listitem.add(map1);
			listitem.add(map2);
			listitem.add(map3);
			listitem.add(map4);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_seeding_list);
		
		AppManager.getAppManager().addActivity(this);
		
		findView();
		
		// Keys and ids pair by position: "nope" goes to tv_direct_seeding, "see" to
		// tv_direct_seeding_see and "line" to tv_direct_seeding_title.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), listitem,
				R.layout.activity_direct_seeding_item, new String[] {"nope", "see", "line"},
				new int[] {R.id.tv_direct_seeding, R.id.tv_direct_seeding_see, R.id.tv_direct_seeding_title});
		
		direct_seeding_list.setAdapter(adapter);
	}

	private void findView() {
		direct_seeding_list = (ListView) findViewById(R.id.listview_direct_seeding);
		direct_seeding_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent direct_seeding = new Intent();
						Bundle b = new Bundle();
						// The values are read back from the row's TextViews rather than from
						// listitem, so they match whatever text SimpleAdapter bound for that
						// position.
						TextView tv_nope=(TextView)view.findViewById(R.id.tv_direct_seeding);
						TextView tv_see=(TextView)view.findViewById(R.id.tv_direct_seeding_see);
						TextView tv_line=(TextView)view.findViewById(R.id.tv_direct_seeding_title);

						// AudioPlayerActivity reads "nope" and "line"; "see" is passed along but
						// not read there.
						b.putString("nope", tv_nope.getText().toString());
						b.putString("see", tv_see.getText().toString());
						b.putString("line",tv_line.getText().toString());
						// The class is set with the application context, but the intent is started
						// from this activity, so it opens in this activity's task.
						direct_seeding.setClass(getApplicationContext(), AudioPlayerActivity.class);
						direct_seeding.putExtras(b);
						startActivity(direct_seeding);
					}
		});
	}
}
