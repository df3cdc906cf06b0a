/*
 * Stand-in for the app's JSON server, written for this project; not the real server.
 * Keeps all data in memory (seeded from /stubserver/seed.json) and listens on 127.0.0.1 only.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	/** In-memory tables; rows use the server's JSON field names. Lock on the store to change it. */
	public static class Store {
		public final List<JsonObject> users = new ArrayList<>(), requirements = new ArrayList<>(),
				files = new ArrayList<>(), notices = new ArrayList<>(), opinions = new ArrayList<>();
		public final Map<String, String> smsCodes = new HashMap<>();
		public final Map<String, byte[]> uploads = new HashMap<>();

		public JsonObject find(List<JsonObject> table, String key, String value) {
			for (JsonObject o : table)
				if (value != null && value.equals(str(o, key)))
					return o;
			return null;
		}
	}

	public final Store store = new Store();
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Random random = new Random();
	private static final JsonPrimitive OK = new JsonPrimitive("操作成功");
	private int nextId = 100;

	private StubServer(int port) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
			String[] names = { "users", "requirements", "files", "notices", "opinions" };
			List<List<JsonObject>> tables = List.of(store.users, store.requirements, store.files, store.notices,
					store.opinions);
			for (int i = 0; i < names.length; i++)
				if (seed.has(names[i]))
					for (JsonElement e : seed.getAsJsonArray(names[i]))
						tables.get(i).add(e.getAsJsonObject());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8280).baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes(), data = null;
			String type = "application/json; charset=utf-8";
			if ("POST".equals(method) && path.startsWith("/json/")) {
				String name = path.substring(6);
				JsonObject out = null;
				synchronized (store) {
					if (name.equals("uploadMany.zengxin"))
						out = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
					else if (name.endsWith(".action"))
						out = action(name.substring(0, name.length() - 7), form(body));
				}
				if (out != null)
					data = out.toString().getBytes(UTF_8);
			} else if ("GET".equals(method)) {
				synchronized (store) {
					data = store.uploads.get(path);
				}
				if (data == null && (path.equals("/images/man.png") || path.equals("/images/women.png")))
					try (InputStream in = StubServer.class.getResourceAsStream("/stubserver" + path.substring(7))) {
						data = in.readAllBytes();
					}
				String guess = URLConnection.guessContentTypeFromName(path);
				type = guess != null ? guess : "application/octet-stream";
			}
			int status = 200;
			if (data == null) {
				status = 404;
				data = "not found".getBytes(UTF_8);
				type = "text/plain";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			if (data.length > 0)
				ex.getResponseBody().write(data);
		} finally {
			ex.close();
		}
	}

	/** The .action calls; null for an unknown name (404). Wrong input answers code 0, no result. */
	private JsonObject action(String name, Map<String, String> p) {
		try {
			JsonElement r = call(name, p);
			return r == null ? null : envelope(1, r);
		} catch (RuntimeException e) {
			return envelope(0, JsonNull.INSTANCE);
		}
	}

	private JsonElement call(String name, Map<String, String> p) {
		Store s = store;
		switch (name) {
		case "loginUsercfg": {
			JsonObject u = s.find(s.users, "username", req(p, "usercfg.username"));
			need(u != null && req(p, "usercfg.password").equals(str(u, "password")));
			return pick(u, "userid", "username", "realname", "pic", "sysrolecfg");
		}
		case "addUsercfg": {
			String phone = req(p, "usercfg.username");
			req(p, "usercfg.password");
			need(s.find(s.users, "username", phone) == null);
			JsonObject u = row("userid");
			for (String k : new String[] { "username", "password", "companyFlag", "sex", "realname", "pic" })
				put(u, k, p.get("usercfg." + k));
			s.users.add(u);
			return pick(u, "userid");
		}
		case "sendMessage": {
			String code = String.format("%06d", random.nextInt(1000000));
			s.smsCodes.put(req(p, "tel"), code);
			JsonObject o = new JsonObject();
			o.addProperty("code", code);
			return o;
		}
		case "updatePasswordByUsername": {
			JsonObject u = s.find(s.users, "username", req(p, "usercfg.username"));
			need(u != null);
			u.addProperty("password", req(p, "usercfg.password"));
			return OK;
		}
		case "findUsercfg":
			return pick(user(p), "userid", "username", "password", "realname", "sex", "companyFlag", "pic",
					"speciality", "workYears");
		case "updateUsercfg": {
			JsonObject u = user(p);
			for (String k : new String[] { "realname", "password", "pic", "sex", "companyFlag" })
				put(u, k, p.get("usercfg." + k));
			return OK;
		}
		case "updateUsercfgPic":
		case "updateGetuiCid": {
			String k = name.equals("updateGetuiCid") ? "cid" : "pic";
			user(p).addProperty(k, req(p, "usercfg." + k));
			return OK;
		}
		case "addOpinionInfoTbl": {
			JsonObject o = row("opinion_id");
			o.addProperty("userid", str(user(p), "userid"));
			o.addProperty("opinion_content", req(p, "opinionInfoTbl.opinionContent"));
			o.addProperty("add_time", now());
			s.opinions.add(o);
			return OK;
		}
		case "addRequirementInfoTbl": {
			JsonObject r = row("requirement_id");
			String rid = str(r, "requirement_id"), name0 = req(p, "requirementInfoTbl.requirementName");
			r.addProperty("userid", str(user(p), "userid"));
			r.addProperty("requirement_name", name0);
			String remark = p.get("requirementInfoTbl.requirementRemark");
			r.addProperty("requirement_remark", remark != null ? remark : name0);
			r.addProperty("solve_flag", "-1");
			r.addProperty("status", "0");
			r.addProperty("add_time", now());
			s.requirements.add(r);
			for (String f : p.getOrDefault("videoFileName", "").split("_,"))
				if (!f.trim().isEmpty()) {
					JsonObject fr = row("requirement_file_id");
					fr.addProperty("requirement_id", rid);
					fr.addProperty("requirement_file_name", f.trim());
					fr.addProperty("add_time", str(r, "add_time"));
					s.files.add(fr);
				}
			JsonObject o = new JsonObject();
			o.addProperty("requirementId", rid);
			return o;
		}
		case "listRequirementInfoTbl": {
			String uid = str(user(p), "userid");
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject r : s.requirements)
				if (uid.equals(str(r, "userid")) && !"-3".equals(str(r, "status")))
					mine.add(0, r);
			JsonArray a = new JsonArray();
			for (JsonObject r : page(p, newest(mine, "add_time")))
				a.add(consultation(r));
			return a;
		}
		case "findRequirementInfoTbl": {
			JsonObject r = requirement(p), t = new JsonObject(), o = new JsonObject();
			t.addProperty("requirementId", str(r, "requirement_id"));
			t.addProperty("requirementName", str(r, "requirement_name"));
			t.addProperty("requirementRemark", str(r, "requirement_remark"));
			JsonArray fl = new JsonArray();
			for (JsonObject f : s.files)
				if (str(r, "requirement_id").equals(str(f, "requirement_id")))
					fl.add(pick(f, "requirement_file_id", "add_time", "requirement_file_name"));
			o.add("requirementInfoTbl", t);
			o.add("fileList", fl);
			return o;
		}
		case "updateRequirementInfoTbl":
		case "confirmRequirement": {
			boolean status = name.equals("updateRequirementInfoTbl");
			requirement(p).addProperty(status ? "status" : "solve_flag",
					req(p, "requirementInfoTbl." + (status ? "status" : "solveFlag")));
			return OK;
		}
		case "relieveRequirement": {
			JsonObject u = user(p), r = requirement(p);
			need(str(u, "userid").equals(str(r, "userid")));
			for (String k : new ArrayList<>(r.keySet()))
				if (k.startsWith("solve_"))
					r.remove(k);
			r.addProperty("solve_flag", "-1");
			return new JsonPrimitive("解约成功，您的咨询已重新发布");
		}
		case "listNotifyInfoTbl": {
			String uid = req(p, "userid");
			need(s.find(s.users, "userid", uid) != null);
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject n : s.notices)
				if (uid.equals(str(n, "userid")))
					mine.add(0, n);
			JsonArray a = new JsonArray();
			for (JsonObject n : page(p, newest(mine, "date")))
				a.add(pick(n, "notify_id", "title", "content", "date", "read_status"));
			return a;
		}
		case "readNotifyInfoTbl": {
			JsonObject n = s.find(s.notices, "notify_id", req(p, "notifyInfoTbl.notifyId"));
			need(n != null);
			n.addProperty("read_status", "1");
			return OK;
		}
		default:
			return null;
		}
	}

	/** A request row as ConsultationEntity JSON, with file count, poster and lawyer fields. */
	private JsonObject consultation(JsonObject r) {
		JsonObject c = r.deepCopy();
		if (!c.has("solve_flag"))
			c.addProperty("solve_flag", "-1");
		if (!c.has("status"))
			c.addProperty("status", "0");
		int n = 0;
		for (JsonObject f : store.files)
			if (str(r, "requirement_id").equals(str(f, "requirement_id")))
				n++;
		c.addProperty("file_num", n);
		JsonObject poster = store.find(store.users, "userid", str(r, "userid"));
		JsonObject lawyer = store.find(store.users, "userid", str(r, "solve_userid"));
		for (String k : new String[] { "username", "realname", "pic" }) {
			copy(poster, k, c, k);
			copy(lawyer, k, c, "solve_" + k);
		}
		copy(lawyer, "username", c, "solve_tel");
		return c;
	}

	/** Multipart upload: every part named "files" becomes /upload/<n>_<name>. Not wrapped. */
	private JsonObject upload(String type, byte[] body) {
		JsonArray a = new JsonArray();
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (m.find()) {
			byte[] delim = ("\r\n--" + m.group(1).trim()).getBytes(ISO_8859_1), end = "\r\n\r\n".getBytes(ISO_8859_1);
			int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
			while (pos >= 0) {
				int start = pos + delim.length - 2, next = indexOf(body, delim, start), head = indexOf(body, end, start);
				if (next < 0)
					break;
				if (head >= 0 && head < next) {
					String h = new String(body, start, head - start, UTF_8), fn = attr(h, "filename");
					if ("files".equals(attr(h, "name")) && fn != null) {
						String path = "/upload/" + nextId++ + "_"
								+ fn.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
						store.uploads.put(path, Arrays.copyOfRange(body, head + 4, next));
						JsonObject o = new JsonObject();
						o.addProperty("path", path);
						a.add(o);
					}
				}
				pos = next + 2;
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("code", a.size() > 0 ? 1 : 0);
		r.add("result", a.size() > 0 ? a : JsonNull.INSTANCE);
		return r;
	}

	private JsonObject user(Map<String, String> p) {
		JsonObject u = store.find(store.users, "userid", req(p, "usercfg.userid"));
		need(u != null);
		return u;
	}

	private JsonObject requirement(Map<String, String> p) {
		JsonObject r = store.find(store.requirements, "requirement_id", req(p, "requirementInfoTbl.requirementId"));
		need(r != null);
		return r;
	}

	private JsonObject row(String idKey) {
		JsonObject o = new JsonObject();
		o.addProperty(idKey, String.valueOf(nextId++));
		return o;
	}

	/** Rows already newest-inserted first; stable sort by the time field, newest first. */
	private static List<JsonObject> newest(List<JsonObject> rows, String key) {
		rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, key))).reversed());
		return rows;
	}

	private static List<JsonObject> page(Map<String, String> p, List<JsonObject> rows) {
		int cur = Integer.parseInt(p.getOrDefault("pageCtrl.currentPage", "1"));
		int size = Integer.parseInt(p.getOrDefault("pageCtrl.pageSize", "10"));
		need(cur >= 1 && size >= 1);
		int from = Math.min((cur - 1) * size, rows.size());
		return rows.subList(from, Math.min(from + size, rows.size()));
	}

	private static JsonObject envelope(int code, JsonElement result) {
		JsonObject r = new JsonObject(), o = new JsonObject();
		r.addProperty("code", code);
		r.add("result", result);
		o.add("jsonDataBean", r);
		return o;
	}

	private static Map<String, String> form(byte[] body) {
		Map<String, String> m = new HashMap<>();
		for (String kv : new String(body, UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.putIfAbsent(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return m;
	}

	private static String req(Map<String, String> p, String key) {
		String v = p.get(key);
		need(v != null && !v.isEmpty());
		return v;
	}

	private static void need(boolean ok) {
		if (!ok)
			throw new IllegalArgumentException();
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			copy(from, k, o, k);
		return o;
	}

	private static void copy(JsonObject from, String key, JsonObject to, String toKey) {
		if (from != null && from.has(key) && !to.has(toKey))
			to.add(toKey, from.get(key));
	}

	private static void put(JsonObject o, String key, String value) {
		if (value != null && !value.isEmpty())
			o.addProperty(key, value);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)\\b" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (data[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
