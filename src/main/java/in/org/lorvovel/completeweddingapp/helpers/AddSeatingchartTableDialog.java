/*
 * Adds a table to the seating chart: a full-width dialog asks for a table name and seat count, and
 * Done stores them through DatabaseAccessor. onCreate binds the two text fields, then the buttons
 * in initViews, then sets localized labels via setLanguage, which needs the buttons already bound.
 * After a save the optional UpdateCategoryCallback is called with no arguments, so a caller learns
 * only that a table was saved.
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

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddSeatingchartTableDialog extends Dialog implements android.view.View.OnClickListener {

	Context mContext;
	/**
	 * Null when built with the one-argument constructor; onClick checks for that before calling
	 * it.
	 */
	UpdateCategoryCallback categoryCallback;	
	EditText edtTableName;
	EditText edtTotalSeats;
	private Button btnCancel,btnDone;

	private String langName;
	private Typeface face = null;
	private Class<?> langClass = null;

	String mActual, mBudget;
	
	/**
	 * Leaves categoryCallback null, so a save notifies no one.
	 */
	public AddSeatingchartTableDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * categoryCallback is set only by this constructor; the Done path calls it, when set, after a
	 * successful save.
	 */
	public AddSeatingchartTableDialog(Context context, UpdateCategoryCallback categoryCallback) {
		super(context);
		this.mContext = context;
		this.categoryCallback = categoryCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_seatingchart_addtable_dialog);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		edtTableName = (EditText)findViewById(R.id.editText1);
		edtTotalSeats = (EditText) findViewById(R.id.editText2);

		initViews();
		
		setLanguage();
	}

	private void setLanguage() {
		SharedPreferences shPrefs = mContext.getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		// Empty or unknown language names fall to English; only Hindi loads a custom font.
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
			// Labels fill in this order; a missing field throws NoSuchFieldException and leaves
			// the later labels with their layout text.
			setTitleStr(langClass.getField("add_table_txt").get("add_table_txt").toString());
			setTableNameStr(langClass.getField("table_name_txt").get("table_name_txt").toString());
			setTotalSeatsStr(langClass.getField("total_seats_txt").get("total_seats_txt").toString());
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
		btnCancel = (Button) findViewById(R.id.button1);
		btnDone = (Button) findViewById(R.id.button2);

		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	/**
	 * Works only after onCreate: the header view comes from the inflated layout and langName from
	 * setLanguage.
	 */
	public void setTitleStr(String title){
		TextView headerTxt = (TextView)findViewById(R.id.textAddTableHeader);
		headerTxt.setText(title);
		if(langName.equalsIgnoreCase("Hindi")){
			headerTxt.setTypeface(face);
		}
	}

	public void setTableNameStr(String titleStr){
		TextView tableNameText = (TextView)findViewById(R.id.textView1);
		tableNameText.setText(titleStr);
		if(langName.equalsIgnoreCase("Hindi")){
			tableNameText.setTypeface(face);
		}
	}

	public void setTotalSeatsStr(String titleStr){
		TextView totalSeatsText = (TextView)findViewById(R.id.textView2);
		totalSeatsText.setText(titleStr);
		if(langName.equalsIgnoreCase("Hindi")){
			totalSeatsText.setTypeface(face);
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
				dismiss();
				break;
			case R.id.button2:
				String tableName, totalSeat;
				tableName = edtTableName.getText().toString();
				totalSeat = edtTotalSeats.getText().toString();

				Calendar calendar = Calendar.getInstance();
				// Timestamp in the default time zone on a 24-hour clock, so quarter past two in
				// the afternoon is written as 14:15:00.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_modified = sdf.format(calendar.getTime());

				// Both fields must be non-empty to save. Otherwise nothing is stored, no message
				// is shown, and the dialog still closes below.
				if(tableName.length() != 0 && totalSeat.length() != 0) {
					DatabaseAccessor dbAcc = new DatabaseAccessor(mContext);
					// Total seats must be digit text within int range, since Integer.parseInt
					// throws on anything else; "8" stores 8.
					dbAcc.addNewSeat(tableName, Integer.parseInt(totalSeat), date_modified, "-1");
					// The accessor is opened for this one save and closed before the callback
					// runs.
					dbAcc.closeDatabase();
					if (categoryCallback != null) categoryCallback.getCallbackValue();
				}
				dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * Signals a completed save and carries no table data.
	 */
	public interface UpdateCategoryCallback {
		void getCallbackValue();
	}
}
