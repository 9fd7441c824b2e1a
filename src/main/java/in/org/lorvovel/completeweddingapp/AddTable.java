/*
 * Displays the wedding's seating tables from the database, lets the user add tables through a
 * dialog, and lets them delete tables in an edit mode. onCreate runs setLanguage before initViews,
 * because the header fallback in initViews reads the langClass and face that setLanguage picks
 * from the stored language preference. chartHolderList is the one list that is also handed to
 * SeatingChartAdapter. fetchDataFromDatabase clears and refills it, then notifies the adapter, and
 * it runs on every resume and from the adapter and dialog callbacks. Edit mode is tracked in the
 * static isEditActive flag and in each row's showImg flag; deleting a table removes its record and
 * sets its guests' table number to 0.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.AddSeatingchartTableDialog;
import in.org.lorvovel.completeweddingapp.helpers.SeatingChartAdapter;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;

/**
 * To show the Seating Chart list and maintain in Database
 * 
 */
public class AddTable extends Activity implements View.OnClickListener {
	/**
	 * Bound to the same view id as listView, so both fields refer to one ListView.
	 */
	ListView listSeatingChart;
	/**
	 * Static, so the adapter can read it; initViews clears it for a new screen, and showEditDialog
	 * and showWarningPopup reset it.
	 */
	public static boolean isEditActive = false;
	/**
	 * Read once in setLanguage and again in showQuestionDialog to choose the help text.
	 */
	private String langName;
	SeatingChartAdapter adapter;
	/**
	 * Read by setDeleteRecordBtnListener to decide whether a row's delete image is shown with a
	 * click listener or hidden.
	 */
	boolean isDeleteBtnVisible = false;
	ListView listView;
	int guestId = 0;
	/**
	 * This list object is cleared and refilled in place, never replaced, so it stays the same list
	 * that was passed to the adapter constructor.
	 */
	ArrayList<SeatingDataHolder> chartHolderList = new ArrayList<AddTable.SeatingDataHolder>();
	boolean isCompanion;
	
	/**
	 * Set only for Hindi, from a bundled font asset; for Spanish and English it stays null, and
	 * that null is what setTypeface receives.
	 */
	Typeface face = null;
	/**
	 * Loaded by name in setLanguage. Its public fields are read with getField(name).get(...), and
	 * for a static field Java ignores the object passed to get.
	 */
	Class<?> langClass = null;
	/**
	 * Reloads with row images hidden; the adapter built in initViews gets its own callback, which
	 * reloads with them shown.
	 */
	SeatingChartAdapter.SeatingListCallback listCallback = new SeatingChartAdapter.SeatingListCallback() {

		@Override
		public void refreshListCallback() {
			fetchDataFromDatabase(false);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_table);
		setLanguage();
		initViews();
	}

	/**
	 * Initialize the view variables and set type face if the selected language
	 * is other than english
	 */
	private void initViews() {
		((Button) findViewById(R.id.button1)).setOnClickListener(this);
		((Button) findViewById(R.id.button2)).setOnClickListener(this);
		((Button) findViewById(R.id.button3)).setOnClickListener(this);
		((Button) findViewById(R.id.button4)).setOnClickListener(this);
		((Button) findViewById(R.id.button5)).setOnClickListener(this);
		
		// Clears a static flag that may still be set from an earlier instance of this screen.
		isEditActive = false;
		isCompanion = getIntent().getBooleanExtra("isCompanion", false);
		int guestId = getIntent().getIntExtra("guestId", 0);
		String guestName = getIntent().getStringExtra("guest.name");
		String guestLastName = getIntent().getStringExtra("guest.lastname");
		String parent_id = getIntent().getStringExtra("parentId");
		// If guest.name is present but guest.lastname is absent, the concatenation below shows the
		// literal text null after the name.
		String guestCat = getIntent().getStringExtra("mainguestorcompanion");
		
		TextView guestHeader = (TextView) findViewById(R.id.textView3);
		
		
		if(guestName != null)
		{
			((TextView) findViewById(R.id.textView3))
			.setText(guestName + " " + guestLastName);
		}
		else
		{

			try {
				// When no guest name was passed, the header shows the language class's placeholder
				// text instead.
				guestHeader.setText(langClass.getField("guest_name_txt").get("guest_name_txt").toString());
				guestHeader.setTypeface(face);	
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			}			
		
			
			
		}
		
		
		

		listSeatingChart = (ListView) findViewById(R.id.listView1);
		listView = (ListView) findViewById(R.id.listView1);

		// Guest details from the intent go to the adapter. Its refresh callback reloads in edit
		// mode, so rows keep their images after the adapter changes data.
		adapter = new SeatingChartAdapter(AddTable.this,
				R.layout.my_table_layout, chartHolderList, guestId,parent_id , guestCat, isCompanion, new SeatingChartAdapter.SeatingListCallback() {
					
					@Override
					public void refreshListCallback() {
						 fetchDataFromDatabase(true);
					}
				});
		listView.setAdapter(adapter);
		
		// To set all the background for the buttons
		setBackgroundDrawables();
	}


	/**
	 * To set the language
	 */
	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// Matching is case-insensitive; the empty default and any unknown name fall through to
		// English.
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		if (langName.equalsIgnoreCase("Hindi")) {
			
			try {
				// Each branch loads a language class. All three resolve labels through the same
				// field names, so a new language class must declare every field read here.
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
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
		
		// All labels share one try block, so the first missing field leaves that label and every
		// later label untranslated.
		try {
			TextView textHeader = (TextView) findViewById(R.id.textView2);
			textHeader.setText(langClass.getField("my_tables_txt").get("my_tables_txt").toString());
			textHeader.setTypeface(face);
			
			TextView selectText = (TextView) findViewById(R.id.textView1);
			selectText.setText(langClass.getField("seating_sel_a_table_txt").get("seating_sel_a_table_txt").toString());
			selectText.setTypeface(face);
			
			TextView tableText = (TextView) findViewById(R.id.textView5);
			tableText.setText(langClass.getField("table_name_txt").get("table_name_txt").toString());
			tableText.setTypeface(face);
			
			TextView seatsText = (TextView) findViewById(R.id.textView6);
			seatsText.setText(langClass.getField("seats_txt").get("seats_txt").toString());
			seatsText.setTypeface(face);
			
			TextView seatedText = (TextView) findViewById(R.id.textView7);
			seatedText.setText(langClass.getField("seated_txt").get("seated_txt").toString());
			seatedText.setTypeface(face);
						
			
			Button editBtn = (Button) findViewById(R.id.button2);
			editBtn.setText(langClass.getField("edit_txt").get("edit_txt").toString());
			editBtn.setTypeface(face);
			
			Button addTableBtn = (Button) findViewById(R.id.button5);
			addTableBtn.setText(langClass.getField("add_table_txt").get("add_table_txt").toString());
			addTableBtn.setTypeface(face);
			
			
			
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
	protected void onResume() {

		// Reloads on every resume, so tables added or changed while another activity was in front
		// appear on return.
		fetchDataFromDatabase(false);

		super.onResume();
	}

	/**
	 * Retrieve the data from the database
	 * 
	 * @param isInEditMode whether the delete/edit images are shown for each row
	 */
	private void fetchDataFromDatabase(boolean isInEditMode) {

		// Gives display numbers starting at 1 in cursor order; three rows get serialNum 1, 2 and
		// 3.
		int count = 1;
		DatabaseAccessor dbAccessor = new DatabaseAccessor(AddTable.this);
		Cursor mCursor = dbAccessor.getSeatingCursor();
		// Every result replaces the rows loaded earlier; an empty one leaves the list empty.
		chartHolderList.clear();
		if (mCursor.moveToFirst()) {
			do {
				SeatingDataHolder holder = new SeatingDataHolder();
				holder.serialNum = count++;
				// Reads columns 2, 3 and 4 by position, so these indexes depend on the column
				// order of the getSeatingCursor query.
				holder.id = mCursor.getInt(2);
				holder.tableName = mCursor.getString(3);
				holder.seats = mCursor.getInt(4);
				// Counts the guests seated at this table with the same accessor while the cursor
				// is still open.
				holder.seated = dbAccessor.getGuestSeated(holder.id,true);
				// New holders start with showImg false, so rows show images only in edit mode.
				if (isInEditMode) {
					holder.showImg = true;
				}
				synchronized (this) {
					chartHolderList.add(holder);
				}
			} while (mCursor.moveToNext());
		}
		// Closes the cursor before the database; the adapter is notified only once the whole list
		// is built.
		mCursor.close();
		dbAccessor.closeDatabase();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:
			// Click on questionbtn
			showQuestionDialog();
			break;
		case R.id.button2:
			// click on edit
			showEditDialog();

			break;
		case R.id.button3:
			// Click on Plus upgrade btn
			intent = new Intent(this, UpgradesActivity.class);
			startActivity(intent);
			break;
		case R.id.button5:
			 // The title argument reaches showAddTableDialog, which builds the dialog from this
			 // activity and a refresh callback.
			 showAddTableDialog("Add Table");
			break;
		case R.id.button4:
			// click on info
			intent = new Intent(this, InfoActivity.class);
			startActivity(intent);

			break;
		}
	}

	/**
	 * To show the help dialog 
	 */
	private void showQuestionDialog() {
		
		// Hindi and Spanish read their help lines and close label from the language class. English
		// builds them inline, with empty entries between the sentences.
		if (langName.equalsIgnoreCase("Hindi")) {
			Class<?> langClass;
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				try {
					String[] hindi_popupData = (String[]) langClass.getField("add_table_popupData").get("add_table_popupData");
					Utilities utils = new Utilities(AddTable.this);
					utils.startPopupActivity(hindi_popupData, langClass.getField("close_txt").get("close_txt").toString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}else if (langName.equalsIgnoreCase("Spanish")) {
			Class<?> langClass;
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				try {
					String[] spanish_popupData = (String[]) langClass.getField("add_table_popupData").get("add_table_popupData");
					Utilities utils = new Utilities(AddTable.this);
					utils.startPopupActivity(spanish_popupData, langClass.getField("close_txt").get("close_txt").toString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			String[] popupData = {
					"To assign this guest to a table, select the desired table.",
					"",
					"To edit the table's name and/or number of seats, select the arrow on the right.",
					"", "To add a new table, select the \"Add Table\" button." };
			Utilities utils = new Utilities(AddTable.this);
			utils.startPopupActivity(
					popupData, "Close");
		}
	}


	/**
	 * To show Edit and delete image if the edit active set to true
	 */
	private void showEditDialog() {
		// Taken before the loop; no rows are added or removed during the toggle.
		int count = chartHolderList.size();
		
		// Toggles edit mode: entering marks every row to show its images and relabels the button
		// with the done_txt resource.
		if (!isEditActive) {
			for (int i = 0; i < count; i++) {
				
				SeatingDataHolder bch = chartHolderList.get(i);
				bch.showImg=true;
			}
			((Button) findViewById(R.id.button2)).setText(R.string.done_txt);
			
			isEditActive = true;

		} else {

			// Leaving edit mode hides every row's images and clears every isDeleted mark before
			// the list redraws.
			for (int i = 0; i < count; i++) {
				SeatingDataHolder bch = chartHolderList.get(i);
				bch.showImg = false;
			}
			for (int i = 0; i < chartHolderList.size(); i++) {
				
				SeatingDataHolder bch = chartHolderList.get(i);
				bch.isDeleted = false;
				
					
				}
			

			((Button) findViewById(R.id.button2)).setText(R.string.edit_txt);

			// When the adapter has recorded views, index 0 must be an ImageView and index 1 must
			// exist; they are reset and hidden, then the record is cleared.
			if (adapter.view_arrayList.size() > 0) {
				((ImageView) adapter.view_arrayList.get(0))
						.setImageResource(R.drawable.red_b);
				adapter.view_arrayList.get(1).setVisibility(View.GONE);
				adapter.view_arrayList.clear();
			}

			// Resets the adapter's delete state together with this screen's flag, so the next
			// press of the edit button starts over.
			adapter.isDelBtnPressed = false;
			isEditActive = false;

		}
		// Redraws every row so the changed showImg flags take effect.
		adapter.notifyDataSetChanged();
	}

	/**
	 * To show and hide the Delete and Edit icon
	 * @param isEditActive whether the icons are shown
	 */
	private void showEditGuest(boolean isEditActive) {
		// For each list position, the first child of the row layout, if it is an ImageView, is
		// shown with a delete listener or hidden.
		int size = listView.getCount();
		for (int i = 0; i < size; i++) {
			int _id = chartHolderList.get(i).id;

			
			LinearLayout viewLinear = (LinearLayout) listView.getChildAt(i);

			View v = viewLinear.getChildAt(0);
			if (v instanceof ImageView) {
				if (isEditActive) {
					v.setVisibility(View.VISIBLE);
					setDeleteRecordBtnListener(v, i, _id);
				} else {
					v.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The dialog reports back through getCallbackValue, and the list then reloads with row images
	 * hidden.
	 */
	protected void showAddTableDialog(String mTitle) {

		AddSeatingchartTableDialog dialog = new AddSeatingchartTableDialog(
				AddTable.this,
					new AddSeatingchartTableDialog.UpdateCategoryCallback() {

						@Override
						public void getCallbackValue() {
							
							fetchDataFromDatabase(false);
						}
					});
		dialog.show();

	}

	/**
	 * To Handle the Delete image
	 */
	private void setDeleteRecordBtnListener(View v, final int recordNum,
			final int id) {
		// Only ImageViews are handled; other views are left unchanged.
		if (v instanceof ImageView) {

			if (isDeleteBtnVisible) {
				v.setVisibility(View.VISIBLE);

				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// recordNum and id are captured at binding time, so a click deletes the
						// row bound then.
						showWarningPopup(recordNum, id);

					}
				});
			} else {
				v.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Delete the table record and unassign its guests
	 */
	protected void showWarningPopup(final int recordNum, final int id) {
		// A negative position is ignored; otherwise recordNum must be a valid index into
		// chartHolderList.
		if (recordNum >= 0) {
			final DatabaseAccessor dbAcc = new DatabaseAccessor(
					AddTable.this);
			
			// Removes the table record first, then sets table number 0 for guests assigned to that
			// table id.
			dbAcc.removeSeatingChartElement(id);

			dbAcc.upadetGuistListTableNo(id, 0);

			// Later rows keep their serialNum until the next fetch; deleting index 1 from rows
			// numbered 1, 2, 3 leaves 1 and 3.
			chartHolderList.remove(recordNum);

			((Button) findViewById(R.id.button2))
					.setText(getResources().getString(R.string.edit_txt));
			isDeleteBtnVisible = false;
			isEditActive = false;
			adapter.notifyDataSetChanged();
			
			dbAcc.closeDatabase();

		}
	}

	/**
	 * One row of the list: id is the database key, serialNum the display number, seats the
	 * capacity and seated the assigned guest count. As a non-static inner class it can only be
	 * created through an AddTable instance.
	 */
	public class SeatingDataHolder {
		public int id, serialNum, seats, seated;
		public String tableName = "";
		public boolean showImg = false;
		public boolean isDeleted;

		public SeatingDataHolder() {

		}

	}

	/**
	 * To handle the back pressed event
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void deleteMainGuest(final int recordNum) {

	}

	/**
	 * To set the background for all the buttons
	 */
	private void setBackgroundDrawables() {

		// Sets the same listener again on the buttons initViews already wired; each call replaces
		// the previous listener.
		Button btnQuestion = ((Button) findViewById(R.id.button1));
		btnQuestion.setOnClickListener(this);
		Button btnEdit = ((Button) findViewById(R.id.button2));
		btnEdit.setOnClickListener(this);
		Button btnPlus = ((Button) findViewById(R.id.button3));
		btnPlus.setOnClickListener(this);
		Button btnInfo = ((Button) findViewById(R.id.button4));
		btnInfo.setOnClickListener(this);
		Button btnAdd = ((Button) findViewById(R.id.button5));
		btnAdd.setOnClickListener(this);

		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout2);

		// Compares the theme name by exact, case-sensitive match; any other value, including a
		// different letter case, falls through to purple. The header and footer use the same
		// drawable in each theme.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion
					.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);

		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion
					.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);

		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion
					.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);

		} else {
			btnQuestion
					.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);

		}

	}

}
