// Stand-in for the outside Facebook Android SDK (not available here). It signs in at once and
// sends Graph requests to a local stand-in service at the "wedding.server" address.
package in.org.lorvovel.completeweddingapp.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import in.org.lorvovel.completeweddingapp.utils.InternetConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Session with the Facebook service. authorize() completes at once with an access token.
 * request() POSTs the parameters as a JSON object to the "wedding.server" address +
 * "/facebook/" + graphPath (byte arrays as Base64 text, plus "access_token" once authorized)
 * and returns the reply text.
 */
public class Facebook {

	String appId;
	String shareText;
	String accessToken;

	public Facebook(String appId, String shareText) {
		this.appId = appId;
		this.shareText = shareText;
	}

	/**
	 * Signs in without a dialog: the listener's onComplete gets "access_token" and "expires_in".
	 */
	public void authorize(Activity activity, String[] permissions,
			DialogListener listener) {
		accessToken = "stand-in-token-" + appId;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "0");
		listener.onComplete(values);
	}

	/**
	 * Throws IOException when "wedding.server" is not set, when the service does not answer, or
	 * when it answers with a code other than 200.
	 */
	public String request(String graphPath, Bundle params, String httpMethod)
			throws IOException {
		String server = InternetConnection.getServer();
		if (server == null) {
			throw new IOException("No Facebook service: wedding.server is not set");
		}
		JSONObject body = new JSONObject();
		try {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value instanceof byte[]) {
					body.put(key, Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
				} else {
					body.put(key, String.valueOf(value));
				}
			}
			if (accessToken != null) {
				body.put("access_token", accessToken);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
		InternetConnection con = new InternetConnection();
		con.connect(server + "/facebook/" + graphPath, body.toString());
		if (!con.getResponseCodeString().equals("200")) {
			throw new IOException("Facebook request failed: "
					+ con.getResponseCodeString() + " " + con.getResponseTypeString());
		}
		return con.getStringResponseData();
	}

	public interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
