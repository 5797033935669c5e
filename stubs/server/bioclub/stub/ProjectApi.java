/*
 * Part of the stand-in for the app's backend: projects and their business plans (项目).
 */
package bioclub.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

class ProjectApi {
	/** Rows of a full page, as the lists count them */
	static final int PAGE = 10;

	static void register(ApiServer server) {
		Store store = server.store;
		// the projects' pictures are files like any other
		store.table("files").addAll(store.table("project_files"));
		// 商业计划书: one small PDF per project, served at its bp address from the table files
		for (Object row : store.table("projects")) {
			JSONObject project = (JSONObject) row;
			String name = project.getString("bp").substring(project.getString("bp").lastIndexOf('/') + 1);
			store.table("files").add(new JSONObject().fluentPut("name", name).fluentPut("data",
					java.util.Base64.getEncoder().encodeToString(pdf(project.getString("title")))));
		}
		// 项目列表: rounds (BioclubHelper's *Num of the round) and field filter, ten rows a page
		server.route("GET", "/project", r -> {
			JSONArray rows = new JSONArray();
			for (Object row : store.table("projects")) {
				JSONObject p = (JSONObject) row;
				if ((r.param("rounds").isEmpty() || r.param("rounds").equals(p.getString("rounds_code")))
						&& (r.param("field").isEmpty() || r.param("field").equals(p.getString("field")))) {
					rows.add(new JSONObject().fluentPut("id", p.get("id")).fluentPut("title", p.get("title"))
							.fluentPut("description", p.get("description")).fluentPut("thumb", p.get("thumb"))
							.fluentPut("unit", p.get("unit")).fluentPut("money", p.get("money"))
							.fluentPut("rounds", p.get("rounds")));
				}
			}
			int from = (Math.max(r.intParam("page", 1), 1) - 1) * PAGE;
			return new JSONObject().fluentPut("data",
					rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
		});
		// 项目详情: include=business,item,finances; interview is the caller's latest booking of it
		server.route("GET", "/project/(\\d+)", r -> {
			JSONObject p = store.find("projects", "id", r.group(1));
			if (p == null) {
				return new ApiServer.Reply(404, "{\"message\":\"Not Found\"}");
			}
			JSONObject data = new JSONObject();
			for (String key : new String[] { "id", "title", "description", "thumb", "rounds", "unit", "money",
					"stake", "uses", "bp" }) {
				data.put(key, p.get(key));
			}
			List<String> include = Arrays.asList(r.param("include").split(","));
			for (String key : new String[] { "business", "item", "finances" }) {
				if (include.contains(key)) {
					data.put(key, p.get(key));
				}
			}
			data.put("interview", interview(store, r.user(), p.getIntValue("id")));
			return new JSONObject().fluentPut("data", data);
		});
	}

	/**
	 * interview_status -1: no booking yet; else the booking's status (0 pending, 1 confirmed,
	 * 2 changed), a refused booking (-1 in bookings) given as 3, which the page opens as refused.
	 */
	static JSONObject interview(Store store, JSONObject user, int project) {
		JSONObject last = null;
		for (Object row : store.table("bookings")) {
			JSONObject b = (JSONObject) row;
			if (user != null && b.getIntValue("project_id") == project
					&& b.getString("user_id").equals(user.getString("id"))) {
				last = b;
			}
		}
		if (last == null) {
			return new JSONObject().fluentPut("interview_status", "-1");
		}
		String status = last.getString("status");
		return new JSONObject().fluentPut("interview_status", "-1".equals(status) ? "3" : status)
				.fluentPut("SN", last.get("SN")).fluentPut("interviews_name", last.get("interviews_name"));
	}

	/** A one-page PDF: "Business Plan" on the page, the project's title as the file's subject */
	static byte[] pdf(String title) {
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
						+ " /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length 44 >>\nstream\nBT /F1 24 Tf 72 760 Td (Business Plan) Tj ET\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Subject <" + hex(title) + "> >>" };
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = out.length();
			out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = out.length();
		out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			out.append(String.format("%010d 00000 n \n", offset));
		}
		out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
				.append(xref).append("\n%%EOF\n");
		return out.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** UTF-16BE with BOM, as a PDF text string in hex */
	static String hex(String text) {
		StringBuilder hex = new StringBuilder("FEFF");
		for (char c : text.toCharArray()) {
			hex.append(String.format("%04X", (int) c));
		}
		return hex.toString();
	}
}
