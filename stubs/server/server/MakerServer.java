/*
 * Stand-in for the maker's server at client.example: feedback (useradvise.aspx), the update check
 * (update.aspx) and the ad list (ads.aspx), answered from stubs/apps.tsv. An HTTP server on 127.0.0.1
 * that the tests and the start run in their own JVM; http.proxyHost/http.proxyPort send the app's
 * requests to it, so the app's URLs stay as written.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MakerServer {
	/** The feedback texts received, as sent. */
	public static final List<String> mFeedback = new CopyOnWriteArrayList<String>();
	private static HttpServer mServer;

	public static synchronized void start() throws IOException {
		if (mServer != null) {
			return;
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/cpic/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				String appid = query.get("appid");
				StringBuilder reply = new StringBuilder("<result>");
				if (path.equals("/cpic/useradvise.aspx")) {
					String content = query.get("content");
					boolean kept = content != null && content.length() > 0 && appid != null;
					if (kept) {
						mFeedback.add(content);
						System.out.println("feedback from " + appid + ": " + content);
					}
					reply.append("<code>").append(kept ? 1 : 0).append("</code>");
				} else if (path.equals("/cpic/update.aspx") || path.equals("/cpic/ads.aspx")) {
					// The update check gets the asking app's entry, the ad list every other app.
					boolean update = path.equals("/cpic/update.aspx");
					reply.append("<code>1</code>");
					for (String line : Files.readAllLines(Paths.get("stubs/apps.tsv"), StandardCharsets.UTF_8)) {
						String[] app = line.split("\t");
						if (!line.startsWith("#") && app.length == 5 && app[0].equals(appid) == update) {
							reply.append("<soft name=\"").append(app[1]).append("\" version=\"").append(app[2])
									.append("\" versionName=\"").append(app[3]).append("\" url=\"").append(app[4]).append("\"/>");
						}
					}
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] body = reply.append("</result>").toString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
	}

	/** Stops the server; the proxy setting stays, so requests find no server. */
	public static synchronized void stop() {
		mServer.stop(0);
		mServer = null;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
