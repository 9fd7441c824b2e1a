/*
 * Runs the wedding home screen, which shows the couple's names, a live countdown to the stored
 * wedding date and time, localized labels and theme backgrounds, all read from one
 * SharedPreferences store. onCreate wires the buttons and starts the countdown once. Each onResume
 * re-reads the names, applies language and theme, sends the one-time initialize request when its
 * flag is set, and syncs the account when opened from the edit screen. The share button writes a
 * picture of the layout to external storage and reveals a share bar; its save, email, Twitter and
 * Facebook buttons then work on the path held in mPath.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.facebook.Facebook;
import in.org.lorvovel.completeweddingapp.facebook.LoginDialogListener;
import in.org.lorvovel.completeweddingapp.helpers.TwitterAuthDialog;
import in.org.lorvovel.completeweddingapp.sync.Sync;
import in.org.lorvovel.completeweddingapp.sync.UpdateSyncDatabase;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomExceptionHandler;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.utils.Links;
import in.org.lorvovel.completeweddingapp.utils.ShareTwitter;
import in.org.lorvovel.completeweddingapp.utils.Utilities;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class HomeScreenActivity extends Activity implements
		View.OnClickListener {
	LinearLayout parentLayout;
	LinearLayout statusBarLayout;
	Button btnEnter, btnEdit, btnPlus, btnInfo, btnShare, btnCloseShare,
			btnSave, btnEmail, btnTwitter, btnFacebook;
	/**
	 * Static reference to the latest instance, assigned in initViews, so other code can reach the
	 * running home screen.
	 */
	public static Activity activity;

	Bitmap mBitmap = null;
	SharedPreferences shPrefs;
	Facebook fbConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_screen);
		initViews();
	}

	private void initViews() {
		activity = this;
		// Installs the handler as the process-wide default for uncaught exceptions, not only for
		// this activity's thread.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(
				HomeScreenActivity.this));

		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);

		setNamesOfCouples();
		startDateTimeTimer();
		parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
		statusBarLayout = (LinearLayout) findViewById(R.id.linearLayout4);

		btnEnter = (Button) findViewById(R.id.button1);
		btnEnter.setOnClickListener(this);

		btnEdit = (Button) findViewById(R.id.button2);
		btnEdit.setOnClickListener(this);

		btnPlus = (Button) findViewById(R.id.button3);
		btnPlus.setOnClickListener(this);

		btnInfo = (Button) findViewById(R.id.button4);
		btnInfo.setOnClickListener(this);

		btnShare = (Button) findViewById(R.id.button5);
		btnShare.setOnClickListener(this);

		btnCloseShare = (Button) findViewById(R.id.button6);
		btnCloseShare.setOnClickListener(this);

		btnSave = (Button) findViewById(R.id.button7);
		btnSave.setOnClickListener(this);

		btnEmail = (Button) findViewById(R.id.button8);
		btnEmail.setOnClickListener(this);

		btnTwitter = (Button) findViewById(R.id.button9);
		btnTwitter.setOnClickListener(this);

		btnFacebook = (Button) findViewById(R.id.button10);
		btnFacebook.setOnClickListener(this);

	}

	/**
	 * Built on the UI thread by submitUDID just before the task starts, and read by the background
	 * thread in InstallStatusProgress.
	 */
	private String initializeReq;

	private void submitUDID() {

		String device_id = shPrefs.getString(Constants.DEVICE_ID, "");

		InputJSONGenerator jCollection = new InputJSONGenerator();
		initializeReq = jCollection.getInitializeData(device_id);
		new InstallStatusProgress().execute("");

	}

	/**
	 * Posts the initialize request off the UI thread; any exception, including a network failure,
	 * is only printed, and nothing is shown to the user.
	 */
	private class InstallStatusProgress extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {

			System.out.println("---initializeReq---" + initializeReq);
			try {

				InternetConnection con = new InternetConnection();
				con.connect(Links.initializeLink, initializeReq);

				// retry once when the first attempt reports code "0"
				if (con.getResponseCodeString().equalsIgnoreCase("0")) {
					con.connect(Links.initializeLink, initializeReq);
				}
				con.getStringResponseData();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}
	}

	/**
	 * Pipe-joined names become space-joined, e.g. "Ana|Lopez" shows "Ana Lopez" and "A|B|C" shows
	 * only "A B"; an unset key yields one empty part, so the view is cleared.
	 */
	private void setNamesOfCouples() {
		String wedding_couple1 = shPrefs.getString("WeddingCouple_1", "");
		String wedding_couple2 = shPrefs.getString("WeddingCouple_2", "");

		// The pipe is escaped because String.split takes a regular expression, where a bare "|"
		// matches the empty string.
		String[] cpl_1 = wedding_couple1.split("\\|");
		String[] cpl_2 = wedding_couple2.split("\\|");

		if (cpl_1.length > 1) {
			((TextView) findViewById(R.id.textView1)).setText(cpl_1[0] + " "
					+ cpl_1[1]);
		} else {
			((TextView) findViewById(R.id.textView1)).setText(cpl_1[0]);
		}

		if (cpl_2.length > 1) {
			((TextView) findViewById(R.id.textView3)).setText(cpl_2[0] + " "
					+ cpl_2[1]);
		} else {
			((TextView) findViewById(R.id.textView3)).setText(cpl_2[0]);
		}

	}

	/**
	 * Parses the stored date and time, computes the milliseconds left until that moment and starts
	 * a one-second CountDownTimer that writes days, hours, minutes and seconds into four views.
	 */
	private void startDateTimeTimer() {
		String wedding_date = shPrefs.getString("Wedding_Date", "0");

		String wedding_time = shPrefs.getString("Wedding_Time", "0");

		// date is month/day/year, time is "hh:mm am|pm"
		String[] dateArray = wedding_date.split("/");
		String[] timeArray = wedding_time.split(":");

		int day = 0, month = 0, year = 0, hours = 0, minutes = 0;

		// Parsing stops at the first failure, and every field not yet parsed stays 0. With the
		// default "0" the read of dateArray[1] fails first, so all fields stay 0.
		try {

			// The date is month first: index 1 is the day, index 0 the month, index 2 the year.
			day = Integer.parseInt(dateArray[1]);
			month = Integer.parseInt(dateArray[0]);
			year = Integer.parseInt(dateArray[2]);

			hours = Integer.parseInt(timeArray[0]);
			String[] hrsarr = timeArray[1].split(" ");
			// Converts to 24-hour time, e.g. "07:30 pm" gives 19 and "12:15 pm" stays 12; the else
			// branch turns "12:15 am" into 0.
			if (hrsarr[1].equalsIgnoreCase("pm")) {
				if (hours != 12) {
					hours += 12;
				}
			} else if (hours == 12) {
				// 12 am is midnight
				hours = 0;
			}
			// Takes the minutes from before the space, e.g. "30 pm" gives "30".
			String min = timeArray[1].substring(0, timeArray[1].indexOf(" "));
			minutes = Integer.parseInt(min);

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Calendar months are zero-based, so the stored month is reduced by one.
		GregorianCalendar g = new GregorianCalendar(year, month - 1, day,
				hours, minutes);
		g.setTimeZone(TimeZone.getDefault());
		Date date = g.getTime();

		Calendar now = Calendar.getInstance(TimeZone.getDefault());

		long present = now.getTime().getTime();
		long givendate = date.getTime();

		System.out.println(present);

		// Milliseconds until the wedding moment; this becomes the timer's total duration.
		long diffrence = date.getTime() - now.getTime().getTime();

		// The zone plus daylight offset at the wedding moment, in milliseconds, captured for use
		// inside onTick.
		final long offsetAdjustment = g.get(Calendar.ZONE_OFFSET)
				+ g.get(Calendar.DST_OFFSET);

		final TextView txtDays = (TextView) findViewById(R.id.textView9);
		final TextView txtHours = (TextView) findViewById(R.id.textView10);
		final TextView txtMinutes = (TextView) findViewById(R.id.textView11);
		final TextView txtSeconds = (TextView) findViewById(R.id.textView12);

		// Ticks every second until the stored moment. It is started only from onCreate, so
		// onResume refreshes the names but not this countdown. onDestroy cancels it.
		countDownTimer = new CountDownTimer(diffrence, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// Splits the remaining time by whole seconds, e.g. 90061000 ms is 90061 s, giving
				// 1 day (86400 s), then 3661 s left, so 1 hour, 1 minute and 1 second.
				long totalSeconds = millisUntilFinished / 1000;
				long days = totalSeconds / (24 * 3600);
				long hours = (totalSeconds % (24 * 3600)) / 3600;
				long min = ((totalSeconds % (24 * 3600)) % 3600) / 60;
				long sec = ((totalSeconds % (24 * 3600)) % 3600) % 60;

				Date now = new Date(millisUntilFinished - offsetAdjustment);
				GregorianCalendar cala = new GregorianCalendar(
						TimeZone.getDefault());
				cala.setTime(now);
				int _year = cala.get(Calendar.YEAR);
				int _day = cala.get(Calendar.DAY_OF_YEAR) - 1;
				int hours2 = cala.get(Calendar.HOUR_OF_DAY);
				int minutes2 = cala.get(Calendar.MINUTE);
				int seconds = cala.get(Calendar.SECOND);

				txtDays.setText(String.valueOf(days));
				txtHours.setText(String.valueOf(hours));
				txtMinutes.setText(String.valueOf(min));
				txtSeconds.setText(String.valueOf(sec));

			}

			@Override
			public void onFinish() {

			}

		}.start();
	}

	/**
	 * Assigned only in startDateTimeTimer, which runs from onCreate.
	 */
	CountDownTimer countDownTimer;

	@Override
	protected void onDestroy() {
		// Stops the timer so it no longer ticks or writes into this activity's views after the
		// activity is destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The initialize request is sent only when both flags are true. INITIALIZE is then set to
		// false, so later resumes skip it until something sets the flag again.
		boolean isinitialized = shPrefs.getBoolean(Constants.INITIALIZE, false);
		boolean isLoggedIn = shPrefs.getBoolean(Constants.IS_LOGGED_IN, false);
		if (isinitialized && isLoggedIn) {
			submitUDID();

			SharedPreferences.Editor editor = shPrefs.edit();
			editor.putBoolean(Constants.INITIALIZE, false);
			editor.commit();
		}
		// The names are read again here so edits made on other screens show up when the user comes
		// back.
		saveAccount();
		setLanguage();
		setNamesOfCouples();
		// The theme is chosen by exact, case-sensitive match; any other value, including an
		// unknown one, falls through to purple. Only the main background, the header and the five
		// main buttons are restyled.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			parentLayout.setBackgroundResource(R.drawable.home_bg_pink);
			statusBarLayout.setBackgroundResource(R.drawable.pink_header);
			btnEnter.setBackgroundResource(R.drawable.pink_menu_button_selector);
			btnEdit.setBackgroundResource(R.drawable.small_pink_button_selector);
			btnPlus.setBackgroundResource(R.drawable.small_pink_button_selector);
			btnInfo.setBackgroundResource(R.drawable.small_pink_button_selector);
			btnShare.setBackgroundResource(R.drawable.small_pink_button_selector);

		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			parentLayout.setBackgroundResource(R.drawable.home_bg_blue);
			statusBarLayout.setBackgroundResource(R.drawable.blue_header);
			btnEnter.setBackgroundResource(R.drawable.blue_main_button_selector);
			btnEdit.setBackgroundResource(R.drawable.small_blue_button_selector);
			btnPlus.setBackgroundResource(R.drawable.small_blue_button_selector);
			btnInfo.setBackgroundResource(R.drawable.small_blue_button_selector);
			btnShare.setBackgroundResource(R.drawable.small_blue_button_selector);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			parentLayout.setBackgroundResource(R.drawable.home_bg_green);
			statusBarLayout.setBackgroundResource(R.drawable.green_header);
			btnEnter.setBackgroundResource(R.drawable.green_main_button_selector);
			btnEdit.setBackgroundResource(R.drawable.small_green_button_selector);
			btnPlus.setBackgroundResource(R.drawable.small_green_button_selector);
			btnInfo.setBackgroundResource(R.drawable.small_green_button_selector);
			btnShare.setBackgroundResource(R.drawable.small_green_button_selector);
		} else {
			parentLayout.setBackgroundResource(R.drawable.home_bg_purple);
			statusBarLayout.setBackgroundResource(R.drawable.purple_header);
			btnEnter.setBackgroundResource(R.drawable.purple_main_button_selector);
			btnEdit.setBackgroundResource(R.drawable.small_purple_button_selector);
			btnPlus.setBackgroundResource(R.drawable.small_purple_button_selector);
			btnInfo.setBackgroundResource(R.drawable.small_purple_button_selector);
			btnShare.setBackgroundResource(R.drawable.small_purple_button_selector);
		}

		super.onResume();
	}

	/**
	 * Syncs the account on a new thread when the launching intent carries isFromEditAccout as
	 * true. Since getIntent does not change, this repeats on each resume of this instance.
	 */
	private void saveAccount() {
		try {
			// Android returns null from getExtras when the intent has no extras. The
			// NullPointerException that follows is caught below, so nothing is synced.
			boolean isFromEditAccout = getIntent().getExtras().getBoolean(
					"isFromEditAccout");
			if (isFromEditAccout == true) {
				final Sync sync = new Sync(HomeScreenActivity.this);
				new Thread() { public void run() {
				String accountResp = sync.accountSync();
				// An empty sync response leaves the local account data as it is.
				if (!accountResp.equalsIgnoreCase("")) {
					UpdateSyncDatabase updateSync = new UpdateSyncDatabase(
							HomeScreenActivity.this);
					updateSync.updateAccountData(accountResp);

				}
				} }.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("rawtypes")
	private void setLanguage() {
		String language = shPrefs.getString(Constants.LANGUAGE, "");

		Class langClass = null;

		Typeface tf = null;

		if (language.equalsIgnoreCase("Hindi")) {
			((FrameLayout) findViewById(R.id.frameLayout1))
					.setBackgroundResource(R.drawable.home_text_hindi);
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				// Only the Hindi branch loads a font; tf stays null for the other languages.
				tf = Typeface.createFromAsset(getAssets(),
						"fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (language.equalsIgnoreCase("Spanish")) {
			((FrameLayout) findViewById(R.id.frameLayout1))
					.setBackgroundResource(R.drawable.home_text_spanish);
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			((FrameLayout) findViewById(R.id.frameLayout1))
					.setBackgroundResource(R.drawable.home_text);
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.English");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		try {
			TextView txt = null;

			txt = (TextView) findViewById(R.id.textView2); // and
			// Field.get ignores its argument only for static fields, so each of these names must
			// be a public static field of the language class. An instance field would throw
			// IllegalArgumentException when handed a String.
			txt.setText(langClass.getField("and_txt").get("and_txt").toString());
			txt.setTypeface(tf);

			txt = (TextView) findViewById(R.id.textView4); // in
			txt.setText(langClass.getField("in_txt").get("in_txt").toString());
			txt.setTypeface(tf);

			txt = (TextView) findViewById(R.id.textView5); // days
			txt.setText(langClass.getField("days_txt").get("days_txt")
					.toString());
			txt.setTypeface(tf);

			txt = (TextView) findViewById(R.id.textView6); // hours
			txt.setText(langClass.getField("hours_txt").get("hours_txt")
					.toString());
			txt.setTypeface(tf);

			txt = (TextView) findViewById(R.id.textView7); // minutes
			txt.setText(langClass.getField("minutes_txt").get("minutes_txt")
					.toString());
			txt.setTypeface(tf);

			txt = (TextView) findViewById(R.id.textView8); // seconds
			txt.setText(langClass.getField("seconds_txt").get("seconds_txt")
					.toString());
			txt.setTypeface(tf);

			// btnEnter
			btnEnter.setText(langClass.getField("enter_txt").get("enter_txt")
					.toString());
			btnEnter.setTypeface(tf);

			// btnEdit
			btnEdit.setText(langClass.getField("edit_txt").get("edit_txt")
					.toString());
			btnEdit.setTypeface(tf);

			// btnShare
			btnShare.setText(langClass.getField("share_txt").get("share_txt")
					.toString());
			btnShare.setTypeface(tf);

		} catch (IllegalArgumentException e) {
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
	 * Routes each button by view id. Button1 opens the main menu only after the stored wedding
	 * fields pass fieldsValidated. Buttons 2, 3 and 4 open other screens. The rest drive the
	 * snapshot and share bar.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:
			String wedding_couple1 = shPrefs.getString("WeddingCouple_1", "");
			String wedding_couple2 = shPrefs.getString("WeddingCouple_2", "");
			String wedding_date = shPrefs.getString("Wedding_Date", "0");
			String wedding_time = shPrefs.getString("Wedding_Time", "0");
			if (fieldsValidated(wedding_couple1, wedding_couple2, wedding_date,
					wedding_time)) {
				intent = new Intent(this, MainMenuActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.button2:
			intent = new Intent(this, AccountInformation.class);
			startActivity(intent);
			break;

		case R.id.button3:
			intent = new Intent(this, UpgradesActivity.class);
			startActivity(intent);
			break;

		case R.id.button5:
			// The snapshot is taken before the share bar becomes visible, so the capture does not
			// include it. mPath is null when writing fails, and then the bar stays hidden.
			imgId = System.currentTimeMillis();
			mPath = saveImageSnapShot();
			if (mPath != null) {
				((LinearLayout) findViewById(R.id.linearLayout5))
						.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.button4:
			startActivity(new Intent(this, InfoActivity.class));
			break;
		// Hides the share bar again without touching the saved picture.
		case R.id.button6:

			((LinearLayout) findViewById(R.id.linearLayout5))
					.setVisibility(View.GONE);
			break;

		case R.id.button7:
			// The return value is not stored, so the scan request below uses mPath as set by the
			// last share-button press.
			saveImageSnapShot();
			// Asks the media scanner to scan the saved picture so it appears in gallery apps.
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + mPath)));
			Toast.makeText(this, "Saved.", Toast.LENGTH_LONG).show();
			break;

		// Each share action is followed by a call to deleteImageAfterShare.
		case R.id.button8:
			emailShare();
			deleteImageAfterShare();
			break;

		case R.id.button9:
			twitterShare();
			deleteImageAfterShare();
			break;

		case R.id.button10:
			facebookShare();
			deleteImageAfterShare();
			break;

		default:
			break;
		}

	}

	/**
	 * Checks the date, the time, the first name and the second name in that order, shows a dialog
	 * for only the first empty one, and returns true only when all four are non-empty.
	 */
	protected boolean fieldsValidated(String wedding_couple1,
			String wedding_couple2, String wedding_date, String wedding_time) {
		boolean validated = false;

		Utilities utils = new Utilities(HomeScreenActivity.this);
		if (wedding_date.length() == 0) {
			utils.showDialog("Warning!", "You must select a date.", "Ok");
		} else if (wedding_time.length() == 0) {
			utils.showDialog("Warning!", "You must select a time.", "Ok");
		} else if (wedding_couple1.length() == 0) {
			utils.showDialog("Warning!", "You must input a name.", "Ok");
		} else if (wedding_couple2.length() == 0) {
			utils.showDialog("Warning!", "You must input a name.", "Ok");
		} else {
			validated = true;
		}

		return validated;
	}

	@Override
	protected void onPause() {
		((LinearLayout) findViewById(R.id.linearLayout5))
				.setVisibility(View.GONE);
		// Turning the cache off here drops the cached drawing, so the next snapshot turns it on
		// again and the cache is rebuilt from the current layout.
		parentLayout.setDrawingCacheEnabled(false);
		super.onPause();
	}

	/**
	 * Set by the share button to the path saveImageSnapShot returns. It starts as "" and becomes
	 * null when the write fails. Email, Twitter and Facebook sharing all read it.
	 */
	String mPath = "";
	/**
	 * Milliseconds at the last share-button press; deleteImageAfterShare uses it to build a file
	 * name.
	 */
	long imgId;

	// Delete Image file after sharing
	private void deleteImageAfterShare() {
		// This local path hides the mPath field. It is built from the external storage root,
		// "WeddingImg" and imgId, and the deletion is logged only when delete returns true.
		String mPath = Environment.getExternalStorageDirectory().toString()
				+ "/" + "WeddingImg" + imgId + ".png";
		File file = new File(mPath);
		if (file.delete()) {
			Log.i(Constants.LOG_TAG, "File Deleted...");

		}
	}

	/**
	 * Receives the credentials entered in TwitterAuthDialog, keeps them in username_str and
	 * password_str, then starts the post.
	 */
	TwitterAuthDialog.TwitterCallback twitterCallback = new TwitterAuthDialog.TwitterCallback() {

		@Override
		public void getUserCredentials(String username, String password) {
			username_str = username;
			password_str = password;
			activateTwitter(username, password);

		}
	};

	String username_str, password_str;
	String consumer_Key = "";
	String consumer_Secret = "";

	/**
	 * Copies the layout's drawing cache into a new bitmap and writes it to one fixed file in the
	 * external storage root, which replaces the previous file each time. Returns the path on
	 * success and null if the file cannot be opened or written.
	 */
	private String saveImageSnapShot() {
		// create bitmap screen capture

		parentLayout.setDrawingCacheEnabled(true);
		mBitmap = Bitmap.createBitmap(parentLayout.getDrawingCache());

		String mPath = Environment.getExternalStorageDirectory().toString()
				+ "/" + "WeddingImg.png";
		File imageFile = new File(mPath);

		FileOutputStream fout;

		try {
			fout = new FileOutputStream(imageFile);
			// Compresses as JPEG at quality 90, whatever the file extension.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
			return mPath;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Sends an ACTION_SEND chooser request with a fixed subject, an empty body and the picture at
	 * mPath attached as a file Uri.
	 */
	private void emailShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"Wedding Planning Complete Android Application.");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		// attach screenshot file to this email
		intent.putExtra(
				Intent.EXTRA_STREAM,
				Uri.fromFile(new File(
						mPath)));
		intent.setType("text/Message");
		startActivity(intent);

	}

	private void twitterShare() {
		TwitterAuthDialog mDialog = new TwitterAuthDialog(
				HomeScreenActivity.this, twitterCallback);
		mDialog.show();

	}

	/**
	 * Creates a Facebook client from the app id string, starts authorization, then reads the
	 * picture at mPath into a byte array and posts it to "me/photos" under the key "picture". The
	 * read and the post follow the authorize call directly in this method. Exceptions are logged,
	 * not shown.
	 */
	private void facebookShare() {
		final String[] PERMISSIONS = new String[] { "publish_stream",
				"read_stream", "offline_access" };

		String fbAppId = getResources().getString(R.string.facebook_app_id);

		fbConnect = new Facebook(fbAppId, getResources().getString(
				R.string.share_app_str));

		fbConnect.authorize(this, PERMISSIONS, new LoginDialogListener(this,
				fbConnect));
		try {
			Bundle params = new Bundle();

			FileInputStream is = new FileInputStream(new File(mPath));

			byte[] buffer = new byte[is.available()];
			is.read(buffer);

			params.putByteArray("picture", buffer);

			fbConnect.request("me/photos", params, "POST");
		} catch (FileNotFoundException e) {
			Log.e("Sidebar", e.getMessage());
		} catch (MalformedURLException e) {
			Log.e("Sidebar", e.getMessage());
		} catch (IOException e) {
			Log.e("Sidebar", e.getMessage());
		}
	}

	/**
	 * Runs the Twitter post in an AsyncTask. A progress dialog is shown on the UI thread first,
	 * the upload of the picture at mPath runs in the background, and onPostExecute reports the
	 * result and dismisses the dialog.
	 */
	public void activateTwitter(final String username, final String password) {
		new AsyncTask<Void, Void, String>() {
			String errMsg = "";
			ProgressDialog progress = new ProgressDialog(HomeScreenActivity.this);

			@Override
			protected void onPreExecute() {
				progress.setMessage("posting...");
				progress.show();
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {

				// Starts as "" and is returned as is when any step throws.
				String response = "";
				try {
					ShareTwitter shrTwitter = new ShareTwitter(
							HomeScreenActivity.this);
					shrTwitter.setCredentials(username, password);
					shrTwitter.setData("Distorted Image...", new File(mPath));
					response = shrTwitter.tweet();
					shrTwitter.logTweetResult(response);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return response;
			}

			@Override
			protected void onPostExecute(String result) {

				if (result != null) {
					// A response of exactly "s" counts as success. Any other response is shown
					// after "Alert!", so an empty one shows just "Alert!".
					if (result.equals("s")) {
						Toast.makeText(HomeScreenActivity.this, "Done.",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(HomeScreenActivity.this,
								"Alert!" + result, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(HomeScreenActivity.this, "Alert!" + errMsg,
							Toast.LENGTH_LONG).show();
				}
				progress.dismiss();
			}
		}.execute();
	}
	
}
