/*
 * Checks the published-events list and the management screen it opens, with its three tabs:
 * management, registrants and comments. Row one's values, the registrant groups and the comments
 * are checked against content the screens supply themselves; there is no server or login. Clicking
 * a list row starts the detail activity, which the test builds from the captured intent. Each
 * title tap is followed by a looper idle so the pager has switched before its page is read.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroducedActivityTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void publishedEventsOpenTheirManagementTabs() {
		Activity list = Robolectric.buildActivity(IntroducedActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list_my_introduced);
		// Four published events are listed; row 1 shows its state label and its read and
		// like-style counts.
		assertEquals(4, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("上线", text(row, R.id.tv_type_label));
		assertEquals("523", text(row, R.id.btn_read));
		assertEquals("236", text(row, R.id.btn_fivanum));

		// The click goes through the shadow so the list's item listener runs as if the user chose
		// row 1.
		shadowOf(rows).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(IntroducedDetailActivity.class.getName(), intent.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(IntroducedDetailActivity.class, intent).setup().get();
		ViewGroup titles = (ViewGroup) detail.findViewById(R.id.Layout_title);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vPager);
		assertEquals("管理", text(titles.getChildAt(0), R.id.title_text));

		// 报名详情: each registrant's own details under their name
		titles.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping title 1 moves the pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("报名详情", text(titles.getChildAt(1), R.id.title_text));
		ExpandableListView registrants = (ExpandableListView) detail.findViewById(R.id.ExpandableListView01);
		ExpandableListAdapter adapter = registrants.getExpandableListAdapter();
		// Registrants form seven groups, and each child row shows that person's details under
		// their group name.
		assertEquals(7, adapter.getGroupCount());
		assertEquals("同学", text(adapter.getGroupView(1, true, null, registrants), R.id.TextView01));
		View child = adapter.getChildView(1, 0, true, null, registrants);
		assertEquals("177773", text(child, R.id.name));
		assertEquals("那你", text(child, R.id.sex));

		// 评论: the comments are shown
		titles.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("评论", text(titles.getChildAt(2), R.id.title_text));
		ListView comments = (ListView) detail.findViewById(R.id.list_message_view_news);
		// The comments tab lists four entries, each with the commenter's name and a relative time.
		assertEquals(4, comments.getAdapter().getCount());
		View comment = comments.getAdapter().getView(1, null, comments);
		assertEquals("李四", text(comment, R.id.activity_men_name));
		assertEquals("5分钟前", text(comment, R.id.activity_comment_time));
	}
}
