package in.org.lorvovel.completeweddingapp.facebook;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Reports the outcome of the wall post. Only success shows a dialog; every failure callback only
 * logs.
 */
class SampleRequestListener implements AsyncFacebookRunner.RequestListener {
	Context mContext;
	public SampleRequestListener(Context ctx) {
		mContext = ctx;
	}
	
	public void onComplete(String response) {
		Log.e(Constants.LOG_TAG, "FB Wall Complete");
		// If this thread already has a looper, prepare throws and the catch swallows it, so no
		// dialog appears.
		try {
			// a looper is prepared on this thread so the dialog can be shown
			Looper.prepare();
			new Utilities(mContext).showDialog("facebook wall post", "Message posted successfully.", "Ok");
			// loop() returns only once this looper quits, so the calling thread stays here while
			// it runs.
			Looper.loop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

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
