/*
 * Receives the outcome of the feed post made after Facebook login. On success it shows a
 * confirmation dialog on the main thread. Every failure callback only writes the exception to the
 * log, so the user sees nothing when the post fails.
 */
package in.org.lorvovel.completeweddingapp.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Package-private; its only creator shown is LoginDialogListener, which passes in the context the
 * dialog later uses.
 */
class SampleRequestListener implements AsyncFacebookRunner.RequestListener {
	Context mContext;
	public SampleRequestListener(Context ctx) {
		mContext = ctx;
	}
	
	public void onComplete(String response) {
		Log.e(Constants.LOG_TAG, "FB Wall Complete");
		// this runs on the runner's thread, so the dialog is shown on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new Utilities(mContext).showDialog("facebook wall post", "Message posted successfully.", "Ok");
			}
		});
	}

	/**
	 * Network, missing-resource, bad-URL and Facebook failures are each just logged under the
	 * app's log tag, with no dialog or retry.
	 */
	public void onIOException(IOException e) {
		Log.e(Constants.LOG_TAG, e.toString());
	}

	public void onFileNotFoundException(FileNotFoundException e) {
		Log.e(Constants.LOG_TAG, e.toString());
	}

	public void onMalformedURLException(MalformedURLException e) {
		Log.e(Constants.LOG_TAG, e.toString());
	}

	public void onFacebookError(FacebookError e) {
		Log.e(Constants.LOG_TAG, e.toString());
	}
}
