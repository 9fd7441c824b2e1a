/*
 * Shows the wedding budget screen: a list of spending categories with typical, budgeted and actual
 * amounts, closed by a totals row, and a field where the user enters an overall budget. The rows
 * come from the budget table through DatabaseAccessor, either reloaded as stored on each resume or
 * rebuilt after the entered amount is split across categories by fixed percentages. Both paths
 * fill listBudget and then notify the shared adapter. A text watcher regroups the typed amount
 * with commas, and pressing update parses it, rejecting values under 200. Header texts and popup
 * data are read by reflection from a language class picked from a stored preference.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.BudgetDataHolder;
import in.org.lorvovel.completeweddingapp.helpers.CustomListAdapater;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class Budget extends Activity implements View.OnClickListener {
	/**
	 * Rows shown by the list: one per category in cursor order, then a final Total row; the click
	 * handler relies on the total being last.
	 */
	ArrayList<BudgetDataHolder> listBudget = new ArrayList<BudgetDataHolder>();
	CustomListAdapater cla;
	SharedPreferences shPrefs;
	EditText updateAmtTxt;
	Utilities utils;
	/**
	 * Number of budget categories, passed to the database update together with the entered amount.
	 */
	int sizeOfList;
	/**
	 * Running sums used while a list is built; each build resets them to 0 afterwards so the next
	 * build does not add onto old totals.
	 */
	int mTotalBudget = 0;
	int mTotalActual = 0;
	private String langName;
	/**
	 * Null means the default typeface; only Hindi loads a font asset.
	 */
	private Typeface face = null;
	/**
	 * Language class chosen in setLanguage; its public fields supply the labels and popup texts
	 * for this screen and its dialogs.
	 */
	private Class<?> langClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget);
		sizeOfList = Constants.BUDGET_CATEGORIES.length;
		// initViews must run before setLanguage, because it assigns shPrefs, which setLanguage
		// reads.
		initViews();
		setLanguage();
	}

	/**
	 * Initialize the UI components.
	 */
	private void initViews() {
		setBackgroundDrawables();
		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE,
				MODE_PRIVATE);
		utils = new Utilities(this);
		updateAmtTxt = (EditText) findViewById(R.id.editText1);
		// The field is prefilled with the last saved amount before the watcher is attached, so
		// this text is not reformatted.
		updateAmtTxt.setText(shPrefs.getString(Constants.BUDGET_AMOUNT_KEY, ""));
		updateAmtTxt.addTextChangedListener(MyTextWatcher);
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(updateAmtTxt.getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY);

		if (!updateAmtTxt.getText().toString().equalsIgnoreCase("")
				|| !updateAmtTxt.getText().toString().equalsIgnoreCase("0")) {
			updateBudgetData();
		}

		ListView listView = (ListView) findViewById(R.id.listView1);
		cla = new CustomListAdapater(this, R.layout.budget_list_layout,
				listBudget);
		listView.setAdapter(cla);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The last row holds the totals and opens nothing
				if (position != listBudget.size() - 1) {
					BudgetDataHolder bdh = listBudget.get(position);
					Intent intent;
					// Flowers has its own detail screen; every other category shares
					// BudgetCategory. The check compares the row's category text ignoring case.
					if (bdh.catagoryStr.equalsIgnoreCase("Flowers")) {
						intent = new Intent(Budget.this,
								BudgetFlowerCategory.class);
					} else {
						intent = new Intent(Budget.this, BudgetCategory.class);
					}

					intent.putExtra("headerStr",
							getResources().getString(R.string.budget_list_header_txt));
					intent.putExtra("categoryHeading", bdh.catagoryStr);
					// rowNumber carries the database id of the row, not its list position.
					intent.putExtra("rowNumber", bdh.id);
					startActivity(intent);
				}
			}
		});

	}

	private void setLanguage() {

		langName = shPrefs.getString(Constants.LANGUAGE, "");

		// Any stored value other than Hindi or Spanish, including the empty default, falls back to
		// English.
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
			// The field is read with a String as target; this only works when the field is static,
			// in which case Field.get ignores the argument.
			headerTxt.setText(langClass.getField("budget_txt").get(
					"budget_txt").toString());
			headerTxt.setTypeface(face);
			TextView totalTxt = (TextView) findViewById(R.id.textView2);
			// The label gets a dollar sign appended whatever the language.
			totalTxt.setText(langClass.getField("total_budget_header_txt")
					.get("total_budget_header_txt").toString() + " $ :");
			totalTxt.setTypeface(face);
			Button btnUpdate = (Button) findViewById(R.id.button2);
			btnUpdate.setText(langClass.getField("update_txt").get("update_txt")
					.toString());
			btnUpdate.setTypeface(face);
			TextView categoryTxt = (TextView) findViewById(R.id.textView3);
			categoryTxt.setText(langClass.getField("category_txt")
					.get("category_txt").toString());
			categoryTxt.setTypeface(face);
			TextView typicalTxt = (TextView) findViewById(R.id.textView4);
			typicalTxt.setText(langClass.getField("typical_txt").get("typical_txt")
					.toString());
			typicalTxt.setTypeface(face);
			TextView budgetTxt = (TextView) findViewById(R.id.textView5);
			budgetTxt.setText(langClass.getField("budget_txt").get("budget_txt")
					.toString());
			budgetTxt.setTypeface(face);
			TextView actualTxt = (TextView) findViewById(R.id.textView6);
			actualTxt.setText(langClass.getField("actual_txt").get("actual_txt")
					.toString());
			actualTxt.setTypeface(face);
		}

		catch (IllegalArgumentException e) {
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
	 * Fetch the data for the Budget from the Database table
	 */
	private void fetchDataFromDatabase() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		Cursor mCursor = dAccessor.getBudgetCursor();
		BudgetDataHolder holder;

		// listBudget is cleared only when the cursor has rows; otherwise only a Total row is
		// appended to whatever it already holds.
		if (mCursor.moveToFirst()) {
			listBudget.clear();
			do {
				holder = new BudgetDataHolder();
				// Columns are read by position: 0 id, 1 category, 2 typical, 3 budget, 4 actual
				// amount.
				holder.id = mCursor.getInt(0);
				holder.catagoryStr = mCursor.getString(1);
				holder.typicalAmt = utils.getFormattedAmout(mCursor
						.getString(2));
				holder.budgetAmt = utils.getFormattedAmout(mCursor.getString(3));
				holder.actualAmt = utils.getFormattedAmout(mCursor.getString(4));
				// Sums are cast back to int after each addition, so fractions are dropped step by
				// step: budget values 100.5 then 200.7 give (int)100.5 = 100, then (int)300.7 =
				// 300.
				mTotalBudget = (int) (mTotalBudget
						+ Double.parseDouble(mCursor.getString(3)));
				mTotalActual = (int) (mTotalActual
						+ Double.parseDouble(mCursor.getString(4)));

				synchronized (this) {
					listBudget.add(holder);
				}

			} while (mCursor.moveToNext());
		}

		holder = new BudgetDataHolder();
		holder.catagoryStr = "Total";
		// The Total row's typical column shows the saved overall budget string as stored,
		// defaulting to 0, rather than a sum of the rows.
		holder.typicalAmt = shPrefs.getString(Constants.BUDGET_AMOUNT_KEY, "0");
		holder.budgetAmt = utils.getFormattedAmout(String.valueOf(mTotalBudget));
		holder.actualAmt = utils.getFormattedAmout(String.valueOf(mTotalActual));

		synchronized (this) {
			listBudget.add(holder);
		}

		mTotalActual = 0;
		mTotalBudget = 0;

		// The cursor is closed before the database it reads from.
		mCursor.close();
		dAccessor.closeDatabase();
		notifyAdapter();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the list is reloaded from the database each
		// time the screen is shown, replacing what initViews built.
		cla.clear();
		fetchDataFromDatabase();
		super.onResume();
	}

	/**
	 * Set the drawables for the screen
	 */
	private void setBackgroundDrawables() {
		// Besides the themed backgrounds, this wires all four buttons to onClick.
		Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		Button btnUpdate = (Button) findViewById(R.id.button2);
		btnUpdate.setOnClickListener(this);
		Button btnPlus = (Button) findViewById(R.id.button4);
		btnPlus.setOnClickListener(this);
		Button btnInfo = (Button) findViewById(R.id.button5);
		btnInfo.setOnClickListener(this);

		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout4);

		// Any theme name other than PINK, BLUE or GREEN gets the purple drawables.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnUpdate.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnUpdate.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnUpdate.setBackgroundResource(R.drawable.green_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnUpdate.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			showQuestionDialog();
			break;

		case R.id.button2:
			// Update runs the same parse-and-split path that initViews runs on startup.
			updateBudgetData();
			break;

		case R.id.button5:
			startActivity(new Intent(this, InfoActivity.class));
			break;

		case R.id.button4:
			startActivity(new Intent(this, UpgradesActivity.class));
			break;

		}
	}

	/**
	 * Update the Budget Data and the Categories into the Database
	 */
	private void updateBudgetData() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				((EditText) (findViewById(R.id.editText1))).getWindowToken(), 0);
		String totalBudget = ((EditText) (findViewById(R.id.editText1)))
				.getText().toString();
		// Blank input does nothing. Commas from the watcher's grouping are removed before parsing,
		// so "1,500" becomes 1500.0 and is split, while "150" is under 200 and shows the warning
		// instead. Non-numeric text fails to parse and is swallowed by the catch.
		if (totalBudget.trim().length() != 0) {
			Double amt=0.0;
			try {
			amt = Double.parseDouble(totalBudget.replace(",", ""));
			
			if (amt < 200) {

				showInvalidBudgetDialog();

			} 
			else {
				divideAmtIntoCategories(amt);

			}
			}
			catch(Exception ex){
			ex.toString();
			}
		}
	}

	/**
	 * Divide the given Budget amount into the categories using the
	 * percentage values for each cost
	 */
	private void divideAmtIntoCategories(final Double amt) {

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The modification time is stored as local date and time text alongside the amount.
		String date_modified = sdf.format(calendar.getTime());

		// The amount is saved formatted, so later reads of BUDGET_AMOUNT_KEY return the formatted
		// string.
		shPrefs.edit()
				.putString(Constants.BUDGET_AMOUNT_KEY,
						utils.getFormattedAmout(String.valueOf(amt)))
				.putString(Constants.BUDGET_MODIFY_TIME, date_modified).commit();
		DatabaseAccessor dAcc = new DatabaseAccessor(this);
		// The table is updated first, and the list below is read back from it afterwards.
		dAcc.updateAllBugetAmount(amt, sizeOfList);		
		Cursor mCursor = dAcc.getBudgetCursor();

		int i = 0;
		double categoryAmt;
		BudgetDataHolder bh;
		if (mCursor.moveToFirst()) {

			listBudget.clear();
			do {
				// Cursor row i is paired with category and percentage i, so the cursor must not
				// return more rows than those arrays hold. With amt 1999 and a percentage of 10,
				// the result 199.9 is cut to 199 before formatting.
				categoryAmt = (amt * Constants.BUDGET_CATEGORIES_PERCENTAGES[i])
						/ 100;
				bh = new BudgetDataHolder();
				// The label comes from the constants array, not from column 1 of the row.
				bh.catagoryStr = Constants.BUDGET_CATEGORIES[i];
				bh.id = mCursor.getInt(0);
				bh.typicalAmt = utils.getFormattedAmout(String.valueOf((int) categoryAmt));
				bh.budgetAmt = utils.getFormattedAmout(mCursor.getString(3));
				bh.actualAmt = utils.getFormattedAmout(mCursor.getString(4));
				mTotalBudget = (int) (mTotalBudget
						+ Double.parseDouble(mCursor.getString(3)));
				mTotalActual = (int) (mTotalActual
						+ Double.parseDouble(mCursor.getString(4)));
				listBudget.add(bh);
				i++;
			} while (mCursor.moveToNext());

		}
		mCursor.close();
		dAcc.closeDatabase();

		BudgetDataHolder holder = new BudgetDataHolder();
		holder.catagoryStr = "Total";
		holder.typicalAmt = shPrefs.getString(Constants.BUDGET_AMOUNT_KEY, "0");
		holder.budgetAmt = utils.getFormattedAmout(String.valueOf(mTotalBudget));
		holder.actualAmt = utils.getFormattedAmout(String.valueOf(mTotalActual));
		synchronized (this) {
			listBudget.add(holder);
		}

		mTotalActual = 0;
		mTotalBudget = 0;

		notifyAdapter();
	}

	/**
	 * Notify the adapter that the data has changed so that the list will reload
	 * with the new data
	 */
	private void notifyAdapter() {
		// Callers here run on the UI thread, where runOnUiThread runs the task at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cla.notifyDataSetChanged();
			}
		});
	}

	/**
	 * False marks that the next text change comes from the watcher's own setText, not from the
	 * user.
	 */
	boolean isBudgedUserInput = true;

	TextWatcher MyTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (s.length() > 0) {

				// Skip the change made by the formatting below, only move the cursor
				if (isBudgedUserInput == false) {

					// Re-arm for the next user edit, and put the cursor at the end since setText
					// replaced the whole text.
					isBudgedUserInput = true;
					updateAmtTxt.setSelection(s.length());
				}

				else {

					// US format means comma grouping and a dot for decimals whatever the device
					// locale; for example 12345 becomes 12,345.
					DecimalFormat format = (DecimalFormat) DecimalFormat
							.getInstance(Locale.US);

					try {
						format.setCurrency(Currency.getInstance(Locale
								.getDefault()));
						format.setGroupingUsed(true);
						String str = s.toString().replace(",", "");

						// A parse failure throws before the flag is cleared, so the text stays as
						// typed and the next edit is formatted again.
						double dou = Double.parseDouble(str);

						String NoToString = format.format(dou);

						// Cleared just before setText, whose own afterTextChanged call then takes
						// the branch above.
						isBudgedUserInput = false;
						// Text with a decimal point is not regrouped; it is rebuilt from the two
						// parts TextSplit returns around the dot.
						if (s.toString().contains(".")) {

							String[] no_arr = TextSplit.splitIntoTwo(s
									.toString(), ".");
							updateAmtTxt.setText(no_arr[0] + "." + no_arr[1]);

						} else {
							updateAmtTxt.setText(NoToString);
						}
					}

					catch (Exception e) {
						e.printStackTrace();

					}

				}
			}

		}

	};

	/**
	 * Display a dialog to warn the user that the budget entered is not
	 * meaningful
	 */
	private void showInvalidBudgetDialog() {
		try {
			// The popup texts come from the chosen language class, so setLanguage must have run
			// first.
			String[] popupData = (String[]) langClass.getField(
					"budget_range_popupData").get("budget_range_popupData");
			Utilities utilsObj = new Utilities(this);
			utilsObj.startPopupActivity(popupData, langClass.getField(
					"close_txt").get("close_txt")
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
	}

	/**
	 * Display a dialog containing information about the workings of the budget
	 * page
	 */
	private void showQuestionDialog() {
		try {
			// Same popup path as the invalid-budget warning, showing the help texts instead.
			String[] popupData = (String[]) langClass.getField(
					"budget_popupData").get("budget_popupData");
			Utilities utilsObj = new Utilities(this);
			utilsObj.startPopupActivity(popupData, langClass.getField(
					"close_txt").get("close_txt")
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

	}

}
