package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 替身（stand-in）：广告平台的服务器。广告网络本身不重建，这里只在本机（127.0.0.1 的空闲端口）
 * 提供 AppConnect 用到的接口：在线参数（来自 stubs/adserver.properties）、每台设备的积分余额
 * （查询、消费、补交离线记录）、积分墙页面和广告页面。测试和启动命令在进程内启动它，
 * 启动后系统属性 cck.host 指向它。
 */
public class AdServer {
	public final Properties config = new Properties();
	private final Map<String, Integer> balances = new HashMap<>();
	private HttpServer server;
	private String host;

	public AdServer start() throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/adserver.properties"), StandardCharsets.UTF_8)) {
			config.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("cck.host", host);
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = params((query == null ? "" : query) + "&" + body);
		String udid = p.get("udid");
		String type = "application/json; charset=utf-8";
		String out;
		switch (ex.getRequestURI().getPath()) {
		case "/config":
			type = "text/plain; charset=utf-8";
			StringBuilder sb = new StringBuilder();
			for (String name : config.stringPropertyNames()) {
				sb.append(name).append('=').append(config.getProperty(name)).append('\n');
			}
			out = sb.toString();
			break;
		case "/points":
			out = points(true, udid);
			break;
		case "/spend":
			int spend = Integer.parseInt(p.get("points"));
			boolean enough = spend <= balance(udid);
			if (enough) {
				balances.put(udid, balance(udid) - spend);
			}
			out = points(enough, udid);
			break;
		case "/add":
			// records=设备|积分变化|积分变化...
			String[] records = p.get("records").split("\\|");
			for (int i = 1; i < records.length; i++) {
				balances.put(records[0], balance(records[0]) + Integer.parseInt(records[i]));
			}
			out = points(true, records[0]);
			break;
		case "/offers":
			type = "text/html; charset=utf-8";
			out = "<html><body><h3>积分墙</h3>"
					+ "<p><a href=\"" + host + "/down?id=1&name=DuckHelper\">下载 DuckHelper，得 50 积分</a></p>"
					+ "<p><a href=\"" + host + "/ad?type=offer&id=2\">查看活动</a></p>"
					+ "<button onclick=\"SDKUtils.close()\">关闭</button></body></html>";
			break;
		case "/ad":
			type = "text/html; charset=utf-8";
			out = "<html><body style=\"background:#FFC107\">广告 " + p.get("type") + "</body></html>";
			break;
		case "/down":
			type = "application/vnd.android.package-archive";
			// The body is only the fixed three-byte text apk, sent under the Android
			// package-archive Content-Type, so what a client downloads here is not an installable
			// package.
			out = "apk";
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private int balance(String udid) {
		Integer points = balances.get(udid);
		return points != null ? points : Integer.parseInt(config.getProperty("START_POINTS", "0"));
	}

	private String points(boolean success, String udid) {
		return "{\"success\":" + success + ",\"currency\":\"积分\",\"points\":" + balance(udid) + "}";
	}

	private static Map<String, String> params(String s) throws IOException {
		Map<String, String> map = new HashMap<>();
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return map;
	}
}
