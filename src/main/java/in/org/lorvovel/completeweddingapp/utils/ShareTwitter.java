package in.org.lorvovel.completeweddingapp.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts a status with an image to Twitter with the user name and password typed in
 * TwitterAuthDialog. When the "wedding.server" property is set, the REST calls go to that address
 * + "/twitter/" instead of the Twitter API.
 */
public class ShareTwitter {

	Context mContext;
	String username, password;
	String message;
	File image;
	Status status;

	public ShareTwitter(Context context) {
		mContext = context;
	}

	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public void setData(String message, File image) {
		this.message = message;
		this.image = image;
	}

	/**
	 * Returns "s" when the status was posted, otherwise the error text.
	 */
	public String tweet() {
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setUser(username);
		builder.setPassword(password);
		String server = InternetConnection.getServer();
		if (server != null) {
			builder.setRestBaseURL(server + "/twitter/");
		}
		Twitter twitter = new TwitterFactory(builder.build()).getInstance();
		StatusUpdate update = new StatusUpdate(message);
		// The snapshot may be missing (it is null when saving failed); the text is posted alone then.
		if (image != null && image.exists()) {
			update.setMedia(image);
		}
		try {
			status = twitter.updateStatus(update);
			return "s";
		} catch (TwitterException e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	/**
	 * Runs on the background thread, so it only logs the outcome; the caller shows the toast.
	 */
	public void logTweetResult(String response) {
		if ("s".equals(response) && status != null) {
			Log.i(Constants.LOG_TAG, "Tweet posted, id " + status.getId());
		} else {
			Log.i(Constants.LOG_TAG, "Tweet not posted: " + response);
		}
	}
}
