/*
 * Shows a choice screen for registering, logging in or skipping. onCreate inflates the layout and
 * calls initViews, which wires the three buttons to this activity as click listener and applies
 * the theme backgrounds. setLanguage then reads the saved language, loads the matching language
 * class by reflection and copies its public text fields onto the labels and buttons. onClick opens
 * the chosen next screen and then finishes this one on every click, so it does not stay on the
 * back stack.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.utils.Constants;

public class ConnectActivity extends Activity implements View.OnClickListener {
	Button btnRegister = null;
	Button btnLogin = null;
	Button btnNoThanks = null;
	private String langName = null;
	private Class<?> langClass = null;
	private Typeface face = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.connect);
		// initViews must run before setLanguage, because setLanguage writes text onto the button
		// fields, and those stay null until initViews assigns them.
		initViews();
		setLanguage();
	}

	private void initViews() {
		btnRegister = (Button) findViewById(R.id.button1);
		btnRegister.setOnClickListener(this);

		btnLogin = (Button) findViewById(R.id.button2);
		btnLogin.setOnClickListener(this);

		btnNoThanks = (Button) findViewById(R.id.button3);
		btnNoThanks.setOnClickListener(this);
		// This call must come after btnRegister is assigned, since the theme background is set on
		// that button.
		setBackgroundDrawables();
	}

	private void setLanguage() {

		SharedPreferences shPrefs = this.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		// The default "" matches neither Hindi nor Spanish, so a device with no saved language
		// falls through to English. The comparisons ignore case, so "hindi" also selects Hindi.
		String langName = shPrefs.getString(Constants.LANGUAGE, "");

		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				// Only the Hindi branch loads a custom font from assets; the other branches leave
				// face null, and a null typeface gives the default font.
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

		// Each text is looked up as a public field of the language class by name. The string
		// passed to get is only the target object, which Field.get ignores for static fields. Any
		// of the four caught exceptions stops the block, so every view after the failing one keeps
		// its layout text.
		try {
			TextView headerText = (TextView) findViewById(R.id.textView1);
			headerText.setText(langClass.getField("connect_txt").get(
					"connect_txt").toString());
			headerText.setTypeface(face);

			TextView screenTxt1 = (TextView) findViewById(R.id.textView2);
			screenTxt1.setText(langClass.getField("connect_screen_txt1").get(
					"connect_screen_txt1").toString());
			screenTxt1.setTypeface(face);

			TextView screenTxt2 = (TextView) findViewById(R.id.textView3);
			screenTxt2.setText(langClass.getField("connect_screen_txt2").get(
					"connect_screen_txt2").toString());
			screenTxt2.setTypeface(face);

			TextView screenTxt3 = (TextView) findViewById(R.id.textView4);
			screenTxt3.setText(langClass.getField("connect_screen_txt3").get(
					"connect_screen_txt3").toString());
			screenTxt3.setTypeface(face);

			TextView screenTxt4 = (TextView) findViewById(R.id.textView5);
			screenTxt4.setText(langClass.getField("connect_screen_txt4").get(
					"connect_screen_txt4").toString());
			screenTxt4.setTypeface(face);

			TextView screenTxt5 = (TextView) findViewById(R.id.textView6);
			screenTxt5.setText(langClass.getField("connect_screen_txt5").get(
					"connect_screen_txt5").toString());
			screenTxt5.setTypeface(face);

			TextView screenTxt6 = (TextView) findViewById(R.id.textView7);
			screenTxt6.setText(langClass.getField("connect_screen_txt6").get(
					"connect_screen_txt6").toString());
			screenTxt6.setTypeface(face);

			btnRegister.setText(langClass.getField("register_txt").get(
					"register_txt").toString());
			btnRegister.setTypeface(face);

			btnLogin.setText(langClass.getField("login_txt").get("login_txt")
					.toString());
			btnLogin.setTypeface(face);

			btnNoThanks.setText(langClass.getField("no_thanks_txt").get(
					"no_thanks_txt").toString());
			btnNoThanks.setTypeface(face);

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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			startActivity(new Intent(this, Registration.class));
			break;

		case R.id.button2:
			startActivity(new Intent(this, ReturningUser.class));
			break;

		case R.id.button3:

			// The extra defaults to false when the launching intent does not carry it. True sends
			// a skip to the home screen, false to the main menu.
			boolean isFromAccountInfo = this.getIntent().getBooleanExtra(
					"isFromAccountInfo", false);

			Intent intent;
			if (isFromAccountInfo)
				intent = new Intent(this, HomeScreenActivity.class);
			else
				intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		// Runs after every case, including default, so any click on a registered view closes this
		// screen.
		finish();
	}

	/**
	 * Only the register button and the header frame are themed. The theme name must match exactly;
	 * any value other than PINK, BLUE or GREEN gives the purple drawables.
	 */
	private void setBackgroundDrawables() {
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnRegister.setBackgroundResource(R.drawable.pink_ok_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnRegister.setBackgroundResource(R.drawable.blue_ok_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnRegister.setBackgroundResource(R.drawable.green_ok_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
		} else {
			btnRegister.setBackgroundResource(R.drawable.purple_ok_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
		}
	}

}
