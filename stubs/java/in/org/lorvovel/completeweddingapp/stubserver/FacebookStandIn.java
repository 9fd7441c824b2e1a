// Stand-in for the outside Facebook Graph service (not available here): answers the posts that
// the stand-in facebook.Facebook sends to <wedding.server>/facebook/<graphPath>.
package in.org.lorvovel.completeweddingapp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes POST me/photos and me/feed with a JSON object body. A post without an "access_token"
 * (not signed in) gets 400 with an OAuthException; accepted posts are kept in posts and answered
 * with their new id.
 */
public class FacebookStandIn implements HttpHandler {

	/** What was posted, oldest first. */
	public static final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

	public static class Post {
		/** The Graph path, e.g. "me/feed". */
		public final String path;
		/** The posted fields; a picture is Base64 text. */
		public final JSONObject body;

		Post(String path, JSONObject body) {
			this.path = path;
			this.body = body;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		path = path.substring(path.indexOf("/facebook/") + 10);
		JSONObject body;
		try {
			body = new JSONObject(new String(TwitterStandIn.readAll(exchange.getRequestBody()), "UTF-8"));
		} catch (JSONException e) {
			body = new JSONObject();
		}
		if (!"POST".equals(exchange.getRequestMethod())
				|| !(path.equals("me/photos") || path.equals("me/feed"))) {
			TwitterStandIn.reply(exchange, 404, "{\"error\":{\"message\":\"Unknown path components: /"
					+ path + "\",\"type\":\"OAuthException\",\"code\":2500}}");
			return;
		}
		if (body.optString("access_token").length() == 0) {
			TwitterStandIn.reply(exchange, 400, "{\"error\":{\"message\":\"An active access token must be used"
					+ " to query information about the current user.\",\"type\":\"OAuthException\",\"code\":2500}}");
			return;
		}
		posts.add(new Post(path, body));
		TwitterStandIn.reply(exchange, 200, "{\"id\":\"" + posts.size() + "\"}");
	}
}
