/*
 * Part of the stand-in for the app's backend: news, categories and collecting (首页, 收藏).
 * Favourites of every kind (object news, events or project) are kept in the table "favorites"
 * {user_id, object, cid, created_at}, newest last.
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class NewsApi {
	/** Rows of a page of news. */
	static final int PAGE = 10;

	static void register(ApiServer server) {
		Store store = server.store;
		// the news thumbnails are files like any other
		store.table("files").addAll(store.table("news_files"));
		// news of a category (id 0: all), newest first, ten a page; include=author,cate nests those
		server.route("GET", "/cate/news", r -> {
			int cate = r.intParam("id", 0);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object row : store.table("news")) {
				JSONObject news = (JSONObject) row;
				if (cate == 0 || news.getJSONArray("cates").contains(cate)) {
					found.add(news);
				}
			}
			found.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
			int from = Math.min(found.size(), (Math.max(1, r.intParam("page", 1)) - 1) * PAGE);
			JSONArray data = new JSONArray();
			for (JSONObject news : found.subList(from, Math.min(found.size(), from + PAGE))) {
				data.add(item(store, news, r.param("include")));
			}
			return new JSONObject().fluentPut("data", data);
		});
		server.route("POST", "/user/is_collect", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			return new JSONObject().fluentPut("is_collect", favorite(store, user, r) == null ? "0" : "1");
		});
		server.route("POST", "/collect", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			JSONObject row = favorite(store, user, r);
			if (row == null) {
				row = new JSONObject().fluentPut("user_id", user.get("id")).fluentPut("object", r.param("object"))
						.fluentPut("cid", r.intParam("cid", 0))
						.fluentPut("created_at", String.valueOf(System.currentTimeMillis() / 1000));
				store.table("favorites").add(row);
			}
			return row;
		});
		server.route("DELETE", "/collect", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			store.table("favorites").remove(favorite(store, user, r));
			return "{}";
		});
	}

	/** The user's favourite named by the call's object and cid, or null. */
	static JSONObject favorite(Store store, JSONObject user, Request r) {
		for (Object row : store.table("favorites")) {
			JSONObject o = (JSONObject) row;
			if (o.get("user_id").equals(user.get("id")) && o.getString("object").equals(r.param("object"))
					&& o.getIntValue("cid") == r.intParam("cid", 0)) {
				return o;
			}
		}
		return null;
	}

	/** A news row in the shape the lists read. */
	static JSONObject item(Store store, JSONObject news, String include) {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "id", "title", "link", "thumb", "created_at" }) {
			item.put(key, news.get(key));
		}
		if (include.contains("author")) {
			JSONObject author = store.find("users", "id", news.get("user_id"));
			item.put("author", new JSONObject().fluentPut("data",
					new JSONObject().fluentPut("nickname", author.get("nickname"))));
		}
		if (include.contains("cate")) {
			JSONArray cates = new JSONArray();
			for (Object id : news.getJSONArray("cates")) {
				cates.add(new JSONObject().fluentPut("id", id)
						.fluentPut("name", store.find("categories", "id", id).get("name")));
			}
			item.put("cate", new JSONObject().fluentPut("data", cates));
		}
		return item;
	}
}
