// Stand-in for the outside Twitter REST service (not available here): answers the status posts
// that ShareTwitter sends through twitter4j to <wedding.server>/twitter/.
package in.org.lorvovel.completeweddingapp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Takes POST statuses/update.json (form fields) and statuses/update_with_media.json (multipart
 * with "status" and "media[]"). A post needs Basic auth with a user name and a password, else it
 * gets 401 with Twitter's error JSON. Accepted posts are kept in posts and answered with a status.
 */
public class TwitterStandIn implements HttpHandler {

	static final String CHARSET = "ISO-8859-1";
	static final String DATE = "Wed Aug 27 13:08:45 +0000 2008";

	/** What was posted, oldest first. */
	public static final List<Tweet> posts = Collections.synchronizedList(new ArrayList<Tweet>());

	public static class Tweet {
		public final String user;
		public final String status;
		/** The picture's bytes, or null for a post without one. */
		public final byte[] media;

		Tweet(String user, String status, byte[] media) {
			this.user = user;
			this.status = status;
			this.media = media;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		String user = basicUser(exchange.getRequestHeaders().getFirst("Authorization"));
		if (!"POST".equals(exchange.getRequestMethod())
				|| !(path.endsWith("/statuses/update.json")
						|| path.endsWith("/statuses/update_with_media.json"))) {
			reply(exchange, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist\"}]}");
			return;
		}
		if (user == null) {
			reply(exchange, 401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
			return;
		}
		String status = null;
		byte[] media = null;
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : new String(body, CHARSET).split(boundary)) {
				int end = part.indexOf("\r\n\r\n");
				if (end < 0 || end + 6 > part.length()) {
					continue;
				}
				String head = part.substring(0, end);
				byte[] data = part.substring(end + 4, part.length() - 2).getBytes(CHARSET);
				if (head.contains("name=\"status\"")) {
					status = new String(data, "UTF-8");
				} else if (head.contains("name=\"media[]\"")) {
					media = data;
				}
			}
		} else {
			for (String pair : new String(body, CHARSET).split("&")) {
				if (pair.startsWith("status=")) {
					status = URLDecoder.decode(pair.substring(7), "UTF-8");
				}
			}
		}
		if (status == null) {
			reply(exchange, 403, "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
			return;
		}
		posts.add(new Tweet(user, status, media));
		reply(exchange, 200, "{\"id\":" + posts.size() + ",\"text\":" + quote(status)
				+ ",\"created_at\":\"" + DATE + "\",\"user\":{\"id\":1,\"screen_name\":" + quote(user)
				+ ",\"name\":" + quote(user) + ",\"created_at\":\"" + DATE + "\"}}");
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	/** The user name of a Basic auth header with a non-empty user and password, else null. */
	static String basicUser(String header) {
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		int colon = pair.indexOf(':');
		if (colon < 1 || colon == pair.length() - 1) {
			return null;
		}
		return pair.substring(0, colon);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int read;
		while ((read = in.read(chunk)) != -1) {
			out.write(chunk, 0, read);
		}
		return out.toByteArray();
	}

	static void reply(HttpExchange exchange, int code, String json) throws IOException {
		byte[] bytes = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
