package in.org.lorvovel.completeweddingapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;

/**
 * Dialog shown after a successful registration or login: the popupData lines and one OK button
 * labelled btnText. OK dismisses the dialog, then calls the callback.
 */
public class SuccessPopupActivity extends Dialog {

	Context mContext;
	String[] popupText;
	String btnText;
	SuccessPopupAfterRegistration callback;
	LinearLayout parentLayout;

	public SuccessPopupActivity(Context context, String[] popupData,
			String btnText, SuccessPopupAfterRegistration callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
		this.btnText = btnText;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup);
		SharedPreferences shPrefs = mContext.getSharedPreferences(
				Constants.PERSISTENT_STORE, 0);
		String langName = shPrefs.getString(Constants.LANGUAGE, "");
		Typeface face = null;
		if (langName.equalsIgnoreCase("Hindi")) {
			face = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/DroidHindi.ttf");
		}
		// Display width minus 40 px, as in CustomPopupActivity. mContext must be an Activity.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth() - 40;
		getWindow().setAttributes(params);
		parentLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		if (popupText != null) {
			for (int i = 0; i < popupText.length; i++) {
				TextView txtView = new TextView(mContext);
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				txtView.setTextColor(mContext.getResources().getColor(
						R.color.BLACK));
				txtView.setText(Html.fromHtml(popupText[i]));
				if (langName.equalsIgnoreCase("Hindi")) {
					txtView.setTypeface(face);
				}
				parentLayout.addView(txtView);
			}
		}
		// Only the OK button is shown, centred.
		((FrameLayout) findViewById(R.id.frameClose)).setVisibility(View.GONE);
		Button btnOk = (Button) findViewById(R.id.button1);
		btnOk.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		if (btnText != null) {
			btnOk.setText(btnText);
			if (langName.equalsIgnoreCase("Hindi")) {
				btnOk.setTypeface(face);
			}
		}
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				callback.registrationPopupData();
			}
		});
	}

	public interface SuccessPopupAfterRegistration {
		public void registrationPopupData();
	}
}
