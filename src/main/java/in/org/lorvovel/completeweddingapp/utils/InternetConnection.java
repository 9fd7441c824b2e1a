package in.org.lorvovel.completeweddingapp.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * POSTs a JSON string to a URL and keeps the reply, so the code, reason phrase and body can be
 * read afterwards as often as needed.
 *
 * When the system property "wedding.server" is set (for example "http://127.0.0.1:8765"), every
 * request goes there instead: its scheme, host and port replace those of the URL and the path
 * stays. Unset, URLs are used as written.
 */
public class InternetConnection {

	public static final String SERVER_PROPERTY = "wedding.server";

	private static final int TIMEOUT = 30000;

	private String responseCode = "0";
	private String responseType = "";
	private String responseData = "";
	private boolean timeout = false;

	/**
	 * The base address from the "wedding.server" property without a trailing "/", or null when
	 * it is not set.
	 */
	public static String getServer() {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().length() == 0) {
			return null;
		}
		server = server.trim();
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server;
	}

	/**
	 * Replaces scheme, host and port of url with the "wedding.server" address, keeping the path
	 * and query. Returns url unchanged when the property is not set.
	 */
	public static String rewrite(String url) {
		String server = getServer();
		if (server == null) {
			return url;
		}
		int start = url.indexOf("://");
		int path = url.indexOf('/', start < 0 ? 0 : start + 3);
		return server + (path < 0 ? "/" : url.substring(path));
	}

	/**
	 * Sends data as the request body. Failures are not thrown: they leave the code at "0", and a
	 * timeout also sets isTimeout().
	 */
	public void connect(String url, String data) {
		responseCode = "0";
		responseType = "";
		responseData = "";
		timeout = false;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(rewrite(url)).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();

			int code = con.getResponseCode();
			String message = con.getResponseMessage();
			InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
			String body = "";
			if (in != null) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int read;
				while ((read = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, read);
				}
				in.close();
				body = buffer.toString("UTF-8");
			}
			responseCode = String.valueOf(code);
			responseType = message == null ? "" : message;
			responseData = body;
		} catch (SocketTimeoutException e) {
			timeout = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	public String getResponseCodeString() {
		return responseCode;
	}

	public String getResponseTypeString() {
		return responseType;
	}

	public String getStringResponseData() {
		return responseData;
	}

	public boolean isTimeout() {
		return timeout;
	}
}
