/*
 * Part of the stand-in for the app's backend: tickets, sign-up forms, orders and WeChat pay parameters.
 * Tables: forms {event_id, name, content (choices, comma separated; empty: free text)}, orders
 * {order_sn, user_id, event_id, tickets {tid: quantity}, quantity, amount, payable_amount,
 * state (NOPAY / NOPART), created_at, username, mobile, company, position, regdata}. An order of an
 * event that has ended counts as EXPIRE. Events and their tickets {tid, event_id, name, price, stock
 * ("0": no limit), sold, endtime "yyyy-MM-dd HH:mm"} are EventsApi's tables.
 */
package bioclub.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

class TicketApi {
	private static int serial = 1000;

	static void register(ApiServer server) {
		Store store = server.store;
		// 验证所选门票: ticket is {"<tid>":<quantity>}
		server.route("POST", "/events/ticket/(\\d+)", r -> {
			if (r.user() == null) {
				return ApiServer.unauthorized();
			}
			String wrong = check(store, r.group(1), r.param("ticket"));
			return wrong != null ? refuse(wrong) : new JSONObject().fluentPut("code", 1).fluentPut("msg", "ok");
		});
		// 活动的报名问题
		server.route("GET", "/events/form/(\\d+)", r -> {
			JSONArray data = new JSONArray();
			for (Object row : store.table("forms")) {
				if (((JSONObject) row).getString("event_id").equals(r.group(1))) {
					data.add(row);
				}
			}
			return new JSONObject().fluentPut("data", data);
		});
		// 下订单: ticket_id is the chosen tickets {"<tid>":<quantity>}, or "0" for a free event
		server.route("POST", "/order/create/(\\d+)", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			JSONObject event = store.find("events", "id", r.group(1));
			if (event == null) {
				return new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			if (r.param("username").trim().isEmpty() || r.param("mobile").trim().isEmpty()) {
				return refuse("请填写姓名和手机号");
			}
			JSONObject chosen = new JSONObject();
			boolean free = tickets(store, r.group(1)).isEmpty();
			if (!free) {
				String wrong = check(store, r.group(1), r.param("ticket_id"));
				if (wrong != null) {
					return refuse(wrong);
				}
				chosen = JSON.parseObject(r.param("ticket_id"));
			} else if (closed(event)) {
				return refuse("报名已截止");
			}
			int quantity = free ? 1 : 0;
			double amount = 0;
			for (Map.Entry<String, Object> e : chosen.entrySet()) {
				JSONObject ticket = store.find("tickets", "tid", e.getKey());
				int n = chosen.getIntValue(e.getKey());
				quantity += n;
				amount += ticket.getDoubleValue("price") * n;
				ticket.put("sold", String.valueOf(ticket.getIntValue("sold") + n));
			}
			long now = System.currentTimeMillis() / 1000;
			JSONObject regdata = new JSONObject();
			for (String key : r.params.keySet()) {
				if (key.startsWith("regdata[")) {
					regdata.put(key.substring(8, key.length() - 1), r.param(key));
				}
			}
			JSONObject order = new JSONObject().fluentPut("order_sn", now + "" + (++serial))
					.fluentPut("user_id", user.get("id")).fluentPut("event_id", event.getIntValue("id"))
					.fluentPut("tickets", chosen).fluentPut("quantity", String.valueOf(quantity))
					.fluentPut("amount", money(amount)).fluentPut("payable_amount", money(amount))
					.fluentPut("state", amount > 0 ? "NOPAY" : "NOPART").fluentPut("created_at", String.valueOf(now))
					.fluentPut("username", r.param("username")).fluentPut("mobile", r.param("mobile"))
					.fluentPut("company", r.param("company")).fluentPut("position", r.param("position"))
					.fluentPut("regdata", regdata);
			store.table("orders").add(order);
			return new JSONObject().fluentPut("data", shown(store, order));
		});
		// 订单详情: the event, the order and one code per ticket
		server.route("GET", "/order/(\\w+)", r -> {
			JSONObject order = mine(store, r);
			if (order == null) {
				return r.user() == null ? ApiServer.unauthorized() : new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			JSONObject data = shown(store, order).fluentPut("events", event(store, order));
			JSONArray codes = new JSONArray();
			JSONObject chosen = order.getJSONObject("tickets");
			for (String tid : chosen.keySet()) {
				for (int i = 0; i < chosen.getIntValue(tid); i++) {
					codes.add(new JSONObject().fluentPut("name", store.find("tickets", "tid", tid).get("name"))
							.fluentPut("code", order.getString("order_sn") + tid + (i + 1)));
				}
			}
			if (chosen.isEmpty()) {
				codes.add(new JSONObject().fluentPut("name", "免费票").fluentPut("code", order.getString("order_sn") + "01"));
			}
			return new JSONObject().fluentPut("data", data.fluentPut("tickets", codes));
		});
		// 取消订单: the order goes and its tickets are for sale again
		server.route("DELETE", "/order/(\\w+)", r -> {
			JSONObject order = mine(store, r);
			if (order == null) {
				return r.user() == null ? ApiServer.unauthorized() : new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			JSONObject chosen = order.getJSONObject("tickets");
			for (String tid : chosen.keySet()) {
				JSONObject ticket = store.find("tickets", "tid", tid);
				ticket.put("sold", String.valueOf(ticket.getIntValue("sold") - chosen.getIntValue(tid)));
			}
			store.table("orders").remove(order);
			return new JSONObject().fluentPut("data", shown(store, order));
		});
		// 我的门票: the token's orders in one state, newest first, page by page
		server.route("GET", "/me/order", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			JSONArray found = new JSONArray();
			for (Object row : store.table("orders")) {
				JSONObject order = (JSONObject) row;
				if (order.getIntValue("user_id") == user.getIntValue("id") && state(store, order).equals(r.param("state"))) {
					found.add(0, new JSONObject().fluentPut("events", event(store, order)).fluentPut("order", shown(store, order)));
				}
			}
			int limit = r.intParam("limit", 11) > 0 ? r.intParam("limit", 11) : 11;
			int from = Math.max(0, (r.intParam("page", 1) - 1) * limit);
			JSONArray data = new JSONArray();
			for (int i = from; i < Math.min(found.size(), from + limit); i++) {
				data.add(found.get(i));
			}
			return new JSONObject().fluentPut("data", data);
		});
		// 微信支付: the prepay parameters of an unpaid order
		server.route("POST", "/wechatpay", r -> {
			JSONObject order = store.find("orders", "order_sn", r.param("order_sn"));
			if (r.user() == null) {
				return ApiServer.unauthorized();
			}
			if (order == null || order.getIntValue("user_id") != r.user().getIntValue("id")) {
				return new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			if (!"NOPAY".equals(state(store, order))) {
				return refuse("订单无需支付");
			}
			TreeMap<String, String> pay = new TreeMap<String, String>();
			pay.put("appid", "YOUR_WECHAT_APP_ID");
			pay.put("partnerid", "1000000001");
			pay.put("prepayid", "wx" + order.getString("order_sn"));
			pay.put("package", "Sign=WXPay");
			pay.put("noncestr", md5(order.getString("order_sn") + order.getString("payable_amount")).substring(0, 16));
			pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder signed = new StringBuilder();
			for (Map.Entry<String, String> e : pay.entrySet()) {
				signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
			pay.put("sign", md5(signed.append("key=stand-in").toString()).toUpperCase());
			pay.put("total_fee", String.valueOf(Math.round(order.getDoubleValue("payable_amount") * 100)));
			return new JSONObject().fluentPut("data", new JSONObject(new java.util.LinkedHashMap<String, Object>(pay)));
		});
	}

	private static ApiServer.Reply refuse(String message) {
		return new ApiServer.Reply(422, new JSONObject().fluentPut("message", message).toJSONString());
	}

	/** Why the chosen tickets cannot be had (not the event's, none, past the sales end, too few left), or null. */
	static String check(Store store, String eventId, String ticket) {
		JSONObject chosen;
		try {
			chosen = JSON.parseObject(ticket);
		} catch (RuntimeException e) {
			chosen = null;
		}
		if (chosen == null || chosen.isEmpty()) {
			return "请选择门票";
		}
		for (String tid : chosen.keySet()) {
			JSONObject row = store.find("tickets", "tid", tid);
			Integer n = chosen.getInteger(tid);
			if (row == null || !row.getString("event_id").equals(eventId) || n == null || n <= 0) {
				return "门票有误";
			}
			if (salesEnd(row) < System.currentTimeMillis()) {
				return "该票种购票时间已截止";
			}
			int stock = row.getIntValue("stock");
			if (stock != 0 && n > stock - row.getIntValue("sold")) {
				return "余票不足";
			}
		}
		return null;
	}

	private static long salesEnd(JSONObject ticket) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(ticket.getString("endtime")).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static JSONArray tickets(Store store, String eventId) {
		JSONArray list = new JSONArray();
		for (Object row : store.table("tickets")) {
			if (((JSONObject) row).getString("event_id").equals(eventId)) {
				list.add(row);
			}
		}
		return list;
	}

	/** Sign-up has closed when its deadline (or, without one, the event's end) has passed. */
	private static boolean closed(JSONObject event) {
		long stop = event.getLongValue("stoptime");
		return (stop != 0 ? stop : event.getLongValue("endtime")) < System.currentTimeMillis() / 1000;
	}

	private static String state(Store store, JSONObject order) {
		JSONObject event = store.find("events", "id", order.get("event_id"));
		return event != null && event.getLongValue("endtime") < System.currentTimeMillis() / 1000 ? "EXPIRE"
				: order.getString("state");
	}

	private static JSONObject mine(Store store, Request r) {
		JSONObject order = store.find("orders", "order_sn", r.group(1));
		JSONObject user = r.user();
		return order == null || user == null || order.getIntValue("user_id") != user.getIntValue("id") ? null : order;
	}

	/** The order as the app reads it. */
	private static JSONObject shown(Store store, JSONObject order) {
		JSONObject shown = new JSONObject();
		for (String key : new String[] { "order_sn", "event_id", "quantity", "amount", "payable_amount", "username",
				"mobile", "company", "position", "created_at" }) {
			shown.put(key, order.get(key));
		}
		return shown.fluentPut("state", state(store, order));
	}

	private static JSONObject event(Store store, JSONObject order) {
		JSONObject event = store.find("events", "id", order.get("event_id"));
		JSONObject shown = new JSONObject();
		for (String key : new String[] { "id", "title", "thumb", "city", "address", "startime", "endtime" }) {
			shown.put(key, event == null ? null : event.get(key));
		}
		return shown;
	}

	private static String money(double amount) {
		return String.format(java.util.Locale.US, "%.2f", amount);
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
