/*
 * Asks for one item description in a full-width dialog and passes the trimmed text to a
 * CategoryCallback. onCreate binds the buttons in initViews and then runs setLanguage. setLanguage
 * reads the saved language, loads that language class and, for Hindi only, a font, then sets the
 * title, label and button texts by reflection. Cancel simply dismisses. Done rejects blank input
 * with a toast and otherwise calls back and dismisses.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.utils.Constants;

public class AddChecklistCategoryDialog extends Dialog implements android.view.View.OnClickListener {

	Context mContext;
	CategoryCallback categoryCallback;
	EditText edtCategory;
	boolean isActualUserInput = true;
	boolean isBudgedUserInput = true;
	private Button btnCancel,btnDone;
	private String langName;

	private Typeface face = null;
	private Class<?> langClass = null;

	public AddChecklistCategoryDialog(Context context, CategoryCallback categoryCallback) {
		super(context);
		this.mContext = context;
		this.categoryCallback = categoryCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_checklist_category_dialog);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		// initViews must run first, because setOkStr and setCancelStr write to btnDone and
		// btnCancel, which it assigns.
		initViews();
		setLanguage();
	}

	private void initViews() {
		edtCategory = (EditText) findViewById(R.id.editText1);

		btnCancel = (Button) findViewById(R.id.button1);
		btnDone = (Button) findViewById(R.id.button2);

		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	private void setLanguage(){
		SharedPreferences shPrefs = mContext.getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		// No saved language gives the empty string and the English class; only Hindi loads the
		// DroidHindi font.
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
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
			// Field names are looked up on the language class; a missing one throws
			// NoSuchFieldException and the labels after it keep their layout text.
			setTitleStr(langClass.getField("item_description_header_txt").get("item_description_header_txt").toString());
			setHeaderStr(langClass.getField("item_description_txt").get("item_description_txt").toString());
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

	/**
	 * Public, but relies on onCreate having run: the view comes from the inflated layout and
	 * langName from setLanguage.
	 */
	public void setTitleStr(String title){
		TextView headerTxt = (TextView)findViewById(R.id.textView2);
		headerTxt.setText(title);
		if(langName.equalsIgnoreCase("Hindi")){
			headerTxt.setTypeface(face);
		}
	}

	public void setHeaderStr(String headerStr){
		TextView headerText = (TextView)findViewById(R.id.textView1);
		headerText.setText(headerStr);
		if(langName.equalsIgnoreCase("Hindi")){
			headerText.setTypeface(face);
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

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.button1:
				// Cancel dismisses without calling the callback.
				dismiss();
				break;
			case R.id.button2:
				String cat;

				// A name of only spaces trims to empty and is rejected like an empty one, while "
				// Cake " is passed on as "Cake".
				cat = edtCategory.getText().toString();

				// The length check is on the trimmed text, the value the callback receives.
				if(cat.trim().length() == 0) {
					Toast.makeText(mContext, "Category cannot be left empty.", Toast.LENGTH_LONG).show();
				}else {
					categoryCallback.getCallbackValue(cat.trim());
					dismiss();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Receives the trimmed, non-empty description.
	 */
	public interface CategoryCallback {
		void getCallbackValue(String category);
	}
}
