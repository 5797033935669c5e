/*
 * Part of the stand-in for the app's backend: bookings of talks with projects (约谈).
 * Table "bookings": SN, user_id, project_id, interviews_name (face / telphone), interview_time,
 * province, city, address, remark, status (0 pending, 1 confirmed, 2 changed by the project,
 * -1 refused), reason, contacter, mobile. Projects (title, thumb) are read from the table "projects".
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class BookApi {
	private static final int PAGE_SIZE = 10;

	static void register(ApiServer server) {
		Store store = server.store;
		// 约谈: a new booking of the token's user, pending
		server.route("POST", "/book", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			String sn = nextSn(store);
			JSONObject row = new JSONObject().fluentPut("SN", sn).fluentPut("user_id", user.get("id"))
					.fluentPut("project_id", r.intParam("project_id", 0)).fluentPut("status", 0);
			fill(row, r);
			store.table("bookings").add(row);
			return new JSONObject().fluentPut("SN", sn).fluentPut("code", 1);
		});
		// 我的日程: the user's bookings, newest first, ten a page
		server.route("GET", "/book", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (Object o : store.table("bookings")) {
				if (String.valueOf(((JSONObject) o).get("user_id")).equals(String.valueOf(user.get("id")))) {
					mine.add(0, (JSONObject) o);
				}
			}
			int page = Math.max(1, r.intParam("page", 1));
			JSONArray data = new JSONArray();
			for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
				JSONObject row = mine.get(i);
				data.add(new JSONObject().fluentPut("SN", row.get("SN")).fluentPut("project", project(store, row, false))
						.fluentPut("interviews_name", row.get("interviews_name"))
						.fluentPut("interview_time", row.get("interview_time")).fluentPut("remark", row.get("remark"))
						.fluentPut("status", row.get("status")).fluentPut("statusText", statusText(row)));
			}
			return new JSONObject().fluentPut("data", data);
		});
		// 约谈详情
		server.route("GET", "/book/([^/]+)", r -> {
			JSONObject row = own(store, r);
			if (row == null) {
				return r.user() == null ? ApiServer.unauthorized() : new ApiServer.Reply(404, "{}");
			}
			int status = row.getIntValue("status");
			JSONObject data = new JSONObject().fluentPut("SN", row.get("SN"))
					.fluentPut("interviews_name", row.get("interviews_name"))
					.fluentPut("interview_time", row.get("interview_time")).fluentPut("status", String.valueOf(status))
					.fluentPut("statusText", statusText(row)).fluentPut("remark", row.get("remark"))
					.fluentPut("project", project(store, row, status == 1 || status == 2));
			if ("face".equals(row.getString("interviews_name"))) {
				data.put("address", new JSONObject().fluentPut("province", row.get("province"))
						.fluentPut("city", row.get("city")).fluentPut("address", row.get("address")));
			}
			if (status == -1) {
				data.put("reason", row.get("reason"));
			}
			return new JSONObject().fluentPut("data", data);
		});
		// 修改约谈: new time, place and message; the project has to confirm again
		server.route("PUT", "/book/([^/]+)", r -> {
			JSONObject row = own(store, r);
			if (row == null) {
				return r.user() == null ? ApiServer.unauthorized() : new ApiServer.Reply(404, "{}");
			}
			fill(row, r);
			row.put("status", 0);
			return new JSONObject().fluentPut("SN", row.get("SN")).fluentPut("code", 1);
		});
		// 取消约谈
		server.route("DELETE", "/book/([^/]+)", r -> {
			JSONObject row = own(store, r);
			if (row == null) {
				return r.user() == null ? ApiServer.unauthorized() : new JSONObject().fluentPut("code", 0);
			}
			store.table("bookings").remove(row);
			return new JSONObject().fluentPut("code", 1);
		});
		// 确认项目方修改过的约谈
		server.route("POST", "/book/confirm/([^/]+)", r -> {
			JSONObject row = own(store, r);
			if (row == null || row.getIntValue("status") != 2) {
				return row == null && r.user() == null ? ApiServer.unauthorized()
						: new ApiServer.Reply(422, "{\"code\":0}");
			}
			row.put("status", 1);
			return new JSONObject().fluentPut("SN", row.get("SN")).fluentPut("code", 1);
		});
	}

	/** The booking named in the path, when it is the caller's. */
	private static JSONObject own(Store store, Request r) {
		JSONObject user = r.user();
		JSONObject row = store.find("bookings", "SN", r.group(1));
		return user == null || row == null
				|| !String.valueOf(row.get("user_id")).equals(String.valueOf(user.get("id"))) ? null : row;
	}

	/** Copies the form's fields; a phone talk has no place. */
	private static void fill(JSONObject row, Request r) {
		String name = r.param("interviews_name");
		row.put("interviews_name", name);
		row.put("interview_time", r.param("interview_time"));
		row.put("remark", r.param("remark"));
		boolean face = "face".equals(name);
		row.put("province", face ? r.param("province") : "");
		row.put("city", face ? r.param("city") : "");
		row.put("address", face ? r.param("address") : "");
	}

	private static String nextSn(Store store) {
		long max = 1000;
		for (Object o : store.table("bookings")) {
			max = Math.max(max, Long.parseLong(((JSONObject) o).getString("SN").substring(2)));
		}
		return "BK" + (max + 1);
	}

	private static String statusText(JSONObject row) {
		switch (row.getIntValue("status")) {
		case 0:
			return "等待确认";
		case 1:
			return "已确认";
		case 2:
			return "请确认";
		default:
			return "被拒绝";
		}
	}

	/** The project of the booking; with the contact once the project has answered. */
	private static JSONObject project(Store store, JSONObject row, boolean contact) {
		JSONObject project = store.find("projects", "id", row.get("project_id"));
		JSONObject out = new JSONObject().fluentPut("project_id", row.getIntValue("project_id"))
				.fluentPut("title", project == null ? "" : project.get("title"))
				.fluentPut("thumb", project == null ? "" : project.get("thumb"));
		if (contact) {
			// the app treats the text "null" as a missing contact
			out.put("contacter", String.valueOf(row.get("contacter")));
			out.put("mobile", String.valueOf(row.get("mobile")));
		}
		return out;
	}
}
