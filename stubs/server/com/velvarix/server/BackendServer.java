// Stand-in for the app's own backend (which can't be had): a small server on the JDK's HTTP server.
// State lives in memory, seeded from data.json beside this file; each area's requests are answered
// by its Api class from that state and the request.
package com.velvarix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

	public static final String OK = "00000000", NO_LOGIN = "06020001";

	/** A request: its JSON map, its form fields and the user of its session (null if none). */
	public static class Req {
		public JSONObject json;
		public Map<String, String> form;
		public JSONObject user;

		public String str(String key) {
			return json.getString(key);
		}
	}

	/** The answer of one path. */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** An error answered as a non-2xx reply with a JSON body. */
	public static class HttpError extends RuntimeException {
		final int status;
		final JSONObject body;

		public HttpError(int status, JSONObject body) {
			this.status = status;
			this.body = body;
		}
	}

	public final JSONObject data;
	public final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private HttpServer server;

	public BackendServer() {
		try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
			data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		CoreApi.register(this);
	}

	public void route(String path, Handler handler) {
		routes.put(normalize(path), handler);
	}

	public static String normalize(String path) {
		path = path.replaceAll("/+", "/");
		if (path.startsWith("/VelvaRixApp"))
			path = path.substring("/VelvaRixApp".length());
		return path.startsWith("/") ? path.substring(1) : path;
	}

	/** Starts on the port (0 picks a free one) and returns the app's base URL. */
	public String start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
		return baseUrl();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/VelvaRixApp/";
	}

	public void stop() {
		server.stop(0);
	}

	public static JSONObject ok() {
		return reply(OK, "成功");
	}

	public static JSONObject reply(String code, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("rspcode", code);
		o.put("rspmsg", msg);
		return o;
	}

	public synchronized JSONArray table(String name) {
		JSONArray a = data.getJSONArray(name);
		if (a == null)
			data.put(name, a = new JSONArray());
		return a;
	}

	/** The first row of a table whose key equals the value (compared as text). */
	public synchronized JSONObject find(String table, String key, Object value) {
		for (Object o : table(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(key)))
				return (JSONObject) o;
		return null;
	}

	/** One page of a list: pageIndex counts from 1. */
	public static JSONArray page(JSONArray all, int pageIndex, int size) {
		JSONArray out = new JSONArray();
		int from = Math.max(pageIndex - 1, 0) * size;
		for (int i = from; i < all.size() && i < from + size; i++)
			out.add(all.get(i));
		return out;
	}

	public synchronized String newSession(JSONObject user) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, user.getString("user_id"));
		return id;
	}

	private void serve(HttpExchange ex) {
		int status = 200;
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			String path = normalize(ex.getRequestURI().getPath());
			if (path.startsWith("img/")) {
				body = png(path.hashCode());
				type = "image/png";
			} else {
				Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
				String query = ex.getRequestURI().getRawQuery();
				if (query != null)
					form.putAll(parseForm(query));
				Handler h = routes.get(path);
				Object answer;
				if (h == null) {
					status = 404;
					answer = reply("99999999", "no such path: " + path);
				} else {
					Req req = new Req();
					req.form = form;
					String jc = form.get("json_content");
					req.json = jc == null || jc.isEmpty() ? new JSONObject() : JSON.parseObject(jc);
					synchronized (this) {
						String uid = sessions.get(form.get("sessionId"));
						req.user = uid == null ? null : find("users", "user_id", uid);
						try {
							answer = h.handle(req);
						} catch (HttpError e) {
							status = e.status;
							answer = e.body;
						}
					}
				}
				if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = "text/html;charset=UTF-8";
				} else {
					body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 500;
			body = JSON.toJSONString(reply("99999999", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception ignored) {
		}
	}

	static Map<String, String> parseForm(String s) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** A plain 16x16 placeholder image of one colour. */
	static byte[] png(int seed) throws Exception {
		int w = 16;
		byte[] raw = new byte[w * (w * 3 + 1)];
		for (int y = 0; y < w; y++)
			for (int x = 0; x < w; x++) {
				int p = y * (w * 3 + 1) + 1 + x * 3;
				raw[p] = (byte) (seed >> 16);
				raw[p + 1] = (byte) (seed >> 8);
				raw[p + 2] = (byte) seed;
			}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] z = new byte[raw.length + 64];
		z = java.util.Arrays.copyOf(z, d.deflate(z));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** Runs the stand-in on its own: java com.velvarix.server.BackendServer [port]. */
	public static void main(String[] args) throws Exception {
		System.out.println(new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8888));
	}
}
