/*
 * Part of the stand-in for the app's backend: its data. Every file in stubs/server/data is a JSON
 * object of tables (arrays of objects); all are loaded into one store at start, "{api}" in a value
 * becoming the server's own address. Calls change the store in memory.
 */
package bioclub.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class Store {
	final JSONObject tables = new JSONObject();
	private final File dir;
	String api;

	public Store(File dir) {
		this.dir = dir;
	}

	private synchronized void load() {
		if (!tables.isEmpty()) {
			return;
		}
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		Arrays.sort(files);
		for (File file : files) {
			try (FileInputStream in = new FileInputStream(file)) {
				tables.putAll(JSON.parseObject(ApiServer.readAll(in).replace("{api}", api)));
			} catch (IOException e) {
				throw new IllegalStateException(file + ": " + e);
			}
		}
	}

	public synchronized JSONArray table(String name) {
		load();
		JSONArray table = tables.getJSONArray(name);
		if (table == null) {
			table = new JSONArray();
			tables.put(name, table);
		}
		return table;
	}

	/** The first row of the table whose field has the value (compared as text), or null. */
	public synchronized JSONObject find(String table, String field, Object value) {
		for (Object row : table(table)) {
			JSONObject o = (JSONObject) row;
			if (String.valueOf(o.get(field)).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	/** One more than the largest id of the table. */
	public synchronized int nextId(String table) {
		int max = 0;
		for (Object row : table(table)) {
			max = Math.max(max, ((JSONObject) row).getIntValue("id"));
		}
		return max + 1;
	}

	/** The code last sent to the number (the SMS stand-in's record), or null. */
	public synchronized String codeFor(String mobile) {
		JSONObject row = find("codes", "mobile", mobile);
		return row == null ? null : row.getString("code");
	}

	public synchronized JSONObject userOf(String token) {
		JSONObject row = token.isEmpty() ? null : find("tokens", "token", token);
		return row == null ? null : find("users", "id", row.get("user_id"));
	}

	public synchronized String newToken(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		table("tokens").add(new JSONObject().fluentPut("token", token).fluentPut("user_id", user.get("id")));
		return token;
	}
}
