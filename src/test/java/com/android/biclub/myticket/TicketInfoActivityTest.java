/*
 * Creates an order for event 2 through the API and opens TicketInfoActivity with its order number.
 * The test checks the event title and the ticket rows shown. It then cancels through the
 * confirmation dialog and checks in the server store that the order is gone and its tickets are
 * taken off ticket 1's sold count.
 */
package com.android.biclub.myticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.Backend;
import com.android.biclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bioclub.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TicketInfoActivityTest {

	@Test
	public void showsTheOrderAndCancelsIt() {
		ApiServer server = Backend.server();
		String token = Backend.login(RuntimeEnvironment.getApplication(), "13800000005");
		// The URL-encoded ticket map orders two tickets of type 1, as the two list rows and the
		// sold count dropping by 2 confirm.
		String sn = JSON.parseObject(Backend.call("POST", "/order/create/2?ticket_id=%7B%221%22:2%7D"
				+ "&username=a&mobile=1&token=" + token)).getJSONObject("data").getString("order_sn");
		// Read after the order is created, so the count already includes its two tickets, and
		// cancelling must take them back off.
		int sold = server.store.find("tickets", "tid", 1).getIntValue("sold");
		TicketInfoActivity activity = Robolectric.buildActivity(TicketInfoActivity.class,
				new Intent().putExtra("order_num", sn)).setup().get();
		ListView tickets = (ListView) activity.findViewById(R.id.ticket_info_listView);
		Backend.idleUntil(() -> tickets.getAdapter() != null);
		assertEquals("医疗器械创新峰会", ((TextView) activity.findViewById(R.id.desc)).getText());
		assertEquals(2, tickets.getAdapter().getCount());
		activity.findViewById(R.id.ll_cancle_click).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The screen finishes itself once the cancel succeeds, so isFinishing marks that the
		// server has answered.
		Backend.idleUntil(activity::isFinishing);
		assertNull(server.store.find("orders", "order_sn", sn));
		assertEquals(sold - 2, server.store.find("tickets", "tid", 1).getIntValue("sold"));
	}
}
