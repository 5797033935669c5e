/*
 * Checks the WeChat branch of the payment screen. The test creates an order for event 2 through
 * the API and opens the screen with that order's number and with price and count extras. Tapping
 * weixing_pay must then send a PayReq tied to that order, report that payment did not complete,
 * and leave the order in state NOPAY.
 */
package com.android.biclub.flexible;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.Backend;
import com.android.biclub.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bioclub.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TicketPayTypeActivityTest {

	@Test
	public void wechatAnswersUnpaidAndTheOrderStaysUnpaid() {
		ApiServer server = Backend.server();
		String token = Backend.login(RuntimeEnvironment.getApplication(), "13800000005");
		// The ticket_id query is a URL-encoded ticket map. The order_sn taken from the JSON reply
		// links the screen, the pay request and the store lookup to this one order.
		String sn = JSON.parseObject(Backend.call("POST", "/order/create/2?ticket_id=%7B%222%22:1%7D"
				+ "&username=a&mobile=1&token=" + token)).getJSONObject("data").getString("order_sn");
		TicketPayTypeActivity activity = Robolectric.buildActivity(TicketPayTypeActivity.class, new Intent()
				.putExtra("order_num", sn).putExtra("sumPrice", "999.00").putExtra("num", "1")).setup().get();
		// The amount line shows the sumPrice extra as passed, not a total read from the order.
		assertEquals("应付金额：￥999.00", ((TextView) activity.findViewById(R.id.summarize_price)).getText());
		// Cleared first so the wait below can only see a request sent by this click.
		WXAPIFactory.lastRequest = null;
		activity.findViewById(R.id.weixing_pay).performClick();
		Backend.idleUntil(() -> WXAPIFactory.lastRequest != null);
		// The prepay id is wx followed by the order number, which ties the request to this order.
		assertEquals("wx" + sn, ((PayReq) WXAPIFactory.lastRequest).prepayId);
		assertEquals("微信支付未完成，订单仍待付款", ((TextView) activity.findViewById(R.id.tv_bg_02)).getText());
		assertEquals("NOPAY", server.store.find("orders", "order_sn", sn).getString("state"));
		// Deletes the order so the store no longer holds it for later tests.
		Backend.call("DELETE", "/order/" + sn + "?token=" + token);
	}
}
