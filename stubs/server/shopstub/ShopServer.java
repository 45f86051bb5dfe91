// Stand-in for the shop's server API (plugin.php?mod=mobile_app&act=api&m=...&a=...), which can't
// be had here. A small working server on loopback: products, banners, topics, exchange items, malls
// and users come from shop.json beside this file; logins, sessions, check-ins and exchanges are kept
// in memory. It answers by m and a whatever host a URL names: point the JVM's http.proxyHost and
// http.proxyPort at it (useAsProxy). Replies are JSON: code 0 with the fields, or code 1 with a msg.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ShopServer implements HttpHandler {
	static final int PAGE_SIZE = 6;

	private final HttpServer server;
	/** What it serves, read from shop.json; a test may change it. */
	public final JsonObject data;
	private final Map<String, JsonObject> sessions = new HashMap<>();
	private final Map<String, JsonObject> thirdCodes = new HashMap<>();
	private final Map<String, Set<LocalDate>> punches = new HashMap<>();
	/** Every exchange recorded, in order. */
	public final List<Map<String, String>> exchanges = new ArrayList<>();
	/** When set, every call is refused with this msg, as a server in trouble answers. */
	public String outage;
	/** The parameters of the last call, by "m/a". */
	public final Map<String, Map<String, String>> lastCalls = new HashMap<>();

	private ShopServer(File dataFile) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts a server on a free loopback port with the data of stubs/server/shopstub/shop.json. */
	public static ShopServer start() throws IOException {
		return new ShopServer(new File("stubs/server/shopstub/shop.json"));
	}

	/** Sends every http:// request of this JVM to this server. */
	public ShopServer useAsProxy() {
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = parse(query);
		params.putAll(parse(new String(body, "UTF-8")));
		String api = params.get("m") + "/" + params.get("a");
		byte[] reply;
		String type = "application/json; charset=utf-8";
		if (!exchange.getRequestURI().getPath().endsWith("/plugin.php")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		synchronized (this) {
			lastCalls.put(api, params);
			if (api.equals("Passport/loginThird")) {
				reply = loginPage(exchange.getRequestHeaders().getFirst("Host"), params.get("type")).getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else {
				reply = new Gson().toJson(answer(api, params, exchange.getRequestHeaders().getFirst("Host"))).getBytes("UTF-8");
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private JsonObject answer(String api, Map<String, String> p, String host) {
		if (outage != null) {
			return refuse(outage);
		}
		JsonObject user = sessionUser(p);
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		switch (api) {
		case "Tao/getHomeList":
			reply.add("list", page(data.getAsJsonArray("products"), p));
			reply.add("banner", data.get("banners"));
			reply.add("topic", data.get("topics"));
			return reply;
		case "Tao/getList":
			reply.add("list", page(filter(data.getAsJsonArray("products"), "dis_type", p.get("dis_type")), p));
			return reply;
		case "Search/searchByKeyword":
			JsonArray found = new JsonArray();
			for (JsonElement product : data.getAsJsonArray("products")) {
				if (product.getAsJsonObject().get("title").getAsString().contains(p.getOrDefault("keyword", ""))) {
					found.add(product);
				}
			}
			reply.add("list", page(found, p));
			return reply;
		case "More/checkUpgrade":
			if (compareVersions(p.getOrDefault("version", ""), data.get("version").getAsString()) < 0) {
				reply.add("download", data.get("download"));
			}
			return reply;
		case "Tao/getConvertList":
			reply.add("list", page(data.getAsJsonArray("converts"), p));
			return reply;
		case "Mall/getList":
			JsonArray malls = data.getAsJsonArray("malls");
			reply.add("list", page("0".equals(p.get("cid")) ? malls : filter(malls, "cid", p.get("cid")), p));
			return reply;
		case "ConvertTaobao/danpin":
			if (filter(data.getAsJsonArray("products"), "num_iid", p.get("num_iid")).size() == 0) {
				return refuse("这个宝贝不存在");
			}
			reply.addProperty("url", "http://" + host + "/jump.php?tu=http%3A%2F%2Fh5.m.taobao.com%2Fawp%2Fcore%2Fdetail.htm%3Fid%3D"
					+ p.get("num_iid") + "%26ali_trackid%3Dmm_34177456");
			reply.addProperty("baichuan_flag", 1);
			reply.addProperty("trace_code", p.get("tc"));
			return reply;
		case "Passport/loginNormal":
			for (JsonElement u : data.getAsJsonArray("users")) {
				JsonObject candidate = u.getAsJsonObject();
				if (candidate.get("account").getAsString().equals(p.get("account"))
						&& candidate.get("password").getAsString().equals(p.get("password"))) {
					return login(candidate);
				}
			}
			return refuse("账号或密码错误");
		case "Passport/loginThirdCallback":
			JsonObject third = thirdCodes.remove(p.get("code"));
			return third == null ? refuse("授权码无效") : login(third);
		}
		if (user == null) {
			return refuse("请先登录");
		}
		switch (api) {
		case "User/getUserInfo":
			for (String field : new String[] { "name", "phone", "email", "alipay", "qq" }) {
				reply.add(field, user.get(field));
			}
			return reply;
		case "User/getBaseInfo":
			reply.add("username", user.get("username"));
			reply.add("money", user.get("money"));
			reply.add("jifenbao", user.get("jifenbao"));
			return reply;
		case "Tao/subConvert":
			JsonArray items = filter(data.getAsJsonArray("converts"), "num_iid", p.get("num_iid"));
			if (items.size() == 0) {
				return refuse("兑换的商品不存在");
			}
			if (!p.getOrDefault("number", "").matches("0*[1-9]\\d{0,5}")) {
				return refuse("请填写正确的兑换数量");
			}
			int cost = items.get(0).getAsJsonObject().get("jifenbao").getAsInt() * Integer.parseInt(p.get("number"));
			if (cost > user.get("jifenbao").getAsInt()) {
				return refuse("积分不足");
			}
			user.addProperty("jifenbao", user.get("jifenbao").getAsInt() - cost);
			exchanges.add(p);
			reply.addProperty("message", "兑换成功，扣除" + cost + "积分");
			return reply;
		case "User/checkQiandao":
			return punchState(user, reply);
		case "User/subQiandao":
			if (!punches.computeIfAbsent(user.get("userid").getAsString(), k -> new HashSet<>()).add(LocalDate.now())) {
				return refuse("今天已经签到过了");
			}
			user.addProperty("jifenbao", user.get("jifenbao").getAsInt() + 10);
			reply.addProperty("message", "签到成功，积分+10");
			return punchState(user, reply);
		}
		return refuse("unknown api " + api);
	}

	private JsonObject punchState(JsonObject user, JsonObject reply) {
		Set<LocalDate> days = punches.getOrDefault(user.get("userid").getAsString(), new HashSet<>());
		reply.addProperty("is_qiandao", days.contains(LocalDate.now()) ? 1 : 0);
		reply.addProperty("days", days.size());
		reply.add("jifenbao", user.get("jifenbao"));
		return reply;
	}

	/** The third-party login page: its link leads to the callback with a code issued here. */
	private String loginPage(String host, String type) {
		String code = UUID.randomUUID().toString().replace("-", "");
		thirdCodes.put(code, data.getAsJsonArray("users").get(data.get("third_login_user").getAsInt()).getAsJsonObject());
		return "<html><body><a href=\"http://" + host + "/plugin.php?mod=mobile_app&act=api&m=Passport"
				+ "&a=loginThirdCallback&type=" + type + "&code=" + code + "\">授权登录</a></body></html>";
	}

	private JsonObject login(JsonObject user) {
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		reply.add("userid", user.get("userid"));
		reply.addProperty("session_token", token);
		reply.add("avatar", user.get("avatar"));
		reply.add("username", user.get("username"));
		return reply;
	}

	/** The user of the session sent, when it was given out to that user id. */
	private JsonObject sessionUser(Map<String, String> p) {
		JsonObject user = sessions.get(p.get("session_token"));
		return user != null && user.get("userid").getAsString().equals(p.get("userid")) ? user : null;
	}

	private static JsonObject refuse(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1);
		reply.addProperty("msg", msg);
		return reply;
	}

	private static JsonArray filter(JsonArray rows, String field, String value) {
		JsonArray matches = new JsonArray();
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
				matches.add(row);
			}
		}
		return matches;
	}

	/** Page p.page (from 1) of the rows, PAGE_SIZE a page. */
	private static JsonArray page(JsonArray rows, Map<String, String> p) {
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + PAGE_SIZE; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	/** Compares dotted versions part by part, a missing or empty part as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(part(x, i), part(y, i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
