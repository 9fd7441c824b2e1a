/*
 * Collects the wedding details and stores them in the PERSISTENT_STORE shared preferences. The
 * details are the date, the time, each partner's first and last name with a bride or groom role, a
 * colour theme and a language, plus a country, city and state once a couple name has been saved.
 * onCreate builds and wires every view in initScreen, which ends by restoring the saved roles,
 * colour and text, and then applies translated labels through setLanguage; onResume reapplies the
 * colour, button visibility and location section each time the screen returns. Date and time
 * fields open pickers whose listeners write formatted text back into the fields. Role and colour
 * buttons write their choice to preferences the moment they change, while text fields are written
 * only by saveUserData after fieldsValidated passes. Labels and popup messages are read from
 * static fields of a language class chosen by name.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TimePicker;

import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is itself the checked-change listener for the four role buttons and the
 * editor-action listener for the four name fields, so both callbacks below must branch on the view
 * id.
 */
public class AccountInformation extends Activity implements OnCheckedChangeListener,
		OnEditorActionListener {

	/**
	 * Role buttons: the ones ending in 1 belong to the first partner and those ending in 2 to the
	 * second, each partner having one bride and one groom choice.
	 */
	RadioButton brideChk1;
	RadioButton groomChk1;
	RadioButton brideChk2;
	RadioButton groomChk2;
	/**
	 * Colour theme buttons; each one has its own listener further down that restyles the screen
	 * and saves the theme.
	 */
	RadioButton pinkChk,greenChk,blueChk,purpleChk;
	EditText dateTxt;
	EditText timeTxt;
	EditText coupleFirstTxt1;
	EditText coupleLastTxt1;
	EditText coupleFirstTxt2;
	EditText coupleLastTxt2;
	LinearLayout parentLayout;
	/**
	 * Opened in initScreen and read almost everywhere else, so initScreen has to run before any
	 * other method touches preferences.
	 */
	SharedPreferences shPrefs;
	private String langName;
	/**
	 * Typeface for translated labels; setLanguage sets it to a loaded font for Hindi and to null,
	 * meaning the default face, otherwise.
	 */
	Typeface face = null;
	/**
	 * Language class whose public static fields hold the label texts and popup string arrays; set
	 * by setLanguage.
	 */
	Class<?> langClass = null;
	TextView headerText;
	LinearLayout linearHeader;
	/**
	 * language is filled by the language spinner and written by saveUserData; country follows the
	 * country spinner's selection.
	 */
	protected String language,country;
	/**
	 * City field shared with txtWatcher; it is only assigned in populateLocationDetails, so it
	 * stays null until the location section has been set up.
	 */
	private EditText city;
	/**
	 * Sign of the comparison between the entered wedding moment and the current minute, left by
	 * the last fieldsValidated run that parsed both; a positive value means the wedding is later.
	 */
	private int result = 0;
	/**
	 * The connect/back button with id button1.
	 */
	Button btnLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_information);
		// Views and preferences must exist before setLanguage relabels them, hence this order.
		initScreen();
		setLanguage();
	}

	/**
	 * Runs on every return to the screen, so theme, button state and the location section reflect
	 * whatever other screens changed in the shared preferences.
	 */
	@Override
	protected void onResume() {
		((ScrollView) findViewById(R.id.backgroundLayout))
		.setBackgroundResource(Constants.CURRENT_COLOR);
		setColorButtonCheck();
		// A logged-in user sees this button as a way back rather than as a connect step.
		if(isUserLoggedIn()){
			btnLogin.setText(R.string.back_txt);
		}
		// The connect button is hidden once the account is registered or the logged-in flag is
		// set; INVISIBLE keeps its space in the layout.
		if(accountRegistered() || accountInfoEntered()){
			((Button)findViewById(R.id.button1)).setVisibility(View.INVISIBLE);
		}
		else{
			((Button)findViewById(R.id.button1)).setVisibility(View.VISIBLE);
		}
		// The location section appears only after a first couple name has been saved, so
		// first-time setup asks just for names, date and time.
		if(!shPrefs.getString("WeddingCouple_1", "").equalsIgnoreCase("")){
			populateLocationDetails();
			((LinearLayout)findViewById(R.id.linearLayout15)).setVisibility(View.VISIBLE);
		}else{
			((LinearLayout)findViewById(R.id.linearLayout15)).setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	/**
	 * Fills the country spinner and the email, password, city and state fields from preferences,
	 * and keeps the state row visible only for the two countries that use it.
	 */
	private void populateLocationDetails() {
		Spinner countryList = (Spinner)findViewById(R.id.spinner2);
		ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, Constants.COUNTRY_LIST);
		countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countryList.setAdapter(countryAdapter);
		// Default selection; it is replaced below when a saved country matches an entry in the
		// list.
		countryList.setSelection(countryAdapter.getPosition("United States of America"));
		countryList.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adv, View arg1, int pos, long arg3) {
				country = adv.getItemAtPosition(pos).toString();
				// Only United States of America and Canada show the state row; INVISIBLE hides it
				// but keeps the layout height unchanged.
				if(!country.equals("United States of America") && !country.equals("Canada")){
					((LinearLayout)findViewById(R.id.linearLayout14)).setVisibility(View.INVISIBLE);
				}else{
					((LinearLayout)findViewById(R.id.linearLayout14)).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		final EditText email = (EditText)findViewById(R.id.editText5);
		final EditText password = (EditText)findViewById(R.id.editText6);
		city = (EditText)findViewById(R.id.editText7);
		final EditText state = (EditText)findViewById(R.id.editText8);
		// Attaches the capitalising watcher, so each new word typed into the city gets an
		// upper-case first letter.
		city.addTextChangedListener(txtWatcher);
		
		String countryName = shPrefs.getString(Constants.COUNTRY, "");
		
		// Linear search for the saved country; an empty or unknown name leaves the default
		// selection in place.
		for(int i=0 ;i<Constants.COUNTRY_LIST.length; i++){
			if(Constants.COUNTRY_LIST[i].equals(countryName)){
				countryList.setSelection(i);
				break;
			}
		}
		
		// Applies the same visibility rule directly to the saved name, so an empty saved country
		// hides the state row.
		if(!countryName.equals("United States of America") && !countryName.equals("Canada")){
			((LinearLayout)findViewById(R.id.linearLayout14)).setVisibility(View.INVISIBLE);
		}else{
			((LinearLayout)findViewById(R.id.linearLayout14)).setVisibility(View.VISIBLE);
		}
		
		// Missing keys fall back to empty text, so a first visit shows blank fields.
		email.setText(shPrefs.getString(Constants.EMAIL, ""));
		password.setText(shPrefs.getString(Constants.PASSWORD, ""));
		city.setText(shPrefs.getString(Constants.CITY, ""));
		state.setText(shPrefs.getString(Constants.STATE, ""));
		
	}

	/**
	 * Reads IS_LOGGED_IN, the same flag isUserLoggedIn reads.
	 */
	private boolean accountInfoEntered(){
		return shPrefs.getBoolean(Constants.IS_LOGGED_IN, false);
	}
	/**
	 * True only when the stored REGISTERED string is exactly "true"; a missing key gives "" and so
	 * false.
	 */
	private boolean accountRegistered(){
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		return  shPrefs.getString(Constants.REGISTERED, "").equals("true")? true: false;
	} 
	/**
	 * Checks the radio button and sets the header for the current colour resource; a colour
	 * outside these four changes neither. Checking a button that was unchecked also fires its
	 * colour listener, which saves the theme again.
	 */
	private void setColorButtonCheck() {
		switch (Constants.CURRENT_COLOR) {
		case R.color.PINK:
			pinkChk.setChecked(true);
			linearHeader.setBackgroundResource(R.drawable.pink_header);
			break;
		case R.color.GREEN:
			greenChk.setChecked(true);
			linearHeader.setBackgroundResource(R.drawable.green_header);
			break;
		case R.color.BLUE:
			blueChk.setChecked(true);
			linearHeader.setBackgroundResource(R.drawable.blue_header);
			break;
		case R.color.PURPLE:
			purpleChk.setChecked(true);
			linearHeader.setBackgroundResource(R.drawable.purple_header);
			break;
		}
	}

	private boolean isUserLoggedIn(){
		SharedPreferences sharedPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		return sharedPrefs.getBoolean(Constants.IS_LOGGED_IN, false);
	}
	/**
	 * Looks up every view, attaches the listeners and restores saved state, ending with
	 * setCheckRemember and then setRememberedFields.
	 */
	protected void initScreen() {
		// Must come first: the spinner restore and the remember methods below all read from this
		// store.
		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		pinkChk=(RadioButton) findViewById(R.id.checkBox5);
		pinkChk.setOnCheckedChangeListener(PinkCheckedChangeListener);
		greenChk=(RadioButton) findViewById(R.id.checkBox6);
		greenChk.setOnCheckedChangeListener(GreenCheckedChangeListener);
		blueChk=(RadioButton) findViewById(R.id.checkBox7);
		blueChk.setOnCheckedChangeListener(BlueCheckedChangeListener);
		purpleChk=(RadioButton) findViewById(R.id.checkBox8);
		purpleChk.setOnCheckedChangeListener(PurpleCheckedChangeListener);
		btnLogin = (Button)findViewById(R.id.button1);

		// Role buttons: checkBox1 and checkBox2 are the first partner's bride and groom, checkBox4
		// and checkBox3 the second partner's bride and groom.
		brideChk1 = (RadioButton) findViewById(R.id.checkBox1);
		brideChk1.setOnCheckedChangeListener(this);
		brideChk2 = (RadioButton) findViewById(R.id.checkBox4);
		brideChk2.setOnCheckedChangeListener(this);
		groomChk1 = (RadioButton) findViewById(R.id.checkBox2);
		groomChk1.setOnCheckedChangeListener(this);
		groomChk2 = (RadioButton) findViewById(R.id.checkBox3);
		groomChk2.setOnCheckedChangeListener(this);
		
		// Name fields, in the focus order first 1, last 1, first 2, last 2 that onEditorAction
		// follows.
		coupleFirstTxt1 = (EditText)findViewById(R.id.editText1);
		coupleFirstTxt1.setOnEditorActionListener(this);
		coupleLastTxt1 = (EditText)findViewById(R.id.editText9);
		coupleLastTxt1.setOnEditorActionListener(this);
		coupleFirstTxt2 = (EditText)findViewById(R.id.editText2);
		coupleFirstTxt2.setOnEditorActionListener(this);
		coupleLastTxt2 = (EditText)findViewById(R.id.editText10);
		coupleLastTxt2.setOnEditorActionListener(this);
		parentLayout = (LinearLayout)findViewById(R.id.parentLayout);
		headerText = (TextView) findViewById(R.id.textView1);
		linearHeader=(LinearLayout)findViewById(R.id.frameLayout7);
		
		Spinner spinnerLanguages = (Spinner) findViewById(R.id.spinner3);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.LANGUAGE_LIST);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerLanguages.setAdapter(adapter);

		// A new selection is saved and committed at once and then setLanguage relabels the screen,
		// so a language change takes effect before the user saves.
		spinnerLanguages.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adv, View arg1, int pos,
					long arg3) {
				language = adv.getItemAtPosition(pos).toString();
				SharedPreferences.Editor editor = shPrefs.edit();
				editor.putString(Constants.LANGUAGE, language);
				editor.commit();
				setLanguage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		// This local shadows the field of the same name. If the saved language is not found in the
		// list, the spinner keeps its first entry.
		String langName;
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		for(int i=0; i<Constants.LANGUAGE_LIST.length; i++){
			if(Constants.LANGUAGE_LIST[i].equals(langName)){
				spinnerLanguages.setSelection(i);
				break;
			}
		}

		// Taken once when the screen is built and never refreshed, so the pickers' default date
		// and time are those of the moment initScreen ran.
		final Calendar cal = Calendar.getInstance();
		dateTxt = (EditText)findViewById(R.id.editText3);
		dateTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field splits to a single element and opens at the calendar's date.
				// Otherwise the text is read as month/day/year, and the month is passed minus one
				// because the picker counts months from 0: text "03/07/" plus a year opens at
				// month index 2, day 7. If parsing fails, the values not yet parsed stay 0.
				String [] dateArr = dateTxt.getText().toString().split("/");
				if(dateArr.length==1){
					new DatePickerDialog(AccountInformation.this, mDateSetListener, cal.get(Calendar.YEAR),
							cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
				}else{
					int yr=0, month=0, dt=0;
					try
					{
					yr = Integer.parseInt(dateArr[2]);
					month = Integer.parseInt(dateArr[0]);
					dt = Integer.parseInt(dateArr[1]);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					new DatePickerDialog(AccountInformation.this, mDateSetListener, yr,
							month -1, dt).show();
				}
				
				
			}
		});
		 
		timeTxt = (EditText)findViewById(R.id.editText4);
		timeTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String [] timeArr = timeTxt.getText().toString().split(":");
				// An empty field opens the picker at the current time. Otherwise "hh:mm am" or
				// "hh:mm pm" is read back, and pm adds 12 to the hours 1 to 11, so "07:30 pm" opens
				// at 19:30 and "12:30 pm" at 12:30.
				if(timeArr.length==1){
					// The final false asks the picker for 12-hour mode, matching the am/pm text
					// the time listener writes.
					new TimePickerDialog(AccountInformation.this, mTimeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),false).show();
				}else{
					int hr=0, minute=0;
					// The part after the colon, such as "30 pm", splits into the minutes and the
					// am/pm word.
					String [] min = timeArr[1].split(" ");
					try
					{
					hr = Integer.parseInt(timeArr[0]);
					if(min[1].equalsIgnoreCase("pm") && hr != 12)
						hr += 12;
					minute = Integer.parseInt(min[0]);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					new TimePickerDialog(AccountInformation.this, mTimeSetListener, hr, minute,false).show();
				}
			}
		});

		// After a passing validation and a save, a logged-in user goes to the home screen and
		// anyone else to the connect screen; this screen then finishes.
		btnLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fieldsValidated())
				{
					saveUserData();
					if(isUserLoggedIn()){
						Intent intent = new Intent(AccountInformation.this, HomeScreenActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(AccountInformation.this, ConnectActivity.class);
						startActivity(intent);
					}
					finish();
				}
			}
		});
		
		// Both branches start the home screen with the same isFromEditAccout extra, so the login
		// state makes no difference here.
		Button btnOk = (Button) findViewById(R.id.button2);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fieldsValidated())
				{
					saveUserData();
					if(isUserLoggedIn()){
						Intent intent = new Intent(AccountInformation.this, HomeScreenActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("isFromEditAccout", true);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent(AccountInformation.this, HomeScreenActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("isFromEditAccout", true);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					// Finishes the home screen instance held in that static field before this one
					// finishes, leaving only the newly started home screen.
					if (HomeScreenActivity.activity != null) {
						HomeScreenActivity.activity.finish();
					}
					finish();
				}

			}
		});

		// Role and colour buttons are restored before the saved date, time and names are copied
		// into the text fields.
		setCheckRemember();
		setRememberedFields();
	}

	/**
	 * Picks the language class and font from the saved language, then sets every label and button
	 * text on the screen from that class.
	 */
	private void setLanguage() {
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		// The comparison ignores case; any other value, an empty one included, selects English.
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}else if(langName.equalsIgnoreCase("Spanish")){
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Each label is read through Field.get; for a static field the object argument is ignored,
		// so passing the field name there has no effect.
		try {
			TextView fillUpText = (TextView)findViewById(R.id.textView17);
			// An empty saved couple name means first-time setup, which shows the countdown header
			// and the fill-up hint; otherwise the edit header is shown and the hint is removed.
			if(shPrefs.getString("WeddingCouple_1", "").equalsIgnoreCase("")){
			headerText.setText(langClass.getField("wedding_countdown_header").get("wedding_countdown_header").toString());
			headerText.setTypeface(face);
			fillUpText.setText(langClass.getField("fill_up_txt").get("fill_up_txt").toString());
			fillUpText.setTypeface(face);
			}
			else{
				headerText.setText(langClass.getField("edit_account_info").get("edit_account_info").toString());
				headerText.setTypeface(face);
				fillUpText.setVisibility(View.GONE);
			}
			TextView locationText = (TextView)findViewById(R.id.textView12);
			locationText.setText(langClass.getField("location_txt").get("location_txt").toString());
			locationText.setTypeface(face);
			TextView countryText = (TextView)findViewById(R.id.textView13);
			countryText.setText(langClass.getField("country_txt").get("country_txt").toString());
			countryText.setTypeface(face);
			TextView cityText = (TextView)findViewById(R.id.textView14);
			cityText.setText(langClass.getField("city_txt").get("city_txt").toString());
			cityText.setTypeface(face);
			TextView stateText = (TextView)findViewById(R.id.textView15);
			stateText.setText(langClass.getField("state_txt").get("state_txt").toString());
			stateText.setTypeface(face);
			TextView languageText = (TextView)findViewById(R.id.textView16);
			languageText.setText(langClass.getField("lang_txt").get("lang_txt").toString());
			languageText.setTypeface(face);
			TextView couplesText = (TextView)findViewById(R.id.textView2);
			couplesText.setText(langClass.getField("couples_name").get("couples_name").toString());
			couplesText.setTypeface(face);
			TextView brideText = (TextView)findViewById(R.id.textView3);
			brideText.setText(langClass.getField("bride_txt").get("bride_txt").toString());
			brideText.setTypeface(face);
			TextView groomText = (TextView)findViewById(R.id.textView4);
			groomText.setText(langClass.getField("groom_txt").get("groom_txt").toString());
			groomText.setTypeface(face);
			TextView dateText = (TextView)findViewById(R.id.textView5);
			dateText.setText(langClass.getField("wedding_date").get("wedding_date").toString());
			dateText.setTypeface(face);
			TextView timeText = (TextView)findViewById(R.id.textView6);
			timeText.setText(langClass.getField("wedding_time").get("wedding_time").toString());
			timeText.setTypeface(face);
			TextView colorText = (TextView)findViewById(R.id.textView8);
			colorText.setText(langClass.getField("color_txt").get("color_txt").toString());
			colorText.setTypeface(face);
			Button connectBtn = (Button)findViewById(R.id.button1);
			connectBtn.setText(langClass.getField("connect_txt").get("connect_txt").toString());
			connectBtn.setTypeface(face);
			Button okBtn = (Button)findViewById(R.id.button2);
			okBtn.setText(langClass.getField("save_txt").get("save_txt").toString());
			okBtn.setTypeface(face);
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
	 * Writes the date, time, names, location, language and a modification timestamp in one editor
	 * and commits them together at the end.
	 */
	private void saveUserData() {
		SharedPreferences.Editor editor = shPrefs.edit();

		// Replaced only when the stored role is an empty string; a missing key returns the "Bride"
		// default and is left untouched. The next check applies the same rule to PARTY2.
		if("".equals(shPrefs.getString(Constants.PARTY1, "Bride")))
			editor.putString(Constants.PARTY1, "Bride1");
		
		if("".equals(shPrefs.getString(Constants.PARTY2, "Groom")))
			editor.putString(Constants.PARTY2, "Groom2");
		
		editor.putString("Wedding_Date", dateTxt.getText().toString().trim());
		editor.putString("Wedding_Time", timeTxt.getText().toString().trim());
		// Stored as first and last name joined by a pipe, for example "A" and "B" give "A|B";
		// setRememberedFields splits on that pipe.
		editor.putString("WeddingCouple_1", coupleFirstTxt1.getText().toString().trim()+"|"+
				coupleLastTxt1.getText().toString().trim());
		editor.putString("WeddingCouple_2", coupleFirstTxt2.getText().toString().trim()+"|"+
				coupleLastTxt2.getText().toString().trim());
		// Reads the value from before this save, so location is only written from the second save
		// on, when the location section is on screen.
		if(!shPrefs.getString("WeddingCouple_1", "").equalsIgnoreCase("")){
			Spinner countryList = (Spinner)findViewById(R.id.spinner2);
			EditText city = (EditText)findViewById(R.id.editText7);
			EditText state = (EditText)findViewById(R.id.editText8);
			String country = countryList.getSelectedItem().toString();
			String cityStr = city.getText().toString();
			String stateStr = state.getText().toString();
			editor.putString(Constants.COUNTRY, country);
			editor.putString(Constants.CITY, cityStr);
			editor.putString(Constants.STATE, stateStr);
		}
		
		editor.putString(Constants.LANGUAGE, language);
		 Calendar calendar = Calendar.getInstance();
	        // The timestamp has the form year-month-day hour:minute:second, using 24-hour time.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String date_modified = sdf.format(calendar.getTime());
	        editor.putString(Constants.ACCOUNT_MODIFY_TIME, date_modified);
		// Only the static theme gets a PINK default here; it is not written to preferences by this
		// method.
		if(Constants.CURRENT_THEME.equalsIgnoreCase(""))
		{
			Constants.CURRENT_THEME="PINK";
		}
		System.out.println(Constants.CURRENT_THEME);
		editor.commit();
	}

	/**
	 * Returns true only when date and time are filled, the wedding is after the current minute and
	 * all four names are non-blank. Otherwise it shows the popup for the first failing check.
	 */
	protected boolean fieldsValidated() {
		boolean isValid = false;
		new Utilities(this); 
		
		// The date and time comparison runs only when both fields have text; otherwise result
		// keeps its earlier value, but the empty-field popup below is shown first anyway.
		if(!(dateTxt.getText().toString().equalsIgnoreCase("")) && 
				!(timeTxt.getText().toString().equalsIgnoreCase(""))){
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int date = c.get(Calendar.DATE);
			int month=c.get(Calendar.MONTH);
			String todays_date=null, todays_time = null;
			// Builds today's date as month/day/year with two-digit month and day: month index 2
			// and day 7 give "03/07/" followed by the year.
			if(String.valueOf(month+1).length()==1)
			{
				if(String.valueOf(date).length()==1)
				{
					todays_date="0"+(month+1)+"/"+"0"+date+"/"+year;
			}
			else
			{
			todays_date="0"+(month+1)+"/"+date+"/"+year;
			}
		}
		else
		{
			if(String.valueOf(date).length()==1)
			{
				todays_date=(month+1)+"/"+"0"+date+"/"+year;
			}
			else
			{
				todays_date=(month+1)+"/"+date+"/"+year;
			}
		}
			// Builds the current time in 24-hour form with two-digit minutes. For example 9:05
			// gives "09:05", 12:03 gives "12:03" and 14:07 gives "14:07".
			int hour=c.get(Calendar.HOUR_OF_DAY);
			int minute=c.get(Calendar.MINUTE);
			int amPm=c.get(Calendar.AM_PM);
			
	if(hour>12)
	{
		if(String.valueOf(minute).length()==1)
		{
			todays_time=String.valueOf(hour)+":"+"0"+String.valueOf(minute);
	}
	else
	{
		todays_time=String.valueOf(hour)+":"+String.valueOf(minute);
	}
	}
	if(hour==12)
	{
		if(String.valueOf(minute).length()==1)
		{
			todays_time="12:"+"0"+String.valueOf(minute);
	}
	else
	{
		todays_time="12:"+String.valueOf(minute);
	}
	}
	if(hour<12)
	{
		if(String.valueOf(hour).length()==1)
		{
			if(String.valueOf(minute).length()==1)
			{
				todays_time="0"+String.valueOf(hour)+":"+"0"+String.valueOf(minute);
	}
	else
	{
		todays_time="0"+String.valueOf(hour)+":"+String.valueOf(minute);
	}
	}
	else if(String.valueOf(minute).length()==1)
	{
		todays_time=String.valueOf(hour)+":"+"0"+String.valueOf(minute);
	}
	else
	{
		todays_time=String.valueOf(hour)+":"+String.valueOf(minute);
	}
	}
			// This pattern has no seconds, so both moments are compared to the minute.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
			Date setDate;

			try {
				System.out.println(dateTxt.getText().toString()); 
				System.out.println(timeTxt.getText().toString());
				String time = timeTxt.getText().toString();
				// The time text is converted to 24-hour values the same way as in the time field's
				// click listener.
				String [] timeArr = time.split(":");
			int _hr=0, _minute=0;
			String [] min = timeArr[1].split(" "); 
			try
			{
				_hr = Integer.parseInt(timeArr[0]);
				if(min[1].equalsIgnoreCase("pm") && _hr != 12)
					_hr += 12;
				_minute = Integer.parseInt(min[0]);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("---------- "+dateTxt.getText().toString()+" "+_hr+":"+_minute+" "+min[1]);
				// parse(String) reads only as far as the pattern, so the trailing am/pm word is
				// ignored; the 24-hour value built above carries the half of the day. For example,
				// "03/15/yyyy 19:30 pm" parses as 19:30 and "03/15/yyyy 12:30 pm" as 12:30.
				setDate = sdf.parse(dateTxt.getText().toString()+" "+_hr+":"+_minute+" "+min[1]);
				Date currentDate = sdf.parse(todays_date+" "+todays_time);
				// Negative when the wedding is earlier than the current minute, zero when it is
				// the same minute, positive when it is later.
				result = setDate.compareTo(currentDate); 

				if (result > 0) 
				{	
					System.out.println("First Date is after second");
				}
				else if (result < 0 ) 

				{

					System.out.println("First Date is before second");

				}
				else

				{


					System.out.println("Both dates are equal");

				}
			}
			catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// The checks run in order: empty fields, then a date that is not in the future, then first
		// names, then last names. Only the first failing check shows a popup.
		if (dateTxt.getText().length() == 0 || timeTxt.getText().length() == 0) {
			String[] popupData;
			try {
				popupData = (String[]) langClass
						.getField("account_popupData1").get("account_popupData1");
				startPopupActivity(popupData);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

		} else {
			// A wedding at or before the current minute is rejected.
			if(result<0 || result==0){
				String[] popupData;
				try {
					popupData = (String[]) langClass
							.getField("account_popupData2").get("account_popupData2");
					startPopupActivity(popupData);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				
				}
			}else{
				// Names are trimmed first, so a field holding only spaces counts as empty.
				if(coupleFirstTxt1.getText().toString().trim().length()==0 || 
						coupleFirstTxt2.getText().toString().trim().length()==0){
					String[] popupData;
					try {
						popupData = (String[]) langClass
								.getField("account_popupData3").get("account_popupData3");
						startPopupActivity(popupData);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					
					}
				}else{
					if(coupleLastTxt1.getText().toString().trim().length()==0 ||
							coupleLastTxt2.getText().toString().trim().length()==0 ){
						String[] popupData;
						try {
							popupData = (String[]) langClass
									.getField("account_popupData4").get("account_popupData4");
							startPopupActivity(popupData);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						}
					}else{
						// The only place isValid becomes true.
						isValid=true;
					}
				}
				
			}
			
			
		}
		return isValid;
	}
	/**
	 * The picker gives a month counted from 0; the listener adds 1 and pads month and day to two
	 * digits, so month index 2 and day 7 become "03/07/" followed by the unpadded year. That is
	 * the format the date click listener and fieldsValidated parse.
	 */
	private OnDateSetListener mDateSetListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			if (((String.valueOf(monthOfYear + 1)).length() == 1)) {
				// if single digit, add 0 in front
				if (((String.valueOf(dayOfMonth)).length() == 1)) {
					updateDisplay(dateTxt, "0" + (monthOfYear + 1) + "/" + "0" + dayOfMonth
							+ "/" + year);
				} else {
					updateDisplay(dateTxt, "0" + (monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
				}
			} else {
				if (((String.valueOf(dayOfMonth)).length() == 1)) {
					updateDisplay(dateTxt, (monthOfYear + 1) + "/" + "0" + dayOfMonth + "/" + year);
				} else {
					updateDisplay(dateTxt, (monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
				}
			}
		}
	};
	/**
	 * Turns the picker's 24-hour values into the "hh:mm am" or "hh:mm pm" text that the click
	 * listener and fieldsValidated read back.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// Hours 13 to 23 lose 12 and get pm. The hour is not padded on this path, so 19:05
			// becomes "7:05 pm".
			if (hourOfDay > 12) {
				if (String.valueOf(hourOfDay).length() == 1) {
					if (String.valueOf(minute).length() == 1) {
						updateDisplay(timeTxt, "0" + String.valueOf(hourOfDay -12)
								+ ":" + "0" + String.valueOf(minute) + " pm");
					} else {

						updateDisplay(timeTxt, "0" + String.valueOf(hourOfDay -12)
								+ ":" + String.valueOf(minute) + " pm");
					}
				} else if (String.valueOf(minute).length() == 1) {
					updateDisplay(timeTxt, String.valueOf(hourOfDay - 12)
							+ ":" + "0" + String.valueOf(minute) + " pm");

				} else {

					updateDisplay(timeTxt, String.valueOf(hourOfDay - 12)
							+ ":" + String.valueOf(minute) + " pm");

				}
			}
			// The noon hour keeps 12 and gets pm: 12:03 becomes "12:03 pm".
			if (hourOfDay == 12) {
				if (String.valueOf(minute).length() == 1) {
					updateDisplay(timeTxt, "12:" + "0" + String.valueOf(minute)
							+ " pm");
				} else {

					updateDisplay(timeTxt, "12:" + String.valueOf(minute) + " pm");

				}
			}
			// Hours 0 to 11 get am with a padded hour: 0:05 becomes "00:05 am" and 9:30 becomes
			// "09:30 am".
			if (hourOfDay < 12) {
				if (String.valueOf(hourOfDay).length() == 1) {
					if (String.valueOf(minute).length() == 1) {
						updateDisplay(timeTxt, "0" + String.valueOf(hourOfDay)
								+ ":" + "0" + String.valueOf(minute) + " am");
					} else {

						updateDisplay(timeTxt, "0" + String.valueOf(hourOfDay)
								+ ":" + String.valueOf(minute) + " am");
					}
				} else if (String.valueOf(minute).length() == 1) {
					updateDisplay(timeTxt, String.valueOf(hourOfDay)
							+ ":" + "0" + String.valueOf(minute) + " am");

				} else {

					updateDisplay(timeTxt, String.valueOf(hourOfDay)
							+ ":" + String.valueOf(minute) + " am");

				}
			}
		}
	};
	
	/**
	 * On check it recolours the header, the background and the OK button, sets the static colour
	 * and theme, and commits the theme name. It also commits the button's tag under color_chk for
	 * setCheckRemember to restore; on uncheck only the button image changes. The next three
	 * listeners follow the same pattern with their own colour.
	 */
	private OnCheckedChangeListener PinkCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				linearHeader.setBackgroundResource(R.drawable.pink_header);
				buttonView.setButtonDrawable(R.drawable.pink_check);
				Constants.CURRENT_COLOR=R.color.PINK;
				Constants.CURRENT_THEME="PINK";
				shPrefs.edit().putString("current_theme", "PINK").commit();
				((ScrollView)findViewById(R.id.backgroundLayout)).setBackgroundResource(Constants.CURRENT_COLOR);
				((Button) findViewById(R.id.button2)).setBackgroundResource(R.drawable.pink_ok_button_selector);
				Object tag = buttonView.getTag();
				if(tag != null)
				shPrefs.edit().putString("color_chk", tag.toString()).commit();
			}else{
				buttonView.setButtonDrawable(R.drawable.pink_uncheck);
			}
		}
	};
	/**
	 * Same steps as the pink listener, with green resources and the theme name GREEN.
	 */
	private OnCheckedChangeListener GreenCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				linearHeader.setBackgroundResource(R.drawable.green_header);
				buttonView.setButtonDrawable(R.drawable.green_check);
				Constants.CURRENT_COLOR=R.color.GREEN;
				Constants.CURRENT_THEME="GREEN";
				shPrefs.edit().putString("current_theme", "GREEN").commit();
				((ScrollView)findViewById(R.id.backgroundLayout)).setBackgroundResource(Constants.CURRENT_COLOR);
				((Button) findViewById(R.id.button2)).setBackgroundResource(R.drawable.green_ok_button_selector);
				Object tag = buttonView.getTag();
				if(tag != null)
				shPrefs.edit().putString("color_chk", tag.toString()).commit();
			}else{
				buttonView.setButtonDrawable(R.drawable.green_uncheck);
			}
		}
	};
	/**
	 * Same steps as the pink listener, with purple resources and the theme name PURPLE.
	 */
	private OnCheckedChangeListener PurpleCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				linearHeader.setBackgroundResource(R.drawable.purple_header);
				buttonView.setButtonDrawable(R.drawable.purple_check);
				Constants.CURRENT_COLOR=R.color.PURPLE;
				Constants.CURRENT_THEME="PURPLE";
				shPrefs.edit().putString("current_theme", "PURPLE").commit();
				((ScrollView)findViewById(R.id.backgroundLayout)).setBackgroundResource(Constants.CURRENT_COLOR);
				((Button) findViewById(R.id.button2)).setBackgroundResource(R.drawable.purple_ok_button_selector);
				Object tag = buttonView.getTag();
				if(tag != null)
				shPrefs.edit().putString("color_chk", tag.toString()).commit();
			}else{
				buttonView.setButtonDrawable(R.drawable.purple_uncheck);
			}
		}
	};
	/**
	 * Same steps as the pink listener with the theme name BLUE; its check images are the sky ones.
	 */
	private OnCheckedChangeListener BlueCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				linearHeader.setBackgroundResource(R.drawable.blue_header);
				buttonView.setButtonDrawable(R.drawable.sky_check);
				Constants.CURRENT_COLOR=R.color.BLUE;
				Constants.CURRENT_THEME="BLUE";
				shPrefs.edit().putString("current_theme", "BLUE").commit();
				((ScrollView)findViewById(R.id.backgroundLayout)).setBackgroundResource(Constants.CURRENT_COLOR);
				((Button) findViewById(R.id.button2)).setBackgroundResource(R.drawable.blue_ok_button_selector);
				Object tag = buttonView.getTag();
				if(tag != null)
				shPrefs.edit().putString("color_chk", tag.toString()).commit();
			}else{
				buttonView.setButtonDrawable(R.drawable.sky_uncheck);
			}
		}
	};
	/**
	 * The pipe is escaped because split takes a regular expression. "A|B" fills both fields, while
	 * "A|" splits to just ["A"] because trailing empty strings are dropped, so only the first-name
	 * field is set; an empty value sets it to "".
	 */
	private void setRememberedFields() {
		dateTxt.setText(shPrefs.getString("Wedding_Date", ""));
		timeTxt.setText(shPrefs.getString("Wedding_Time", ""));
		String[] couple_1 = shPrefs.getString("WeddingCouple_1", "").split("\\|");
		if(couple_1.length > 1)
		{
		coupleFirstTxt1.setText(couple_1[0]);
		coupleLastTxt1.setText(couple_1[1]);
		}
		else
			coupleFirstTxt1.setText(couple_1[0]);
		String[] couple_2 = shPrefs.getString("WeddingCouple_2", "").split("\\|");
		if(couple_2.length > 1)
		{
		coupleFirstTxt2.setText(couple_2[0]);
		coupleLastTxt2.setText(couple_2[1]);
		}
		else
			coupleFirstTxt2.setText(couple_2[0]);
	}

	/**
	 * Shows the given language strings in a custom popup with an Ok button.
	 */
	private void startPopupActivity(String[] popupData){
		CustomPopupActivity dialog = new CustomPopupActivity(this, popupData, "Ok");
		dialog.show();
	}

	/**
	 * When isSynced is set, the roles are restored from the stored role strings and the flag is
	 * cleared, so that path runs once. Otherwise the role and colour buttons are found by the tags
	 * their listeners saved.
	 */
	private void setCheckRemember() {
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		boolean isSynced = shPrefs.getBoolean("isSynced", false);
		if(isSynced)
		{
			String couple1_role = shPrefs.getString(Constants.PARTY1, "Bride");
			String couple2_role = shPrefs.getString(Constants.PARTY2, "Groom");
			// Only the first letter counts: a role starting with B checks the bride button and one
			// starting with G the groom button, and any other initial checks neither.
			if(couple1_role.charAt(0) == 'B')
				brideChk1.setChecked(true);
			else if(couple1_role.charAt(0) == 'G')
				groomChk1.setChecked(true);
			
			if(couple2_role.charAt(0) == 'B')
				brideChk2.setChecked(true);
			else if(couple2_role.charAt(0) == 'G')
				groomChk2.setChecked(true);
			SharedPreferences.Editor editor = shPrefs.edit();
			editor.putBoolean("isSynced", false);
			editor.commit();
		}
		else
		{
			String tag;
			RadioButton radio=null;
			// findViewWithTag searches the parentLayout subtree for the view carrying the saved
			// tag.
			tag = shPrefs.getString("couple1_chk", "");
			if(tag.length()!=0){
				radio= ((RadioButton) parentLayout.findViewWithTag(tag));
				radio.setChecked(true);
				radio.setButtonDrawable(R.drawable.check);
			}
			tag = shPrefs.getString("couple2_chk", "");
			if(tag.length()!=0){
				radio=((RadioButton) parentLayout.findViewWithTag(tag));
				radio.setChecked(true);
				radio.setButtonDrawable(R.drawable.check);
			}
			tag = shPrefs.getString("color_chk", "");
			if(tag.length()!=0){
				radio=(RadioButton) parentLayout.findViewWithTag(tag);
				radio.setChecked(true);
				// Tags c1, c2 and c3 get the pink, green and sky check images, and any other
				// colour tag gets the purple one.
				if(tag.equals("c1")){
					radio.setButtonDrawable(R.drawable.pink_check);
				}else if(tag.equals("c2")){
					radio.setButtonDrawable(R.drawable.green_check);
				}else if(tag.equals("c3")){
					radio.setButtonDrawable(R.drawable.sky_check);
				} else{
					radio.setButtonDrawable(R.drawable.purple_check);
				}
			}
		}
	}

	/**
	 * runOnUiThread runs the update at once on the UI thread, or posts it there when called from
	 * another thread.
	 */
	private void updateDisplay(final EditText editText, final String dataToBeShown) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.out.println(dataToBeShown);
				editText.setText(dataToBeShown);
			}
		});
	}

	/**
	 * Records which role button is checked for each partner, swaps the check images, and then
	 * rewrites certain role pairs into a normalised pair.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = shPrefs.edit();
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.checkBox1:
				// The tag is stored for setCheckRemember, and the role constant for the rest of
				// the app.
				editor.putString("couple1_chk", buttonView.getTag().toString());
				editor.putString(Constants.PARTY1, Constants.BRIDE1);
				break;
			case R.id.checkBox2:
				editor.putString("couple1_chk", buttonView.getTag().toString());
				editor.putString(Constants.PARTY1, Constants.GROOM1);
				break;
			case R.id.checkBox4:
				editor.putString("couple2_chk", buttonView.getTag().toString());
				editor.putString(Constants.PARTY2, Constants.BRIDE2);
				break;
			case R.id.checkBox3:
				editor.putString("couple2_chk", buttonView.getTag().toString());
				editor.putString(Constants.PARTY2, Constants.GROOM2);
				break;
			}
			buttonView.setButtonDrawable(R.drawable.check);
		} else {
			switch (buttonView.getId()) {
			case R.id.checkBox1:
				buttonView.setButtonDrawable(R.drawable.uncheck);
				break;
			case R.id.checkBox2:
				buttonView.setButtonDrawable(R.drawable.uncheck);
				break;
			case R.id.checkBox4:
				buttonView.setButtonDrawable(R.drawable.uncheck);
				break;
			case R.id.checkBox3:
				buttonView.setButtonDrawable(R.drawable.uncheck);
				break;
			}
		}
		// Committed before the re-read below, so the pair checks see the role just chosen.
		editor.commit();
		String par1 = shPrefs.getString(Constants.PARTY1, "Bride");
		String par2 = shPrefs.getString(Constants.PARTY2, "Groom");

		// Pair rules: Bride1 with Groom2 becomes Bride and Groom; Bride2 with Groom1 becomes Groom
		// and Bride; Bride with Bride2 becomes Bride1 and Bride2; Groom with Groom2, or Groom1
		// with Groom, becomes Groom1 and Groom2. Any other pair is left as stored.
		if(par1.equals("Bride1") && par2.equals("Groom2")){
			editor.putString(Constants.PARTY1, "Bride");
			editor.putString(Constants.PARTY2, "Groom");
			editor.commit();
		}else if(par1.equals("Bride2") && par2.equals("Groom1")){
			editor.putString(Constants.PARTY1, "Groom");
			editor.putString(Constants.PARTY2, "Bride");
			editor.commit();
		}else if(par1.equals("Bride") && par2.equals("Bride2")){
			editor.putString(Constants.PARTY1, "Bride1");
			editor.putString(Constants.PARTY2, "Bride2");
			editor.commit();
		}else if(par1.equals("Groom") && par2.equals("Groom2")){
			editor.putString(Constants.PARTY1, "Groom1");
			editor.putString(Constants.PARTY2, "Groom2");
			editor.commit();
		}else if(par1.equals("Groom1") && par2.equals("Groom")){
			editor.putString(Constants.PARTY1, "Groom1");
			editor.putString(Constants.PARTY2, "Groom2");
			editor.commit();
		}
	}

	/**
	 * On the Next action it moves focus from the first name of partner 1 to the last name of
	 * partner 1, then to the first name of partner 2, then to the last name of partner 2.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			switch (v.getId()) {
			case R.id.editText1:
				(((EditText) findViewById(R.id.editText9))).requestFocus();
				handled = true;
				break;
			case R.id.editText9:
				System.out.println("2EditTextClicked"+v.getId());
				(((EditText) findViewById(R.id.editText2))).requestFocus();
				handled = true;
				break;
			case R.id.editText2:
				System.out.println("3EditTextClicked"+v.getId());
				(((EditText) findViewById(R.id.editText10))).requestFocus();
				handled = true;
				break;
			}
		}
		
		// Returning false for other actions or fields lets the default editor handling run.
		return handled;
	}

	// Upper-cases a letter typed right after a space in the city field.
	TextWatcher txtWatcher = new TextWatcher() {

		// Set when the city text ends with a space just before an edit, and cleared once a letter
		// has been capitalised.
		private boolean isCaps;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(isCaps){
				char c = 0;
				int l = s.length();
				// With fewer than two characters c stays 0, so no capitalisation happens.
				if(!s.toString().equalsIgnoreCase("") && l>1)
				{
					c = s.toString().charAt((s.toString().length()-2));
				}
				// 32 is the space character: if the character before the newest one is a space,
				// the newest one is upper-cased, so "new y" becomes "new Y".
				if(c==32){
					char c1 = s.toString().charAt((s.length()-1));
					char c2 = s.toString().toUpperCase().charAt((s.length()-1));
					String str = s.toString().substring(0, s.length()-1) + c2;
					// The watcher is removed while the text is replaced so that setText does not
					// call it again, and the cursor is then put back at the end.
					city.removeTextChangedListener(txtWatcher);
					city.setText(str);
					city.addTextChangedListener(txtWatcher);
					city.setSelection(city.getText().toString().length());
					isCaps=false;
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			String str = city.getText().toString();
			// Looks at the text before the edit: a trailing space means the next typed character
			// starts a word.
			if(!str.equalsIgnoreCase("") && str.charAt((str.length()-1))==32){
				isCaps=true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = city.getText().toString();
			System.out.println(str);
		}
	};
	
}
