/*
 * Lists the sub-items of one checklist category, identified by the rowNumber extra, and lets the
 * user add items and toggle a delete mode. initViews wires the buttons through
 * setBackgroundDrawables, fills listCheckData once from DatabaseAccessor and attaches the
 * CheckCatagoryAdapter. setLanguage must come after initViews because it relabels btnEdit and
 * btnAdd, which exist only once setBackgroundDrawables has run. New items get a task id derived
 * from maxItemId, which is read at load time and advanced after each successful insert. Edit mode
 * is state shared among isEditBtnPressed, each row's showImg and isDeleted flags, and the
 * adapter's isDelBtnPressed and view_arrayList.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.AddChecklistCategoryDialog;
import in.org.lorvovel.completeweddingapp.helpers.CheckCatagoryAdapter;
import in.org.lorvovel.completeweddingapp.helpers.ChecklistData;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CheckListCategory extends Activity implements View.OnClickListener {
	Button btnPlus, btnAdd, btnInfo, btnEdit;
	ArrayList<ChecklistData> listCheckData = new ArrayList<ChecklistData>();
	CheckCatagoryAdapter cla;
	/**
	 * Parent category id from the launching intent, defaulting to 0 when the extra is absent; it
	 * is used both to query sub-items and as the parent of newly added items.
	 */
	int mRowNumber;
	/**
	 * True while delete mode is on and the edit button shows done_txt.
	 */
	boolean isEditBtnPressed;
	/**
	 * Largest existing item id as a string from getItemMaxId; it is updated after each add so that
	 * consecutive adds get increasing ids.
	 */
	private String maxItemId;
	private Typeface face = null;
	private String langName;
	private Class<?> langClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checklist_category);
		initViews();
		setLanguage();
	}

	/*
	 * Will initialise all the views
	 */
	private void initViews() {
		setBackgroundDrawables();
		Intent intent = getIntent();
		mRowNumber = intent.getIntExtra("rowNumber", 0);
		TextView headerTxt = (TextView) findViewById(R.id.textView1);
		// headerStr shows only until setLanguage replaces it with the localized category header.
		headerTxt.setText(intent.getStringExtra("headerStr"));
		TextView categoryHeadingTxt = (TextView) findViewById(R.id.textView3);
		categoryHeadingTxt.setText(intent.getStringExtra("categoryHeading"));
		ListView listView = (ListView) findViewById(R.id.listView1);
		cla = new CheckCatagoryAdapter(this, R.layout.chk_lst_cat_lyt,
				listCheckData);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Rows are loaded before the adapter is attached, so the first draw already has them; this
		// list is filled only here and not again on resume.
		fetchDataFromDatabase();
		listView.setAdapter(cla);

	}

	/**
	 * To set the language preference
	 */
	private void setLanguage() {
		// Retrieve the shared pref Persistent store
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		// A missing preference yields an empty string and falls to the English branch below.
		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(),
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
		try {
			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			// Field.get ignores its argument for static fields, so passing the field name works
			// only for static string fields; any failure is printed and leaves the existing labels
			// in place.
			headerTxt.setText(langClass.getField("chklist_category_header_txt")
					.get("chklist_category_header_txt").toString());
			headerTxt.setTypeface(face);
			// btnEdit and btnAdd are set by setBackgroundDrawables, so this relies on initViews
			// having run first.
			btnEdit.setText(langClass.getField("edit_txt").get("edit_txt")
					.toString());
			btnEdit.setTypeface(face);
			btnAdd.setText(langClass.getField("add_txt").get("add_txt")
					.toString());
			btnAdd.setTypeface(face);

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
			showQuestionDialog();
			break;
		case R.id.button2:
			showEditDialog();
			break;
		case R.id.button3:
			Intent upgradesIntent = new Intent(this, UpgradesActivity.class);
			startActivity(upgradesIntent);
			break;
		case R.id.button5:
			showAddItemDialog();
			break;
		case R.id.button4:
			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Show dialog for question button
	 */
	private void showQuestionDialog() {
		try {
			// Uses langClass as setLanguage left it, so the popup follows the language chosen in
			// onCreate.
			String[] popupData = (String[]) langClass.getField(
					"checklist_category_popupData").get(
					"checklist_category_popupData");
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

	/*
	 * Will show the dialog for entering a new sub category item for the selected
	 * category
	 */
	private void showAddItemDialog() {
		AddChecklistCategoryDialog dialog = new AddChecklistCategoryDialog(
				this, new AddChecklistCategoryDialog.CategoryCallback() {
					@Override
					public void getCallbackValue(String category) {
						// Save the item to database
						DatabaseAccessor dAcc = new DatabaseAccessor(
								CheckListCategory.this);
						// The modification time is formatted as yyyy-MM-dd HH:mm:ss in the
						// device's default time zone.
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String date_modified = sdf.format(calendar.getTime());
						try {
							// maxItemId comes from getItemMaxId when the screen was created, then
							// from the last add. A null or non-numeric value throws
							// NumberFormatException; the catch below swallows it and no item is added.
							int max_og_task_id = Integer.parseInt(maxItemId);
							// Ids are kept above 117: a stored maximum of 130 gives 131, while 50,
							// or exactly 117, gives 118.
							if(max_og_task_id > 117)
							{
								max_og_task_id = max_og_task_id+1;
							}
							else
							{
								max_og_task_id = 118;
							}
							// The new row is stored with checked state 0 and an empty string; a
							// return below 0 means the insert failed and nothing changes on
							// screen.
							int rowID = dAcc.addSubCheckList(mRowNumber,
									category, 0, "",String.valueOf(max_og_task_id), date_modified);
							if (rowID > -1) {
								ChecklistData holder = new ChecklistData();
								holder.showImg = false;
								holder.chkBoxChecked = false;
								holder.chkBoxString = category;
								holder.id = rowID;
								holder.sub_id = mRowNumber;
								// maxItemId advances only after a successful insert, so a failed
								// insert leaves the same id for the next attempt.
								maxItemId = String.valueOf(max_og_task_id);
								listCheckData.add(holder);
								// Also records the unchecked state against the parent category
								// using the same timestamp.
								dAcc.setSubItemChecked(rowID, false, mRowNumber,date_modified);
								cla.notifyDataSetChanged();
							} else
								Log.e(Constants.LOG_TAG,
										"Error Occured during insertion...");
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							// The database is closed whether the insert succeeded, returned an
							// error or threw.
							dAcc.closeDatabase();
						}
					}
				});
		dialog.show();
	}

	/**
	 * On Click of Edit button, will toggle the visibility of the delete item
	 * buttons
	 */
	private void showEditDialog() {
		// The first press sets showImg on every row and relabels the button with done_txt; the
		// second press clears showImg and isDeleted, restores edit_txt and resets the adapter's
		// delete state.
		int size = listCheckData.size();
		if (!isEditBtnPressed) {
			for (int i = 0; i < size; i++) {
				ChecklistData clh = listCheckData.get(i);
				clh.showImg = true;
			}
			try {
				btnEdit.setText(langClass.getField("done_txt").get("done_txt")
						.toString());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			isEditBtnPressed = true;
		} else {
			int i;
			for (i = 0; i < size; i++) {
				ChecklistData clh = listCheckData.get(i);
				clh.showImg = false;
			}
			int length = listCheckData.size();
			for (i = 0; i < length; i++) {
				ChecklistData clh = listCheckData.get(i);
				clh.isDeleted = false;
			}
			try {
				btnEdit.setText(langClass.getField("edit_txt").get("edit_txt")
						.toString());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

			// When non-empty, view_arrayList must hold an ImageView at index 0 and a second view
			// at index 1; the image is reset to red_b, the second view is hidden and the list is
			// cleared so no row stays in its delete state.
			if (cla.view_arrayList.size() > 0) {
				((ImageView) cla.view_arrayList.get(0))
						.setImageResource(R.drawable.red_b);
				cla.view_arrayList.get(1).setVisibility(View.GONE);
				cla.view_arrayList.clear();
			}
			cla.isDelBtnPressed = false;
			isEditBtnPressed = false;
		}
		// Redraws the rows so the showImg and isDeleted changes take effect.
		cla.notifyDataSetChanged();// notify the changes to the list
	}

	/**
	 * Will fetch all the data for this category from Data base
	 */
	private void fetchDataFromDatabase() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		// maxItemId is read from the database only here; later adds advance it in memory.
		maxItemId = dAccessor.getItemMaxId();
		Cursor mCursor = dAccessor.getSubCheckListItems(mRowNumber);
		if (mCursor.moveToFirst()) {
			do {
				ChecklistData cld = new ChecklistData();
				// Column 0 is the parent id, column 1 the item id, column 2 the label and column 3
				// the checked flag, where any nonzero value counts as checked.
				cld.sub_id = mCursor.getInt(0);
				cld.id = mCursor.getInt(1);
				String dataStr = mCursor.getString(2);
				int isChecked = mCursor.getInt(3);
				if (isChecked == 0)
					cld.chkBoxChecked = false;
				else
					cld.chkBoxChecked = true;
				// Labels are trimmed of surrounding whitespace, and every row starts with its
				// delete image hidden.
				cld.chkBoxString = dataStr.trim();
				cld.showImg = false;
				listCheckData.add(cld);
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		dAccessor.closeDatabase();
		cla.notifyDataSetChanged();
	}

	/**
	 * Will set the Background drawables of all buttons and the layouts
	 */
	private void setBackgroundDrawables() {
		// Assigns the button fields that setLanguage and showEditDialog use, so this method must
		// run before either of them.
		btnEdit = (Button) findViewById(R.id.button2);
		btnEdit.setOnClickListener(this);
		btnPlus = (Button) findViewById(R.id.button3);
		btnPlus.setOnClickListener(this);
		btnInfo = (Button) findViewById(R.id.button4);
		btnInfo.setOnClickListener(this);
		btnAdd = (Button) findViewById(R.id.button5);
		btnAdd.setOnClickListener(this);
		Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		// Any theme other than PINK, BLUE or GREEN, including an unexpected value, gets the purple
		// drawables.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}
}
