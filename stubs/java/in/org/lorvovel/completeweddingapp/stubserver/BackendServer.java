// Stand-in for the app's own web-service backend: a small HTTP server on
// 127.0.0.1 that answers the JSON the app POSTs through utils.InternetConnection when the system
// property "wedding.server" points at it (e.g. -Dwedding.server=http://127.0.0.1:8765). It keeps
// accounts and their synced data in memory, so they last as long as the server runs.
package in.org.lorvovel.completeweddingapp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Answers by the body's "action" whatever path it comes to (register.php, login.php,
 * search_vendors.php and the utils.Links paths):
 * <ul>
 * <li>"register": a new account for an unused email; a used one gets error 1.</li>
 * <li>"login": "Invalid email." for an unknown email, "Invalid password." for a wrong password,
 * else the account's profile_id.</li>
 * <li>"forgot password": for a registered email, counts a password reminder as sent to it (no
 * mail leaves this machine); an unknown email gets error 2.</li>
 * <li>"initialize": records the device id.</li>
 * <li>"search vendors": type "categories" gives the categories that have vendors in the place
 * (country code and city), as a bare array, or an error when there are none; type "vendors" gives
 * that category's vendors there, with avatars served by this server at /images/ and profile pages
 * at /vendors/.</li>
 * <li>"sync": each packet_type is merged into the account (see Account) and answered with the
 * account's whole data of that kind; a wrong email or password gets 401 with no body, so the app
 * changes nothing.</li>
 * </ul>
 * Paths under /twitter/ and /facebook/ belong to other stand-ins, which add their own contexts in
 * create().
 */
public class BackendServer {

	public static final int DEFAULT_PORT = 8765;

	/** Device ids sent by "initialize", oldest first. */
	public static final List<String> initialized = Collections.synchronizedList(new ArrayList<String>());

	/** Accounts by email, trimmed and lower-cased. */
	static final Map<String, Account> accounts = new HashMap<String, Account>();

	private static HttpServer server;
	private static final AtomicInteger lastId = new AtomicInteger(1000);

	// country code, city, state, zip, category, company, phone, address, website
	private static final String[][] VENDORS = {
			{ "US", "Springfield", "IL", "62701", "Photographers", "Lakeside Photo Studio", "(217) 555-0141", "12 Lake Road", "www.lakesidephoto.example" },
			{ "US", "Springfield", "IL", "62702", "Photographers", "Capitol Candids", "(217) 555-0187", "400 Adams Street", "capitolcandids.example" },
			{ "US", "Springfield", "IL", "62703", "Florists", "Prairie Petals", "(217) 555-0112", "88 Monroe Street", "" },
			{ "US", "Springfield", "IL", "62701", "Caterers", "Old Mill Kitchen", "(217) 555-0165", "5 Mill Lane", "www.oldmillkitchen.example" },
			{ "US", "Springfield", "IL", "62704", "Music & DJs", "Riverbend Strings", "(217) 555-0199", "230 Walnut Street", "riverbendstrings.example" },
			{ "US", "Portland", "OR", "97205", "Florists", "Rose City Blooms", "(503) 555-0120", "17 Burnside Street", "www.rosecityblooms.example" },
			{ "US", "Portland", "OR", "97209", "Reception Venues", "Pearl Loft", "(503) 555-0148", "1200 Pearl Avenue", "pearlloft.example" },
			{ "CA", "Toronto", "ON", "M5V 2T6", "Photographers", "Harbourfront Images", "(416) 555-0133", "250 Queens Quay", "harbourfrontimages.example" },
			{ "CA", "Toronto", "ON", "M4Y 1R5", "Cakes & Bakeries", "Maple Tier Cakes", "(416) 555-0176", "61 Church Street", "" },
			{ "GB", "London", "", "SE1 9SG", "Reception Venues", "Southbank Hall", "020 7946 0321", "3 Riverside Walk", "southbankhall.example" },
			{ "GB", "London", "", "N1 9GU", "Florists", "Canal Flowers", "020 7946 0544", "9 Wharf Road", "www.canalflowers.example" } };

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Backend stand-in at http://127.0.0.1:" + port
				+ " - start the app with -Dwedding.server=http://127.0.0.1:" + port);
		Thread.currentThread().join();
	}

	/** Starts a fresh server on 127.0.0.1 (port 0 takes a free port) and returns its port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		server = create(port);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		synchronized (accounts) {
			accounts.clear();
		}
		initialized.clear();
	}

	/** Makes the server and its contexts; other stand-ins add theirs here (e.g. "/twitter/"). */
	static HttpServer create(int port) throws IOException {
		HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		httpServer.createContext("/", new Backend());
		httpServer.createContext("/twitter/", new TwitterStandIn());
		httpServer.createContext("/facebook/", new FacebookStandIn());
		return httpServer;
	}

	/** The kept account details (the account sync packet) of email, or null for no account. */
	public static JSONObject accountDetails(String email) {
		synchronized (accounts) {
			Account account = accounts.get(key(email));
			return account == null ? null : account.details;
		}
	}

	/** How many password reminders the account got, or -1 when the email has none. */
	public static int remindersSent(String email) {
		synchronized (accounts) {
			Account account = accounts.get(key(email));
			return account == null ? -1 : account.remindersSent;
		}
	}

	static String newId() {
		return String.valueOf(lastId.incrementAndGet());
	}

	private static String key(String email) {
		return email.trim().toLowerCase();
	}

	static class Backend implements HttpHandler {

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				String path = exchange.getRequestURI().getPath();
				if ("GET".equals(exchange.getRequestMethod())) {
					if (path.startsWith("/images/") && path.endsWith(".png")) {
						send(exchange, 200, "image/png", avatar(path.substring(8, path.length() - 4)));
					} else if (path.matches("/vendors/\\d{1,4}\\.html") && index(path) < VENDORS.length) {
						String[] v = VENDORS[index(path)];
						send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + v[5] + "</h1><p>" + v[4]
								+ "</p><p>" + v[7] + ", " + v[1] + " " + v[3] + "</p><p>" + v[6] + "</p></body></html>")
								.getBytes("UTF-8"));
					} else {
						send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
					}
					return;
				}
				JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
				Object reply;
				synchronized (accounts) {
					reply = answer(request, "http://" + exchange.getRequestHeaders().getFirst("Host"));
				}
				if (reply == null) {
					send(exchange, 401, "application/json", new byte[0]);
				} else {
					send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
				}
			} catch (JSONException | RuntimeException e) {
				send(exchange, 400, "application/json",
						"{\"error\":true,\"error_no\":9,\"description\":\"Bad request.\"}".getBytes("UTF-8"));
			}
		}

		/** The reply to one request, or null when a sync's email and password do not match. */
		private Object answer(JSONObject request, String self) throws JSONException {
			String action = request.optString("action");
			String email = request.optString("email").trim();
			String password = request.optString("password").trim();
			Account account = accounts.get(key(email));
			if (action.equals("register")) {
				if (account != null) {
					return error(1, "Email already registered.");
				}
				if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6) {
					return error(2, "Invalid email or password.");
				}
				account = new Account(password, newId());
				accounts.put(key(email), account);
				return reply(false, 0, "Registration successful.").put("profile_id", account.profileId);
			} else if (action.equals("login")) {
				if (account == null) {
					return error(2, "Invalid email.");
				} else if (!account.password.equals(password)) {
					return error(3, "Invalid password.");
				}
				return reply(false, 0, "Login successful.").put("profile_id", account.profileId);
			} else if (action.equals("forgot password")) {
				if (account == null) {
					return error(2, "Invalid email.");
				}
				account.remindersSent++;
				return reply(false, 0, "Password sent.");
			} else if (action.equals("initialize")) {
				initialized.add(request.optString("udid"));
				return reply(false, 0, "OK");
			} else if (action.equals("search vendors")) {
				return searchVendors(request, self);
			} else if (action.equals("sync")) {
				if (account == null || !account.password.equals(password)) {
					return null;
				}
				JSONObject reply = account.sync(request);
				return reply != null ? reply.put("email", email) : error(5, "Unknown packet type.");
			}
			return error(9, "Unknown action.");
		}
	}

	/**
	 * Vendors whose country (ISO code, any when not sent) and city match; "categories" lists their
	 * categories in directory order, "vendors" lists those of the chosen category.
	 */
	private static Object searchVendors(JSONObject request, String self) throws JSONException {
		String country = request.optString("country").trim();
		String city = request.optString("search").trim();
		String category = request.optString("category");
		boolean categories = request.optString("type").equals("categories");
		JSONArray found = new JSONArray();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < VENDORS.length; i++) {
			String[] v = VENDORS[i];
			if (!v[1].equalsIgnoreCase(city) || (country.length() > 0 && !v[0].equalsIgnoreCase(country))) {
				continue;
			}
			if (categories && !names.contains(v[4])) {
				names.add(v[4]);
				found.put(v[4]);
			} else if (!categories && v[4].equals(category)) {
				found.put(new JSONObject().put("Avatar", self + "/images/" + slug(v[4]) + ".png").put("Company", v[5])
						.put("Category", v[4]).put("Url", v[8]).put("Phone", v[6]).put("Address1", v[7])
						.put("Address2", "").put("City", v[1]).put("State", v[2]).put("Zip", v[3])
						.put("Country", v[0]).put("Profile", self + "/vendors/" + i + ".html"));
			}
		}
		if (categories && found.length() == 0) {
			return error(4, "No vendors were found in " + city + ".");
		}
		return found;
	}

	private static String slug(String category) {
		return category.toLowerCase().replaceAll("[^a-z]+", "-");
	}

	/** A 64 x 64 badge in a colour of its own for each category slug, as PNG; null if unknown. */
	private static byte[] avatar(String slug) throws IOException {
		for (String[] v : VENDORS) {
			if (slug(v[4]).equals(slug)) {
				BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, 64, 64);
				g.setColor(Color.getHSBColor((slug.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
				g.fillOval(4, 4, 56, 56);
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				return png.toByteArray();
			}
		}
		return null;
	}

	private static int index(String vendorPath) {
		return Integer.parseInt(vendorPath.substring(9, vendorPath.length() - 5));
	}

	private static JSONObject reply(boolean error, int number, String description) throws JSONException {
		return new JSONObject().put("error", error).put("error_no", number).put("description", description);
	}

	/** The error shape every caller reads: error, error_no, description and (for login) profile_id. */
	private static JSONObject error(int number, String description) throws JSONException {
		return reply(true, number, description).put("profile_id", "");
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		if (body == null) {
			code = 404;
			body = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int read;
		while ((read = in.read(chunk)) != -1) {
			out.write(chunk, 0, read);
		}
		return out.toByteArray();
	}
}
