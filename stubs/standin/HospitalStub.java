/*
 * STAND-IN for the hospital's server, which cannot be had. It is not the real server: it reads its records from
 * stubs/hospital-data.json and computes each answer from the request (the trans code in the URL, the token
 * header and the JSON body), as the "trans" table of that file describes:
 *   records  - the record list the answer is taken from;
 *   match    - request field -> record field; a record stays when the request's value is equal, or empty, or
 *              the record lacks that field (a row holding "_error" when each of these fields it holds is equal);
 *   person   - record field that must hold the psnId of the token's patient;
 *   page     - request field of the page number (pageSize from the request): answers a pager {pageNo,totalPages};
 *   list     - where the rows go in "data" (dotted path; "" makes "data" the array itself);
 *   single   - the first matching row is the answer's "data" (or goes under this dotted path);
 *   open     - answered without a valid token.
 * An unknown token answers 501, an unknown trans code or a matching row holding "_error" a non-zero code and msg.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.HospitalStub -Dexec.args=8090
 */

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

public class HospitalStub {
	public static final String DATA_FILE = "stubs/hospital-data.json";
	private final JSONObject db;
	private final HttpServer server;

	public HospitalStub(int port) throws IOException, JSONException {
		db = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/trans/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String trans = path.substring(path.lastIndexOf('/') + 1);
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
				String answer;
				try {
					String text = body.toString("UTF-8");
					answer = answer(trans, exchange.getRequestHeaders().getFirst("token"),
							new JSONObject(text.isEmpty() ? "{}" : text)).toString();
				} catch (JSONException e) {
					answer = "{\"code\":\"400\",\"msg\":\"请求格式错误\"}";
				}
				byte[] out = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
	}

	/** The base URL the app is pointed at (its preference "baseUrl"). */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/trans/";
	}

	public void stop() {
		server.stop(0);
	}

	JSONObject answer(String trans, String token, JSONObject request) throws JSONException {
		JSONObject rule = db.getJSONObject("trans").optJSONObject(trans);
		if (rule == null) return failure("404", "暂不支持该业务(" + trans + ")");
		JSONObject patient = null;
		JSONArray patients = db.getJSONArray("patients");
		for (int i = 0; i < patients.length(); i++) {
			if (patients.getJSONObject(i).getString("token").equals(token)) patient = patients.getJSONObject(i);
		}
		if (patient == null && !rule.optBoolean("open")) return failure("501", "登录已失效，请重新登录");
		JSONArray rows = new JSONArray();
		JSONArray records = db.getJSONArray(rule.getString("records"));
		JSONObject match = rule.optJSONObject("match");
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			boolean keep = !rule.has("person") || (patient != null
					&& patient.getString("psnId").equals(record.optString(rule.getString("person"))));
			for (Iterator<String> it = match == null ? null : match.keys(); keep && it != null && it.hasNext(); ) {
				String field = it.next();
				String wanted = request.optString(field);
				String have = match.getString(field);
				keep = !record.has(have) || wanted.equals(record.getString(have))
						|| wanted.isEmpty() && !record.has("_error");
			}
			if (!keep) continue;
			if (record.has("_error")) return failure("1", record.getString("_error"));
			rows.put(record);
		}
		JSONObject data = new JSONObject();
		if (rule.has("single")) {
			if (rows.length() == 0) return failure("1", "未查询到相关信息");
			if (rule.getString("single").isEmpty()) return new JSONObject().put("code", "0").put("data", rows.get(0));
			put(data, rule.getString("single"), rows.get(0));
		} else {
			if (rule.has("page")) {
				int pageSize = Math.max(1, request.optInt("pageSize", 10));
				int totalPages = Math.max(1, (rows.length() + pageSize - 1) / pageSize);
				int pageNo = Math.max(1, request.optInt(rule.getString("page"), 1));
				JSONArray page = new JSONArray();
				for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.length(), pageNo * pageSize); i++) page.put(rows.get(i));
				rows = page;
				data.put("pager", new JSONObject().put("pageNo", pageNo).put("totalPages", totalPages));
			}
			if (rule.getString("list").isEmpty()) return new JSONObject().put("code", "0").put("data", rows);
			put(data, rule.getString("list"), rows);
		}
		return new JSONObject().put("code", "0").put("msg", "成功").put("data", data);
	}

	private static void put(JSONObject target, String path, Object value) throws JSONException {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!target.has(keys[i])) target.put(keys[i], new JSONObject());
			target = target.getJSONObject(keys[i]);
		}
		target.put(keys[keys.length - 1], value);
	}

	private static JSONObject failure(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("messageOut", msg);
	}

	public static void main(String[] args) throws Exception {
		HospitalStub stub = new HospitalStub(Integer.parseInt(args.length > 0 ? args[0] : "8090"));
		System.out.println("hospital stand-in at " + stub.baseUrl());
	}
}
