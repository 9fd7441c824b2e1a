/*
 * Dialog for editing a budget category's budgeted and actual amounts. The constructor keeps the
 * starting strings. onCreate fills the two fields, attaches number-formatting watchers and then
 * loads the button and header captions for the language saved in shared preferences. While the
 * user types, each field is regrouped with commas. Done strips the commas, rounds both amounts to
 * whole numbers and hands them to UpdateCategoryCallback before dismissing, and Cancel just
 * dismisses.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

public class UpdateBudgetCategoryDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btnCancel, btnDone;
	EditText edtActual, edtBudgeted;
	Context mContext;
	String mBudget, mActual;
	UpdateCategoryCallback categoryCallback;
	/**
	 * Each flag is false only between a watcher's own setText and the watcher call that this
	 * setText causes, so that call moves the cursor instead of formatting again.
	 */
	boolean isActualUserInput = true, isBudgedUserInput = true;
	private String langName;
	private Typeface face = null;

	/**
	 * Language class whose public fields hold the caption strings; chosen in setLanguage.
	 */
	private Class<?> langClass = null;

	public UpdateBudgetCategoryDialog(Context context, String budget,
			String actual, UpdateCategoryCallback categoryCallback) {
		super(context);

		this.mContext = context;
		this.mBudget = budget;
		this.mActual = actual;
		this.categoryCallback = categoryCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_budget_category_dialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Makes the dialog span the full window width.
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);

		// initViews must run first, because setLanguage's setters write to btnDone and btnCancel,
		// which initViews looks up.
		initViews();
		setLanguage();
	}

	public void setTitleStr(String title) {
		setTitle(title);
	}

	public interface UpdateCategoryCallback {
		public void getCallbackValue(String budget, String actual);
	}

	private void initViews() {
		edtBudgeted = (EditText) findViewById(R.id.editText2);
		edtActual = (EditText) findViewById(R.id.editText3);
		// set values
		if (mBudget.trim().equals("0"))
			mBudget = "";
		// A starting value of "0" shows as an empty field; Done turns an empty field back into
		// "0".
		edtBudgeted.setText(mBudget);

		if (mActual.trim().equals("0"))
			mActual = "";
		edtActual.setText(mActual);

		// listeners through setting number format
		addTextWatchers();

		// button listener
		btnCancel = (Button) findViewById(R.id.button1);
		btnDone = (Button) findViewById(R.id.button2);
		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	private void setLanguage() {

		SharedPreferences shPrefs = mContext.getSharedPreferences(
				Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		// An unset language falls through to English, as does any name other than Hindi or Spanish
		// (compared ignoring case).
		langName = shPrefs.getString(Constants.LANGUAGE, "");

		if (langName.equalsIgnoreCase("Hindi")) {

			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				// Only Hindi sets a typeface, and the setters apply face only when langName is
				// Hindi.
				face = Typeface.createFromAsset(mContext.getAssets(),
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
			// Each caption is read by reflection from a field of the chosen class; Field.get
			// ignores its argument when the field is static. Any caught failure stops the
			// remaining captions from being set, leaving the layout's text.
			setBudgetedHeaderStr(langClass.getField("budget_txt")
					.get("budget_txt").toString());
			setActualHeaderStr(langClass.getField("actual_txt")
					.get("actual_txt").toString());
			setOkStr(langClass.getField("ok_caps_txt").get("ok_caps_txt")
					.toString());
			setCancelStr(langClass.getField("cancel_txt").get("cancel_txt")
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

	public void setBudgetedHeaderStr(String budgetedHeader) {
		TextView budgetedText = (TextView) findViewById(R.id.textView2);
		budgetedText.setText(budgetedHeader);

		if (langName.equalsIgnoreCase("Hindi"))
			budgetedText.setTypeface(face);
	}

	public void setActualHeaderStr(String actualHeader) {
		TextView actualText = (TextView) findViewById(R.id.textView3);
		actualText.setText(actualHeader);

		if (langName.equalsIgnoreCase("Hindi"))
			actualText.setTypeface(face);
	}

	public void setOkStr(String okStr) {
		btnDone.setText(okStr);

		if (langName.equalsIgnoreCase("Hindi"))
			btnDone.setTypeface(face);
	}

	public void setCancelStr(String cancelStr) {
		btnCancel.setText(cancelStr);

		if (langName.equalsIgnoreCase("Hindi"))
			btnCancel.setTypeface(face);
	}

	private void addTextWatchers() {

		edtBudgeted.addTextChangedListener(new TextWatcher() {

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

				// The watcher runs after every edit, including its own setText; an empty field is
				// left alone.
				String str = "", formattedStr = "";
				if (s.length() > 0)
					if (!isBudgedUserInput) {
						isBudgedUserInput = true;
						// This is the call caused by the watcher's own setText: it only puts the
						// cursor at the end and re-arms the flag.
						edtBudgeted.setSelection(s.length());
					} else {
						// US symbols make the grouping separator a comma and the decimal separator
						// a point, which the comma stripping below relies on.
						DecimalFormat format = (DecimalFormat) DecimalFormat
								.getInstance(Locale.US);
						try {
							format.setCurrency(Currency.getInstance(Locale
									.getDefault()));
							format.setGroupingUsed(true);
							str = s.toString();
							// Commas are stripped before parsing, so text that was already
							// formatted can be parsed again. For example, "1,2345" becomes 12345,
							// shown as "12,345" in every locale. The part after a point is kept as
							// typed.
							str = str.replace(",", "");

							// Text that does not parse, such as a lone ".", throws here and is
							// left as typed.
							double dou = Double.parseDouble(str);
							// Only the whole part is grouped; for example "1234.5" parses to
							// 1234.5, floors to 1234 and formats as "1,234".
							formattedStr = format.format(Math.floor(dou));

							// Set just before setText so the nested watcher call skips formatting.
							isBudgedUserInput = false;
							if (s.toString().contains(".")) {
								// Because only the whole part went through the formatter, the
								// fraction is re-attached from index 1 of TextSplit.splitIntoTwo.
								String[] no_arr = TextSplit.splitIntoTwo(s.toString(), ".");
								edtBudgeted.setText(formattedStr + "."
										+ no_arr[1]);
							} else {
								edtBudgeted.setText(formattedStr);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}
		});

		// Same formatting as the budgeted field, with isActualUserInput as its own guard.
		edtActual.addTextChangedListener(new TextWatcher() {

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
				String formattedStr = "", str = "";

				if (s.length() > 0)

					if (!isActualUserInput) {
						isActualUserInput = true;
						edtActual.setSelection(s.length());
					} else {
						DecimalFormat format = (DecimalFormat) DecimalFormat
								.getInstance(Locale.US);
						try {

							format.setCurrency(Currency.getInstance(Locale
									.getDefault()));
							format.setGroupingUsed(true);
							str = s.toString();
							str = str.replace(",", "");
							double dou = Double.parseDouble(str);
							formattedStr = format.format(Math.floor(dou));

							isActualUserInput = false;
							if (s.toString().contains(".")) {
								String[] no_arr = TextSplit.splitIntoTwo(s.toString(), ".");
								edtActual.setText(formattedStr + "."
										+ no_arr[1]);
							} else {
								edtActual.setText(formattedStr);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}

		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button1:
			dismiss();
			break;

		case R.id.button2:
			// These texts still carry the grouping commas added by the watchers.
			String bud = edtBudgeted.getText().toString();
			String act = edtActual.getText().toString();

			// An empty amount, or one that is only a point, is treated as 0.
			if (bud.length() == 0 || bud.equals("."))
				bud = "0";

			if (act.length() == 0 || act.equals("."))
				act = "0";

			// For example "12,345.6" becomes 12345.6 here and 12346 after rounding, while
			// "1,234.4" gives 1234.
			double budDouble = Double.parseDouble(bud.replace(",", ""));
			double actDouble = Double.parseDouble(act.replace(",", ""));

			bud = String.valueOf(Math.round(budDouble));
			act = String.valueOf(Math.round(actDouble));
			
			// The callback gets plain digit strings with no commas or decimals.
			categoryCallback.getCallbackValue(bud, act);
			dismiss();
			break;
		}
	}

}
