/*
 * Last registration step: it collects country, city and state, saves them to shared preferences,
 * sends the account to the server through Sync and marks the user logged in. initViews fills the
 * country spinner, preselecting the saved country or else United States of America, restores the
 * saved city and state, and wires the listeners. setLanguage then sets the labels from a language
 * class loaded by reflection. Choosing a country other than United States of America or Canada
 * clears and hides the state row. On Go, validation and saving, then a blocking send, run in
 * order; only when both succeed is the logged-in flag written and a success dialog shown.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.sync.Sync;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.SuccessPopupActivity;

public class FinalSteps extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	/**
	 * Row holding the state input; onItemSelected hides it for countries other than United States
	 * of America and Canada.
	 */
	private LinearLayout stateLayout = null;
	private Button btnGo = null;
	private CheckBox chbox = null;
	private String langName;
	private Typeface face = null;
	private Class<?> langClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reg_final_steps);

		initViews();
		setLanguage();
	}

	private void initViews() {
		// Spinner1 is for country:-
		ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(
				FinalSteps.this, R.layout.spinner_layout, Constants.COUNTRY_LIST);
		countryAdapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		Spinner countrySpinner = ((Spinner) this.findViewById(R.id.spinner1));
		countrySpinner.setAdapter(countryAdapter);

		SharedPreferences shPrefs = FinalSteps.this.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);

		String countryName = shPrefs.getString(Constants.COUNTRY, "");

		if (!countryName.equalsIgnoreCase("")) {
			// Exact, case-sensitive match against the list; a saved name not in the list leaves
			// the spinner's selection unchanged.
			for (int i = 0; i < Constants.COUNTRY_LIST.length; i++) {
				if (Constants.COUNTRY_LIST[i].equals(countryName)) {
					countrySpinner.setSelection(i);
					break;
				}
			}
		}
		else 
			countrySpinner.setSelection(countryAdapter.getPosition("United States of America"));

		EditText city_editText = (EditText) this.findViewById(R.id.editText4);
		city_editText.setOnEditorActionListener(this);

		EditText state_editText = (EditText) this.findViewById(R.id.editText2);
		state_editText.setOnEditorActionListener(this);

		String cityName = shPrefs.getString(Constants.CITY, "");
		String stateName = shPrefs.getString(Constants.STATE, "");

		// City and state are restored as last saved by isDataValid. The country listener is
		// attached afterwards, and its callback for the initial selection clears the state again
		// when that country is not United States of America or Canada.
		city_editText.setText(cityName);
		state_editText.setText(stateName);
		// Spinner2 is for State:-
		ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(
				FinalSteps.this, R.layout.spinner_layout, Constants.STATE_LIST);
		// This spinner uses the platform dropdown item layout, while the country spinner uses the
		// app's own.
		stateAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) this.findViewById(R.id.spinner2)).setAdapter(stateAdapter);
		((Spinner) this.findViewById(R.id.spinner1))
				.setOnItemSelectedListener(this);

		stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
		// Starts visible; onItemSelected hides it as needed once a country is selected.
		stateLayout.setVisibility(View.VISIBLE);

		btnGo = (Button) findViewById(R.id.button1);
		btnGo.setOnClickListener(this);

		chbox = (CheckBox) findViewById(R.id.checkBox1);

		// Adds 10 dp to the checkbox's left padding, converted to pixels with rounding: density
		// 2.0 gives (int) 20.5 = 20 px extra, density 1.5 gives (int) 15.5 = 15 px.
		int defaultpading = chbox.getPaddingLeft();
		final float scale = getResources().getDisplayMetrics().density;
		chbox.setPadding(defaultpading + (int) (10.0f * scale + 0.5f),
				chbox.getPaddingTop(), chbox.getPaddingRight(),
				chbox.getPaddingBottom());

	}

	private void setLanguage() {

		SharedPreferences shPrefs = this.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		// An empty or unknown saved language falls to English; only Hindi gets a custom font.
		langName = shPrefs.getString(Constants.LANGUAGE, "");

		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(this.getAssets(),
						"fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} else if (langName.equalsIgnoreCase("Spanish")) {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Texts are read from public fields of the language class; the string given to get is only
		// the target object, ignored for static fields. One failed lookup stops the block, so
		// later views keep their layout text.
		try {
			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			headerTxt.setText(langClass.getField("final_step_header")
					.get("final_step_header").toString());
			headerTxt.setTypeface(face);

			TextView final_step_txt = (TextView) findViewById(R.id.textView2);
			final_step_txt.setText(langClass.getField("final_step_txt")
					.get("final_step_txt").toString());
			final_step_txt.setTypeface(face);

			TextView countryTxt = (TextView) findViewById(R.id.textView4);
			countryTxt.setText(langClass.getField("final_country_txt")
					.get("final_country_txt").toString());
			countryTxt.setTypeface(face);

			TextView cityTxt = (TextView) findViewById(R.id.textView5);
			cityTxt.setText(langClass.getField("final_city_txt")
					.get("final_city_txt").toString());
			cityTxt.setTypeface(face);

			TextView stateTxt = (TextView) findViewById(R.id.textView6);
			stateTxt.setText(langClass.getField("final_state_zip_txt")
					.get("final_state_zip_txt").toString());
			stateTxt.setTypeface(face);

			btnGo.setText(langClass.getField("go_txt").get("go_txt").toString());
			btnGo.setTypeface(face);

			chbox.setText(langClass.getField("final_step_check_text")
					.get("final_step_check_text").toString());
			chbox.setTypeface(face);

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:

			EditText cityText = (EditText) findViewById(R.id.editText4);
			EditText stateText = (EditText) findViewById(R.id.editText2);

			// Short-circuit: sending is attempted only after validation passes. isDataValid also
			// saves country, city and state to preferences, so those are stored even if sending
			// fails.
			if (isDataValid() && informationSendingSuccessful()) {

				SharedPreferences shPrefs = FinalSteps.this
						.getSharedPreferences(Constants.PERSISTENT_STORE,
								Context.MODE_PRIVATE);

				// commit writes synchronously. The flag is set only after both validation and the
				// send succeed, so a failed send leaves the user logged out.
				shPrefs.edit().putBoolean(Constants.IS_LOGGED_IN, true)
						.commit();

				// The success text is fixed English and does not go through the language class.
				String[] popupData = { "Congratulations, We have created",
						"an account for you on", "www.bridalportal.example", "",
						"You will be able to transfer your",
						"data from the device to", "www.bridalportal.example by clicking on",
						"Sync on the Main Menu Screen." };

				Dialog RegistrationSuccessDialog = new SuccessPopupActivity(
						FinalSteps.this, popupData, "Ok",
						new SuccessPopupActivity.SuccessPopupAfterRegistration() {

							@Override
							public void onOkPressed() {

								// Any home screen still held in the static
								// HomeScreenActivity.activity is finished first, so only the one
								// started below remains.
								if (HomeScreenActivity.activity != null) {
									HomeScreenActivity.activity.finish();
								}

								Intent intent = new Intent(FinalSteps.this,
										HomeScreenActivity.class);
								FinalSteps.this.startActivity(intent);
								// This screen closes after the new home screen is launched,
								// leaving only the new home screen on top.
								FinalSteps.this.finish();
							}
						});
				RegistrationSuccessDialog.show();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Sends the account, which carries the country, city and state just saved, on a worker thread
	 * and waits for it. True when the server answered.
	 */
	private boolean informationSendingSuccessful() {
		final Sync sync = new Sync(FinalSteps.this);
		// A one-element array lets the anonymous thread hand back its result, since locals it
		// captures must be final; it starts as "" so no answer counts as failure.
		final String[] accountResp = { "" };
		Thread send = new Thread() { public void run() {
			accountResp[0] = sync.accountSync();
		} };
		send.start();
		try {
			// join blocks the calling UI thread until the send ends. If the wait is interrupted,
			// the result may still be "" and the method returns false.
			send.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return accountResp[0].length() > 0;
	}

	/**
	 * Requires a selected country and a non-blank city; the state may be empty. For example, a
	 * city of "  " trims to empty and returns false, with no message and nothing saved. On
	 * success, all three values are committed untrimmed before true is returned.
	 */
	private boolean isDataValid() {
		Spinner countrySpinner = ((Spinner) this.findViewById(R.id.spinner1));
		String country = countrySpinner.getSelectedItem().toString();

		EditText cityEditText = ((EditText) this.findViewById(R.id.editText4));
		String cityStr = cityEditText.getText().toString();

		EditText stateEditText = ((EditText) this.findViewById(R.id.editText2));
		String stateStr = stateEditText.getText().toString();

		if (country.trim().length() == 0 || cityStr.trim().length() == 0) {
			return false;
		}

		SharedPreferences shPrefs = FinalSteps.this.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		
		shPrefs.edit().putString(Constants.COUNTRY, country).putString(Constants.CITY, cityStr).putString(Constants.STATE, stateStr).commit();

		return true;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// United States of America and Canada keep the state row. Any other country clears the
		// typed state and makes the row INVISIBLE, which keeps its space in the layout.
		if (!Constants.COUNTRY_LIST[position].equals("United States of America") && !Constants.COUNTRY_LIST[position].equals("Canada")) {
			EditText state_editText = (EditText) this.findViewById(R.id.editText2);
			state_editText.setText("");
			stateLayout.setVisibility(View.INVISIBLE);
		} else {
			stateLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Only the Next action is handled. From city it moves focus to state, and from state it
		// consumes the action. Other ids return false and get default handling.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			switch (v.getId()) {
			case R.id.editText4:
				EditText state_editText = (EditText) this
						.findViewById(R.id.editText2);
				state_editText.requestFocus();
				return true;

			case R.id.editText2:
				return true;

			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
