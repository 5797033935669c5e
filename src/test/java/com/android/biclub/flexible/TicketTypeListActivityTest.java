/*
 * Exercises the ticket chooser of paid event 2. open() reaches the chooser from the event page and
 * returns one ticket type's list row. plus() and ticket_add change that row's quantity, and next()
 * presses 下一步 and returns the ticket map handed to the form. Tests check the limits set by stock
 * and sales end, that quantities belong to a ticket type rather than to a recycled row view, that
 * a cleared box counts as zero, and that nothing opens when no ticket types load. One test edits
 * ticket 1 in the server store and restores it in finally.
 */
package com.android.biclub.flexible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.Backend;
import com.android.biclub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TicketTypeListActivityTest {
	private ApiServer server;
	private TicketTypeListActivity activity;

	@Before
	public void setUp() {
		server = Backend.server();
		Backend.login(RuntimeEnvironment.getApplication(), "13800000005");
	}

	/** 立即报名 on paid event 2's page opens the chooser; the ticket's row is shown. */
	private View open(int ticket) {
		FlexibleDetailActivity page = Robolectric.buildActivity(FlexibleDetailActivity.class,
				new Intent().putExtra("ids", 2).putExtra("thumb", "")).setup().get();
		Backend.idleUntil(() -> ((TextView) page.findViewById(R.id.tvtitle001)).length() > 0);
		page.findViewById(R.id.llclick).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(TicketTypeListActivity.class.getName(), chooser.getComponent().getClassName());
		activity = Robolectric.buildActivity(TicketTypeListActivity.class, chooser).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_ticket_view_01);
		Backend.idleUntil(() -> list.getAdapter() != null);
		// Row positions start at 0, so ticket type t is row t-1. A null convertView makes the
		// adapter build a fresh row.
		return list.getAdapter().getView(ticket - 1, null, list);
	}

	private String plus(View row) {
		// Clicks ticket_minus and reads the box; the tests show this click raising the count by
		// one (0, then 1, then 2), while ticket_add lowers it.
		row.findViewById(R.id.ticket_minus).performClick();
		return ((EditText) row.findViewById(R.id.ticket_num)).getText().toString();
	}

	/** 下一步: the tickets handed on to the form. */
	private String next() {
		activity.findViewById(R.id.next).performClick();
		Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The ticket extra is a JSON map from ticket type id to count.
		return shadowOf(activity).getNextStartedActivity().getStringExtra("ticket");
	}

	@Test
	public void choosingTicketsOpensTheForm() {
		View row = open(2);
		assertEquals("1", plus(row));
		assertEquals("2", plus(row));
		row.findViewById(R.id.ticket_add).performClick();
		// Two increments followed by one ticket_add leave a count of 1, so only type 2 with 1
		// appears in the form's map below.
		assertEquals("1", ((EditText) row.findViewById(R.id.ticket_num)).getText().toString());
		activity.findViewById(R.id.next).performClick();
		Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(SpinerWindowActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(2, form.getIntExtra("ids", 0));
		assertEquals("{\"2\":1}", form.getStringExtra("ticket"));
	}

	@Test
	public void quantityStopsAtStockAndSalesEnd() {
		JSONObject ticket = server.store.find("tickets", "tid", 1);
		String sold = ticket.getString("sold"), end = ticket.getString("endtime");
		try {
			// Setting sold to stock minus 1 leaves exactly one ticket. The first increment reaches
			// 1, and the second is refused with 余票不足.
			ticket.put("sold", String.valueOf(ticket.getIntValue("stock") - 1));
			View row = open(1);
			assertEquals("1", plus(row));
			assertEquals("1", plus(row));
			assertEquals("余票不足", ShadowToast.getTextOfLatestToast());
			// A sales end in the past keeps a freshly opened row at 0 and shows the closed-sales
			// toast instead.
			ticket.put("endtime", "2020-01-01 00:00");
			row = open(1);
			assertEquals("0", plus(row));
			assertEquals("该票种购票时间已截止", ShadowToast.getTextOfLatestToast());
			// a sales end without its time of day counts as passed, as the server takes it
			ticket.put("endtime", "2030-04-18");
			// Clears the earlier toast so the assertion below can only match one raised for the
			// date-only end time.
			ShadowToast.reset();
			assertEquals("0", plus(open(1)));
			assertEquals("该票种购票时间已截止", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restores both fields so later tests see ticket 1 as it was.
			ticket.put("sold", sold);
			ticket.put("endtime", end);
		}
	}

	@Test
	public void recycledRowKeepsEachTypesQuantity() {
		View row = open(1);
		ListView list = (ListView) activity.findViewById(R.id.list_ticket_view_01);
		plus(row);
		assertEquals("2", plus(row));
		// the first type's view is reused for the second type
		row = list.getAdapter().getView(1, row, list);
		// The second type starts at 0 even though the reused view showed 2, so counts are held per
		// type, and the final map carries both.
		assertEquals("0", ((EditText) row.findViewById(R.id.ticket_num)).getText().toString());
		assertEquals("1", plus(row));
		assertEquals("{\"1\":2,\"2\":1}", next());
	}

	@Test
	public void clearedQuantityCountsAsNone() {
		View row = open(1);
		EditText num = (EditText) row.findViewById(R.id.ticket_num);
		num.setText("");
		// An empty box counts as 0, so the next increment gives 1.
		assertEquals("1", plus(row));
		num.setText("");
		row.findViewById(R.id.ticket_add).performClick();
		// ticket_add on an empty box leaves it empty rather than producing a negative count.
		assertEquals("", num.getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.list_ticket_view_01);
		plus(list.getAdapter().getView(1, null, list));
		// Type 1's box was cleared after reaching 1, so type 1 is left out of the map and only
		// type 2 is sent.
		assertEquals("{\"2\":1}", next());
	}

	@Test
	public void nextWithoutTicketTypesDoesNothing() {
		// event 999 is unknown, so its ticket types never arrive
		activity = Robolectric.buildActivity(TicketTypeListActivity.class, new Intent().putExtra("ids", 999)).setup().get();
		activity.findViewById(R.id.next).performClick();
		// With no ticket types loaded, next must not start the form.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
