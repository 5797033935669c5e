/*
 * Part of the stand-in for the app's backend: one call, with its query and form parameters merged,
 * the path's groups, and the caller's token (Authorization "Bearer  <token>" or the token parameter).
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Request {
	public final String method;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	final String authorization;
	final ApiServer server;
	Matcher matcher;

	Request(ApiServer server, HttpExchange exchange) throws IOException {
		this.server = server;
		method = exchange.getRequestMethod();
		path = exchange.getRequestURI().getPath();
		ApiServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = ApiServer.readAll(exchange.getRequestBody());
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			ApiServer.parseForm(body, params);
		}
		authorization = exchange.getRequestHeaders().getFirst("Authorization");
	}

	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public int intParam(String name, int otherwise) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The n-th group of the route's path pattern. */
	public String group(int n) {
		return matcher.group(n);
	}

	public String token() {
		if (params.containsKey("token")) {
			return param("token");
		}
		if (authorization != null && authorization.startsWith("Bearer")) {
			return authorization.substring("Bearer".length()).trim();
		}
		return "";
	}

	/** The caller's user, or null when the token is unknown. */
	public JSONObject user() {
		return server.store.userOf(token());
	}
}
