/*
 * Shows the top-level wedding checklist. Each resume reloads category rows from DatabaseAccessor
 * into listCheckData, which backs a ChecklistAdapter, and tapping a row opens CheckListCategory
 * with that row's id and label. onCreate must run initViews before setLanguage, because
 * setLanguage relabels header views from the inflated layout and stores langName, which
 * showQuestionDialog later reads. Button, header and footer backgrounds follow
 * Constants.CURRENT_THEME. UI strings are read by reflection from a language class chosen by the
 * stored LANGUAGE preference.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.ChecklistAdapter;
import in.org.lorvovel.completeweddingapp.helpers.ChecklistData;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;

public class CheckList extends Activity implements View.OnClickListener {
	/**
	 * Adapter drawing listCheckData; fetchDataFromDatabase clears it and then notifies it after
	 * the list has been refilled.
	 */
	ChecklistAdapter cla;
	/**
	 * Rows shown in the list, one per cursor row, rebuilt on every onResume.
	 */
	ArrayList<ChecklistData> listCheckData = new ArrayList<ChecklistData>();
	ListView listView;
	/**
	 * Font applied to localized text; it stays null, meaning the default font, except for Hindi,
	 * which loads a font from assets.
	 */
	private Typeface face = null;
	/**
	 * Language preference read in setLanguage; showQuestionDialog compares it again, so it must be
	 * set before the help button can be used.
	 */
	private String langName;
	/**
	 * Class whose fields hold the localized strings, looked up by field name.
	 */
	private Class<?> langClass = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checklist);
		initViews();
		setLanguage();
	}
	/*
	 * To initialise the views
	 * 
	 */
	private void initViews() {
		setBackgroundDrawables();

		listView = (ListView) findViewById(R.id.listView1);
		cla = new ChecklistAdapter(this, R.layout.checklist_list_layout,
				listCheckData, false);
		listView.setAdapter(cla);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against indexing into an empty list when a row is tapped.
				if(listCheckData.size()!=0)
				{
				ChecklistData cld = listCheckData.get(position);
				Intent intent = new Intent(CheckList.this,
						CheckListCategory.class);
				// cld.id becomes the rowNumber that CheckListCategory uses to query its sub-items;
				// the headerStr passed next is overwritten there once its own language lookup
				// succeeds.
				intent.putExtra("rowNumber", cld.id);
				intent.putExtra("headerStr", (CheckList.this.getResources()
						.getString(R.string.chklist_category_header_txt)));
				intent.putExtra("categoryHeading", cld.chkBoxString);
				startActivity(intent);
				}
			}

		});

	}
	/**
	 * To set the language preference 
	 */
	private void setLanguage(){
		//Retrieve the shared pref Persistent store
		SharedPreferences shPrefs=getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// A missing preference yields an empty string, which falls through to the English branch
		// below; the comparisons ignore case.
		langName=shPrefs.getString(Constants.LANGUAGE, "");
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				langClass= Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(),
			            "fonts/DroidHindi.ttf");				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if(langName.equalsIgnoreCase("Spanish")){
			try {
				langClass= Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		else{
			try {
				langClass= Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		try {
			TextView headerTxt=(TextView) findViewById(R.id.textView1);
			// Field.get ignores its argument for static fields, so passing the field name works
			// only because these strings are read as static fields; a missing field raises
			// NoSuchFieldException, is printed, and leaves the layout's own text in place.
			headerTxt.setText(langClass.getField("check_list_txt").get("check_list_txt").toString());
			headerTxt.setTypeface(face);		
			TextView headerTimeTxt=(TextView) findViewById(R.id.textView3);
			headerTimeTxt.setText(langClass.getField("chklist_timeframe_txt").get("chklist_timeframe_txt").toString());
			headerTimeTxt.setTypeface(face);
			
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

	/*
	 * To fetch the data from the database and save the data to the
	 * listCheckData
	 */
	private void fetchDataFromDatabase() {
		ChecklistData cld;
		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		Cursor mCursor = dAccessor.getCheckListCursor();
		// Empties the adapter before the rows are reloaded.
		cla.clear();
		if (mCursor.moveToFirst()) {
			do {
				cld = new ChecklistData();
				// Column 0 is the row id, column 1 the label and column 2 the checked flag.
				int id = mCursor.getInt(0);
				String dataStr = mCursor.getString(1);
				int isChecked = mCursor.getInt(2);
				// Any nonzero value in column 2 counts as checked.
				if (isChecked == 0)
					cld.chkBoxChecked = false;
				else
					cld.chkBoxChecked = true;
				cld.chkBoxString = dataStr;
				cld.id = id;
				listCheckData.add(cld);
			} while (mCursor.moveToNext());
		}
		// The cursor is closed before the database it reads from.
		mCursor.close();
		dAccessor.closeDatabase();
		cla.notifyDataSetChanged();
	}

	/**
	 * This will be called whenever this activity resumes Will fetch data from
	 * the database
	 */
	@Override
	protected void onResume() {
		// Reloading here rather than only in onCreate means check states changed in
		// CheckListCategory show up when the user comes back to this screen.
		fetchDataFromDatabase();
		super.onResume();
	}

	/**
	 * This will set the Background drawables for various views in the layout
	 */
	private void setBackgroundDrawables() {

		Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		Button btnPlus = (Button) findViewById(R.id.button4);
		btnPlus.setOnClickListener(this);
		Button btnInfo = (Button) findViewById(R.id.button5);
		btnInfo.setOnClickListener(this);
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout4);
		// Any theme other than PINK, BLUE or GREEN, including an unexpected value, gets the purple
		// drawables.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the three buttons wired in setBackgroundDrawables reach this handler; any other id
		// is ignored.
		switch (v.getId()) {
		case R.id.button1:
			showQuestionDialog();
			break;

		case R.id.button5:
			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
			break;

		case R.id.button4:
			Intent upgradesIntent = new Intent(this, UpgradesActivity.class);
			startActivity(upgradesIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Show dialog for question button
	 */
	private void showQuestionDialog() {
		// Re-resolves the language class and font from langName instead of reusing the ones set in
		// setLanguage, so the popup follows the preference read when the screen was created.
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				langClass= Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(),
			            "fonts/DroidHindi.ttf");				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if(langName.equalsIgnoreCase("Spanish")){
			try {
				langClass= Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		else{
			try {
				langClass= Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		try {
			// The popup text must be a String[] field and the button label a String field in the
			// chosen language class.
			String[] popupData=(String[]) langClass.getField("checklist_popupData").get("checklist_popupData");
			new Utilities(this).startPopupActivity(popupData, langClass.getField("close_txt").get("close_txt").toString());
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
}
