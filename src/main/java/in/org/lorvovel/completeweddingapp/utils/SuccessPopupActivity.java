package in.org.lorvovel.completeweddingapp.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import in.org.lorvovel.completeweddingapp.R;

/**
 * Dialog shown after a successful registration or login: the popupData lines and one OK button
 * labelled btnText, as CustomPopupActivity shows them. OK dismisses the dialog, then calls the
 * callback.
 */
public class SuccessPopupActivity extends CustomPopupActivity {

	SuccessPopupAfterRegistration callback;

	public SuccessPopupActivity(Context context, String[] popupData,
			String btnText, SuccessPopupAfterRegistration callback) {
		super(context, popupData, btnText);
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				callback.onOkPressed();
			}
		});
	}

	public interface SuccessPopupAfterRegistration {
		public void onOkPressed();
	}
}
