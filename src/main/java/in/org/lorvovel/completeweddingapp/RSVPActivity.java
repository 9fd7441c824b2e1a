/*
 * Shows the RSVP screen: each loaded guest and their companions appear as rows with an invited
 * check and attending yes/no choices, with summary counts at the top. onCreate finds the views and
 * applies the colour theme. It then sets header texts and font from a language class chosen by a
 * stored preference. Last, it loads guests and companions from the database and builds the rows.
 * Each row's click handlers write the change at once through the shared accessor dAcc and update
 * three counter fields that feed the summary labels.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.GuestDataHolder;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomProgress;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the click listener for the three header buttons only; every checkbox row gets its own
 * anonymous listeners in layoutOutGuests.
 */
public class RSVPActivity extends Activity implements OnClickListener {

	/**
	 * Summary labels for not attending, attending, invited and total, all filled from the counter
	 * fields below.
	 */
	TextView			txtAtendingnoNo,
						txtAtengingnoYes,
						txtInvitedno,
						txtTotalGuestno;
	LinearLayout 		linearLayout;
	LayoutInflater 		mLayoutInflater;
	DatabaseAccessor 	dAcc;
	/**
	 * Guests in name order, each holding a list of its companions; filled by fetchDataFromDatabase
	 * and read by layoutOutGuests and the save task.
	 */
	ArrayList<GuestDataHolder>	listGuestData = new ArrayList<GuestDataHolder>();
	
	/**
	 * Running totals over guests and companions alike. They start at zero only when the instance
	 * is created and layoutOutGuests adds to them, so they assume the rows are built once per
	 * instance. After that the click handlers move them up or down by one.
	 */
	int numOfInvidet = 0;
	int numOfAtending = 0;
	int numOfguest = 0;
	
	/**
	 * Set by setLanguage and read reflectively there and in showQuestionDialog; face stays null
	 * except for Hindi, and setTypeface(null) gives the default font.
	 */
	private String				langName;
	private Typeface			face = null;
	private Class<?>			langClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rsvp_list);
		
		// initViews must run first: it fills the summary TextViews, the inflater and dAcc that
		// layoutOutGuests relies on.
		initViews();
		setLanguage();
		
		fetchDataFromDatabase();
	}
	
	/**
	 * Besides finding views, this creates the shared accessor dAcc used by every row handler and
	 * applies the theme to the header buttons.
	 */
	private void initViews()
	{
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		txtTotalGuestno = (TextView) findViewById(R.id.textView3);
		txtInvitedno = (TextView) findViewById(R.id.textView4);
		txtAtengingnoYes = (TextView) findViewById(R.id.textView9);
		txtAtendingnoNo = (TextView) findViewById(R.id.textView8);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dAcc = new DatabaseAccessor(this);
		setBackgroundDrawables();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setLanguage(){
		SharedPreferences			shPrefs;
		// The language comes from private preferences; a missing entry gives an empty string,
		// which matches neither branch and so falls to English.
		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");

		// UI strings are read reflectively from the class of the chosen language
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), 
						"fonts/DroidHindi.ttf");
				
				LinearLayout parentLinear = (LinearLayout) findViewById(R.id.LinearLayout02);
				// Only the Hindi branch resizes the LinearLayout02 block, to full width and a
				// fixed 110 pixels high.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 110);
				parentLinear.setLayoutParams(params);
				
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
		}else{
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		try {
			TextView rsvpHeaderTxt = (TextView) findViewById(R.id.textView1);
			// Field.get ignores its argument only for static fields, so each lookup needs a public
			// static field of that name. An instance field makes get throw
			// IllegalArgumentException and a missing one NoSuchFieldException; both are caught and
			// printed below, leaving the remaining labels unset.
			rsvpHeaderTxt.setText(langClass.getField("rsvp_txt").get("rsvp_txt").toString());
			rsvpHeaderTxt.setTypeface(face);
			
			TextView totalTxt = (TextView) findViewById(R.id.textView2);
			totalTxt.setText(langClass.getField("totalguests_txt").get("totalguests_txt").toString());
			totalTxt.setTypeface(face);
			
			TextView inviteslTxt = (TextView) findViewById(R.id.textView10);
			inviteslTxt.setText(langClass.getField("invite_txt").get("invite_txt").toString());
			inviteslTxt.setTypeface(face);
			
			TextView sentTxt = (TextView) findViewById(R.id.textView5);
			sentTxt.setText(langClass.getField("sent_txt").get("sent_txt").toString());
			sentTxt.setTypeface(face);
			
			TextView attendingTxt = (TextView) findViewById(R.id.TextView01);
			attendingTxt.setText(langClass.getField("attending_txt").get("attending_txt").toString());
			attendingTxt.setTypeface(face);
			
			TextView yesTxt = (TextView) findViewById(R.id.TextView03);
			yesTxt.setText(langClass.getField("yes_txt").get("yes_txt").toString());
			yesTxt.setTypeface(face);
			
			TextView noTxt = (TextView) findViewById(R.id.TextView02);
			noTxt.setText(langClass.getField("no_txt").get("no_txt").toString());
			noTxt.setTypeface(face);
			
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
	
	private void fetchDataFromDatabase()
	{	
		// Uses its own accessor rather than dAcc and closes it once both loops finish.
		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		// Ordering on upper(guestName) sorts guests by that column regardless of case.
		Cursor mCursor = dAccessor.getGuestListOrderBy("upper(guestName)");
		listGuestData.clear();
		
		if(mCursor.moveToFirst())
		{
			do {
				GuestDataHolder guestHolder = new GuestDataHolder();
				// Columns are read by position, so these indices must match the column order of
				// the guest cursor; index 4 is not read.
				guestHolder.id = mCursor.getInt(1);
				guestHolder.guestName = mCursor.getString(2);
				guestHolder.guestType = mCursor.getString(3);
				guestHolder.isInvited = mCursor.getString(5);
				guestHolder.isAtending = mCursor.getString(6);
				guestHolder.guestLastName = mCursor.getString(7);
				
				guestHolder.companionHolder  = new ArrayList<GuestDataHolder>();
				
				// One companion query per guest. Its cursor is closed before moving to the next
				// guest, so at most two cursors are open at once.
				Cursor mCursor2 = dAccessor.getCompanionListCursor(guestHolder.id);
				
				if(mCursor2.moveToFirst())
				{
					do {
						GuestDataHolder companionHolder = new GuestDataHolder();
						companionHolder.id = mCursor2.getInt(1);
						companionHolder.guestName = mCursor2.getString(2);
						companionHolder.isKid = mCursor2.getInt(3);
						companionHolder.isInvited = mCursor2.getString(5);
						companionHolder.isAtending = mCursor2.getString(6);
						guestHolder.companionHolder.add(companionHolder);
					} while (mCursor2.moveToNext());
				}
				mCursor2.close();
				listGuestData.add(guestHolder);
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		System.out.println("Total guest::>"+listGuestData.size());
		dAccessor.closeDatabase();
		
		// Rows are built right after loading, on the same thread that runs onCreate.
		layoutOutGuests();
	}
	
	private void layoutOutGuests()
	{
		int size = listGuestData.size();
		// numOfguest counts main guests here and adds each guest's companions below, so the total
		// is guests plus companions; for example 3 guests with 2, 0 and 1 companions give 6.
		numOfguest += size;
		// Every row goes into this one container, which is attached to linearLayout only after the
		// loop.
		LinearLayout mTempLayout = new LinearLayout(this);
		for (int i = 0; i < size; i++){
			
			mTempLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout view = (LinearLayout) 
					mLayoutInflater.inflate(R.layout.rsvplist_layout, null);
			
			final GuestDataHolder gholder = listGuestData.get(i);
			TextView txtGuestName = (TextView) view.findViewById(R.id.textView1);
			txtGuestName.setTypeface(null, Typeface.BOLD);
			txtGuestName.setText(gholder.guestName+" "+gholder.guestLastName);
			final CheckedTextView chkInvited = (CheckedTextView) view.findViewById(R.id.CheckedTextView01);
			final CheckedTextView rbtnAtendingYes = (CheckedTextView) view.findViewById(R.id.CheckedTextView02);
			final CheckedTextView rbtnAtendingNo = (CheckedTextView) view.findViewById(R.id.CheckedTextView03);
			
			// Flags are compared with "1"; any other value counts as not invited, and a null flag
			// throws here.
			if(gholder.isInvited.equals("1")){
				chkInvited.setChecked(true);
				++numOfInvidet;
			}else
				chkInvited.setChecked(false);
			
			// Yes and No are kept as an exclusive pair, with exactly one checked per row.
			if(gholder.isAtending.equals("1")){
				rbtnAtendingYes.setChecked(true);
				rbtnAtendingNo.setChecked(false);
				++numOfAtending;
			}else{
				rbtnAtendingYes.setChecked(false);
				rbtnAtendingNo.setChecked(true);
			}

			// The handler reads the state before flipping it. If checked, it unchecks, lowers the
			// count and stores "0"; otherwise it does the reverse with "1". Each change goes
			// through two accessor calls, stamped with the local time; the second gets "0" where
			// companion rows pass the owning guest's id.
			chkInvited.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Calendar calendar = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date_modified = sdf.format(calendar.getTime());

					if(((CheckedTextView)v).isChecked()){
						chkInvited.setChecked(false);
						--numOfInvidet;
						dAcc.updateRSVPofGuestList(gholder.id,"0","InvitedRow");
						dAcc.updateGuestRSVPList(String.valueOf(gholder.id),"InvitedRow","0","0",date_modified);
					}else{
						chkInvited.setChecked(true);
						++numOfInvidet;
						dAcc.updateRSVPofGuestList(gholder.id,"1","InvitedRow");
						dAcc.updateGuestRSVPList(String.valueOf(gholder.id),"InvitedRow","1","0",date_modified);
					}
					
					txtInvitedno.setText(new Integer(numOfInvidet).toString());
					// Not attending is derived as total minus attending rather than counted, so
					// every row without Yes counts as No; for example 6 people with 4 attending
					// shows 2.
					txtAtendingnoNo.setText(
							new Integer(numOfguest - numOfAtending).toString());
					txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
				}
			});
			
			rbtnAtendingYes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Calendar calendar = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date_modified = sdf.format(calendar.getTime());

					// Acts only when Yes is not already checked, so tapping Yes twice leaves the
					// count unchanged and just refreshes the labels.
					if(!((CheckedTextView)v).isChecked()){
						rbtnAtendingYes.setChecked(true);
						rbtnAtendingNo.setChecked(false);
						++numOfAtending;
						dAcc.updateRSVPofGuestList(gholder.id,"1","AttendingRow");
						dAcc.updateGuestRSVPList(String.valueOf(gholder.id),"AttendingRow","1","0",date_modified);
					}
					
					txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
					txtAtendingnoNo.setText(
							new Integer(numOfguest - numOfAtending).toString());
				}
			});
			
			rbtnAtendingNo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Calendar calendar = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date_modified = sdf.format(calendar.getTime());
					
					if(!((CheckedTextView)v).isChecked()){
						rbtnAtendingYes.setChecked(false);
						rbtnAtendingNo.setChecked(true);
						// The count drops only when No was unchecked before, meaning the row was
						// at Yes, so each tap moves the total by at most one.
						--numOfAtending;
						
						dAcc.updateRSVPofGuestList(gholder.id,"0","AttendingRow");
						dAcc.updateGuestRSVPList(String.valueOf(gholder.id),"AttendingRow","0","0",date_modified);
					}
					
					txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
					txtAtendingnoNo.setText(
							new Integer(numOfguest - numOfAtending).toString());
				}
			});
			
			// Only main guest rows get this tag; companion rows stay untagged.
			view.setTag("main_guest");
			mTempLayout.addView(view);
			
			
			int mSize = gholder.companionHolder.size();
			numOfguest += mSize;
			
			for (int j = 0; j < mSize; j++) {
				final GuestDataHolder companion = gholder.companionHolder.get(j);
				LinearLayout cView = (LinearLayout) 
						mLayoutInflater.inflate(R.layout.rsvplist_layout, null);
				// companion names are stored as "first|last"
				String[] namearr= TextSplit.splitIntoTwo(companion.guestName, "|");
				
				TextView txtGuestName2 = (TextView) cView.findViewById(R.id.textView1);
				txtGuestName2.setText(namearr[0]+" "+namearr[1]);
				// Indents companion names by 15 pixels under their guest, and unlike main guests
				// they are not bold.
				txtGuestName2.setPadding(15, 0, 0, 0);
				final CheckedTextView chkInvited2 = (CheckedTextView) cView.findViewById(R.id.CheckedTextView01);
				final CheckedTextView rbtnAtendingYes2 = (CheckedTextView) cView.findViewById(R.id.CheckedTextView02);
				final CheckedTextView rbtnAtendingNo2 = (CheckedTextView) cView.findViewById(R.id.CheckedTextView03);
				
				if(companion.isInvited.equals("1")){
					chkInvited2.setChecked(true);
					++numOfInvidet;
				}else
					chkInvited2.setChecked(false);
				
				if(companion.isAtending.equals("1")){
					rbtnAtendingYes2.setChecked(true);
					rbtnAtendingNo2.setChecked(false);
					++numOfAtending;
				}else{
					rbtnAtendingYes2.setChecked(false);
					rbtnAtendingNo2.setChecked(true);
				}

				chkInvited2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String date_modified = sdf.format(calendar.getTime());

						if(((CheckedTextView)v).isChecked()){
							chkInvited2.setChecked(false);
							--numOfInvidet;
							// Companion changes use the companion update calls and carry the
							// owning guest's id alongside the companion's own.
							dAcc.updateRSVPofCompanions(companion.id,"0","InvitedRow");
							dAcc.updateCompanionRSVPList(String.valueOf(companion.id),"InvitedRow","0",String.valueOf(gholder.id),date_modified);
						}else{
							chkInvited2.setChecked(true);
							++numOfInvidet;
							dAcc.updateRSVPofCompanions(companion.id,"1","InvitedRow");
							dAcc.updateCompanionRSVPList(String.valueOf(companion.id),"InvitedRow","1",String.valueOf(gholder.id),date_modified);
						}
						
						txtInvitedno.setText(new Integer(numOfInvidet).toString());
						txtAtendingnoNo.setText(
								new Integer(numOfguest - numOfAtending).toString());
						txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
					}
				});
				
				rbtnAtendingYes2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String date_modified = sdf.format(calendar.getTime());
						
						if(!((CheckedTextView)v).isChecked()){
							rbtnAtendingYes2.setChecked(true);
							rbtnAtendingNo2.setChecked(false);
							++numOfAtending;
							dAcc.updateRSVPofCompanions(companion.id,"1","AttendingRow");
							dAcc.updateCompanionRSVPList(String.valueOf(companion.id),"AttendingRow","1",String.valueOf(gholder.id),date_modified);
						}
						
						txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
						txtAtendingnoNo.setText(
								new Integer(numOfguest - numOfAtending).toString());
					}
				});
				
				rbtnAtendingNo2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String date_modified = sdf.format(calendar.getTime());
						
						if(!((CheckedTextView)v).isChecked()){
							rbtnAtendingYes2.setChecked(false);
							rbtnAtendingNo2.setChecked(true);
							--numOfAtending;
							
							dAcc.updateRSVPofCompanions(companion.id,"0","AttendingRow");
							dAcc.updateCompanionRSVPList(String.valueOf(companion.id),"AttendingRow","0",String.valueOf(gholder.id),date_modified);
						}
						
						txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
						txtAtendingnoNo.setText(
								new Integer(numOfguest - numOfAtending).toString());
					}
				});
				mTempLayout.addView(cView);
			}
		}
		// Summary labels are set once after all rows are counted; from then on only the click
		// handlers refresh them.
		txtInvitedno.setText(new Integer(numOfInvidet).toString());
		txtAtengingnoYes.setText(new Integer(numOfAtending).toString());
		txtAtendingnoNo.setText(
				new Integer(numOfguest - numOfAtending).toString());
		txtTotalGuestno.setText(new Integer(numOfguest).toString());
		
		linearLayout.addView(mTempLayout);
	}
	
	private void setBackgroundDrawables(){
		Button btnQuestion = (Button)findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		Button btnPlus = (Button)findViewById(R.id.button2);
		btnPlus.setOnClickListener(this);
		Button btnInfo = (Button)findViewById(R.id.button3);
		btnInfo.setOnClickListener(this);
		
		FrameLayout frameHeader = (FrameLayout)findViewById(R.id.frameLayout1);
		
		LinearLayout footerLayout = (LinearLayout)findViewById(R.id.linearLayout2);
		// Constants.CURRENT_THEME picks the drawables; any value other than PINK, BLUE or GREEN
		// uses purple, and the header and footer share the same header image.
		if(Constants.CURRENT_THEME.equals("PINK")){
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
			
		}else if(Constants.CURRENT_THEME.equals("BLUE")){
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
			
		}else if(Constants.CURRENT_THEME.equals("GREEN")){
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
			
		}else{
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
			
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id among the three buttons registered in setBackgroundDrawables;
		// other ids are ignored.
		switch (v.getId()) {
		case R.id.button1:
			showQuestionDialog();
			break;
			
		case R.id.button2:
			startActivity(new Intent(this, UpgradesActivity.class));
			break;
	
		case R.id.button3:
			startActivity(new Intent(this, InfoActivity.class));
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Closes the shared accessor before the default Back handling finishes the activity.
		dAcc.closeDatabase();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Also closes the accessor when the screen goes without Back, e.g. when recreated.
		dAcc.closeDatabase();
		super.onDestroy();
	}
	
	/**
	 * Writes every guest and companion in listGuestData back to the database behind a dialog that
	 * can't be cancelled, then finishes the activity. All rows share one timestamp taken when the
	 * background work starts.
	 */
	private class ProgressSaveRSVPData extends AsyncTask<String, Void, Void>
	{
		InternetConnection con;
		CustomProgress dialog = new CustomProgress(RSVPActivity.this, " ");
		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.show();
		}
		
		@Override
		protected Void doInBackground(String... arg0) {
			int size = listGuestData.size();
			
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date_modified = sdf.format(calendar.getTime());
			
			// A separate accessor for the background thread, closed after the last row.
			DatabaseAccessor dbAcc = new DatabaseAccessor(RSVPActivity.this);
			
			for (int i = 0; i < size; i++) {
				final GuestDataHolder gholder = listGuestData.get(i);
				
				// Writes the holder's in-memory flags, not the checkbox states, to both the guest
				// row and the RSVP list.
				dbAcc.updateGuestList(gholder.id,gholder.isInvited,gholder.isAtending,date_modified);
				dbAcc.updateGuestRSVPList(String.valueOf(gholder.id),gholder.isInvited,gholder.isAtending,"0",date_modified);
				
				int mSize = gholder.companionHolder.size();

				for (int j = 0; j< mSize; j++) {
					final GuestDataHolder companion = gholder.companionHolder.get(j);
					dbAcc.updateCompanions(companion.id,companion.isInvited,companion.isAtending,date_modified);
					dbAcc.updateCompanionRSVPList(String.valueOf(companion.id),companion.isInvited,companion.isAtending,String.valueOf(gholder.id),date_modified);
				}
			}
			dbAcc.closeDatabase();
			dialog.dismiss();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once saving is done and closes this screen.
			finish();
		}
	}
	private class Progress extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... arg0) {
			return null;
		}
		
	}
	
	private void showQuestionDialog()
	{
		String []	popupData;
		
		try {
			// Needs public static fields rsvp_popupData, a String array, and close_txt on the
			// language class; a failed lookup is printed and no popup is shown.
			popupData = (String[])langClass.getField("rsvp_popupData").get("rsvp_popupData");
			Utilities	utilities = new Utilities(this);
			utilities.startPopupActivity(popupData, langClass.getField("close_txt").get("close_txt").toString());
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
