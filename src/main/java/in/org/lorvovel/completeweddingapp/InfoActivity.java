/*
 * Shows an about screen whose labels are read by reflection from a per-language class and whose
 * header and buttons take colours from the current theme, and lets the user rate the app, send
 * feedback, share the app or open a purchase page. onCreate only binds views; onResume rebuilds
 * texts and backgrounds each time the screen comes back. A Facebook or Twitter posting path is
 * also here: a list index picks connectToFB or connectToTwitter, and the Twitter path chains
 * TwitterXAuthProcess into TweetProgress, which closes the activity when done.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.facebook.Facebook;
import in.org.lorvovel.completeweddingapp.facebook.LoginDialogListener;
import in.org.lorvovel.completeweddingapp.helpers.AppListData;
import in.org.lorvovel.completeweddingapp.helpers.TwitterAuthDialog;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomProgress;

import java.util.ArrayList;

import twitter4j.conf.Configuration;

public class InfoActivity extends Activity implements View.OnClickListener {
	
	Button rateBtn, feedbackBtn, shareBtn, buyBtn;
	
	TextView rateUsTxt, feedbackTxt, shareTxt, bookNameTxt, bookDescTxt;
	
	String username_str,password_str;
	twitter4j.Status status;
	
	String consumer_Key = "";
	String consumer_Secret = "";

	Configuration configuration;
	
	
	/**
	 * Views are bound once here, but texts and theme are applied in onResume, so a language or
	 * theme chosen elsewhere shows when the user returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		initViews();
		
	}
	
	
	/**
	 * The four buttons share this activity as their click listener, and onClick tells them apart
	 * by view id.
	 */
	private void initViews() {
		rateUsTxt = (TextView) findViewById(R.id.textView2);
		feedbackTxt = (TextView) findViewById(R.id.textView3);
		shareTxt = (TextView) findViewById(R.id.textView4);
		bookNameTxt = (TextView) findViewById(R.id.textView5);
		bookDescTxt = (TextView) findViewById(R.id.textView6);
		
		rateBtn = (Button) findViewById(R.id.button1);rateBtn.setOnClickListener(this);
		feedbackBtn = (Button) findViewById(R.id.button2);feedbackBtn.setOnClickListener(this);
		shareBtn = (Button) findViewById(R.id.button3);shareBtn.setOnClickListener(this);
		buyBtn = (Button) findViewById(R.id.button4);buyBtn.setOnClickListener(this);
		
	}
	
	/**
	 * setLanguage runs first to fill in texts and typefaces, then backgrounds are chosen from
	 * Constants.CURRENT_THEME.
	 */
	private void setViewTexts(){

		setLanguage();
		
		FrameLayout frameHeader= (FrameLayout) findViewById(R.id.frameLayout1);
		// Every branch below calls setBackgroundResource, which replaces this colour background
		// with a drawable.
		frameHeader.setBackgroundColor(getResources().getColor(Constants.CURRENT_COLOR));
		if (Constants.CURRENT_THEME.equals("PINK")) {
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			rateBtn.setBackgroundResource(R.drawable.pink_long_button_selector);
			feedbackBtn.setBackgroundResource(R.drawable.pink_long_button_selector);
			shareBtn.setBackgroundResource(R.drawable.pink_long_button_selector);
			buyBtn.setBackgroundResource(R.drawable.pink_long_button_selector);
		}else if (Constants.CURRENT_THEME.equals("GREEN")) {
			frameHeader.setBackgroundResource(R.drawable.green_header);
			rateBtn.setBackgroundResource(R.drawable.green_long_button_selector);
			feedbackBtn.setBackgroundResource(R.drawable.green_long_button_selector);
			shareBtn.setBackgroundResource(R.drawable.green_long_button_selector);
			buyBtn.setBackgroundResource(R.drawable.green_long_button_selector);
		}else if (Constants.CURRENT_THEME.equals("BLUE")) {
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			rateBtn.setBackgroundResource(R.drawable.blue_long_button_selector);
			feedbackBtn.setBackgroundResource(R.drawable.blue_long_button_selector);
			shareBtn.setBackgroundResource(R.drawable.blue_long_button_selector);
			buyBtn.setBackgroundResource(R.drawable.blue_long_button_selector);
		}else {
			// Any theme value other than PINK, GREEN or BLUE falls through to the purple
			// drawables.
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			rateBtn.setBackgroundResource(R.drawable.purple_long_button_selector);
			feedbackBtn.setBackgroundResource(R.drawable.purple_long_button_selector);
			shareBtn.setBackgroundResource(R.drawable.purple_long_button_selector);
			buyBtn.setBackgroundResource(R.drawable.purple_long_button_selector);
		}
	}
	
	/**
	 * Picks the language class and typeface from the saved preference, then copies each named
	 * static string from that class onto its view.
	 */
	private void setLanguage(){
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE,MODE_PRIVATE);
		// With no saved language the default is an empty string, which matches neither Hindi nor
		// Spanish, so English is used.
		String langName = shPrefs.getString(Constants.LANGUAGE, "");
		
		// Only Hindi loads a custom font; for the other languages face stays null and
		// setTypeface(null) leaves the default typeface.
		Typeface face=null;
		Class<?> langClass = null;
		
		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {e.printStackTrace();}
		} else if (langName.equalsIgnoreCase("Spanish")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
			} catch (ClassNotFoundException e) {e.printStackTrace();}
		} else{
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
			} catch (ClassNotFoundException e) {e.printStackTrace();}
		}
		
		// Localized texts are read by name from the static fields of the language class
		try {
			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			// For a static field Field.get ignores its argument, so the string passed to get has
			// no effect on the value read.
			headerTxt.setText(langClass.getField("info_header").get("info_header").toString());
			headerTxt.setTypeface(face);
			
			rateUsTxt.setText(langClass.getField("info_desc_kind").get("info_desc_kind").toString());
			rateUsTxt.setTypeface(face);
			
			feedbackTxt.setText(langClass.getField("info_feedback_desc").get("info_feedback_desc").toString());
			feedbackTxt.setTypeface(face);
			
			shareTxt.setText(langClass.getField("info_share_desc").get("info_share_desc").toString());
			shareTxt.setTypeface(face);
			
			rateBtn.setText(langClass.getField("rate_us_txt").get("rate_us_txt").toString());
			rateBtn.setTypeface(face);
			
			feedbackBtn.setText(langClass.getField("info_send_us_feedback").get("info_send_us_feedback").toString());
			feedbackBtn.setTypeface(face);
			
			shareBtn.setText(langClass.getField("info_share_txt").get("info_share_txt").toString());
			shareBtn.setTypeface(face);
			
			bookNameTxt.setText(langClass.getField("info_img_txt1").get("info_img_txt1").toString());
			bookNameTxt.setTypeface(face);
			
			// These texts contain HTML markup, so Html.fromHtml turns them into styled text before
			// display.
			bookDescTxt.setText(Html.fromHtml(langClass.getField("info_img_txt2").get("info_img_txt2").toString()));
			bookDescTxt.setTypeface(face);
			
			TextView copyrightTxt = (TextView) findViewById(R.id.textView7);
			copyrightTxt.setText(Html.fromHtml(langClass.getField("info_img_txt3").get("info_img_txt3").toString()));
			copyrightTxt.setTypeface(face);
			
			TextView disclaimerTxt = (TextView) findViewById(R.id.textView8);
			disclaimerTxt.setText(Html.fromHtml(langClass.getField("info_disclaimer").get("info_disclaimer").toString()));
			disclaimerTxt.setTypeface(face);
			
			buyBtn.setText(langClass.getField("info_buythis_txt").get("info_buythis_txt").toString());
			buyBtn.setTypeface(face);
				
		} catch (IllegalArgumentException e) {
			// Any of these exceptions stops the sequence at the field that failed; views set
			// before it keep their new text, later ones keep the layout text.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * setViewTexts runs before super.onResume so the screen is fully updated whenever it becomes
	 * visible again.
	 */
	@Override
	protected void onResume() {
		setViewTexts();
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Rate: opens the URL from Constants in whatever app handles ACTION_VIEW for it.
		case R.id.button1:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.LITE_VERSION_URL));
			startActivity(intent);
			break;
		// Feedback: a plain-text ACTION_SEND with a fixed subject and recipient, shown through a
		// chooser so the user picks the mail app.
		case R.id.button2:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");         
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Wedding Planning Complete Android Application.");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            startActivity(Intent.createChooser(emailIntent, "Send mail"));
			break;
		// Share: sends the share_app_str resource as plain text through a chooser.
		case R.id.button3:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");         
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Wedding Planning Complete Android Application.");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_str));
            startActivity(Intent.createChooser(shareIntent, "Send mail"));
			break;
		// Buy: opens a fixed product page in a viewer; as the last case it needs no break.
		case R.id.button4:
				String link = "http://www.amazon.com/gp/aw/d/1934386405/ref=redir_mdp_mobile?ref_=tmm_other_title_0";
				Intent buyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(buyIntent);
		}
	}
	
	/**
	 * Builds the two share targets in a fixed order, index 0 Facebook and index 1 Twitter, which
	 * OnSelectedListListener relies on.
	 */
	private ArrayList<AppListData> getActivities(){
		final ArrayList<AppListData> appList = new ArrayList<AppListData>();
		AppListData appListData;  
   
		appListData = new AppListData();  
		appListData.txtName = "Facebook";  
		appListData.icon = getResources().getDrawable(R.drawable.facebook);
		appList.add(appListData);  
   
		appListData = new AppListData();  
		appListData.txtName = "Twitter";  
		appListData.icon = getResources().getDrawable(R.drawable.twitter);
		appList.add(appListData);  
		
		return appList;
	}

    /**
     * Maps the tapped row index of a dialog list back to the same list from getActivities; a row
     * whose name contains "Facebook" starts the Facebook login, every other row starts Twitter.
     */
    private class OnSelectedListListener implements DialogInterface.OnClickListener {  
    	
	    @Override  
	    public void onClick(DialogInterface dialog, int which) {  
	    	ArrayList<AppListData> appList  = getActivities();
	        if(appList.get(which).txtName.contains("Facebook")){
	        	connectToFB();
	        }else{
	        	connectToTwitter();
	        }
	    }  
    }
    
    /**
     * Permissions requested from Facebook when authorize is called in connectToFB.
     */
    private static final String[] PERMISSIONS = new String[] {"publish_stream", "read_stream", "offline_access"};  
	
    /**
     * The Facebook object is created with the app id and the share text from resources;
     * LoginDialogListener receives the result of the authorize dialog.
     */
    public void connectToFB(){
    	String fbAppId = this.getResources().getString(R.string.facebook_app_id);
    	Facebook fbConnect = new Facebook(fbAppId, this.getResources().getString(R.string.share_app_str));
    	fbConnect.authorize(this, PERMISSIONS,
         		new LoginDialogListener(this, fbConnect));
    }
    
    /**
     * Shows a credentials dialog; when it reports credentials the callback starts
     * TwitterXAuthProcess, which is passed no arguments.
     */
    public void connectToTwitter(){
    	TwitterAuthDialog  dialog = new TwitterAuthDialog(this, new TwitterAuthDialog.TwitterCallback() {
			@Override
			public void getUserCredentials(String mUserName, String mPassword) {
				new TwitterXAuthProcess().execute();
			}
		} );
    	dialog.show();
    }
	
    /**
     * Runs the Twitter login step with a progress dialog; a true result starts TweetProgress, a
     * false one shows an error toast.
     */
    public class TwitterXAuthProcess extends AsyncTask<String, Boolean, Boolean>{

    	/**
    	 * The dialog is built when the task object is created, so the task has to be created on
    	 * the UI thread with this activity alive.
    	 */
    	CustomProgress dialog = new CustomProgress(InfoActivity.this, "Twitter Login please wait..");
		@Override
		protected void onPreExecute() {
            // onPreExecute and onPostExecute run on the UI thread, so showing and dismissing the
            // dialog here is allowed.
            dialog.show();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
            dialog.dismiss();
            // doInBackground as shown returns true, so this branch always starts TweetProgress.
            if(result){
            	TweetProgress t = new TweetProgress();
            	t.execute("");
            }else{
            	Toast.makeText(InfoActivity.this, "Incorrect username/password.", Toast.LENGTH_LONG).show();
            }
		}
    	
    }
    
    /**
     * Second step of the Twitter path: shows a progress dialog, and on completion dismisses it and
     * closes this activity whatever the result is.
     */
    public class TweetProgress extends AsyncTask<String, Boolean, Boolean>{

    	CustomProgress dialog = new CustomProgress(InfoActivity.this, "Twitter updating please wait..");
		@Override
		protected void onPreExecute() {
            dialog.show();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
            dialog.dismiss();
            // Finishing the activity returns the user to the screen that opened it.
            InfoActivity.this.finish();
		}
    	
    }
}
