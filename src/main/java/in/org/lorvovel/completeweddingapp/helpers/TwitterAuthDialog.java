/*
 * Collects a user name and password in a dialog with no title bar and reports them to the
 * TwitterCallback given at construction. The two fields are looked up in onCreate, so they can
 * only be read once the dialog has been shown.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import in.org.lorvovel.completeweddingapp.R;

/**
 * Asks for the Twitter user name and password. Confirm hands both to the callback and closes the
 * dialog; Cancel only closes it.
 */
public class TwitterAuthDialog extends Dialog implements View.OnClickListener {

	TwitterCallback twitterCallback;
	EditText edtUsername, edtPassword;

	public TwitterAuthDialog(Context context, TwitterCallback callback) {
		super(context);
		twitterCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twitter_dialog);
		edtUsername = (EditText) findViewById(R.id.EditUsername);
		edtPassword = (EditText) findViewById(R.id.EditPassword);
		((Button) findViewById(R.id.btnConfirm)).setOnClickListener(this);
		((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			// The texts are passed as typed, without trimming, so empty fields arrive as empty
			// strings; the callback runs before the dialog closes.
			twitterCallback.getUserCredentials(edtUsername.getText().toString(),
					edtPassword.getText().toString());
			dismiss();
			break;

		case R.id.btnCancel:
			dismiss();
			break;
		}
	}

	public interface TwitterCallback {
		void getUserCredentials(String username, String password);
	}
}
