// Stand-in for the app's web server, for runs on this machine: it answers the one call that
// MixtapeUser.SaveUserID makes, and nothing else.
//   java stubs/TurnedUpServer.java PORT
// GET /api/v1/urbanairship/update_user_info_ais.php?udid=..&uaid=..&userid=.. prints that user's
// device and push ids as one JSON record on one line and answers with it. Any other path answers 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class TurnedUpServer {

	static final String USER_INFO_PATH = "/api/v1/urbanairship/update_user_info_ais.php";

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", TurnedUpServer::handle);
		server.start();
		System.out.println("listening on 127.0.0.1:" + port);
	}

	static void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("GET")
				|| !exchange.getRequestURI().getPath().equals(USER_INFO_PATH)) {
			answer(exchange, 404, "{\"error\":\"not found\"}");
			return;
		}
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String record = "{\"userid\":" + json(query.getOrDefault("userid", ""))
				+ ",\"udid\":" + json(query.getOrDefault("udid", ""))
				+ ",\"uaid\":" + json(query.getOrDefault("uaid", "")) + "}";
		System.out.println(record);
		answer(exchange, 200, record);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (raw == null)
			return query;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return query;
	}

	static String json(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
