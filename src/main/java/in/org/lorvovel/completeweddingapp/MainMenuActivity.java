/*
 * Builds the app's home screen. The layout's ten tool buttons and two small buttons get this
 * activity as their click listener and are painted in the colors of Constants.CURRENT_THEME. Their
 * labels and the two headers are then filled from a language class chosen by the saved preference.
 * A click maps the view id to a screen class and starts it with a plain Intent. onCreate fixes the
 * order: views are found and themed before any text is set, because the labelling loop walks the
 * same button array.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.utils.Constants;

/**
 * The main menu: one button per planning tool, plus "+" (upgrades) and "i" (info). It stays on
 * the back stack, so Back from a tool returns here.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the ten tool buttons, with index i holding the view button(i+1); setLanguage and
	 * setBackgroundDrawables both rely on this order and length.
	 */
	private Button[] btns;
	private Button btnPlus, btnInfo;
	/**
	 * Set in setLanguage; the screen texts are read from this class's fields by name.
	 */
	private Class<?> langClass = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		initViews();
		// Must follow initViews, because setLanguage writes into btns, which initViews fills.
		setLanguage();
	}

	private void initViews() {
		// Budget, Checklist, Search Vendors, My Vendors, Guest List, Seating Chart, RSVP,
		// Planning Guide, Print, Sync
		btns = new Button[10];
		btns[0] = (Button) findViewById(R.id.button1);
		btns[1] = (Button) findViewById(R.id.button2);
		btns[2] = (Button) findViewById(R.id.button3);
		btns[3] = (Button) findViewById(R.id.button4);
		btns[4] = (Button) findViewById(R.id.button5);
		btns[5] = (Button) findViewById(R.id.button6);
		btns[6] = (Button) findViewById(R.id.button7);
		btns[7] = (Button) findViewById(R.id.button8);
		btns[8] = (Button) findViewById(R.id.button9);
		btns[9] = (Button) findViewById(R.id.button10);
		for (int i = 0; i < btns.length; i++) {
			btns[i].setOnClickListener(this);
		}
		btnPlus = (Button) findViewById(R.id.button11);
		btnPlus.setOnClickListener(this);
		btnInfo = (Button) findViewById(R.id.button12);
		btnInfo.setOnClickListener(this);
		// Runs last here because it paints btnPlus and btnInfo, which are only found just above.
		setBackgroundDrawables();
	}

	/**
	 * To set the language preference
	 */
	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// Gives an empty string when no language was ever saved, and that leads to English below.
		String langName = shPrefs.getString(Constants.LANGUAGE, "");
		// Spanish has its own class; anything else is shown in English.
		try {
			// A saved "spanish" or "SPANISH" loads lang.Spanish, while "" or "French" loads
			// lang.English.
			langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang."
					+ (langName.equalsIgnoreCase("Spanish") ? "Spanish" : "English"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			headerTxt.setText(langClass.getField("main_menu_txt").get("main_menu_txt").toString());
			TextView subHeaderTxt = (TextView) findViewById(R.id.textView2);
			subHeaderTxt.setText(langClass.getField("main_menu_ultimate_txt").get("main_menu_ultimate_txt").toString());

			// Each key names the field holding one button's label, in the same order as btns, so
			// keys[0] labels the Budget button and keys[9] the Sync button.
			String[] keys = { "budget_txt", "check_list_txt", "search_vendor_txt",
					"my_vendors_txt", "guest_list_txt", "seating_chart_txt", "rsvp_txt",
					"planning_guide_txt", "send_print_txt", "sync_txt" };
			for (int i = 0; i < btns.length; i++) {
				btns[i].setText(langClass.getField(keys[i]).get(keys[i]).toString());
			}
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
	 * This will set the Background drawables for various views in the layout
	 */
	private void setBackgroundDrawables() {
		View background = findViewById(R.id.backgroundLayout);
		View frameHeader = findViewById(R.id.frameLayout7);
		View footerLayout = findViewById(R.id.linearLayout4);
		int menuButton, smallButton, header, color;
		// Any CURRENT_THEME other than "PINK", "BLUE" or "GREEN", such as "PURPLE", falls through
		// to the purple set; the header drawable serves both the header frame and the footer.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			menuButton = R.drawable.pink_menu_button_selector;
			smallButton = R.drawable.pink_small_button_selector;
			header = R.drawable.pink_header;
			color = R.color.PINK;
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			menuButton = R.drawable.blue_main_button_selector;
			smallButton = R.drawable.blue_small_button_selector;
			header = R.drawable.blue_header;
			color = R.color.BLUE;
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			menuButton = R.drawable.green_main_button_selector;
			smallButton = R.drawable.green_small_button_selector;
			header = R.drawable.green_header;
			color = R.color.GREEN;
		} else {
			menuButton = R.drawable.purple_main_button_selector;
			smallButton = R.drawable.purple_small_button_selector;
			header = R.drawable.purple_header;
			color = R.color.PURPLE;
		}
		for (int i = 0; i < btns.length; i++) {
			btns[i].setBackgroundResource(menuButton);
		}
		btnPlus.setBackgroundResource(smallButton);
		btnInfo.setBackgroundResource(smallButton);
		frameHeader.setBackgroundResource(header);
		footerLayout.setBackgroundResource(header);
		background.setBackgroundResource(color);
	}

	@Override
	public void onClick(View v) {
		// Ids outside the twelve cases leave target null, so no screen is started.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.button1:
			target = Budget.class;
			break;
		case R.id.button2:
			target = CheckList.class;
			break;
		case R.id.button3:
			target = SearchVendorsActivity.class;
			break;
		case R.id.button4:
			target = MyVendorActivity.class;
			break;
		case R.id.button5:
			target = GuestListActivity.class;
			break;
		case R.id.button6:
			target = SeatingChart.class;
			break;
		case R.id.button7:
			target = RSVPActivity.class;
			break;
		case R.id.button8:
			target = PlanningGuide.class;
			break;
		case R.id.button9:
			target = SendPrintActivity.class;
			break;
		case R.id.button10:
			target = SyncAvtivity.class;
			break;
		case R.id.button11:
			target = UpgradesActivity.class;
			break;
		case R.id.button12:
			target = InfoActivity.class;
			break;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}
}
