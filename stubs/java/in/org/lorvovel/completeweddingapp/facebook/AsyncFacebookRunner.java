// Stand-in for the outside Facebook Android SDK (not available here): runs Graph requests of the
// stand-in Facebook class on a worker thread.
package in.org.lorvovel.completeweddingapp.facebook;

import android.os.Bundle;

import in.org.lorvovel.completeweddingapp.utils.InternetConnection;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Runs Facebook.request on a new thread and reports to the listener on that thread. Without the
 * "wedding.server" address the listener gets onFacebookError.
 */
public class AsyncFacebookRunner {

	Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final Bundle parameters,
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (InternetConnection.getServer() == null) {
					listener.onFacebookError(new FacebookError(
							"No Facebook service: wedding.server is not set"));
					return;
				}
				try {
					listener.onComplete(fb.request(graphPath, parameters, httpMethod));
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e);
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}

	public interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onFacebookError(FacebookError e);
	}
}
