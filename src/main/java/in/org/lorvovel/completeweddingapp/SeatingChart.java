/*
 * Lists every guest, ordered by upper-cased first name, with each guest's companions indented
 * below and each person's table number beside them. Tapping a row opens AddTable for that person.
 * onCreate wires the header and footer buttons, applies a colour theme and fills the labels from a
 * language class chosen by a stored preference. onResume rebuilds the whole list from the database
 * each time, so table changes made in AddTable show up on return. The language class kept in
 * langClass is shared with the help popup, so setLanguage has to run before showQuestionDialog can
 * find its strings.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.GuestDataHolder;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;

public class SeatingChart extends Activity implements OnClickListener {
	/**
	 * Rebuilt on every resume. Each entry is one main guest, with that guest's companions held in
	 * its companionHolder list.
	 */
	ArrayList<GuestDataHolder> listGuestData = new ArrayList<GuestDataHolder>();
	/**
	 * Receives one vertical block per guest and is emptied before each rebuild, so rows are never
	 * duplicated across resumes.
	 */
	LinearLayout linearLayout;
	LayoutInflater mLayoutInflater;
	/**
	 * Only the Hindi branch loads a font. Otherwise it stays null, and setTypeface(null) leaves
	 * the platform default font.
	 */
	private Typeface face = null;
	private String langName;
	/**
	 * Holds the translated strings as fields read by reflection. It stays null if Class.forName
	 * fails, and every later lookup then throws a NullPointerException, which no catch block here
	 * handles.
	 */
	private Class<?> langClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seating_chart);
		initView();
		setLanguage();
	}

	/**
	 * setBackgroundDrawables registers the same listeners again. That does no harm, because
	 * setOnClickListener replaces the previous listener rather than adding a second one.
	 */
	private void initView() {
		Button btn_question = (Button) findViewById(R.id.button1);
		btn_question.setOnClickListener(this);
		Button btn_plus = (Button) findViewById(R.id.button2);
		btn_plus.setOnClickListener(this);
		Button btn_info = (Button) findViewById(R.id.button3);
		btn_info.setOnClickListener(this);
		Button btn_addTable = (Button) findViewById(R.id.button4);
		btn_addTable.setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundDrawables();
	}

	/**
	 * Matches the stored name case-insensitively, so "hindi" and "HINDI" both select Hindi. Any
	 * other value, including a missing preference, falls through to English.
	 */
	private void setLanguage() {
		// get the language type from preferences
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(this.getAssets(),
						"fonts/DroidHindi.ttf");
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
		// Field.get ignores its argument only for static fields, so these lookups work only when
		// the language class declares its strings static. All five labels share one try block, so
		// if one field is missing, that label and every label after it keep their layout text. For
		// example, a missing table_txt leaves textView4 and button4 unchanged.
		try {
			TextView label = (TextView) findViewById(R.id.textView1);
			label.setText(langClass.getField("seating_chart_txt").get(
					"seating_chart_txt").toString());
			label.setTypeface(face);
			label = (TextView) findViewById(R.id.textView2);
			label.setText(langClass.getField("assign_guest_to_txt").get(
					"assign_guest_to_txt").toString());
			label.setTypeface(face);
			label = (TextView)findViewById(R.id.textView3);
			label.setText(langClass.getField("guest_name_txt").get("guest_name_txt").toString());
			label.setTypeface(face);
			label = (TextView)findViewById(R.id.textView4);
			label.setText(langClass.getField("table_txt").get("table_txt").toString());
			label.setTypeface(face);
			Button addtable_label = (Button) findViewById(R.id.button4);
			addtable_label.setText(langClass.getField("view_table_txt").get(
					"view_table_txt").toString());
			addtable_label.setTypeface(face);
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
		// The list is rebuilt before super.onResume, so tables assigned in AddTable appear as soon
		// as the user comes back.
		layoutGuests();
		super.onResume();
	}

	/**
	 * Reads all guests, then runs one companion query per guest through the same accessor. Each
	 * companion cursor is closed before the next guest is read. The database is closed only after
	 * every cursor is done, and the views are built last from the in-memory list.
	 */
	private void layoutGuests() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		Cursor mCursor = dAccessor
				.getGuestListOrderBy("upper(guestName)");
		linearLayout.removeAllViews();
		listGuestData.clear();
		// An empty guest table skips the loop, leaving both the list and the layout empty.
		if (mCursor.moveToFirst()) {
			do {
				GuestDataHolder guestHolder = new GuestDataHolder();
				// Column positions follow the guest query's column order: 1 is id, 2 is first
				// name, 3 is type, 4 is table and 7 is last name.
				guestHolder.id = mCursor.getInt(1);
				guestHolder.guestName = mCursor.getString(2);
				guestHolder.guestType = mCursor.getString(3);
				guestHolder.tableId = mCursor.getInt(4);
				guestHolder.guestLastName = mCursor.getString(7);
				guestHolder.companionHolder = new ArrayList<GuestDataHolder>();
				Cursor mCursor2 = dAccessor.getCompanionListCursor(guestHolder.id);
				if (mCursor2.moveToFirst()) {
					do {
						GuestDataHolder companionHolder = new GuestDataHolder();
						// Companion rows use their own column order, where column 3 is the kid
						// flag and a companion's name holds both first and last name.
						companionHolder.id = mCursor2.getInt(1);
						companionHolder.guestName = mCursor2.getString(2);
						companionHolder.isKid = mCursor2.getInt(3);
						companionHolder.tableId = mCursor2.getInt(4);
						guestHolder.companionHolder.add(companionHolder);
					} while (mCursor2.moveToNext());
				}
				mCursor2.close();
				listGuestData.add(guestHolder);
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		dAccessor.closeDatabase();
		addGuestsToLayout();
	}

	/**
	 * Builds one block per guest: the guest row, then a row for each companion, then a one-pixel
	 * grey divider. Each block is added to linearLayout in list order.
	 */
	private void addGuestsToLayout() {
		int size = listGuestData.size();
		for (int i = 0; i < size; i++) {
			LinearLayout mTempLayout = new LinearLayout(this);
			mTempLayout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mTempLayout.setOrientation(LinearLayout.VERTICAL);
			final GuestDataHolder gholder = listGuestData.get(i);
			FrameLayout view = (FrameLayout) mLayoutInflater.inflate(
					R.layout.seating_chart_layout, null);
			TextView txtName = (TextView) view.findViewById(R.id.textView1);
			txtName.setTextColor(getResources().getColor(R.color.BLACK));
			txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			TextView tableNo = (TextView) view.findViewById(R.id.textView2);
			// txtName was already used on the two lines above, so if it were null this check would
			// come too late to help.
			if (txtName != null) {
				txtName.setText(gholder.guestName + " " + gholder.guestLastName);
			}
			if (tableNo != null) {
				// Both 0 and -1 mean no table and show "N/A". Any other id is shown as a number,
				// so a tableId of 3 shows "3".
				if (gholder.tableId == 0 || gholder.tableId == -1) {
					tableNo.setText("N/A");
				} else {
					tableNo.setText(String.valueOf(gholder.tableId));
				}
			}
			// Copied to a final local so the companion listeners below can send their owner's id
			// to AddTable.
			final int parentID = gholder.id;
			view.setTag("main_guest");
			view.setClickable(true);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SeatingChart.this,
							AddTable.class);
					intent.putExtra("guest.name", gholder.guestName);
					intent.putExtra("guest.lastname",
							gholder.guestLastName);
					intent.putExtra("guestId", gholder.id);
					intent.putExtra("isCompanion", false);
					// Main guests send the string "0" as parentId. Companions send their owner's
					// id as a string, so a companion of guest 12 sends "12".
					intent.putExtra("parentId", "0");
					intent.putExtra("mainguestorcompanion", "guest");
					startActivity(intent);
				}
			});
			mTempLayout.addView(view);
			int mSize = gholder.companionHolder.size();
			for (int j = 0; j < mSize; j++) {
				final GuestDataHolder holder = gholder.companionHolder.get(j);
				FrameLayout cView = (FrameLayout) mLayoutInflater.inflate(
						R.layout.seating_chart_layout, null);
				TextView txtCompanionName = (TextView) cView
						.findViewById(R.id.textView1);
				// The 15-pixel left padding indents companions under their main guest.
				txtCompanionName.setPadding(15, 0, 0, 0);
				txtCompanionName.setTextColor(getResources().getColor(R.color.BLACK));
				TextView companionTableNo = (TextView) cView
						.findViewById(R.id.textView2);
				companionTableNo.setTextColor(getResources().getColor(R.color.BLACK));
				if (txtCompanionName != null) {
					// companion names are stored as "first|last"
					String[] namearr = TextSplit.splitIntoTwo(holder.guestName, "|");
					txtCompanionName.setText(namearr[0] + " " + namearr[1]);
				}
				if (companionTableNo != null) {
					if (holder.tableId == 0 || holder.tableId == -1) {
						companionTableNo.setText("N/A");
					} else {
						companionTableNo.setText(String.valueOf(holder.tableId));
					}
				}
				cView.setClickable(true);
				cView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SeatingChart.this,
								AddTable.class);
						// The stored name is split again at tap time, so AddTable gets first and
						// last name as separate extras, just as it does for main guests.
						String[] guestFullName = TextSplit.splitIntoTwo(holder.guestName, "|");
						intent.putExtra("guest.name", guestFullName[0]);
						intent.putExtra("guest.lastname", guestFullName[1]);
						intent.putExtra("guestId", holder.id);
						intent.putExtra("isCompanion", true);
						intent.putExtra("parentId", String.valueOf(parentID));
						intent.putExtra("mainguestorcompanion",
								"companion");
						startActivity(intent);
					}
				});
				mTempLayout.addView(cView);
			}
			// A full-width, one-pixel-high grey strip that closes off each guest's block.
			FrameLayout tempView = new FrameLayout(this);
			tempView.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 1));
			tempView.setBackgroundColor(getResources().getColor(R.color.GREY));
			mTempLayout.addView(tempView);
			linearLayout.addView(mTempLayout);
		}
	}

	/**
	 * Handles only the four header and footer buttons. Guest and companion rows have their own
	 * listeners, so their taps never reach this method.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:
			showQuestionDialog();
			break;
		case R.id.button2:
			intent = new Intent(this, UpgradesActivity.class);
			startActivity(intent);
			break;
		case R.id.button3:
			intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
			break;
		case R.id.button4:
			// Opens AddTable with no guest extras, unlike the row taps, which always send a name,
			// an id and the companion flags.
			intent = new Intent(this, AddTable.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Depends on langClass already being set by setLanguage in onCreate. If either field is
	 * missing, the exception is only printed and no popup appears.
	 */
	private void showQuestionDialog() {
		try {
			String[] popupData = (String[])langClass.getField("seating_chart_popupData").get("seating_chart_popupData");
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
	
	/**
	 * Picks drawables by exact, case-sensitive comparison with Constants.CURRENT_THEME. Any value
	 * other than PINK, BLUE or GREEN gets the purple set. The header and the footer share one
	 * header drawable, and the add-table button gets the larger button selector.
	 */
	private void setBackgroundDrawables() {
		Button question = (Button) findViewById(R.id.button1);
		question.setOnClickListener(this);
		Button updgrade = (Button) findViewById(R.id.button2);
		updgrade.setOnClickListener(this);
		Button info = (Button) findViewById(R.id.button3);
		info.setOnClickListener(this);
		Button start = (Button) findViewById(R.id.button4);
		start.setOnClickListener(this);
		
		FrameLayout layHead = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout layFoot = (LinearLayout) findViewById(R.id.linearLayout2);
		
		if(Constants.CURRENT_THEME.equals("PINK")) {
			question.setBackgroundResource(R.drawable.pink_small_button_selector);
			updgrade.setBackgroundResource(R.drawable.pink_small_button_selector);
			info.setBackgroundResource(R.drawable.pink_small_button_selector);
			start.setBackgroundResource(R.drawable.pink_button_selector);
			layHead.setBackgroundResource(R.drawable.pink_header);
			layFoot.setBackgroundResource(R.drawable.pink_header);
		} else if(Constants.CURRENT_THEME.equals("BLUE")) {
			question.setBackgroundResource(R.drawable.blue_small_button_selector);
			updgrade.setBackgroundResource(R.drawable.blue_small_button_selector);
			info.setBackgroundResource(R.drawable.blue_small_button_selector);
			start.setBackgroundResource(R.drawable.blue_button_selector);
			layHead.setBackgroundResource(R.drawable.blue_header);
			layFoot.setBackgroundResource(R.drawable.blue_header);
		} else if(Constants.CURRENT_THEME.equals("GREEN")) {
			question.setBackgroundResource(R.drawable.green_small_button_selector);
			updgrade.setBackgroundResource(R.drawable.green_small_button_selector);
			info.setBackgroundResource(R.drawable.green_small_button_selector);
			start.setBackgroundResource(R.drawable.green_button_selector);
			layHead.setBackgroundResource(R.drawable.green_header);
			layFoot.setBackgroundResource(R.drawable.green_header);
		}  else {
			question.setBackgroundResource(R.drawable.purple_small_button_selector);
			updgrade.setBackgroundResource(R.drawable.purple_small_button_selector);
			info.setBackgroundResource(R.drawable.purple_small_button_selector);
			start.setBackgroundResource(R.drawable.purple_button_selector);
			layHead.setBackgroundResource(R.drawable.purple_header);
			layFoot.setBackgroundResource(R.drawable.purple_header);
		}
	}
}
