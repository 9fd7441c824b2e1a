/*
 * Shows a nearly full-width message dialog built from lines of HTML text, with one button or, for
 * the Trial, LogIn and Sync constructors, two buttons that report taps to a caller-supplied
 * callback interface. The constructor chosen fixes the state: Visibility turns on the second
 * button and the close frame, and buttonType selects which callback the first button fires.
 * onCreate reads the saved language to choose a Hindi font from assets, sizes the window, adds one
 * TextView per line, and wires both buttons.
 */
package in.org.lorvovel.completeweddingapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CustomPopupActivity extends Dialog {

	Context mContext;
	String[] popupText;
	String btnText;
	String btnText2="";
	String titleText = "";
	/**
	 * True only for the three two-button constructors; it reveals the second button and close
	 * frame and lets the first button call a callback.
	 */
	boolean Visibility = false;
	/**
	 * Stays empty or is Trial, LogIn or Sync; the click handlers compare it with equals, so these
	 * exact spellings matter.
	 */
	String buttonType = "";
	LoginCallBack logincall;
	SyncCallBack synccall;
	LightCallBack lightCall;
	LightSyncCallBack lightSyncCall;
	LinearLayout parentLayout;
	FrameLayout frameClose;
	private TextView titleHeader;

	public CustomPopupActivity(Context context, String[] popupData,
			String btnText) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
		this.btnText = btnText;
	}

	public CustomPopupActivity(Context context, String[] popupData,
			String title, String btnText) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
		this.btnText = btnText;
		this.titleText = title;
	}
	public CustomPopupActivity(Context context, String[] popupData,
			String btnText, String btnText2, LightCallBack call, LightSyncCallBack call2) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
		this.btnText = btnText;
		this.btnText2 = btnText2;
		Visibility = true;
		buttonType = "Trial";
		lightCall  = call;
		lightSyncCall = call2;
	}

	public CustomPopupActivity(Context context, String[] popupData,
			String btnText, String btnText2, LoginCallBack logincallback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
		this.btnText = btnText;
		this.btnText2 = btnText2;
		Visibility = true;
		buttonType = "LogIn";
		logincall = logincallback;
	}

	public CustomPopupActivity(Context context, String[] popupData,
			String btnText, String btnText2, SyncCallBack synccallback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
		this.btnText = btnText;
		this.btnText2 = btnText2;
		Visibility = true;
		buttonType = "Sync";
		synccall = synccallback;
		// Cancelling with the back key only closes the dialog; syncData runs only from the first
		// button.
		setOnCancelListener(new Dialog.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup);
		SharedPreferences shPrefs = mContext.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		String langName = shPrefs
				.getString(Constants.LANGUAGE, "");
		Typeface face = null;
		if (langName.equalsIgnoreCase("Hindi")) {
			face = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/DroidHindi.ttf");
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is the display width less 40 pixels, e.g. 720 becomes 680; the cast requires
		// mContext to be an Activity.
		params.width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth() - 40;
		getWindow().setAttributes(params);
		parentLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		frameClose = (FrameLayout)findViewById(R.id.frameClose);
		titleHeader = (TextView) findViewById(R.id.textView1);
		// Each entry becomes its own centred black TextView, parsed as HTML, in array order; a
		// null array leaves the body empty.
		if (popupText != null) {
			int size = popupText.length;
			for (int i = 0; i < size; i++) {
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
		// titleText defaults to empty, so only the title constructor fills and shows the header.
		if(!titleText.equalsIgnoreCase("")){
			titleHeader.setVisibility(View.VISIBLE);
			titleHeader.setText(titleText);
			titleHeader.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
			titleHeader.setTextColor(mContext.getResources().getColor(R.color.BLACK));
		}
		

		Button btnOk = (Button) findViewById(R.id.button1);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the callback runs; with Visibility false a tap only
				// dismisses.
				dismiss();
				if (Visibility) {

					if (buttonType.equals("Sync")) {
						synccall.syncData();
					}
					else if (buttonType.equals("Trial")) {
						lightCall.navigatePro();
					}
					else {
						
						// Reached only for LogIn, since Visibility is set only by the Trial, LogIn
						// and Sync constructors.
						logincall.navigateLoginPage();
					}

				} 
			}
		});
		Button btnCancel = (Button) findViewById(R.id.button2);
		
		if (Visibility) {
			frameClose.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
		            FrameLayout.LayoutParams.WRAP_CONTENT,
		            FrameLayout.LayoutParams.WRAP_CONTENT,
		            Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// With two buttons the first sits at the left, centred vertically; alone it is
			// centred.
			btnOk.setLayoutParams(params2);
			btnCancel.setText(btnText2);
			
			if (langName.equalsIgnoreCase("Hindi")) {
				btnCancel.setTypeface(face);
			}
		}else {
			frameClose.setVisibility(View.GONE);
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
		            FrameLayout.LayoutParams.WRAP_CONTENT,
		            FrameLayout.LayoutParams.WRAP_CONTENT,
		            Gravity.CENTER);
			btnOk.setLayoutParams(params3);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only Trial reports the second button to a callback; other types just dismiss.
				if(buttonType.equals("Trial"))
				{
					lightSyncCall.navigateSync();
				}
				dismiss();
			}
		});
		// A null btnText keeps the text the layout gives the button.
		if (btnText != null) {
			btnOk.setText(btnText);
			if (langName.equalsIgnoreCase("Hindi")) {
				btnOk.setTypeface(face);
			}
		}
	}

	public interface LoginCallBack {
		public void navigateLoginPage();
	}

	public interface SyncCallBack {
		public void syncData();
	}
	public interface LightCallBack {
		public void navigatePro();
	}
	public interface LightSyncCallBack {
		public void navigateSync();
	}
}
