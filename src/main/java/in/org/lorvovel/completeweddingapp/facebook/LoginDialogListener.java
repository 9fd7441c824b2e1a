/*
 * Handles the result of the Facebook login dialog. On success it posts a share message, taken from
 * a string resource, to the user's feed through AsyncFacebookRunner, and SampleRequestListener
 * reports the outcome. Failures are only logged, except onError, which also shows its message in a
 * toast.
 */
package in.org.lorvovel.completeweddingapp.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.utils.Constants;

// To Authorize our application from Facebook account
public class LoginDialogListener implements Facebook.DialogListener {
	
	Context mContext;
	Facebook fbConnect;
	
	public LoginDialogListener(Context ctx,Facebook facebook) {
		mContext = ctx;
		fbConnect = facebook;
	}
	
	/**
	 * The returned values are not read. The authorized Facebook instance given to the constructor
	 * is what the runner uses for the POST.
	 */
	public void onComplete(Bundle values) {
		Log.e(Constants.LOG_TAG, "Facebook Complete");
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(fbConnect);
		Bundle params = new Bundle();
		params.putString("message", mContext.getResources().getString(R.string.share_app_str));
		params.putString("name", "Touch2Report");
		// The request runs asynchronously, so this method returns at once and the post's result
		// reaches SampleRequestListener later.
		mAsyncRunner.request("me/feed", params, "POST",
				new SampleRequestListener(mContext));
	}

	public void onFacebookError(FacebookError e){
		Log.e(Constants.LOG_TAG, "Facebook Error");
	}

	public void onError(DialogError e) {
		Log.e(Constants.LOG_TAG, "OnError");
		Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
	}

	public void onCancel() {
		Log.e(Constants.LOG_TAG, "Facebook Cancel");
	}
}
