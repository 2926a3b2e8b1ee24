/*
 * Stand-in for the servers the app calls, on 127.0.0.1:443 over HTTPS (the hosts file beside it
 * maps their names here; the build's keystore is key and trust store). It answers the Weibo
 * status update and the gift API.
 */
package stubhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

public class StubServer {

	private static HttpsServer server;
	private static final AtomicLong statusId = new AtomicLong(4000000000L);

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/2/statuses/update.json", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> form = form(ex);
				String token = form.getOrDefault("access_token", "");
				if (token.isEmpty()) {
					answer(ex, 400, "{\"error\":\"expired_token\",\"error_code\":21315,\"request\":\"/2/statuses/update.json\"}");
				} else {
					answer(ex, 200, "{\"id\":" + statusId.incrementAndGet() + ",\"text\":\""
							+ form.getOrDefault("status", "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
				}
			}
		});
		server.createContext("/sdk/ext/apply_gift.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> form = form(ex);
				if (form.getOrDefault("gift_number", "").isEmpty()) {
					answer(ex, 200, "{\"code\":\"0\",\"msg\":\"礼包编号不能为空\"}");
				} else {
					String card = UUID.randomUUID().toString().substring(0, 12).toUpperCase();
					answer(ex, 200, "{\"code\":\"1\",\"data\":{\"card_info\":{\"card_number\":\"" + card + "\"}}}");
				}
			}
		});
		server.start();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange ex, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
