/*
 * Part of the stand-in for the app's backend: search over news, events and projects.
 * GET /search?keyword=&include=news,events,project&limit=&page= gives, per included section, the
 * page of stored rows whose title holds the keyword, in the store's order. An empty news or events
 * page is {"data":[]}; an empty project page is {} (the app reads the sections that way).
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SearchApi {

	static void register(ApiServer server) {
		Store store = server.store;
		server.route("GET", "/search", r -> {
			String keyword = r.param("keyword");
			int limit = Math.max(1, r.intParam("limit", 10));
			int from = (Math.max(1, r.intParam("page", 1)) - 1) * limit;
			List<String> include = Arrays.asList(r.param("include").split(","));
			JSONObject result = new JSONObject();
			if (include.contains("news")) {
				JSONArray data = new JSONArray();
				for (JSONObject news : page(store.table("news"), keyword, from, limit)) {
					data.add(new JSONObject().fluentPut("ID", news.get("id")).fluentPut("title", news.get("title"))
							.fluentPut("created_at", news.get("created_at")).fluentPut("thumb", news.get("thumb"))
							.fluentPut("link", news.get("link")));
				}
				result.put("news", new JSONObject().fluentPut("data", data));
			}
			if (include.contains("events")) {
				JSONArray data = new JSONArray();
				for (JSONObject event : page(store.table("events"), keyword, from, limit)) {
					data.add(new JSONObject().fluentPut("id", event.get("id")).fluentPut("title", event.get("title"))
							.fluentPut("startime", event.get("startime")).fluentPut("thumb", event.get("thumb"))
							.fluentPut("city", event.get("city")).fluentPut("detailLink", event.get("detailLink")));
				}
				result.put("events", new JSONObject().fluentPut("data", data));
			}
			if (include.contains("project")) {
				JSONArray data = new JSONArray();
				for (JSONObject project : page(store.table("projects"), keyword, from, limit)) {
					data.add(new JSONObject().fluentPut("id", project.get("id"))
							.fluentPut("title", project.get("title")).fluentPut("created_at", project.get("created_at"))
							.fluentPut("thumb", project.get("thumb")).fluentPut("rounds", project.get("rounds")));
				}
				result.put("project", data.isEmpty() ? new JSONObject() : new JSONObject().fluentPut("data", data));
			}
			return new JSONObject().fluentPut("searchResult", result);
		});
	}

	/** The rows from index from (at most limit) among those whose title holds the keyword. */
	private static List<JSONObject> page(JSONArray table, String keyword, int from, int limit) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object row : table) {
			JSONObject o = (JSONObject) row;
			if (o.getString("title").contains(keyword)) {
				found.add(o);
			}
		}
		return found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size()));
	}
}
