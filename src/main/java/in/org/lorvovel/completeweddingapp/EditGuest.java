/*
 * Screen for editing one stored guest and that guest's companions. At start-up the companions of
 * guestId are loaded from DatabaseAccessor into listGuestData, and one row per entry is built in
 * linearLayout, so row index and list index stay the same. Save and Back both run
 * saveAllInformation, which writes the main guest and then pairs companion rows with stored
 * companion ids by position. The contact pick and insert buttons store the target container in the
 * static CURRENT_PARENT_VIEW before the picker starts, and onActivityResult writes the returned
 * name into that container. Header and label texts come by reflection from a language class chosen
 * from shared preferences.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.GuestDataHolder;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles its own buttons and side selectors through onClick, and the main guest's keyboard Next
 * action through onEditorAction; each companion row gets its own anonymous listeners.
 */
public class EditGuest extends Activity implements OnClickListener,OnEditorActionListener {

	LayoutInflater mLayoutInflater;
	LinearLayout linearLayout;

	CheckedTextView chkTxtView1;
	CheckedTextView chkTxtView2;

	/**
	 * The request codes tell onActivityResult whether the result came from picking an existing
	 * contact or from inserting a new one.
	 */
	static int PICK_CONTACT_REQUEST_CODE = 5;
	static int ADD_CONTACT_REQUEST_CODE = 10;
	/**
	 * The container whose textView1 and edittxt2 fields receive the name from the contacts app; it
	 * is set just before each picker starts and is static, so it outlives a recreated screen.
	 */
	static View CURRENT_PARENT_VIEW;
	/**
	 * "0" for the first side and "1" for the second; saveAllInformation writes it to the guest and
	 * to all of its companions.
	 */
	static String PARTY_TYPE = "0";
	/**
	 * True while the delete icons of the companion rows are visible and the edit button shows the
	 * done text.
	 */
	static boolean isEdit = false;
	static Button btnEdit;
	EditText mainGuestName,mainGuestLastName;
	/**
	 * Number of companions loaded from the database when the screen opened.
	 */
	int mOriginalGuestNumber = 0;
	/**
	 * Only grows, once per row built, and is never lowered when a row is deleted.
	 */
	int countCompanion = 0;
	/**
	 * -1 means no stored guest is being edited; saveAllInformation then adds a new guest once a
	 * name is entered.
	 */
	int guestId = -1;
	/**
	 * Next id for a companion row added on screen but not yet stored: 0, then -1, -2 and so on.
	 */
	int tempGuestId = 0;
	/**
	 * Entry i belongs to the companion row at index i of linearLayout; adding, deleting and
	 * clearing keep the two in step.
	 */
	ArrayList<GuestDataHolder> listGuestData = new ArrayList<GuestDataHolder>();
	ArrayList<String> partyType= new ArrayList<String>();
	String guestType = "";
	SharedPreferences shPrefs ;
	/**
	 * Set by saveAllInformation: false when any companion row lacks a first or last name. It
	 * decides whether Save clears the form and whether Back leaves the screen.
	 */
	boolean mandatoryPartEntered;
	private String langName;
	private Typeface face = null;
	private Class<?> langClass = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_guestlist);
		initViews();
		setLanguage();
	}

	/**
	 * Binds the views, fills the main guest from the intent extras, loads the companions, sets the
	 * side labels and checks, and wires the two contact buttons of the main guest.
	 */
	private void initViews() 
	{
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout4);
		btnEdit = (Button) findViewById(R.id.button3);
		// isEdit is static, so it is cleared here or a previous screen's edit state would carry
		// over.
		isEdit = false;
		((Button)findViewById(R.id.button1)).setOnClickListener(this);
		((Button)findViewById(R.id.button2)).setOnClickListener(this);
		((Button)findViewById(R.id.button3)).setOnClickListener(this);
		mainGuestName = (EditText)findViewById(R.id.textView1);
		mainGuestName.setOnEditorActionListener(this);
		mainGuestLastName = (EditText)findViewById(R.id.edittxt2);
		mainGuestLastName.setOnEditorActionListener(this);
		String guestname = getIntent().getStringExtra("guestName");
		String guestLastName = getIntent().getStringExtra("guestLastName");
		guestType = getIntent().getStringExtra("guestType");

		// The last name is only copied when a first name extra is present.
		if (guestname != null)
		{
			mainGuestName.setText(guestname);
			mainGuestLastName.setText(guestLastName);
		}
		// Must be read before layoutCompanions, which queries the companions of this id.
		guestId = getIntent().getIntExtra("guestId", -1);
		layoutCompanions();
		
		chkTxtView1 = (CheckedTextView)findViewById(R.id.checkedTextView1);
		chkTxtView2 = (CheckedTextView)findViewById(R.id.checkedTextView2);
		chkTxtView1.setOnClickListener(this);
		chkTxtView2.setOnClickListener(this);
		
		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		String party1 = shPrefs.getString(Constants.PARTY1, "");
		String party2 = shPrefs.getString(Constants.PARTY2, "");
		
		// The side labels follow the stored pair of parties; when no pair matches, the layout's
		// own texts stay.
		PARTY_TYPE = "0";
		if(party1.equals(Constants.BRIDE1) && party2.equals(Constants.BRIDE2))
		{
			chkTxtView1.setText(R.string.bride1_txt);
			chkTxtView2.setText(R.string.bride2_txt);
		}
		else if(party1.equals(Constants.GROOM1) && party2.equals(Constants.GROOM2))
		{
			chkTxtView1.setText(R.string.groom1_txt);
			chkTxtView2.setText(R.string.groom2_txt);
		}
		else if(party1.equals(Constants.GROOM1) && party2.equals(Constants.BRIDE2))
		{
			chkTxtView1.setText(R.string.groom_txt_no_colon);
			chkTxtView2.setText(R.string.bride_txt_no_colon);
		}
		else if(party1.equals(Constants.GROOM) && party2.equals(Constants.BRIDE))
		{
			chkTxtView1.setText(R.string.groom_txt_no_colon);
			chkTxtView2.setText(R.string.bride_txt_no_colon);
		}

		// "0" checks the first side; any other value checks the second.
		if(guestType.equals("0"))
		{
			chkTxtView1.setChecked(true);
			chkTxtView2.setChecked(false);
			PARTY_TYPE = "0";
		}
		else
		{
			chkTxtView1.setChecked(false);
			chkTxtView2.setChecked(true);
			PARTY_TYPE = "1";
		}

		ImageView pick = (ImageView)findViewById(R.id.imageView1);
		pick.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);  
				// Targets the main guest's container, so the picked name fills the main guest's
				// fields.
				CURRENT_PARENT_VIEW = findViewById(R.id.linearLayout1);
				startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);  
			}
		});

		final ImageView add = (ImageView)findViewById(R.id.imageView2);
		add.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);  
				CURRENT_PARENT_VIEW = findViewById(R.id.linearLayout1);
				startActivityForResult(intent, ADD_CONTACT_REQUEST_CODE);  
			}
		});
		setBackgroundDrawables();
	}

	/**
	 * Reads each stored companion: column 1 is its id, column 2 the name stored as "first|last",
	 * column 3 the kid flag (1 means kid).
	 */
	private void layoutCompanions() {
		linearLayout.removeAllViews();

		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		Cursor mCursor2 = dAccessor.getCompanionListCursor(guestId);
		if (mCursor2.moveToFirst()) {
			do {
				GuestDataHolder companionHolder = new GuestDataHolder();
				companionHolder.id = mCursor2.getInt(1);
				String[] guestFullName = TextSplit
						.splitIntoTwo(mCursor2.getString(2), "|");
				companionHolder.guestName = guestFullName[0];
				companionHolder.guestLastName = guestFullName[1];
				companionHolder.isKid = mCursor2.getInt(3);
				listGuestData.add(companionHolder);
			} while (mCursor2.moveToNext());
		}
		mCursor2.close();
		dAccessor.closeDatabase();

		// A row is then built for every loaded entry, in cursor order.
		mOriginalGuestNumber = listGuestData.size();
		for (int j = 0; j < mOriginalGuestNumber; j++) {
			addNewCompanion(j);
		}
	}

	/**
	 * Builds the row for listGuestData.get(recordNumber) and appends it to linearLayout; the entry
	 * must already be in the list.
	 */
	private void addNewCompanion(final int recordNumber) 
	{
		final LinearLayout cView = (LinearLayout) mLayoutInflater.inflate(R.layout.edit_companion, null);
		LinearLayout mTempLayout;
		int guestNum = linearLayout.getChildCount();
		// A new row is refused with a popup while the last row misses a first or last name. The
		// check also runs while loading, so a row is built only when the row before it has both
		// names; the button2 case notices a refused row by the unchanged child count.
		if (guestNum > 0) {
			LinearLayout lastRow = (LinearLayout) linearLayout.getChildAt(guestNum - 1);
			String firstName = ((EditText) lastRow.findViewById(R.id.textView1)).getText()
					.toString();
			String lastName = ((EditText) lastRow.findViewById(R.id.edittxt2)).getText()
					.toString();
			if (firstName.equals("") || lastName.equals("")) {
				String[] popupData = { "Please enter a first and last",
						"name for your companion." };
				Utilities mUtilities = new Utilities(this);
				mUtilities.startPopupActivity(popupData, "Ok");
				return;
			}
		}
		
		// The row and its separator sit in this wrapper, and the wrapper is the child of
		// linearLayout, so findViewById on a child searches the row's fields.
		mTempLayout = new LinearLayout(this);
		mTempLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		mTempLayout.setOrientation(LinearLayout.VERTICAL);

		GuestDataHolder holder = listGuestData.get(recordNumber);
		
		final TextView companionNum = (TextView) cView.findViewById(R.id.TextView02);

		final EditText txtCompanionName = (EditText) cView.findViewById(R.id.textView1);
		final EditText txtCompanionLastName = (EditText) cView.findViewById(R.id.edittxt2);
		ImageView pickContacts = (ImageView) cView.findViewById(R.id.imageView1);
		ImageView addToContcts = (ImageView) cView.findViewById(R.id.imageView2);
		ImageView imgDelete = (ImageView) cView.findViewById(R.id.imageView3);
		CheckedTextView kidNo = (CheckedTextView) cView.findViewById(R.id.checkedTextView1);
		final CheckedTextView kidYes = (CheckedTextView) cView.findViewById(R.id.checkedTextView2);
		// compValue is the linearLayout index just after this row at build time: the first row
		// built gets 1, so Next on its last name moves to child 1 when that exists.
		final int compValue = countCompanion + 1;
		countCompanion++ ;
		
		txtCompanionName.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				((EditText)cView.findViewById(R.id.edittxt2)).requestFocus();
				return true;
			}
		});
		
		txtCompanionLastName.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// With no later row, focus stays put, but the action is still consumed.
				if(linearLayout.getChildCount() > compValue)
				{
					((EditText)linearLayout.getChildAt(compValue).findViewById(R.id.textView1)).requestFocus();
					System.out.println("Enter...." + compValue); 
				}
				return true;
			}
		});
		
		// Both kid choices toggle only within cView, so each row keeps its own single checked
		// choice.
		kidNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleCheckedTextView(v,cView);
			}
		});
		
		kidYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleCheckedTextView(v,cView);
			}
		});
		// The delete listener keeps the stored id; the row's position is looked up again when the
		// delete is confirmed.
		setCompanionDeleteBtn(imgDelete, holder.id, recordNumber);
		// The shown number is fixed when the row is built; later deletes do not renumber the rows.
		companionNum.setText(Integer.toString(recordNumber+1));
		txtCompanionName.setText(holder.guestName);
		txtCompanionLastName.setText(holder.guestLastName);
		
		// A kid flag of 1 checks yes; any other value checks no.
		if("1".equals(String.valueOf(holder.isKid))) {
			kidYes.setChecked(true);
			kidNo.setChecked(false);
		} else {
			kidNo.setChecked(true);
			kidYes.setChecked(false);
		}
		
		pickContacts.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);  
				// Routes the picked contact's name into this row's fields.
				CURRENT_PARENT_VIEW = cView;
				startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
			}
		});
		
		addToContcts.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);  
				CURRENT_PARENT_VIEW = cView;
				startActivityForResult(intent, ADD_CONTACT_REQUEST_CODE);  
			}
		});
		mTempLayout.addView(cView);

		// one pixel separator line below each companion
		FrameLayout fr = new FrameLayout(this);
		// The separator is one pixel high across the full width.
		fr.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
		fr.setBackgroundColor(getResources().getColor(R.color.GREY));

		mTempLayout.addView(fr);

		linearLayout.addView(mTempLayout);
	}

	/**
	 * Works like a radio pair: tapping the checked choice does nothing, and tapping the other one
	 * checks it and unchecks its sibling, so one choice stays checked.
	 */
	private void toggleCheckedTextView(View v, View parentView) 
	{
		if(v == parentView.findViewById(R.id.checkedTextView1))
		{
			if (!((CheckedTextView)v).isChecked())
			{
				((CheckedTextView)v).setChecked(true);
				((CheckedTextView)parentView.findViewById(R.id.checkedTextView2)).setChecked(false);
			}
		}
		else {
			if (!((CheckedTextView)v).isChecked()) {
				((CheckedTextView)v).setChecked(true);
				((CheckedTextView)parentView.findViewById(R.id.checkedTextView1)).setChecked(false);
			}
		}
	}

	/**
	 * After the user confirms, the companion is deleted from the database by id and its row and
	 * list entry are removed; Cancel does nothing.
	 */
	private void setCompanionDeleteBtn(ImageView imgDelete,final int id, final int recordNumber) 
	{
		imgDelete.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new AlertDialog.Builder(EditGuest.this)
				.setTitle("Warning!")
				.setMessage("Are you sure you want to delete this guest?")
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) 
					{

					}
				})
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog,int which) 
					{
						// The delete runs at once, not at the next save, and uses the id given
						// when the row was built, which is 0 or below for a row added on screen.
						DatabaseAccessor dAcc = new DatabaseAccessor(EditGuest.this);
						dAcc.deleteCompanion(id);
						dAcc.closeDatabase();
						
						// Removes the row and the list entry at the row's current index (earlier
						// deletes shift it); the views in linearLayout and the entries in
						// listGuestData share indices.
						View row = v;
						while (row.getParent() != linearLayout) row = (View) row.getParent();
						int at = linearLayout.indexOfChild(row);
						linearLayout.removeViewAt(at);
						listGuestData.remove(at);
						
						((Button) findViewById(R.id.button3)).setText(getResources().getString(R.string.edit_txt));
						isEdit = false;
					}
				}).show();
			}
		});
	}

	/**
	 * Handles Save, Add companion, the two side selectors and the Edit toggle.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves; when every companion row was complete, empties the form and the companion list so
		// another guest can be entered, which the next save adds as a new guest.
		case R.id.button1:
			saveAllInformation();
			// When a row was incomplete, the form stays as it is so the user can finish it.
			if (!mandatoryPartEntered) break;
			((EditText)findViewById(R.id.textView1)).setText("");
			((EditText)findViewById(R.id.edittxt2)).setText("");
			((LinearLayout)findViewById(R.id.linearLayout4)).removeAllViews();
			listGuestData.removeAll(listGuestData);
			guestId = -1;
			((EditText)findViewById(R.id.textView1)).requestFocus();
			break;
		case R.id.button2:
			GuestDataHolder companionHolder = new GuestDataHolder();
			// The new entry carries an empty first name and is not a kid, so its row starts blank
			// with the no choice checked.
			companionHolder.id = tempGuestId;
			tempGuestId = tempGuestId - 1; // unsaved rows get 0, -1, ..., which no stored companion has
			companionHolder.guestName = "";
			companionHolder.isKid = 0;
			// The new holder goes at index size(), which is also the index its row will take in
			// linearLayout; it is dropped again when no row was built.
			int recNum = listGuestData.size();
			listGuestData.add(companionHolder);
			addNewCompanion(recNum);
			if (linearLayout.getChildCount() == recNum) listGuestData.remove(recNum);
			
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard after a row is added.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		// Unlike the companion rows, tapping the checked side keeps it checked and sets PARTY_TYPE
		// again.
		case R.id.checkedTextView1:
			((CheckedTextView)v).setChecked(true);
			((CheckedTextView)findViewById(R.id.checkedTextView2)).setChecked(false);
			PARTY_TYPE = "0";
			break;
		case R.id.checkedTextView2:
			((CheckedTextView)v).setChecked(true);
			((CheckedTextView)findViewById(R.id.checkedTextView1)).setChecked(false);
			PARTY_TYPE = "1";
			break;
		case R.id.button3:
			// isEdit is static, so the edit state is shared across instances; initViews clears it
			// for a new screen.
			showEditGuest(isEdit);
			break;
		default:
			break;
		}
	}

	/**
	 * isEdited true hides every row's delete icon and shows the edit label; false shows them and
	 * the done label. isEdit is passed in, so each press flips the state.
	 */
	public void showEditGuest(boolean isEdited)
	{
		int addedGuests = linearLayout.getChildCount();
		if(isEdited) 
		{
			for(int i=0;i<addedGuests;i++) 
			{
				ImageView imgDelte = (ImageView)linearLayout.getChildAt(i).findViewById(R.id.imageView3);
				imgDelte.setVisibility(View.GONE);
			}
			((Button) findViewById(R.id.button3)).setText(getResources().getString(R.string.edit_txt));
			isEdit = false;
		} 
		else 
		{
			for(int i=0;i<addedGuests;i++) 
			{
				ImageView imgDelte = (ImageView)linearLayout.getChildAt(i).findViewById(R.id.imageView3);
				imgDelte.setVisibility(View.VISIBLE);
			}
			((Button) findViewById(R.id.button3))
			.setText(getResources().getString(R.string.done_txt));
			isEdit = true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// A recreated screen (e.g. after rotation) finds the main guest's fields again; a companion
		// row of the old screen is gone, and the name is then dropped.
		if (CURRENT_PARENT_VIEW != null && CURRENT_PARENT_VIEW.getRootView() != getWindow().getDecorView())
			CURRENT_PARENT_VIEW = findViewById(CURRENT_PARENT_VIEW.getId());
		// Only a null data intent is treated as nothing returned; resultCode is not read.
		if (requestCode==PICK_CONTACT_REQUEST_CODE) 
		{
			if(data!=null && CURRENT_PARENT_VIEW != null)
			{
				Uri contactData = data.getData();  
				Cursor c =  managedQuery(contactData, null, null, null, null);  
				String fullName = "";
				if (c.moveToFirst()) 
				{  
					c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));  
					c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					// The alternative display name is used, which for many contacts puts the
					// family name first, followed by a comma.
					fullName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
        		}
				View v = CURRENT_PARENT_VIEW.findViewById(R.id.textView1);
        		View v2 = CURRENT_PARENT_VIEW.findViewById(R.id.edittxt2);
        		
				// Without a comma, one is prefixed so the whole name becomes the first name:
				// "Jane" becomes ",Jane", which gives last name "" and first name "Jane". "Doe,
				// Jane" gives first name "Jane" and last name "Doe" after trimming.
				if(!fullName.contains(","))
				{
					fullName = ','+fullName;
				}
				String[] arrName = TextSplit.splitIntoTwo(fullName, ",");
				// instanceof is also false for null, so a container lacking either field leaves
				// that field untouched.
				if (v instanceof EditText) 
        		{  
        			((EditText) v).setText(arrName[1].trim());
        		}
        		
        		if (v2 instanceof EditText) 
        		{  
        			((EditText) v2).setText(arrName[0].trim());
        		}
			}
		} 
		else if (requestCode==ADD_CONTACT_REQUEST_CODE) 
		{
			// The inserted contact is read the same way as a picked one, from the URI the contacts
			// app returns.
			if(data!=null && CURRENT_PARENT_VIEW != null)
			{
				Uri contactData = data.getData();  
				Cursor c =  managedQuery(contactData, null, null, null, null);  
				String fullName = "";
				if (c.moveToFirst()) 
				{  
					c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));  
					c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					fullName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
        		}
				View v = CURRENT_PARENT_VIEW.findViewById(R.id.textView1);
        		View v2 = CURRENT_PARENT_VIEW.findViewById(R.id.edittxt2);
        		
				if(!fullName.contains(","))
				{
					fullName = ',' + fullName;
				}
				String[] arrName = TextSplit.splitIntoTwo(fullName, ",");
				if (v instanceof EditText) 
        		{  
        			((TextView) v).setText(arrName[1].trim());
        		}
        		
        		if (v2 instanceof EditText) 
        		{  
        			((TextView) v2).setText(arrName[0].trim());
        		}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes the main guest and then every companion row, stamping each write with the time in the
	 * pattern yyyy-MM-dd HH:mm:ss.
	 */
	public void saveAllInformation()
	{
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date_modified = sdf.format(calendar.getTime());
		
		// Starts true and is cleared by any incomplete row; the complete rows are saved either
		// way.
		mandatoryPartEntered = true;
		int addedGuests = linearLayout.getChildCount();
		DatabaseAccessor dAcc = new DatabaseAccessor(this);
		String firstName = ((TextView)findViewById(R.id.textView1)).getText().toString();
		String lastName = ((TextView)findViewById(R.id.edittxt2)).getText().toString();
		
		// The main guest is updated before its companions, and the party type is copied onto the
		// companions too. A guest entered after Save (guestId -1) is added first once it has a name.
		if (guestId == -1 && (firstName + lastName).trim().length() > 0)
			guestId = dAcc.addNewGuest(firstName, lastName, PARTY_TYPE, 0, "", "", "", "", date_modified);
		dAcc.updateGuestName(guestId,firstName,lastName,PARTY_TYPE,date_modified);
		dAcc.updateCompanionType(guestId,PARTY_TYPE);
		// The cursor's first column is read as one companion id per record; these ids are paired
		// with the rows by position, not with the rows' own holder ids.
		Cursor mCursor = dAcc.deleteCompanionGroup(guestId);
		ArrayList<String> existingCompanion = new ArrayList<String>();
		// A null cursor counts as no stored companions, so every row is added new.
		if(mCursor != null)
		{
			if (mCursor.moveToFirst()) 
			{
				do 
				{
					existingCompanion.add(mCursor.getString(0));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		
		for(int i=0;i<addedGuests;i++) 
		{
			String nameTxt = ((EditText)linearLayout.getChildAt(i).findViewById(R.id.textView1)).getText().toString();
			String lastNameTxt = ((EditText)linearLayout.getChildAt(i).findViewById(R.id.edittxt2)).getText().toString();
			// Stored as "first|last", the same form layoutCompanions splits when loading.
			String fullname = nameTxt+"|"+lastNameTxt;

			String isKid = "0";
			if(((CheckedTextView)linearLayout.getChildAt(i).findViewById(R.id.checkedTextView2)).isChecked()) {
				isKid = "1";
			} 
			// One popup is shown for each incomplete row; such a row still uses up its position
			// among the stored ids.
			if(nameTxt.trim().length() == 0 || lastNameTxt.trim().length() == 0) 
			{
				String[] popupData = { "Please enter a first and last", "name for your companion." };
				Utilities mUtilities = new Utilities(this);
				mUtilities.startPopupActivity(popupData, "Ok");
				mandatoryPartEntered = false;
			} 
			else 
			{
				// Example: with 2 stored ids and 3 complete rows, rows 0 and 1 update those ids in
				// cursor order and row 2 is added under guestId.
				if(existingCompanion.size()>i)
				{
					dAcc.updateCompanionList(
							Integer.parseInt(existingCompanion.get(i))
							,fullname
							,isKid
							,date_modified);

				}
				else
				{
						dAcc.addCompanions(guestId,fullname,isKid,-1,"","","","",date_modified);
				}
			}
		}
		dAcc.closeDatabase();
	}
	/**
	 * Back saves first and leaves only when every companion row had both names; otherwise the
	 * screen stays with the popup.
	 */
	@Override
	public void onBackPressed() {
		saveAllInformation();
		if(mandatoryPartEntered) 
		{
			finish();
			super.onBackPressed();
		}
	}

	/**
	 * The local btnEdit here is a separate variable from the static field of the same name.
	 */
	private void setBackgroundDrawables() {
		Button btnAddGuest = (Button)findViewById(R.id.button1);
		Button btnAddCompanion = (Button)findViewById(R.id.button2);
		Button btnEdit = (Button)findViewById(R.id.button3);
		FrameLayout frameHeader = (FrameLayout)findViewById(R.id.frameLayout1);
		FrameLayout footerLayout = (FrameLayout)findViewById(R.id.footerframeLayout2);

		// Any theme other than PINK, BLUE or GREEN gets the purple drawables.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnAddGuest.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAddCompanion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnAddGuest.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAddCompanion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		}else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnAddGuest.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAddCompanion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnAddGuest.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAddCompanion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}
	/**
	 * Picks the language class from the stored language name, case-insensitively, and then sets
	 * five labels from it.
	 */
	private void setLanguage()
	{
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName =  shPrefs.getString(Constants.LANGUAGE, "");
		// Only Hindi loads a font asset; for the other languages face stays null, and
		// setTypeface(null) gives the default typeface.
		if (langName.equalsIgnoreCase("Hindi")) 
		{			
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");			
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");	
			}catch (ClassNotFoundException e) {e.printStackTrace();}
		} 
		else if(langName.equalsIgnoreCase("Spanish")) 
		{
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");			
				face = null;
			}catch (ClassNotFoundException e) {e.printStackTrace();}
		}
		else 
		{
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			}catch (ClassNotFoundException e) {e.printStackTrace();}
		}

		// A missing field ends this block early, so the labels after it keep the layout's texts.
		try {
			TextView editGuestHeaderTxt = (TextView)findViewById(R.id.textView3);
			// Field.get ignores its argument for a static field, so these lookups read static
			// fields of the language class; the passed string is not used.
			editGuestHeaderTxt.setText(langClass.getField("edit_guest_header_txt").get("edit_guest_header_txt").toString());
			editGuestHeaderTxt.setTypeface(face);
		
			TextView mainGuestTxt = (TextView)findViewById(R.id.textView2);
			mainGuestTxt.setText(langClass.getField("main_guest_txt").get("main_guest_txt").toString());
			mainGuestTxt.setTypeface(face);
			
			TextView firstNameTxt = (TextView)findViewById(R.id.TextView01);
			firstNameTxt.setText(langClass.getField("first_name_txt").get("first_name_txt").toString());
			firstNameTxt.setTypeface(face);
			
			TextView lastNameTxt = (TextView)findViewById(R.id.textView33);
			lastNameTxt.setText(langClass.getField("last_name_txt").get("last_name_txt").toString());
			lastNameTxt.setTypeface(face);
			
			TextView sideTxt = (TextView)findViewById(R.id.textView4);
			sideTxt.setText(langClass.getField("Side_txt").get("Side_txt").toString());
			sideTxt.setTypeface(face);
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
	 * Next on the main first name moves to the main last name, and Next on the main last name
	 * moves to the first companion's first name. Any other action returns false, so the default
	 * handling runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
 		if(actionId == EditorInfo.IME_ACTION_NEXT)
 		{
 			switch(v.getId())
 			{
 			case R.id.textView1:
 				((EditText)findViewById(R.id.edittxt2)).requestFocus();
 				handled = true;
 				break;
 			case R.id.edittxt2:
 				// With no companion rows, focus stays on the last name, but the action is still
 				// reported as handled.
 				if(linearLayout.getChildCount() > 0)
 					((EditText)linearLayout.getChildAt(0).findViewById(R.id.textView1)).requestFocus();
 				handled = true;
 				break;
 			}
 		}
		return handled;
	}
}
