/*
 * Part of the stand-in for the app's backend: events, comments and guests (活动).
 * Tables: events {id, title, region, field, city, ..., guest_ids}, tickets {tid, event_id, ...},
 * guests {id, username, ...}, event_files (served under /files),
 * comments {id, object, object_id, user_id, comment, parent, created_at};
 * orders {order_sn, user_id, event_id, state} are written by TicketApi and read here.
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

class EventsApi {

	static void register(ApiServer server) {
		Store store = server.store;
		// the events' pictures and pages are files like any other
		store.table("files").addAll(store.table("event_files"));
		// 活动列表: region, date (1 一周内, 2 今天, 3 明天, 4 周末) and field filter, "" is all
		server.route("GET", "/events", r -> {
			JSONArray found = new JSONArray();
			for (Object row : store.table("events")) {
				JSONObject event = (JSONObject) row;
				if (matches(r.param("region"), event.getString("region"))
						&& matches(r.param("field"), event.getString("field"))
						&& inDate(r.param("date"), event.getLongValue("startime"))) {
					found.add(listed(store, event));
				}
			}
			return page(found, r.intParam("limit", 11), r.intParam("page", 1));
		});
		// 活动详情 with include=comment,guests,tickets,orders; meta.extra tells the token's user
		// whether they can sign up (1), sign-up has closed (10010) or they have signed up (10011)
		server.route("GET", "/events/(\\d+)", r -> {
			JSONObject event = store.find("events", "id", r.group(1));
			if (event == null) {
				return new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			event.put("viewNum", String.valueOf(event.getIntValue("viewNum") + 1));
			JSONObject data = listed(store, event);
			for (String key : new String[] { "stoptime", "address", "organizer", "stock", "details",
					"detailLink", "shareLink", "viewNum" }) {
				data.put(key, event.get(key));
			}
			JSONArray guests = new JSONArray();
			for (Object id : event.getJSONArray("guest_ids")) {
				guests.add(store.find("guests", "id", id));
			}
			JSONArray tickets = new JSONArray();
			for (Object row : store.table("tickets")) {
				if (((JSONObject) row).getIntValue("event_id") == event.getIntValue("id")) {
					tickets.add(row);
				}
			}
			JSONArray orders = new JSONArray();
			JSONObject mine = null;
			JSONObject user = r.user();
			for (Object row : store.table("orders")) {
				JSONObject order = (JSONObject) row;
				if (order.getIntValue("event_id") == event.getIntValue("id")
						&& !String.valueOf(order.get("state")).startsWith("CANCEL")) {
					JSONObject buyer = store.find("users", "id", order.get("user_id"));
					orders.add(new JSONObject().fluentPut("order_sn", order.get("order_sn")).fluentPut("user",
							new JSONObject().fluentPut("nickname", buyer.get("nickname")).fluentPut("avatar",
									buyer.get("avatar"))));
					if (user != null && user.getIntValue("id") == order.getIntValue("user_id")) {
						mine = order;
					}
				}
			}
			String include = r.param("include");
			if (include.contains("guests")) {
				data.put("guests", new JSONObject().fluentPut("data", guests));
			}
			if (include.contains("tickets")) {
				data.put("tickets", new JSONObject().fluentPut("data", tickets));
			}
			if (include.contains("orders")) {
				data.put("orders", new JSONObject().fluentPut("data", orders));
			}
			if (include.contains("comment")) {
				data.put("comment", new JSONObject().fluentPut("data", comments(store, "events", event.getIntValue("id"))));
			}
			JSONObject extra = new JSONObject();
			if (mine != null) {
				extra.fluentPut("code", 10011).fluentPut("order_sn", mine.get("order_sn")).fluentPut("msg", "已报名");
			} else if (closed(event)) {
				extra.fluentPut("code", 10010).fluentPut("msg", "报名已截止");
			} else {
				extra.fluentPut("code", 1).fluentPut("msg", "立即报名");
			}
			return new JSONObject().fluentPut("data", data).fluentPut("meta", new JSONObject().fluentPut("extra", extra));
		});
		// 评论列表 of one object
		server.route("GET", "/comment", r -> new JSONObject().fluentPut("data",
				comments(store, r.param("object"), r.intParam("object_id", 0))));
		// 添加评论
		server.route("POST", "/comment", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			if (r.param("comment").trim().isEmpty()) {
				return new ApiServer.Reply(422, "{\"message\":\"comment required\"}");
			}
			JSONObject comment = new JSONObject().fluentPut("id", store.nextId("comments"))
					.fluentPut("object", r.param("object")).fluentPut("object_id", r.intParam("object_id", 0))
					.fluentPut("user_id", user.get("id")).fluentPut("comment", r.param("comment"))
					.fluentPut("parent", r.intParam("parent", 0))
					.fluentPut("created_at", System.currentTimeMillis() / 1000);
			store.table("comments").add(comment);
			return new JSONObject().fluentPut("data", shown(store, comment));
		});
		// 嘉宾: the guest and the events they speak at
		server.route("GET", "/guest/(\\d+)", r -> {
			JSONObject guest = store.find("guests", "id", r.group(1));
			if (guest == null) {
				return new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			JSONArray events = new JSONArray();
			for (Object row : store.table("events")) {
				JSONObject event = (JSONObject) row;
				if (event.getJSONArray("guest_ids").contains(guest.getIntValue("id"))) {
					events.add(listed(store, event));
				}
			}
			return ((JSONObject) guest.clone()).fluentPut("events", new JSONObject().fluentPut("data", events));
		});
	}

	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}

	/** The event's start against today: within a week, today, tomorrow, this weekend. */
	private static boolean inDate(String date, long startime) {
		if (date.isEmpty()) {
			return true;
		}
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis() / 1000, oneDay = 24 * 3600;
		switch (date) {
		case "1":
			return startime >= System.currentTimeMillis() / 1000 && startime < today + 8 * oneDay;
		case "2":
			return startime >= today && startime < today + oneDay;
		case "3":
			return startime >= today + oneDay && startime < today + 2 * oneDay;
		case "4":
			int toSaturday = (Calendar.SATURDAY - day.get(Calendar.DAY_OF_WEEK) + 7) % 7;
			long saturday = today + toSaturday * oneDay;
			return startime >= saturday && startime < saturday + 2 * oneDay;
		default:
			return false;
		}
	}

	/** Sign-up has closed when its deadline (or, without one, the event's end) has passed. */
	private static boolean closed(JSONObject event) {
		long stop = event.getLongValue("stoptime");
		return (stop != 0 ? stop : event.getLongValue("endtime")) < System.currentTimeMillis() / 1000;
	}

	/** An event as a list row reads it (isfree is the price text the row shows). */
	private static JSONObject listed(Store store, JSONObject event) {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "id", "title", "thumb", "city", "company", "startime", "endtime" }) {
			row.put(key, event.get(key));
		}
		boolean free = true;
		for (Object ticket : store.table("tickets")) {
			free &= ((JSONObject) ticket).getIntValue("event_id") != event.getIntValue("id");
		}
		row.put("isfree", free ? "免费" : "收费");
		int collects = 0;
		for (Object collect : store.table("favorites")) {
			JSONObject c = (JSONObject) collect;
			if ("events".equals(c.getString("object")) && c.getIntValue("cid") == event.getIntValue("id")) {
				collects++;
			}
		}
		row.put("collectNum", String.valueOf(collects));
		return row;
	}

	private static JSONArray comments(Store store, String object, int id) {
		JSONArray list = new JSONArray();
		for (Object row : store.table("comments")) {
			JSONObject comment = (JSONObject) row;
			if (object.equals(comment.getString("object")) && comment.getIntValue("object_id") == id) {
				list.add(0, shown(store, comment));
			}
		}
		return list;
	}

	/** A comment as AdapterForFlexibleComment reads it: user and parent (id 0: none) with its user. */
	private static JSONObject shown(Store store, JSONObject comment) {
		JSONObject parent = new JSONObject().fluentPut("id", comment.getIntValue("parent"));
		JSONObject parentRow = store.find("comments", "id", comment.get("parent"));
		if (parentRow != null) {
			parent.put("comment", parentRow.get("comment"));
			parent.put("user", author(store, parentRow));
		}
		long ago = System.currentTimeMillis() / 1000 - comment.getLongValue("created_at");
		String friendlyTime = ago < 60 ? "刚刚" : ago < 3600 ? ago / 60 + "分钟前"
				: ago < 86400 ? ago / 3600 + "小时前" : ago / 86400 + "天前";
		return new JSONObject().fluentPut("id", comment.get("id")).fluentPut("comment", comment.get("comment"))
				.fluentPut("friendlyTime", friendlyTime).fluentPut("user", author(store, comment))
				.fluentPut("parent", parent);
	}

	private static JSONObject author(Store store, JSONObject comment) {
		JSONObject user = store.find("users", "id", comment.get("user_id"));
		return new JSONObject().fluentPut("id", user.get("id")).fluentPut("nickname", user.get("nickname"))
				.fluentPut("avatar", user.get("avatar"));
	}

	private static JSONObject page(JSONArray rows, int limit, int page) {
		limit = limit > 0 ? limit : 11;
		int from = Math.max(0, (page - 1) * limit);
		JSONArray data = new JSONArray();
		for (int i = from; i < Math.min(rows.size(), from + limit); i++) {
			data.add(rows.get(i));
		}
		return new JSONObject().fluentPut("data", data);
	}
}
