/*
 * Part of the stand-in for the app's backend: the user's own corner: details, phone, favourites, fields, messages, feedback, version (我的).
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MyApi {
	/** The profile fields that POST /user/update may change. */
	private static final List<String> FIELDS = Arrays.asList("nickname", "company", "position", "email");
	private static final int PAGE = 10;

	static void register(ApiServer server) {
		Store store = server.store;
		// 修改资料: fields = the field, packs = the new value
		server.route("POST", "/user/update", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			if (!FIELDS.contains(r.param("fields"))) {
				return new ApiServer.Reply(422, "{\"message\":\"unknown field\"}");
			}
			user.put(r.param("fields"), r.param("packs"));
			return meta("1");
		});
		// 绑定手机: the code last sent to the new number
		server.route("PUT", "/user/mobile", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			String mobile = r.param("mobile");
			String code = store.codeFor(mobile);
			if (code == null || !code.equals(r.param("key"))) {
				return meta("0");
			}
			JSONObject other = store.find("users", "mobile", mobile);
			if (other != null && other != user) {
				return meta("2");
			}
			user.put("mobile", mobile);
			return meta("1");
		});
		// 收藏夹: the user's favourites of one kind, joined with their rows, newest first
		server.route("GET", "/me/favorite", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			String object = r.param("object");
			String table = object.equals("project") ? "projects" : object;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Object o : store.table("favorites")) {
				JSONObject fav = (JSONObject) o;
				JSONObject row = store.find(table, "id", fav.get("cid"));
				if (row == null || !object.equals(fav.getString("object"))
						|| !String.valueOf(user.get("id")).equals(fav.getString("user_id"))) {
					continue;
				}
				JSONObject item = new JSONObject();
				item.put("id", row.getIntValue("id"));
				item.put("title", row.getString("title"));
				item.put("thumb", row.getString("thumb"));
				item.put("link", row.getString("link"));
				item.put("detailLink", row.getString("detailLink"));
				item.put("created_at", fav.getString("created_at"));
				// 列表的第三行：活动的城市，项目的轮次
				item.put("statusText", object.equals("events") ? row.getString("city")
						: object.equals("project") ? row.getString("rounds") : "");
				rows.add(item);
			}
			rows.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
			return page(rows, r.intParam("page", 1), r.intParam("limit", PAGE));
		});
		// 关注领域 1-8
		server.route("GET", "/user/fields", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			JSONArray data = new JSONArray();
			for (Object o : store.table("focus_fields")) {
				JSONObject field = (JSONObject) o;
				if (followed(store, user, field.get("id")) != null) {
					data.add(new JSONObject().fluentPut("id", field.getIntValue("id")).fluentPut("name",
							field.getString("name")));
				}
			}
			return new JSONObject().fluentPut("data", data);
		});
		server.route("POST", "/user/focus", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			if (store.find("focus_fields", "id", r.param("fields_id")) == null) {
				return new ApiServer.Reply(404, "{\"message\":\"no such field\"}");
			}
			if (followed(store, user, r.param("fields_id")) == null) {
				store.table("user_fields").add(new JSONObject().fluentPut("user_id", user.get("id"))
						.fluentPut("fields_id", r.intParam("fields_id", 0)));
			}
			return meta("1");
		});
		server.route("POST", "/user/fields/cancelled", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			store.table("user_fields").remove(followed(store, user, r.param("fields_id")));
			return meta("1");
		});
		// 消息: the user's messages, newest first, with 未读 / 已读
		server.route("GET", "/me/message", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject m : messages(store, user)) {
				JSONObject item = new JSONObject();
				for (String key : new String[] { "mid", "object", "object_id", "title", "content", "icon",
						"created_at" }) {
					item.put(key, m.getString(key));
				}
				item.put("readText", m.getBooleanValue("read") ? "已读" : "未读");
				rows.add(item);
			}
			rows.sort((a, b) -> b.getString("created_at").compareTo(a.getString("created_at")));
			return page(rows, r.intParam("page", 1), r.intParam("limit", PAGE));
		});
		server.route("PUT", "/message/(\\w+)", r -> {
			JSONObject m = message(store, r);
			if (m == null) {
				return r.user() == null ? ApiServer.unauthorized() : new ApiServer.Reply(404, "{}");
			}
			m.put("read", true);
			return meta("1");
		});
		server.route("DELETE", "/message/(\\w+)", r -> {
			JSONObject m = message(store, r);
			if (m == null) {
				return r.user() == null ? ApiServer.unauthorized() : new ApiServer.Reply(404, "{}");
			}
			store.table("messages").remove(m);
			return meta("1");
		});
		// 有没有新消息: messages not yet seen in the list; PUT marks them all seen
		server.route("GET", "/has/message", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			String has = "0";
			for (JSONObject m : messages(store, user)) {
				if (!m.getBooleanValue("seen")) {
					has = "1";
				}
			}
			return new JSONObject().fluentPut("is_has", has);
		});
		server.route("PUT", "/has/message", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			for (JSONObject m : messages(store, user)) {
				m.put("seen", true);
			}
			return meta("1");
		});
		// 意见反馈
		server.route("POST", "/user/feedback", r -> {
			if (r.param("content").isEmpty() || r.param("contacter").isEmpty()) {
				return new ApiServer.Reply(422, "{\"message\":\"content and contacter required\"}");
			}
			JSONObject user = r.user();
			store.table("feedback").add(new JSONObject().fluentPut("user_id", user == null ? 0 : user.get("id"))
					.fluentPut("content", r.param("content")).fluentPut("contacter", r.param("contacter"))
					.fluentPut("from", r.param("from"))
					.fluentPut("created_at", String.valueOf(System.currentTimeMillis() / 1000)));
			return meta("1");
		});
		// 版本
		server.route("GET", "/version", r -> {
			JSONObject row = store.find("versions", "device", r.param("device"));
			if (row == null) {
				return new ApiServer.Reply(404, "{\"message\":\"unknown device\"}");
			}
			return new JSONObject().fluentPut("version", row.getString("version")).fluentPut("link",
					row.getString("link"));
		});
	}

	private static JSONObject meta(String code) {
		return new JSONObject().fluentPut("meta", new JSONObject().fluentPut("code", code));
	}

	/** One page of rows: {"data":[...],"pageInfo":{...}}. */
	private static JSONObject page(List<JSONObject> rows, int page, int limit) {
		int from = Math.min(rows.size(), Math.max(0, (page - 1) * limit));
		int to = Math.min(rows.size(), from + limit);
		JSONObject pageInfo = new JSONObject().fluentPut("currentPage", page).fluentPut("pageSize", limit)
				.fluentPut("totalSize", rows.size()).fluentPut("lastPageFlag", to >= rows.size());
		return new JSONObject().fluentPut("data", new JSONArray(new ArrayList<Object>(rows.subList(from, to))))
				.fluentPut("pageInfo", pageInfo);
	}

	private static JSONObject followed(Store store, JSONObject user, Object fieldsId) {
		for (Object o : store.table("user_fields")) {
			JSONObject row = (JSONObject) o;
			if (row.getString("user_id").equals(user.getString("id"))
					&& row.getString("fields_id").equals(String.valueOf(fieldsId))) {
				return row;
			}
		}
		return null;
	}

	private static List<JSONObject> messages(Store store, JSONObject user) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object o : store.table("messages")) {
			JSONObject m = (JSONObject) o;
			if (m.getString("user_id").equals(user.getString("id"))) {
				rows.add(m);
			}
		}
		return rows;
	}

	/** The caller's message of the path's mid, or null. */
	private static JSONObject message(Store store, Request r) {
		JSONObject user = r.user();
		JSONObject m = store.find("messages", "mid", r.group(1));
		return user == null || m == null || !m.getString("user_id").equals(user.getString("id")) ? null : m;
	}
}
