/*
 * Part of the stand-in for the app's backend: SMS codes, logging in and the user's profile.
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class UserApi {
	private static final Random RANDOM = new Random();

	static void register(ApiServer server) {
		Store store = server.store;
		// 验证码: the SMS gateway's stand-in prints the code and keeps it
		server.route("GET", "/sms/key", r -> {
			String mobile = r.param("mobile");
			if (mobile.isEmpty()) {
				return new ApiServer.Reply(422, "{\"message\":\"mobile required\"}");
			}
			String code = String.valueOf(1000 + RANDOM.nextInt(9000));
			JSONObject row = store.find("codes", "mobile", mobile);
			if (row == null) {
				row = new JSONObject().fluentPut("mobile", mobile);
				store.table("codes").add(row);
			}
			row.put("code", code);
			System.out.println("SMS to " + mobile + ": " + code);
			return "{}";
		});
		server.route("POST", "/user/login", r -> {
			String mobile = r.param("mobile");
			String code = store.codeFor(mobile);
			if (code == null || !code.equals(r.param("key"))) {
				return "{}";
			}
			JSONObject user = store.find("users", "mobile", mobile);
			if (user == null) {
				user = new JSONObject().fluentPut("id", store.nextId("users")).fluentPut("mobile", mobile)
						.fluentPut("nickname", mobile).fluentPut("email", "").fluentPut("avatar", "")
						.fluentPut("unionid", "").fluentPut("is_investor", "0")
						.fluentPut("created_at", String.valueOf(System.currentTimeMillis() / 1000))
						.fluentPut("company", "").fluentPut("position", "").fluentPut("profile", "");
				store.table("users").add(user);
			}
			return new JSONObject().fluentPut("token", store.newToken(user));
		});
		server.route("GET", "/user", r -> {
			JSONObject user = r.user();
			if (user == null) {
				return ApiServer.unauthorized();
			}
			return new JSONObject().fluentPut("data", profile(user));
		});
	}

	/** The user in the shape LoginActivity reads. */
	static JSONObject profile(JSONObject user) {
		JSONObject data = new JSONObject();
		for (String key : new String[] { "id", "nickname", "email", "mobile", "avatar", "unionid",
				"created_at", "is_investor" }) {
			data.put(key, user.get(key));
		}
		JSONObject profile = new JSONObject().fluentPut("company", user.get("company"))
				.fluentPut("position", user.get("position")).fluentPut("profile", user.get("profile"));
		data.put("profile", new JSONObject().fluentPut("data", profile));
		return data;
	}
}
