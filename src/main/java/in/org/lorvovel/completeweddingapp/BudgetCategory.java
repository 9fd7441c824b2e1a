/*
 * Shows the budget items under one parent category as a list ending in a totals row, and lets the
 * user add items, change their amounts and switch an edit mode on and off. The parent row number
 * comes from the launching intent. fetchDataFromDatabase reads that row's items through
 * DatabaseAccessor, sums the raw amounts, writes the sums back to the parent row and appends the
 * totals row. The add, update and adapter-refresh paths each end by calling fetchDataFromDatabase
 * again, so the list and the stored totals are rebuilt after every change. Labels come from a
 * language class chosen in setLanguage and read by reflection, and button colours follow the
 * current theme constant.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.AddBudgetCategoryDialog;
import in.org.lorvovel.completeweddingapp.helpers.BudgetCategoryHolder;
import in.org.lorvovel.completeweddingapp.helpers.CategoryAdapter;
import in.org.lorvovel.completeweddingapp.helpers.UpdateBudgetCategoryDialog;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class BudgetCategory extends Activity implements View.OnClickListener {

	/**
	 * Rows shown by the adapter. Once fetchDataFromDatabase has run, the last entry is always the
	 * totals row.
	 */
	ArrayList<BudgetCategoryHolder> list;
	CategoryAdapter cla;
	/**
	 * Static, so the edit state is shared by every instance. onCreate clears it, so a new screen
	 * always opens out of edit mode.
	 */
	public static boolean isEditBtnPressed = false;
	/**
	 * Parent category row, taken from the intent extra rowNumber (0 if the extra is absent). It
	 * selects which items are read and which row gets the totals.
	 */
	int mRowNumber = 0;
	private String categoryHeadingStr;
	Utilities utils;
	int mTotalBudget = 0;
	int mTotalActual = 0;
	/**
	 * Set to the cursor count on each fetch and raised by one when an item is added. The next
	 * fetch overwrites it.
	 */
	private int total_items;

	/**
	 * Font applied to every translated label. It stays null for every language except Hindi.
	 */
	private Typeface face = null;
	/**
	 * Language class whose fields hold the UI strings. setLanguage must set it before any label
	 * lookup, because getField is called on it directly.
	 */
	private Class<?> langClass = null;
	private String langName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget_category);
		isEditBtnPressed = false;

		// initView runs first: it sets txtHeader from the intent and loads the list. setLanguage
		// then overwrites txtHeader and the column labels, so this order decides which header text
		// stays.
		initView();
		setLanguage();

	}

	private void initView() {

		Intent recievedIntent = getIntent();
		utils = new Utilities(BudgetCategory.this);
		String headerStr = recievedIntent.getStringExtra("headerStr");
		categoryHeadingStr = recievedIntent
				.getStringExtra("categoryHeading");
		mRowNumber = recievedIntent.getIntExtra("rowNumber", 0);

		TextView tv = (TextView) findViewById(R.id.txtHeader);
		tv.setText(headerStr);
		TextView tv1 = (TextView) findViewById(R.id.textView1);
		tv1.setText(categoryHeadingStr);

		ListView listView = (ListView) findViewById(R.id.listView1);

		list = new ArrayList<BudgetCategoryHolder>();
		// When the adapter asks for a refresh, rows are reloaded with showImg set, which keeps the
		// screen in edit mode.
		cla = new CategoryAdapter(BudgetCategory.this,
				R.layout.budget_category_list_layout, list, new CategoryAdapter.ListCallback() {

					@Override
					public void refreshListCallback() {
						fetchDataFromDatabase(true);

					}
				});
		listView.setAdapter(cla);
		// The first load shows rows without edit images and also appends the totals row.
		fetchDataFromDatabase(false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The last row holds the totals and is not editable
				if ((list.size() - 1) > position) {
					// With three items the list has four rows, so positions 0 to 2 open the dialog
					// and position 3, the totals row, is ignored.
					showEditCategoryDialog(list.get(position).itemName,
							list.get(position)._id, list.get(position).budget,
							list.get(position).actual);
				}
			}
		});

		setBackgroundDrawables();
	}

	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// A missing preference gives an empty string, which matches neither name and so selects
		// English. The comparison ignores case.
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		
		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (langName.equalsIgnoreCase("Spanish")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}

		try {
			TextView headerTxt = (TextView) findViewById(R.id.txtHeader);
			// Each label is read from a field with the same name. Field.get ignores its argument
			// only for static fields, so these fields must be static. The first failed lookup ends
			// the block and leaves the later labels with their layout text.
			headerTxt.setText(langClass.getField("budget_list_header_txt").get("budget_list_header_txt").toString());
			headerTxt.setTypeface(face);

			TextView itemTxt = (TextView) findViewById(R.id.textView2);
			itemTxt.setText(langClass.getField("budget_item_txt").get("budget_item_txt").toString());
			itemTxt.setTypeface(face);

			TextView typicalTxt = (TextView) findViewById(R.id.textView3);
			typicalTxt.setText(langClass.getField("budget_txt").get("budget_txt").toString());
			typicalTxt.setTypeface(face);

			TextView actualTxt = (TextView) findViewById(R.id.textView4);
			actualTxt.setText(langClass.getField("actual_txt").get("actual_txt").toString());
			actualTxt.setTypeface(face);

			Button btnEdit = (Button) findViewById(R.id.button1);
			btnEdit.setText(langClass.getField("edit_txt").get("edit_txt").toString());
			btnEdit.setTypeface(face);

			Button btnAdd = (Button) findViewById(R.id.button4);
			btnAdd.setText(langClass.getField("add_txt").get("add_txt").toString());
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


	/**
	 * Opens the amount editor for one item. The callback writes the new budget and actual with a
	 * timestamp for row id, then reloads with edit mode off.
	 */
	protected void showEditCategoryDialog(String mTitle, final int id,
			String budget, String actual) {

		UpdateBudgetCategoryDialog dialog = new UpdateBudgetCategoryDialog(
				BudgetCategory.this, budget, actual, new UpdateBudgetCategoryDialog.UpdateCategoryCallback() {

					@Override
					public void getCallbackValue(String budget, String actual) {
						Calendar calendar = Calendar.getInstance();
						// The timestamp uses the default time zone and locale, in year-month-day
						// hour:minute:second form.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String date_modified = sdf.format(calendar.getTime());
						DatabaseAccessor dAcc = new DatabaseAccessor(
								BudgetCategory.this);
						dAcc.updateBugetCategoryAmount(budget, actual, id,
								date_modified);
						dAcc.closeDatabase();
						fetchDataFromDatabase(false);

					}
				});

		dialog.setTitle(mTitle);

		dialog.show();

	}

	/**
	 * Rebuilds list from the items of mRowNumber. It shows edit images when isInEditMode is true,
	 * starts the totals from zero, stores the sums on the parent row and then appends the totals
	 * row.
	 */
	private void fetchDataFromDatabase(boolean isInEditMode) {

		DatabaseAccessor dAccessor = new DatabaseAccessor(
				BudgetCategory.this);

		Cursor mCursor = dAccessor
				.getSubBudgetItems(mRowNumber);

		cla.clear();

		total_items = mCursor.getCount();
		mTotalActual = 0;
		mTotalBudget = 0;

		if (mCursor.moveToFirst()) {

			do {
				BudgetCategoryHolder holder = new BudgetCategoryHolder();

				// Columns are read by position: 0 is the id, 1 the name, 2 the budget and 3 the
				// actual amount.
				int id = mCursor.getInt(0);
				String dataStr = mCursor.getString(1);
				
				String budget = utils.getFormattedAmout(mCursor.getString(2));
				
				String actual = utils.getFormattedAmout(mCursor.getString(3));
								
				holder._id = id;
				holder.itemName = dataStr;
				holder.budget = budget;
				holder.actual = actual;
				if (isInEditMode) {
					holder.showImg = true;
				}
				
				// Names stored as "header,,item" are split into header and item
				if(holder.itemName.contains(",,")){
					// Example: "Venue,,Ceremony Site" gives header "Venue" and item "Ceremony
					// Site". "Venue,," splits to one element because trailing empty strings are
					// dropped, so the name stays as stored.
					String[] txt = holder.itemName.split(",,");
					if(txt.length > 1){
						holder.itemName = txt[1];
						holder.header = txt[0];
					}
				}
				
				// Sums use the raw column text, not the formatted strings. parseDouble throws on
				// non-numeric text, and the compound += casts each new sum to int: adding "1500"
				// and then "2500.75" gives 1500, then 4000.
				mTotalBudget += Double.parseDouble(mCursor.getString(2));
				mTotalActual += Double.parseDouble(mCursor.getString(3));

				list.add(holder);

			} while (mCursor.moveToNext());
		}

		mCursor.close();
		// The parent row receives the sums on every fetch, so its totals follow each add, update
		// or refresh.
		dAccessor.updateBudget(mRowNumber, mTotalBudget,
				mTotalActual);

		// The totals row has no id and no showImg. The click handler and the item loops in
		// showEditDialog leave out the last position because of it.
		BudgetCategoryHolder h1 = new BudgetCategoryHolder();
		h1.itemName = "Total";
		h1.budget = utils.getFormattedAmout(String.valueOf(mTotalBudget));
		h1.actual = utils.getFormattedAmout(String.valueOf(mTotalActual));
		list.add(h1);

		dAccessor.closeDatabase();
		cla.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			showEditDialog();
			break;
		case R.id.button2:
			Intent plusIntent = new Intent(BudgetCategory.this,
					UpgradesActivity.class);
			startActivity(plusIntent);
			break;
		case R.id.button3:
			Intent infoIntent = new Intent(BudgetCategory.this,
					InfoActivity.class);
			startActivity(infoIntent);
			break;
		case R.id.button5:
			showQuestionDialog();
			break;

		case R.id.button4:
			showAddItemDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the add dialog for categoryHeadingStr. On confirm the new item is inserted under
	 * mRowNumber with two empty string arguments and a timestamp, then the list is rebuilt with
	 * edit mode off.
	 */
	private void showAddItemDialog() {

		AddBudgetCategoryDialog dialog = new AddBudgetCategoryDialog(
				BudgetCategory.this, categoryHeadingStr, new AddBudgetCategoryDialog.CategoryCallback() {

					@Override
					public void getCallbackValue(String category, String budget,
							String actual) {
						total_items = total_items + 1;
						DatabaseAccessor dAcc = new DatabaseAccessor(
								BudgetCategory.this);
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String date_modified = sdf.format(calendar.getTime());

						dAcc.addNewCategory(mRowNumber,
								"", "", category, budget, actual,date_modified);
						dAcc.closeDatabase();
						fetchDataFromDatabase(false);

					}
				});
		dialog.show();

	}

	/**
	 * Switches edit mode. Entering marks every row except the totals row to show its image and
	 * sets the button to done_txt. Leaving clears showImg on all rows and isDeleted on item rows,
	 * restores edit_txt and resets the adapter's delete state.
	 */
	private void showEditDialog() {
		int size = list.size();
		if (!isEditBtnPressed) {

			for (int i = 0; i < size - 1; i++) {
				BudgetCategoryHolder bch = list.get(i);
				bch.showImg = true;
			}
			Button btnEdit = (Button) findViewById(R.id.button1);
			try {
				btnEdit.setText(langClass.getField("done_txt").get("done_txt").toString());
				btnEdit.setTypeface(face);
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

			for (int i = 0; i < size; i++) {
				BudgetCategoryHolder bch = list.get(i);
				bch.showImg = false;

			}
			int length = list.size();
			for (int i=0; i < length - 1; i++) {
				BudgetCategoryHolder bch = list.get(i);
				bch.isDeleted = false;
			}

			Button btnEdit = (Button) findViewById(R.id.button1);
			try {
				btnEdit.setText(langClass.getField("edit_txt").get("edit_txt").toString());
				btnEdit.setTypeface(face);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			// When the adapter has recorded views, index 0 is treated as the delete icon and reset
			// to red_b, and index 1 is hidden. The record is then emptied so the next edit session
			// starts with none.
			if (cla.view_arrayList.size() > 0) {
				ImageView ivDelImg = (ImageView) cla.view_arrayList.get(0);
				ivDelImg.setImageResource(R.drawable.red_b);
				View foot_layout = cla.view_arrayList
						.get(1);
				foot_layout.setVisibility(View.GONE);
				cla.view_arrayList.clear();
			}
			cla.isDelBtnPressed = false;
			
			isEditBtnPressed = false;
		}
		// A redraw is needed because only the holder objects were changed.
		cla.notifyDataSetChanged();
	}

	private void showQuestionDialog() {

		try {

			// The help text is a String array field and the close label a string field of the
			// language class. Both are passed to the popup helper.
			String[] popupData = (String[]) langClass.getField("budget_category_poupData").get("budget_category_poupData");
			Utilities util = new Utilities(BudgetCategory.this);
			util.startPopupActivity(popupData, langClass.getField("close_txt").get("close_txt").toString());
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
	 * Each of these three helpers returns a new six-element array, matched by position with the
	 * other two.
	 */
	private String[] getCategoryItems() {
		String[] items = { "Ceremony Site Free", "Officiant's Fee",
				"Officiant's Gratuity", "Guest Book/Pen/Penholder",
				"Ring Bearer Pillow", "Flower Girl Basket" };

		return items;

	}

	private int[] getCategoryBudget() {
		int[] budget = { 10000, 8000, 1000, 5000, 2000, 10000 };

		return budget;

	}

	private int[] getCategoryActual() {
		int[] actual = { 1000, 800, 100, 3000, 1200, 5000 };

		return actual;

	}

	/**
	 * Besides the colours, this registers the click listeners, so onClick receives nothing until
	 * it has run.
	 */
	private void setBackgroundDrawables() {
		Button btnEdit = (Button) findViewById(R.id.button1);
		btnEdit.setOnClickListener(this);
		Button btnPlus = (Button) findViewById(R.id.button2);
		btnPlus.setOnClickListener(this);
		Button btnInfo = (Button) findViewById(R.id.button3);
		btnInfo.setOnClickListener(this);
		Button btnAdd = (Button) findViewById(R.id.button4);
		btnAdd.setOnClickListener(this);
		Button btnQuestion = (Button) findViewById(R.id.button5);
		btnQuestion.setOnClickListener(this);

		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout2);

		// Theme names are compared case-sensitively. Any other value falls through to purple.
		if (Constants.CURRENT_THEME.equals("PINK")) {

			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnQuestion
					.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {

			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnQuestion
					.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.green_small_button_selector);
			btnQuestion
					.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);

		} else {
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnQuestion
					.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}

}
