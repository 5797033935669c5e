/*
 * Part of the stand-in for the app's backend: investor certification and uploads.
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

class InvestorApi {

	static void register(ApiServer server) {
		Store store = server.store;
		// the stored business cards are files like any other
		store.table("files").addAll(store.table("investor_files"));
		// 认证状态: is_investor "0" none, "2" under review, "1" certified; with the stored application
		server.route("GET", "/me/investor", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			JSONObject data = new JSONObject().fluentPut("is_investor", user.getString("is_investor"));
			JSONObject investor = store.find("investors", "user_id", user.get("id"));
			if (investor != null) {
				data.put("investor", investor);
			}
			return new JSONObject().fluentPut("data", data);
		});
		// 上传图片: img is Base64 (with line breaks); stored in "files" and served at /files/<name>
		server.route("POST", "/andorid/upload", r -> {
			String data = r.param("img").replaceAll("\\s", "");
			if (data.isEmpty()) {
				return new ApiServer.Reply(422, "{\"message\":\"img required\"}");
			}
			String dir = r.param("dir").isEmpty() ? "upload" : r.param("dir");
			String name = dir + "-" + (store.table("files").size() + 1) + ".jpg";
			store.table("files").add(new JSONObject().fluentPut("name", name).fluentPut("data", data));
			return new JSONObject().fluentPut("url", store.api + "/files/" + name);
		});
		// 提交认证: stores the application and puts the user under review
		server.route("POST", "/investor/auth", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			JSONObject investor = store.find("investors", "user_id", user.get("id"));
			if (investor == null) {
				investor = new JSONObject().fluentPut("user_id", user.get("id"));
				store.table("investors").add(investor);
			}
			for (String key : new String[] { "real_name", "type", "company", "position", "office_time",
					"person_min", "person_max" }) {
				investor.put(key, r.param(key));
			}
			investor.put("rounds", list(r.param("rounds")));
			investor.put("fields", list(r.param("fields")));
			investor.put("business_card", r.param("card"));
			user.put("is_investor", "2");
			return new JSONObject().fluentPut("data", new JSONObject().fluentPut("is_investor", "2"));
		});
	}

	/** "Angel,A" as ["Angel","A"]; "" as []. */
	private static JSONArray list(String joined) {
		JSONArray list = new JSONArray();
		if (!joined.isEmpty()) {
			list.addAll(Arrays.asList(joined.split(",")));
		}
		return list;
	}
}
