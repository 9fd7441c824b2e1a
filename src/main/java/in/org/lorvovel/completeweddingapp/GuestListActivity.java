/*
 * Shows every stored guest and their companions as a list of blocks, with totals per side and a
 * count of kids. The list can be sorted by first or last name and optionally grouped by side. Sort
 * choices live in SharedPreferences. onResume and every sort change or delete read the database
 * into listGuestData, and layoutOutGuests then rebuilds all rows from that list. The edit button
 * toggles a mode in which each row shows an icon; tapping an icon reveals one delete control at a
 * time, tracked by isDeleteBtnVisible and view_arrayList. UI strings are read by reflection from
 * the language class that setLanguage picks, and onResume depends on that class already being
 * loaded.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.GuestDataHolder;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;

/**
 * The activity is its own click, radio-change and animation listener; the three animation
 * callbacks at the end are empty, so registering it on animations has no further effect.
 */
public class GuestListActivity extends Activity implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener, Animation.AnimationListener {

	/**
	 * Holds one vertical block per guest, in the same order as listGuestData, so a block's child
	 * index equals its guest's list index; showEditGuest and the delete handlers rely on this.
	 */
	LinearLayout linearLayout;
	LayoutInflater mLayoutInflater;
	TextView txtTotal;
	TextView txtBride;
	TextView txtGroom;
	TextView txtKids;
	RadioButton rbtnFirst;
	RadioButton rbtnLast;
	CheckBox chkBoxSide;
	RadioGroup rgroup;
	/**
	 * True while edit mode is on. Rows built while it is set get their edit icons and listeners
	 * straight away, so a rebuild during edit mode keeps them.
	 */
	boolean isEditActive=false;
	/**
	 * True while some delete control is revealed; the tap handlers keep at most one revealed at a
	 * time.
	 */
	boolean isDeleteBtnVisible=false;
	// main list of guests in current page
	ArrayList<GuestDataHolder> listGuestData = new ArrayList<GuestDataHolder>();
	/**
	 * Per-side and kid counts, reset to zero and recounted on every call to layoutOutGuests.
	 */
	int mParty1Side;
	int mParty2Side;
	int mKids;
	/**
	 * Side labels read from preferences in initViews and replaced there by one of the fixed label
	 * pairs; layoutOutGuests prints them next to the counts.
	 */
	String party1="";
	String party2="";
	/**
	 * Drawable ids chosen in initViews and shown on each main guest row according to its side.
	 */
	int party1Image;
	int party2Image;
	/**
	 * Either empty or exactly two entries: the tapped edit icon at index 0 and its delete control
	 * at index 1, so the reveal can be undone later.
	 */
	private ArrayList<View> view_arrayList;

	private String langName;
	/**
	 * Stays null except for Hindi; setTypeface(null) leaves the widget's default typeface in
	 * place.
	 */
	private Typeface face=null;
	// class holding the UI strings of the selected language, read via reflection
	private Class<?> langClass=null;
	/**
	 * Shared by initViews, the sort handlers and fetchDataFromDatabase, which all read or write
	 * the sort keys through it.
	 */
	SharedPreferences	shPrefs;
	
	/**
	 * Data is not loaded here, because onResume always follows onCreate and performs the first
	 * fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guest_list);
		initViews();
		setLanguage();
	}

	/**
	 * Looks up the views, wires listeners and sets the side labels. The sort controls start
	 * unchecked; fetchDataFromDatabase later checks them to match the stored preferences.
	 */
	private void initViews() {
		view_arrayList=new ArrayList<View>();
		linearLayout=(LinearLayout)findViewById(R.id.linearLayout6);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		txtTotal=(TextView)findViewById(R.id.textView2);
		txtBride=(TextView)findViewById(R.id.textView3);
		txtGroom=(TextView)findViewById(R.id.textView4);
		txtKids=(TextView)findViewById(R.id.textView5);
		chkBoxSide=(CheckBox)findViewById(R.id.checkBox1);
		rbtnFirst=(RadioButton)findViewById(R.id.radio0);
		rbtnLast=(RadioButton)findViewById(R.id.radio1);
		rgroup=(RadioGroup)findViewById(R.id.radioGroup1);
		rbtnFirst.setChecked(false);
		rbtnLast.setChecked(false);
		chkBoxSide.setChecked(false);
		// The radio listener is registered before any data load, so the programmatic setChecked
		// calls in fetchDataFromDatabase can fire onCheckedChanged, which stores the same choice
		// and loads once more.
		rgroup.setOnCheckedChangeListener(this);
		chkBoxSide.setOnClickListener(this);

		TextView txtParty1=(TextView)findViewById(R.id.textView9);
		TextView txtParty2=(TextView)findViewById(R.id.textView8);
		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// Missing preferences default to "Bride" and "Groom".
		party1 = shPrefs.getString(Constants.PARTY1, "Bride");
		party2 =  shPrefs.getString(Constants.PARTY2, "Groom");
		// Four-way choice: three branches match an exact stored pair of constants, and every other
		// pair, including unknown values, falls to the last branch, which shows the Groom/Bride
		// order. Each branch replaces party1 and party2 with fixed literal labels that are used
		// later in the count lines.
		if(party1.equals(Constants.BRIDE1) && party2.equals(Constants.BRIDE2)) {
			txtParty1.setText("B1");
			txtParty2.setText("B2");
			// Two-letter headers get 10 pixels of side padding, while single-letter headers in the
			// last two branches get 16 and 15.
			txtParty1.setPadding(10,0,10,0);
			txtParty2.setPadding(10,0,10,0);
			party1Image=R.drawable.b1;
			party2Image=R.drawable.b2;
			party1="Bride1";
			party2="Bride2";
			// These texts are temporary; layoutOutGuests overwrites both views with a label plus a
			// count.
			txtBride.setText(Constants.BRIDE1);
			txtGroom.setText(Constants.BRIDE2);
		}else if(party1.equals(Constants.GROOM1) && party2.equals(Constants.GROOM2)) {
			txtParty1.setText("G1");
			txtParty2.setText("G2");
			txtParty1.setPadding(10,0,10,0);
			txtParty2.setPadding(10,0,10,0);
			party1Image=R.drawable.g1;
			party2Image=R.drawable.g2;
			party1="Groom1";
			party2="Groom2";
			txtBride.setText(Constants.GROOM1);
			txtGroom.setText(Constants.GROOM2);
		}else if(party1.equals(Constants.BRIDE) && party2.equals(Constants.GROOM)) {
			 txtParty1.setText("B");
			 txtParty2.setText("G");
			 txtParty1.setPadding(16,0,15,0);
			 txtParty2.setPadding(16,0,15,0);
			 party1Image=R.drawable.b;
			 party2Image=R.drawable.g;
			 party1="Bride";
			 party2="Groom";
			 txtBride.setText(Constants.BRIDE);
			 txtGroom.setText(Constants.GROOM);
		} else{
			 txtParty1.setText("G");
			 txtParty2.setText("B");
			 txtParty1.setPadding(16,0,15,0);
			 txtParty2.setPadding(16,0,15,0);
			 party1Image=R.drawable.g;
			 party2Image=R.drawable.b;
			 party1="Groom";
			 party2="Bride";
			 txtBride.setText(Constants.GROOM);
			 txtGroom.setText(Constants.BRIDE);
		}

		Button btnAddGuest=(Button)findViewById(R.id.button5);
		btnAddGuest.setOnClickListener(this);
		// Also wires the help, edit, upgrade and info buttons, so those do nothing until this call
		// has run.
		setBackgroundDrawables();
	}

	/**
	 * Chooses the language class by the stored name, compared without case; any other value,
	 * including the empty default, gets English. Only Hindi also loads a font from assets. It then
	 * fills the static labels from public static fields named by string.
	 */
	private void setLanguage() {
		SharedPreferences	shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");

		if(langName.equalsIgnoreCase("Hindi")){
			try
			{
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face=Typeface.createFromAsset(getAssets(),"fonts/DroidHindi.ttf");
			}
			catch (ClassNotFoundException e1) {e1.printStackTrace();}
		}
		else if(langName.equalsIgnoreCase("Spanish")){
			try
			{
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face=null;
			}
			catch (ClassNotFoundException e1) {e1.printStackTrace();}
		}
		else{
			try
			{
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face=null;
			}
			catch (ClassNotFoundException e1) {e1.printStackTrace();}
		}
		// Field.get ignores its argument for static fields, so passing the field name as the
		// object is harmless. All labels share one try block: if one field is missing, the labels
		// after it keep their layout text.
		try {
			TextView guest_list_header=(TextView) findViewById(R.id.textView1);
			guest_list_header.setText(langClass.getField("guest_list_header_txt").get("guest_list_header_txt").toString());
			guest_list_header.setTypeface(face);
			TextView sortby=(TextView) findViewById(R.id.textView11);
			sortby.setText(langClass.getField("sortby_txt").get("sortby_txt").toString());
			sortby.setTypeface(face);
			RadioButton radio_1=(RadioButton)findViewById(R.id.radio0);
			radio_1.setText(langClass.getField("first_txt").get("first_txt").toString());
			radio_1.setTypeface(face);
			RadioButton radio_2=(RadioButton)findViewById(R.id.radio1);
			radio_2.setText(langClass.getField("last_txt").get("last_txt").toString());
			radio_2.setTypeface(face);
			CheckBox chkSide=(CheckBox)findViewById(R.id.checkBox1);
			// The side checkbox and the side column header both use the Side_txt field.
			chkSide.setText(langClass.getField("Side_txt").get("Side_txt").toString());
			chkSide.setTypeface(face);
			TextView guestNametxt=(TextView)findViewById(R.id.textView7);
			guestNametxt.setText(langClass.getField("guestname_txt").get("guestname_txt").toString());
			guestNametxt.setTypeface(face);
			TextView child=(TextView)findViewById(R.id.textView10);
			child.setText(langClass.getField("child_txt").get("child_txt").toString());
			child.setTypeface(face);
			TextView side=(TextView)findViewById(R.id.textView6);
			side.setText(langClass.getField("Side_txt").get("Side_txt").toString());
			side.setTypeface(face);
			Button btnEdit=(Button)findViewById(R.id.button2);
			btnEdit.setText(langClass.getField("edit_txt").get("edit_txt").toString());
			btnEdit.setTypeface(face);
			Button btnAddGuest=(Button)findViewById(R.id.button5);
			btnAddGuest.setText(langClass.getField("addGuest_txt").get("addGuest_txt").toString());
			btnAddGuest.setTypeface(face);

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
	 * Dispatches on the id of the clicked view. The edit icons and delete controls have their own
	 * listeners and never arrive here.
	 */
	@Override
	public void onClick(View v) {

		switch(v.getId()){

		// Stores "sortside" or an empty string, the two values fetchDataFromDatabase tests, and
		// commits before reloading so the reload reads the new flag.
		case R.id.checkBox1:
			if(((CheckBox)v).isChecked()){
				chkBoxSide.setChecked(true);
				Editor  editor = shPrefs.edit();
				editor.putString(Constants.SORTBYSIDE, "sortside");
				editor.commit();
				fetchDataFromDatabase();
			}else{
				chkBoxSide.setChecked(false);
				Editor  editor = shPrefs.edit();
				editor.putString(Constants.SORTBYSIDE, "");
				editor.commit();
				fetchDataFromDatabase();
			}
			break;
		case R.id.button1:
			showQuestionDialog();
			break;
		// Toggles edit mode and flips the button label between the done and edit texts from the
		// language class.
		case R.id.button2:
			if(!isEditActive){
				try {
					((Button)findViewById(R.id.button2)).setText(langClass.getField("done_txt").get("done_txt").toString());
					((Button)findViewById(R.id.button2)).setTypeface(face);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
				isEditActive=true;
			}else{

				try {
					((Button)findViewById(R.id.button2)).setText(langClass.getField("edit_txt").get("edit_txt").toString());
					((Button)findViewById(R.id.button2)).setTypeface(face);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
				// Leaving edit mode also closes any revealed delete control: it resets the
				// recorded icon image, hides the recorded delete control with the slide-out
				// animation and empties the record.
				isDeleteBtnVisible=false;
				isEditActive=false;
				if(view_arrayList.size()>0){
					Animation animRightOutShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_out);
					animRightOutShow.setInterpolator(new AccelerateInterpolator());
					animRightOutShow.setDuration(1000);
					animRightOutShow.setAnimationListener(GuestListActivity.this);

					((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
					view_arrayList.get(1).setVisibility(View.GONE);
					view_arrayList.get(1).startAnimation(animRightOutShow);
					view_arrayList.clear();
				}
			}
			// Updates the existing rows in place rather than rebuilding them from the database.
			showEditGuest(isEditActive);
			break;
		case R.id.button3:  startActivity(new Intent(GuestListActivity.this, UpgradesActivity.class)); break;
		// The add button opens AddGuestActivity; the new guest appears when onResume reloads the
		// list on return.
		case R.id.button5: 
			startActivity(new Intent(GuestListActivity.this, AddGuestActivity.class));
			break;
		case R.id.button4: 
			startActivity(new Intent(GuestListActivity.this, InfoActivity.class));
			break;
		default: break;
		}
	}

	/**
	 * Walks the blocks built by layoutOutGuests. In each block, child 0 is the main guest row,
	 * children 1 to count-2 are companion rows, and the last child is the separator. In every row,
	 * the first inner LinearLayout holds the edit icon first and the delete control last. Example:
	 * a guest with two companions gives four children, so j runs over 1 and 2.
	 */
	private void showEditGuest(boolean isEditActive) {

		int size=linearLayout.getChildCount();
		for(int i=0;i<size;i++){
			LinearLayout viewLinear=(LinearLayout)linearLayout.getChildAt(i);
			int sizeOfLinearLayout=viewLinear.getChildCount();
			View tmpView=viewLinear.getChildAt(0);
			// The casts depend on the structure of guestlist_layout and companion_guest_layout; if
			// a row's first child is no longer a LinearLayout, this throws.
			final LinearLayout mainComponentLayout=(LinearLayout)(((LinearLayout)tmpView).getChildAt(0));
			View v=mainComponentLayout.getChildAt(0);
			final View deleteView=mainComponentLayout.getChildAt(mainComponentLayout.getChildCount()-1);
			if(v instanceof ImageView){
				if(isEditActive){
					v.setVisibility(View.VISIBLE);
					// Rows built outside edit mode have no icon listener, because
					// setDeleteRecordBtnListener only installs it while the field isEditActive is
					// true, and the caller has already set that field.
					setDeleteRecordBtnListener(v, deleteView, i);
				}else{
					v.setVisibility(View.GONE);
					deleteView.setVisibility(View.GONE);
				}
			}
			// Stops before the last child so the separator FrameLayout is skipped.
			for(int j=1;j<sizeOfLinearLayout-1;j++){
				tmpView=viewLinear.getChildAt(j);
				if(tmpView instanceof LinearLayout){
					final LinearLayout mainComponentLayout1=(LinearLayout)(((LinearLayout)tmpView).getChildAt(0));
					v=mainComponentLayout1.getChildAt(0);
					final View deletCompanionView=mainComponentLayout1.getChildAt(mainComponentLayout1.getChildCount()-1);
					if(v instanceof ImageView){
						if(isEditActive){
							v.setVisibility(View.VISIBLE);
							// j-1 turns a child index into the companion's index in
							// companionHolder, e.g. child 1 becomes companion 0.
							setCompanionDeleteBtn(v, deletCompanionView, i,j-1);
						}
						else{
							v.setVisibility(View.GONE);
							deletCompanionView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Picks one of four queries from the two stored sort keys, checks the sort controls to match,
	 * loads every guest with its companions into listGuestData, then redraws. A fresh install
	 * stores neither key, which lands in the last branch: sorting by last name without grouping,
	 * with "lastName" saved as the default from then on.
	 */
	private void fetchDataFromDatabase() {
		DatabaseAccessor dAccessor=new DatabaseAccessor(this);
		// The editor is only used in the last branch, to store the fallback name sort.
		Editor  editor = shPrefs.edit();
		String sortBySide=shPrefs.getString(Constants.SORTBYSIDE, "");
		String sortByName=shPrefs.getString(Constants.SORTBYNAME, "");

		Cursor mCursor=null;
		if("".equals(sortBySide) && sortByName.equals("firstName")){
			rbtnFirst.setChecked(true);
			rbtnLast.setChecked(false);
			chkBoxSide.setChecked(false);
			// The sort and grouping expressions are passed to DatabaseAccessor as plain strings;
			// "isBride" is the grouping column in both grouped branches.
			mCursor = dAccessor.getGuestListOrderBy("upper(guestName)");

		}else if(sortBySide.equals("sortside") && sortByName.equals("lastName")){
			rbtnFirst.setChecked(false);
			rbtnLast.setChecked(true);
			chkBoxSide.setChecked(true);
			mCursor = dAccessor.getGuestListGroupBy("upper(guestLastName)","isBride");
		}else if(sortBySide.equals("sortside") && sortByName.equals("firstName")){
			rbtnFirst.setChecked(true);
			rbtnLast.setChecked(false);
			chkBoxSide.setChecked(true);
			mCursor = dAccessor.getGuestListGroupBy("upper(guestName)","isBride");
		}else{
			rbtnFirst.setChecked(false);
			rbtnLast.setChecked(true);
			chkBoxSide.setChecked(false);
			editor.putString(Constants.SORTBYNAME, "lastName");
			editor.commit();
			mCursor = dAccessor.getGuestListOrderBy("upper(guestLastName)");
		}

		// main list of guests in current page
		listGuestData.clear();

		// Removing all rows also drops the old click listeners, whose captured list indices would
		// no longer match after the reload.
		linearLayout.removeAllViews();
		if (mCursor.moveToFirst()) {            
			do {
				GuestDataHolder guestHolder = new GuestDataHolder(); 
				// Column positions are fixed: 1 is the id, 2 the first name, 3 the type and 7 the
				// last name, so they depend on the query's column order.
				guestHolder.id=mCursor.getInt(1);
				guestHolder.guestName=mCursor.getString(2);
				guestHolder.guestType=mCursor.getString(3);
				guestHolder.guestLastName=mCursor.getString(7);
				guestHolder.companionHolder=new ArrayList<GuestDataHolder>();

				// Runs one companion query per guest, so N guests cost N+1 queries. Companion
				// columns 1, 2 and 3 are the id, the name and the kid flag.
				Cursor mCursor2=dAccessor.getCompanionListCursor(guestHolder.id);
				if(mCursor2.moveToFirst()){
					do{
						GuestDataHolder companionHolder = new GuestDataHolder();
						companionHolder.id=mCursor2.getInt(1);
						companionHolder.guestName=mCursor2.getString(2);
						companionHolder.isKid=mCursor2.getInt(3);
						guestHolder.companionHolder.add(companionHolder);
					}while(mCursor2.moveToNext());  
				}
				// Each companion cursor is closed before the next guest's query is opened.
				mCursor2.close();
				listGuestData.add(guestHolder);
			} while (mCursor.moveToNext());
		}
		// The database is closed before layout, because layoutOutGuests only reads listGuestData.
		mCursor.close();dAccessor.closeDatabase();

		layoutOutGuests();
	}

	/**
	 * Builds one block per guest in list order: the guest row, one row per companion, then a
	 * one-pixel separator. Every companion counts toward its main guest's side, and kids are
	 * counted both there and separately. Example: a guest of type "0" with two companions, one of
	 * them a kid, gives a first-side count of 3, a kid count of 1 and a total of 3.
	 */
	private void layoutOutGuests() {
		int size = listGuestData.size();
		mParty2Side = 0;
		mParty1Side = 0;
		mKids = 0;

		Resources res = getResources();
		String bride = res.getString(R.string.bride_txt_no_colon);
		String groom = res.getString(R.string.groom_txt_no_colon);

		// keep adding the views to the parent grid that will line out the guests
		for (int i = 0; i < size; i++) {
			final LinearLayout mTempLayout=new LinearLayout(GuestListActivity.this);
			mTempLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout view = (LinearLayout)mLayoutInflater.inflate(R.layout.guestlist_layout, null);

			final GuestDataHolder gholder=listGuestData.get(i);
			TextView txtName = (TextView)view.findViewById(R.id.textView1);
			ImageView imgBride = ((ImageView)view.findViewById(R.id.imageView1));
			ImageView imgGroom = ((ImageView)view.findViewById(R.id.imageView2));

			// The listener is requested for every row, but setDeleteRecordBtnListener only
			// installs it in edit mode and otherwise hides the icon.
			setDeleteRecordBtnListener(view.findViewById(R.id.imageView3), view.findViewById(R.id.delImageView),i);
			if(isEditActive){
				view.findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
			}
			else
				view.findViewById(R.id.imageView3).setVisibility(View.GONE);

			if (txtName != null)
			{
				txtName.setText(gholder.guestName+" "+gholder.guestLastName);
			}

			// Type "0" places the guest on the first side; any other value places it on the
			// second.
			if(gholder.guestType.equals("0")){
				imgBride.setVisibility(View.VISIBLE);
				imgGroom.setVisibility(View.INVISIBLE);
				imgBride.setImageResource(party1Image);
				mParty1Side++;
			}else{
				imgBride.setVisibility(View.INVISIBLE);
				imgGroom.setVisibility(View.VISIBLE);
				imgGroom.setImageResource(party2Image);
				mParty2Side++;
			}
			view.setTag("main_guest");
			mTempLayout.addView(view);

			int mSize=gholder.companionHolder.size();
			for(int j=0;j<mSize;j++){
				GuestDataHolder holder=gholder.companionHolder.get(j);
				// Companion rows are inflated from their own layout, where the edit icon is
				// imageView4 rather than imageView3.
				LinearLayout cView = (LinearLayout)mLayoutInflater.inflate(R.layout.companion_guest_layout, null);
				TextView txtCompanionName = (TextView)cView.findViewById(R.id.textView1);
				ImageView imgCompanionChild = ((ImageView)cView.findViewById(R.id.imageView1));
				ImageView view1 = ((ImageView)cView.findViewById(R.id.imageView3));
				if(isEditActive){
					cView.findViewById(R.id.imageView4).setVisibility(View.VISIBLE);
					// i and j are captured as list indices, so the listener stays valid only until
					// the next rebuild; every delete path triggers one.
					setCompanionDeleteBtn(cView.findViewById(R.id.imageView4),cView.findViewById(R.id.delImageView), i,j);
				}else
					cView.findViewById(R.id.imageView4).setVisibility(View.GONE);

				if (txtName != null)
				{
					// The companion name is stored as two parts separated by "|", which are joined
					// with a space for display.
					String[] namearr=TextSplit.splitIntoTwo(holder.guestName, "|");
					txtCompanionName.setText(namearr[0]+" "+namearr[1]);
					if(gholder.guestType.equals("0")){
						mParty1Side++;
					}else{
						mParty2Side++;
					}
				}

				// The kid flag is compared as text, so only the value 1 counts as a kid.
				if("1".equals(String.valueOf(holder.isKid))){
					imgCompanionChild.setVisibility(View.VISIBLE);
					mKids++;
				}else{
					imgCompanionChild.setVisibility(View.INVISIBLE);
				}
				mTempLayout.addView(cView);

			}
			// one pixel separator line below each guest block
			FrameLayout fr=new FrameLayout(GuestListActivity.this);
			fr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
			fr.setBackgroundColor(getResources().getColor(R.color.GREY));
			mTempLayout.addView(fr);

			// OnClickListener here is the imported View.OnClickListener. Tapping anywhere in the
			// block opens EditGuest for the main guest only.
			mTempLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(GuestListActivity.this,EditGuest.class);
					// Only the main guest's fields travel to EditGuest; companions are not passed
					// in the intent.
					intent.putExtra("guestId", gholder.id);
					intent.putExtra("guestName", gholder.guestName);
					intent.putExtra("guestLastName", gholder.guestLastName);
					intent.putExtra("guestType", gholder.guestType);
					startActivity(intent);
				}
			});
			linearLayout.addView(mTempLayout);
		}    

		// The labels "Total" and "Kids" are fixed English text, while the side labels come from
		// party1 and party2.
		txtTotal.setText("Total: "+(mParty1Side + mParty2Side));
		txtBride.setText(party1+": "+mParty1Side);
		txtGroom.setText(party2+": "+mParty2Side);
		txtKids.setText("Kids: "+mKids);
	}

	/**
	 * Handles a tap on a companion's edit icon in three cases. If nothing is revealed, it reveals
	 * this delete control and records the pair. If a control is revealed and this same icon
	 * (compared by identity) is tapped, it hides it. If a different icon is tapped, it resets the
	 * previous pair and reveals this one. If the flag is set but nothing is recorded, it simply
	 * hides.
	 */
	private void setCompanionDeleteBtn(final View imgIcon,final View delCompanionImage,final int guestNum,final int itemNo) {

		imgIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if(!isDeleteBtnVisible){
					Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_in);
					animShow.setInterpolator(new AccelerateInterpolator());
					animShow.setDuration(1000);
					animShow.setAnimationListener(GuestListActivity.this);
					delCompanionImage.setVisibility(View.VISIBLE);
					delCompanionImage.startAnimation(animShow);
					((ImageView)imgIcon).setImageResource(R.drawable.red_v);
					isDeleteBtnVisible=true;
					view_arrayList.add(imgIcon);
					view_arrayList.add(delCompanionImage);

					// A tap on the revealed control deletes the companion at the indices captured
					// when the row was built.
					delCompanionImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							deleteCompanionGuest(guestNum,itemNo);
						}
					});
				}else{
					if(view_arrayList.size()>0){
						if(v==view_arrayList.get(0)){
							Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_out);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							animShow.setAnimationListener(GuestListActivity.this);
							delCompanionImage.setVisibility(View.GONE);
							delCompanionImage.startAnimation(animShow);
							((ImageView)v).setImageResource(R.drawable.red_b);
							isDeleteBtnVisible=false;
							view_arrayList.clear();
						}else{
							((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
							view_arrayList.get(1).setVisibility(View.GONE);
							Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_in);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							animShow.setAnimationListener(GuestListActivity.this);
							delCompanionImage.setVisibility(View.VISIBLE);
							delCompanionImage.startAnimation(animShow);
							((ImageView)v).setImageResource(R.drawable.red_v);
							isDeleteBtnVisible=true;
							view_arrayList.clear();
							view_arrayList.add(v);
							view_arrayList.add(delCompanionImage);
						}
					} else{
						Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_out);
						animShow.setInterpolator(new AccelerateInterpolator());
						animShow.setDuration(1000);
						isDeleteBtnVisible=false;
						view_arrayList.clear();
						animShow.setAnimationListener(GuestListActivity.this);
						delCompanionImage.setVisibility(View.GONE);
						delCompanionImage.startAnimation(animShow);
						((ImageView)v).setImageResource(R.drawable.red_b);
					}
				}
			}
		});

	}

	/**
	 * Resolves the companion through the current listGuestData indices, deletes it by database id,
	 * clears the reveal state and reloads so every row and captured index is rebuilt.
	 */
	private void deleteCompanionGuest(int guestNum,int itemNo) {
		GuestDataHolder gdh=listGuestData.get(guestNum);
		GuestDataHolder companion=gdh.companionHolder.get(itemNo);
		DatabaseAccessor dAcc=new DatabaseAccessor(GuestListActivity.this);
		isDeleteBtnVisible=false;
		view_arrayList.clear();
		dAcc.deleteCompanion(companion.id);
		dAcc.closeDatabase();
		fetchDataFromDatabase();
	}

	/**
	 * Applies the same three-case reveal logic to main guest rows, but only installs it in edit
	 * mode; otherwise the icon is hidden. Views that are not ImageViews are ignored.
	 */
	private void setDeleteRecordBtnListener(View v,final View deletView,final int recordNum) {
		if(v instanceof ImageView){
			if(isEditActive){
				v.setVisibility(View.VISIBLE);
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						if(!isDeleteBtnVisible){
							Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_in);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							animShow.setAnimationListener(GuestListActivity.this);
							isDeleteBtnVisible=true;
							deletView.setVisibility(View.VISIBLE);
							deletView.startAnimation(animShow);
							((ImageView)v).setImageResource(R.drawable.red_v);
							view_arrayList.add(v);
							view_arrayList.add(deletView);
							deletView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Deleting a main guest goes through showWarningPopup instead
									// of deleting at once.
									showWarningPopup(recordNum);
								}
							});
						}else{
							if(view_arrayList.size()>0){
								if(v==view_arrayList.get(0)){
									Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_out);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);
									animShow.setAnimationListener(GuestListActivity.this);
									isDeleteBtnVisible=false;
									deletView.setVisibility(View.GONE);
									deletView.startAnimation(animShow);
									((ImageView)v).setImageResource(R.drawable.red_b);
									view_arrayList.clear();			
								}else{
									((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
									view_arrayList.get(1).setVisibility(View.GONE);
									Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_in);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);
									animShow.setAnimationListener(GuestListActivity.this);
									isDeleteBtnVisible=true;
									deletView.setVisibility(View.VISIBLE);
									deletView.startAnimation(animShow);
									((ImageView)v).setImageResource(R.drawable.red_v);
									view_arrayList.clear();	
									view_arrayList.add(v);
									view_arrayList.add(deletView);
								}
							}else{
								Animation animShow=AnimationUtils.loadAnimation(GuestListActivity.this,R.anim.right_out);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);
								animShow.setAnimationListener(GuestListActivity.this);
								isDeleteBtnVisible=false;
								deletView.setVisibility(View.GONE);
								deletView.startAnimation(animShow);
								((ImageView)v).setImageResource(R.drawable.red_b);
							}
						}

					}
				});
			}else{
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks for confirmation only when the guest has companions, whose deletion the message
	 * announces. Cancel does nothing beyond the dialog closing; a guest without companions is
	 * deleted at once.
	 */
	protected void showWarningPopup(final int recordNum) {
		if(listGuestData.get(recordNum).companionHolder.size()>0){
			new AlertDialog.Builder(this).setTitle("Warning!").setMessage("This will delete all the companions under the main guest.")
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					deleteMainGuest(recordNum);
				}
			}).show();
		}else{
			deleteMainGuest(recordNum);
		}
	}

	/**
	 * Clears the reveal state first, then deletes by the database id taken from listGuestData, and
	 * reloads the list.
	 */
	private void deleteMainGuest(int recordNum) {
		isDeleteBtnVisible=false;
		view_arrayList.clear();
		GuestDataHolder gdh=listGuestData.get(recordNum);
		DatabaseAccessor  dAcc=new DatabaseAccessor(GuestListActivity.this);
		dAcc.deleteMainGuest(gdh.id);
		dAcc.closeDatabase();
		fetchDataFromDatabase();
	}

	/**
	 * Every return to this screen, such as from AddGuestActivity or EditGuest, leaves edit mode
	 * and reloads. isEditActive is cleared before the fetch so the rebuilt rows come without edit
	 * icons.
	 */
	@Override  
	protected void onResume() {
		isEditActive=false;
		try {
			((Button)findViewById(R.id.button2)).setText(langClass.getField("edit_txt").get("edit_txt").toString());
			((Button)findViewById(R.id.button2)).setTypeface(face);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		fetchDataFromDatabase();
		super.onResume();
	}

	/**
	 * Wires the five buttons to onClick and applies the theme from Constants.CURRENT_THEME; any
	 * value other than PINK, BLUE or GREEN gets purple.
	 */
	private void setBackgroundDrawables() {

		Button btnQuestion = (Button)findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);

		Button btnEdit = (Button)findViewById(R.id.button2);
		btnEdit.setOnClickListener(this);

		Button btnPlus = (Button)findViewById(R.id.button3);
		btnPlus.setOnClickListener(this);

		Button btnInfo = (Button)findViewById(R.id.button4);
		btnInfo.setOnClickListener(this);

		Button btnAdd = (Button)findViewById(R.id.button5);
		btnAdd.setOnClickListener(this);

		FrameLayout frameHeader=(FrameLayout)findViewById(R.id.frameLayout1);
		LinearLayout footerLayout=(LinearLayout)findViewById(R.id.linearLayout2);

		if(Constants.CURRENT_THEME.equals("PINK")) 
		{
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);		
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);

			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);	
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);	
			footerLayout.setBackgroundResource(R.drawable.pink_header);	
		}
		else if(Constants.CURRENT_THEME.equals("BLUE")) 
		{
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);

			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);

			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		}
		else if(Constants.CURRENT_THEME.equals("GREEN")) 
		{
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);		
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);

			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);		
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.green_small_button_selector);	
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);

		}else // DEFAULT = PURPLE
		{
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);

			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}

	/**
	 * Reads a String[] field and the close label from the language class and hands both to
	 * Utilities.startPopupActivity; a missing field only prints a stack trace, and no popup opens.
	 */
	private void showQuestionDialog() {

		String[] popupData;
		try {
			popupData = (String[])langClass.getField("main_guestlist_popupData").get("main_guestlist_popupData");

			new Utilities(GuestListActivity.this).startPopupActivity(popupData ,
					langClass.getField("close_txt").get("close_txt").toString());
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
	 * Stores the chosen name sort and reloads. This also fires when fetchDataFromDatabase checks a
	 * button itself, and the reload at the end runs for any id.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==R.id.radio0) {        
			System.out.println("RadioButton1...First");
			rbtnFirst.setChecked(true);
			rbtnLast.setChecked(false);
			Editor editor = shPrefs.edit();
			editor.putString(Constants.SORTBYNAME, "firstName");
			editor.commit();

		}
		else if(checkedId==R.id.radio1)
		{
			System.out.println("RadioButton2...Last");
			rbtnFirst.setChecked(false);
			rbtnLast.setChecked(true);
			Editor editor = shPrefs.edit();
			editor.putString(Constants.SORTBYNAME, "lastName");
			editor.commit();
		}
		fetchDataFromDatabase();
	}

	/**
	 * The three animation callbacks are empty and exist only to satisfy
	 * Animation.AnimationListener.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
