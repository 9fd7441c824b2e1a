/*
 * Shows a theme-coloured sync success dialog that lists the given HTML text lines in bold and
 * closes when its one button is tapped. onCreate sets the layout, then setBackground picks the
 * frame, image and button drawables for Constants.CURRENT_THEME, then the window is sized and one
 * TextView is added per line. The saved language is read from shared preferences to decide whether
 * to load a Hindi font from assets.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;

public class CustomSyncSuccessPopupActivity extends Dialog{

	Context mContext;
	String[] popupText;
	String buttonType = "";
	LinearLayout parentLayout;
	
	
	public CustomSyncSuccessPopupActivity(Context context,String[] popupData) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		popupText = popupData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.sync_successful_popup);
		// Must follow setContentView, since setBackground finds SyncFrame, SyncImageView and
		// SyncButton in this layout.
		setBackground();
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
		// The window is 40 pixels narrower and 140 pixels shorter than the display, e.g. 720 by
		// 1280 gives 680 by 1140; mContext must be an Activity for the cast.
		params.width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()-40;
		params.height = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight()-140;
		getWindow().setAttributes(params);	
		
		parentLayout = (LinearLayout)findViewById(R.id.textlayout);
		// A null array leaves the text area empty; otherwise lines are added in array order, each
		// small, centred and black.
		if (popupText != null) {
			int size = popupText.length;
			for (int i = 0; i < size; i++) {
				TextView txtView = new TextView(mContext);
				txtView.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				txtView.setTextColor(mContext.getResources().getColor(R.color.BLACK));
				txtView.setText(Html.fromHtml(popupText[i]));
				if(langName.equalsIgnoreCase("Hindi")){
					face = null;
				}
				// With a null typeface Android uses the default family in bold style.
				txtView.setTypeface(face, Typeface.BOLD);
				parentLayout.addView(txtView);
			}
		}
		
		Button btnOk = (Button)findViewById(R.id.SyncButton);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * A theme other than PINK, BLUE or GREEN gets the purple set; each branch sets all three
	 * views, so frame, image and button stay matched.
	 */
	private void setBackground(){
		FrameLayout backgroundFrame = (FrameLayout) findViewById(R.id.SyncFrame);
		ImageView syncImage = (ImageView) findViewById(R.id.SyncImageView);
		Button syncOkBtn = (Button) findViewById(R.id.SyncButton);
		if(Constants.CURRENT_THEME.equals("PINK")){
			backgroundFrame.setBackgroundResource(R.drawable.roundborder_success_popup_pink);
			syncImage.setImageResource(R.drawable.synced_pink);
			syncOkBtn.setBackgroundResource(R.drawable.ok_pink);
		}
		else if(Constants.CURRENT_THEME.equals("BLUE")){
			backgroundFrame.setBackgroundResource(R.drawable.roundborder_success_popup_blue);
			syncImage.setImageResource(R.drawable.synced_blue);
			syncOkBtn.setBackgroundResource(R.drawable.ok_blue);
		}
		else if(Constants.CURRENT_THEME.equals("GREEN")){
			backgroundFrame.setBackgroundResource(R.drawable.roundborder_success_popup_green);
			syncImage.setImageResource(R.drawable.synced_green);
			syncOkBtn.setBackgroundResource(R.drawable.ok_green);
		}
		else{
			backgroundFrame.setBackgroundResource(R.drawable.roundborder_success_popup_purple);
			syncImage.setImageResource(R.drawable.synced_purple);
			syncOkBtn.setBackgroundResource(R.drawable.ok_purple);
		}			
	}
}
