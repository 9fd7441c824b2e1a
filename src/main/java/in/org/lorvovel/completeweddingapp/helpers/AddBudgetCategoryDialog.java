/*
 * Collects a category name plus budgeted and actual amounts in a full-width dialog and hands them
 * to a CategoryCallback. onCreate inflates the layout, then initViews binds the views and text
 * watchers, and only then does setLanguage read the saved language, pick a language class and
 * font, and fill each label through the public setters. Those setters need both the views and
 * langName already set. While the user types, the watchers regroup each amount with commas. On
 * Done, onClick strips the commas, rounds, and passes whole-number strings to the callback before
 * dismissing.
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
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

public class AddBudgetCategoryDialog extends Dialog implements android.view.View.OnClickListener {

	Context mContext;
	CategoryCallback categoryCallback;
	/**
	 * The heading the dialog was opened for; onClick only compares it with "Flowers" to choose the
	 * stored name's prefix.
	 */
	String mCategoryHeadingStr;
	EditText edtCategory;
	EditText edtActual, edtBudgeted;
	/**
	 * Re-entry guards for the two watchers: true means the next change came from the user, and
	 * false marks the watcher's own setText so that change is not reformatted again.
	 */
	boolean isActualUserInput = true;
	boolean isBudgedUserInput = true;
	private Button btnCancel,btnDone;
	private TextView headerTxt;
	private String langName;

	private Typeface face = null;
	private Class<?> langClass = null;

	public AddBudgetCategoryDialog(Context context, String categoryHeadingStr, CategoryCallback categoryCallback) {
		super(context);
		this.mContext = context;
		this.mCategoryHeadingStr = categoryHeadingStr;
		this.categoryCallback = categoryCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_budget_category_dialog);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		// Order matters: the setters called by setLanguage write to headerTxt and the buttons,
		// which initViews assigns first.
		initViews();
		setLanguage();
	}

	private void setLanguage() {
		SharedPreferences shPrefs = mContext.getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		// An unset preference reads as the empty string, which falls to the English branch, as
		// does any name other than Hindi or Spanish.
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				// Only Hindi gets a custom font from assets; the setters apply face only when
				// langName is Hindi, so the null face of other languages is never set on a view.
				face = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}else if(langName.equalsIgnoreCase("Spanish")){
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
			// Each label is read by name from a public field of the chosen language class. Labels
			// are set in this order, and a missing field throws NoSuchFieldException, which skips
			// every label after it and leaves those with their layout text.
			setTitleStr(langClass.getField("add_budget_header_txt").get("add_budget_header_txt").toString());
			setCategoryHeaderStr(langClass.getField("category_txt").get("category_txt").toString());
			setBudgetedHeaderStr(langClass.getField("budget_txt").get("budget_txt").toString());
			setActualHeaderStr(langClass.getField("actual_txt").get("actual_txt").toString());
			setOkStr(langClass.getField("ok_caps_txt").get("ok_caps_txt").toString());
			setCancelStr(langClass.getField("cancel_txt").get("cancel_txt").toString());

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

	private void initViews() {
		headerTxt = (TextView) findViewById(R.id.textAddBudgetHeader);

		edtCategory = (EditText) findViewById(R.id.editText1);
		edtBudgeted = (EditText) findViewById(R.id.editText2);
		edtActual = (EditText) findViewById(R.id.editText3);

		addTextWatchers();

		btnCancel = (Button) findViewById(R.id.button1);
		btnDone = (Button) findViewById(R.id.button2);

		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	public void setTitleStr(String title){
		headerTxt.setText(title);
		if(langName.equalsIgnoreCase("Hindi")){
			headerTxt.setTypeface(face);
		}
	}

	public void setCategoryHeaderStr(String titleStr){
		TextView catText = (TextView)findViewById(R.id.textView1);
		catText.setText(titleStr);
		if(langName.equalsIgnoreCase("Hindi")){
			catText.setTypeface(face);
		}
	}

	public void setBudgetedHeaderStr(String titleStr){
		TextView budgetedText = (TextView)findViewById(R.id.textView2);
		budgetedText.setText(titleStr);
		if(langName.equalsIgnoreCase("Hindi")){
			budgetedText.setTypeface(face);
		}
	}

	public void setActualHeaderStr(String titleStr){
		TextView actualText = (TextView)findViewById(R.id.textView3);
		actualText.setText(titleStr);
		if(langName.equalsIgnoreCase("Hindi")){
			actualText.setTypeface(face);
		}
	}

	public void setOkStr(String okStr){
		btnDone.setText(okStr);
		if(langName.equalsIgnoreCase("Hindi")){
			btnDone.setTypeface(face);
		}
	}

	public void setCancelStr(String cancelStr){
		btnCancel.setText(cancelStr);
		if(langName.equalsIgnoreCase("Hindi")){
			btnCancel.setTypeface(face);
		}
	}

	private void addTextWatchers() {
		edtBudgeted.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field is left alone, so clearing the box never parses an empty string.
				if (s.length() > 0) {
					// A false flag means this change is the watcher's own setText below, so it
					// re-arms the flag and moves the cursor to the end instead of formatting
					// again; otherwise each rewrite would trigger another.
					if (!isBudgedUserInput) {
						isBudgedUserInput = true;
						edtBudgeted.setSelection(s.length());
					} else {
						// US number format, whatever the device locale, so the commas it groups
						// with are the ones stripped below: 1234567 is shown as 1,234,567.
						DecimalFormat format = (DecimalFormat)DecimalFormat.getInstance(Locale.US);

						try {
							format.setCurrency(Currency.getInstance(Locale.getDefault()));
							format.setGroupingUsed(true);

							// Old commas are removed before parsing so an already grouped value
							// can be regrouped. For example, after the user types a 5 into
							// "1,234", the text "1,2345" parses as 12345 and is rewritten as
							// "12,345". Text that is not a number makes parseDouble throw, and the
							// catch leaves it as typed.
							double dou = Double.parseDouble(s.toString().replace(",", ""));
							// Only the whole part goes through the formatter, and the fraction is
							// copied back as typed below, so "1234.56" becomes "1,234" plus ".56",
							// giving "1,234.56".
							String formattedStr = format.format(Math.floor(dou));

							// Cleared before setText, because setText fires this watcher again at
							// once and that call must see the false flag.
							isBudgedUserInput = false;

							if (s.toString().contains(".")) {
								String[] no_arr = TextSplit.splitIntoTwo(s.toString(), ".");
								edtBudgeted.setText(formattedStr + "." + no_arr[1]);
							}else {
								edtBudgeted.setText(formattedStr);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		edtActual.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					// Same guard and formatting as the budgeted field, using isActualUserInput for
					// this field.
					if (!isActualUserInput) {
						isActualUserInput = true;
						edtActual.setSelection(s.length());
					} else {
						DecimalFormat format = (DecimalFormat)DecimalFormat.getInstance(Locale.US);

						try {
							format.setCurrency(Currency.getInstance(Locale.getDefault()));
							format.setGroupingUsed(true);

							double dou = Double.parseDouble(s.toString().replace(",", ""));
							String formattedStr = format.format(Math.floor(dou));

							isActualUserInput = false;

							if (s.toString().contains(".")) {
								String[] no_arr = TextSplit.splitIntoTwo(s.toString(), ".");
								edtActual.setText(formattedStr + "." + no_arr[1]);
							}else {
								edtActual.setText(formattedStr);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.button1:
				dismiss();
				break;
			case R.id.button2:
				String cat, bud, act;

				// Items under the Flowers heading are stored with a "Miscellaneous,," prefix. The
				// empty check below looks at the name as typed.
				if(mCategoryHeadingStr.equalsIgnoreCase("Flowers")) {
					cat = "Miscellaneous,," + edtCategory.getText().toString();
				}else {
					cat = edtCategory.getText().toString();
				}
				bud = edtBudgeted.getText().toString();
				act = edtActual.getText().toString();

				// An empty name shows a toast and keeps the dialog open; nothing reaches the
				// callback.
				if(edtCategory.getText().length() == 0) {
					Toast.makeText(mContext, "Category cannot be left empty.", Toast.LENGTH_LONG).show();
				}else {
					// An empty amount, or one that is only a point, is treated as 0.
					if(bud.length() == 0 || bud.equals(".")) {
						bud = "0";
					}
					if(act.length() == 0 || act.equals(".")) {
						act = "0";
					}

					// Commas added by the watchers are stripped before parsing.
					double budDouble = Double.parseDouble(bud.replace(",", ""));
					double actDouble = Double.parseDouble(act.replace(",", ""));

					// Math.round rounds halves up, so "1,234.5" parses to 1234.5 and becomes
					// "1235"; the callback gets whole numbers as plain digit strings.
					bud = String.valueOf(Math.round(budDouble));
					act = String.valueOf(Math.round(actDouble));

					categoryCallback.getCallbackValue(cat, bud, act);
					dismiss();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Receives the category name, with its Flowers prefix when that applies, and the rounded
	 * budget and actual amounts as strings.
	 */
	public interface CategoryCallback {
		void getCallbackValue(String category, String budget, String actual);
	}
}
