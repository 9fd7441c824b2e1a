/*
 * Edits one seating table's name and seat count. onCreate reads the table's _id (-1 when absent)
 * and its list position from the launching intent. initViews then loads the stored name, capacity
 * and number of guests already seated through DatabaseAccessor, themes the screen and applies
 * language texts loaded by reflection. Changes are saved only when the user presses back:
 * onBackPressed parses the seat count, refuses a count below the seated number, writes the table
 * with a timestamp and only then lets the activity close. The three footer buttons open a help
 * popup, the upgrades screen and the info screen.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EditTable extends Activity implements View.OnClickListener {

	/**
	 * Database row id of the table being edited; -1 means none was passed, and initViews then
	 * skips loading and the table number.
	 */
	int _id;
	/**
	 * Zero-based index from the caller's list, shown one-based: position 2 is displayed as table
	 * number 3.
	 */
	int position;

	Class<?> langClass = null;
	Typeface face = null;
	private String langName;
	/**
	 * Guests already assigned to this table, loaded in initViews; onBackPressed rejects seat
	 * counts below it. It stays 0 when no row is loaded.
	 */
	int seated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.edit_table);

		_id = this.getIntent().getIntExtra("_id", -1);
		position = this.getIntent().getIntExtra("position", 0);

		initViews();

	}

	private void initViews() {

		((Button) this.findViewById(R.id.button1)).setOnClickListener(this);
		((Button) this.findViewById(R.id.button2)).setOnClickListener(this);
		((Button) this.findViewById(R.id.button3)).setOnClickListener(this);

		DatabaseAccessor dAcc = new DatabaseAccessor(this);
		if (_id != -1) {
			Cursor mCursor = dAcc.getSeatingData(_id);
			// Reads column 3 as the table name and column 4 as the seat total, so this relies on
			// the column order of the cursor that getSeatingData returns. With no row, the fields
			// keep their layout values and seated stays 0.
			if (mCursor.moveToFirst()) {
				String tableName = mCursor.getString(3);
				int totalSeats = mCursor.getInt(4);
				seated = dAcc.getGuestSeated(_id, true);

				((TextView) this.findViewById(R.id.textView7)).setText(String
						.valueOf(seated));
				((EditText) this.findViewById(R.id.editText1))
						.setText(tableName);
				((EditText) this.findViewById(R.id.editText2)).setText(String
						.valueOf(totalSeats));
			}
			// The cursor is closed whether or not a row was found, and before the database is
			// closed below.
			mCursor.close();
			((TextView) this.findViewById(R.id.textView6)).setText(String
					.valueOf(position + 1));
		}
		// The accessor is opened even when _id is -1, so it is closed outside the if in every
		// case.
		dAcc.closeDatabase();
		setBackgroundDrawables();
		// Language texts are applied last; setLanguage also sets langClass, which the popup
		// methods later need.
		setLanguage();

	}

	private void setLanguage() {

		SharedPreferences shPrefs = this.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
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

		// Each label comes from a public field of the language class; the string given to get is
		// only the target object, ignored for static fields. A failure on one field leaves that
		// label and all later ones with their layout text.
		try {

			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			headerTxt.setText(langClass.getField("edit_table_info").get(
					"edit_table_info").toString());
			headerTxt.setTypeface(face);

			TextView tableNoTxt = (TextView) findViewById(R.id.textView2);
			tableNoTxt.setText(langClass.getField("table_no_txt")
					.get("table_no_txt").toString());
			tableNoTxt.setTypeface(face);

			TextView tableNameTxt = (TextView) findViewById(R.id.textView3);
			tableNameTxt.setText(langClass.getField("table_name_txt").get(
					"table_name_txt").toString());
			tableNameTxt.setTypeface(face);

			TextView noSeatsTxt = (TextView) findViewById(R.id.textView4);
			noSeatsTxt.setText(langClass.getField("no_seats_txt").get(
					"no_seats_txt").toString());
			noSeatsTxt.setTypeface(face);

			TextView assignedTxt = (TextView) findViewById(R.id.textView5);
			assignedTxt.setText(langClass.getField("assigned_txt").get(
					"assigned_txt").toString());
			assignedTxt.setTypeface(face);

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

			// Opens a popup whose lines and close label come from the language class.
			showQuestionDialog();

			break;

		case R.id.button2:

			startActivity(new Intent(this, UpgradesActivity.class));

			break;

		case R.id.button3:
			Intent info = new Intent(this, InfoActivity.class);
			startActivity(info);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// Both inputs are trimmed, so " 8 " parses as 8 and a name made only of spaces is saved as
		// empty.
		String noOfSeats = ((EditText) findViewById(R.id.editText2)).getText()
				.toString().trim();
		String tableName = ((EditText) findViewById(R.id.editText1)).getText()
				.toString().trim();

		int numSeats;
		// Empty or non-numeric seat counts throw and are caught, as are failures inside
		// updateNumberOfSeats; a popup then says nothing was saved and the screen stays open.
		// Example: with 5 seated, entering 4 shows the popup and keeps the screen open, while 5
		// saves.
		try {
			numSeats = Integer.parseInt(noOfSeats);

			if (seated > numSeats) {
				showPopupA();
				return;
			}

			// Saving happens only after the seat check passes; on success, control falls through
			// to super.onBackPressed, which closes the screen.
			updateNumberOfSeats(numSeats, tableName);

		} catch (Exception ex) {
			ex.printStackTrace();
			new Utilities(this).startPopupActivity(new String[] { "The table could not be saved.",
					"Please check the number of seats." }, "Ok");
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Writes the name, capacity and a modification time for row _id. The time is the device's
	 * local time in yyyy-MM-dd HH:mm:ss form, on a 24-hour clock with zero-padded fields.
	 */
	private void updateNumberOfSeats(int noOfSeats, String tblName) {

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date_modified = sdf.format(calendar.getTime());

		// A fresh accessor is opened for this write and closed right after it.
		DatabaseAccessor dAcc = new DatabaseAccessor(this);
		dAcc.updateSeatCapacity(_id, tblName, noOfSeats, current_date_modified);
		dAcc.closeDatabase();
	}

	/**
	 * Shown when the seat count is below the seated count. The lines come from a String array
	 * field and the button label from close_txt. A lookup failure is only logged, so no popup
	 * appears, but onBackPressed still returns and the screen stays open.
	 */
	private void showPopupA() {
		try {
			String popupData[] = (String[]) langClass.getField(
					"edit_table_popupData_A").get("edit_table_popupData_A");
			new Utilities(this).startPopupActivity(popupData, langClass
					.getField("close_txt").get("close_txt").toString());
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
	 * Same lookup as showPopupA, using the help-text array field for the question button; a failed
	 * lookup only logs and shows nothing.
	 */
	private void showQuestionDialog() {

		try {
			String popupData[] = (String[]) langClass.getField(
					"edit_table_popupDta").get("edit_table_popupDta");
			new Utilities(this).startPopupActivity(popupData, langClass
					.getField("close_txt").get("close_txt").toString());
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
	 * Registers the three footer buttons' listeners again and themes them. All three buttons share
	 * one small-button selector, and the header and footer share one header drawable. Any theme
	 * other than PINK, BLUE or GREEN gives purple.
	 */
	private void setBackgroundDrawables() {
		Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		Button btnPlus = (Button) findViewById(R.id.button2);
		btnPlus.setOnClickListener(this);
		Button btnInfo = (Button) findViewById(R.id.button3);
		btnInfo.setOnClickListener(this);
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion
					.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion
					.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion
					.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnQuestion
					.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}

}
