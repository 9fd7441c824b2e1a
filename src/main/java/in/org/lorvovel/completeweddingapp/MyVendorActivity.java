/*
 * Shows the user's saved wedding vendors grouped by category and lets them add, view and delete
 * vendor contacts. onCreate themes the buttons, loads the language strings and typeface, then
 * builds one block per category from DatabaseAccessor, with one row per stored vendor under it.
 * The find and plus buttons open the system contacts app; before launching, they record the target
 * category block and its id in static fields, which onActivityResult reads to store the returned
 * contact and append its row. Every delete rebuilds the whole list from the database, while
 * view_arrayList and isDelBtnPressed track which single delete button is currently slid open.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Acts as the click listener for the header and footer buttons and as the animation listener for
 * every slide animation it starts.
 */
public class MyVendorActivity extends Activity implements OnClickListener, AnimationListener {

	/**
	 * Request codes passed to startActivityForResult, so onActivityResult can tell a picked
	 * contact from a newly inserted one.
	 */
	static int PICK_CONTACT_REQUEST_CODE = 5;
	static int ADD_CONTACT_REQUEST_CODE = 10;
	/**
	 * Category id and category block of the most recent find or plus tap; they are static so the
	 * result handler can read them once the contacts app returns.
	 */
	static int CURRENT_ITEM_ID = 0;
	static View CURRENT_PARENT_VIEW;
	/**
	 * Screen width in pixels, set in onCreate from calculateScreenWidth.
	 */
	static int DISPLAY_WIDTH = 0;
	/**
	 * True while the edit button shows its done label; rows built in that state appear with their
	 * delete icon already visible.
	 */
	boolean isEditActive = false;
	private Button btnEdit;
	private Typeface face = null;
	/**
	 * Language class whose public static fields hold the screen's strings; face stays null for
	 * English and Spanish, so the default typeface is used.
	 */
	private Class<?> langClass = null;
	private String langName;
	private DatabaseAccessor dAcc;
	/**
	 * Holds the open delete pair as [icon, button] when one is slid open, and is empty otherwise;
	 * it is paired with isDelBtnPressed.
	 */
	private ArrayList<View> view_arrayList;
	protected boolean isDelBtnPressed;
	LinearLayout linearParent;
	/**
	 * One inflated block per category row of the vendor cursor, in cursor order; the index into
	 * this array is also what onSaveInstanceState stores.
	 */
	LinearLayout[] vendorCategory;

	/**
	 * Order matters: setBackgroundDrawables assigns btnEdit before setLanguage sets its text, and
	 * setLanguage fills langClass and face before initViews reads them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_vendors);
		
		DISPLAY_WIDTH = calculateScreenWidth();
		view_arrayList = new ArrayList<View>();
		setBackgroundDrawables();
		setLanguage();
		initViews();
		// A screen recreated while the contacts app is open takes back the row the result belongs to.
		if(savedInstanceState != null && savedInstanceState.getInt("CURRENT_PARENT_INDEX", -1) >= 0) {
			CURRENT_ITEM_ID = savedInstanceState.getInt("CURRENT_ITEM_ID");
			CURRENT_PARENT_VIEW = vendorCategory[savedInstanceState.getInt("CURRENT_PARENT_INDEX")];
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("CURRENT_ITEM_ID", CURRENT_ITEM_ID);
		// indexOf returns -1 when no row was tapped or the view is not one of the current blocks,
		// which is why onCreate only restores on an index of 0 or more.
		outState.putInt("CURRENT_PARENT_INDEX", Arrays.asList(vendorCategory).indexOf(CURRENT_PARENT_VIEW));
	}
	
	/**
	 * Builds the category blocks from the vendor cursor, where column 0 is the category id and
	 * column 1 its label, and fills each block with its stored vendor rows. linearParent must be
	 * empty on entry, because block i is read back with getChildAt(i); both delete handlers call
	 * removeAllViews before calling this again.
	 */
	private void initViews() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(this);
		Cursor mCursor = dAccessor.getVendorCursor();
		int noOfVendors = mCursor.getCount();
		vendorCategory = new LinearLayout[noOfVendors];
		linearParent = (LinearLayout) findViewById(R.id.linearLayout1);
		mCursor.moveToFirst();
		for(int i=0;i<noOfVendors;i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			View v = inflater.inflate(R.layout.my_vendor_layout, null);
			linearParent.addView(v);
			vendorCategory[i] = (LinearLayout) linearParent.getChildAt(i);
			// Child positions inside a block's header row: 0 delete icon, 1 category label, 2 find
			// button, 4 plus button, 6 delete button.
			LinearLayout vendor = (LinearLayout) vendorCategory[i].getChildAt(0);
			TextView txtCategory = (TextView) vendor.getChildAt(1);
			txtCategory.setText(mCursor.getString(1));
			// The category id is stored as the tag on both the icon and the delete button, and the
			// find and plus listeners capture it as well.
			final int _id = mCursor.getInt(0);
			try {
				TextView findTxt = (TextView) v.findViewById(R.id.textView3);
				// These are static fields, so the argument to get is ignored. A missing field
				// prints a stack trace and leaves the layout's own text.
				findTxt.setText(langClass.getField("find_txt").get("find_txt").toString());
				findTxt.setTypeface(face);
				TextView addTxt = (TextView) v.findViewById(R.id.textView4);
				addTxt.setText(langClass.getField("add_txt").get("add_txt").toString());
				addTxt.setTypeface(face);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			}
			final ImageView mDelIcon = (ImageView) vendor.getChildAt(0);
			mDelIcon.setTag(_id);
			Button mFindBtn = (Button) vendor.getChildAt(2);
			Button mPlusBtn = (Button) vendor.getChildAt(4);
			final ImageView mDelBtn = (ImageView) vendor.getChildAt(6);
			mDelBtn.setTag(_id);
			// Opens or closes this category's delete button. Only one delete button stays open at
			// a time: view_arrayList remembers the open pair so another row's tap can close it
			// first.
			mDelIcon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Nothing is open yet: slide this button in, switch the icon to red_v and
					// record this pair as the open one.
					if(isDelBtnPressed == false) {
						Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_in);
						animShow.setInterpolator(new AccelerateInterpolator());
						animShow.setDuration(1000);
						animShow.setAnimationListener(MyVendorActivity.this);
						mDelBtn.setVisibility(View.VISIBLE);
						mDelBtn.startAnimation(animShow);
						mDelIcon.setImageResource(R.drawable.red_v);
						isDelBtnPressed = true;
						view_arrayList = new ArrayList<View>();
						view_arrayList.add(mDelIcon);
						view_arrayList.add(mDelBtn);
					} else if(view_arrayList.size() > 0) {
						// Tapping the icon of the already open pair closes it again; the list
						// keeps the stale pair until the next open replaces it.
						if(v == view_arrayList.get(0)) {
							Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_out);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							animShow.setAnimationListener(MyVendorActivity.this);
							mDelBtn.setVisibility(View.GONE);
							mDelBtn.startAnimation(animShow);
							mDelIcon.setImageResource(R.drawable.red_b);
							isDelBtnPressed = false;
						} else {
							((ImageView) view_arrayList.get(0)).setImageResource(R.drawable.red_b);
							// Another pair is open: reset its icon and hide its button without
							// animation, then open this one and record it instead.
							view_arrayList.get(1).setVisibility(View.GONE);
							Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_in);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							animShow.setAnimationListener(MyVendorActivity.this);
							mDelBtn.setVisibility(View.VISIBLE);
							mDelBtn.startAnimation(animShow);
							mDelIcon.setImageResource(R.drawable.red_v);
							isDelBtnPressed = true;
							view_arrayList.clear();
							view_arrayList.add(mDelIcon);
							view_arrayList.add(mDelBtn);
						}
					} else {
						// Pressed flag set with no recorded pair, for example after
						// toggleDeleteButtons cleared it: just close this row's button.
						Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_out);
						animShow.setInterpolator(new AccelerateInterpolator());
						animShow.setDuration(1000);
						animShow.setAnimationListener(MyVendorActivity.this);
						mDelBtn.setVisibility(View.GONE);
						mDelBtn.startAnimation(animShow);
						mDelIcon.setImageResource(R.drawable.red_b);
						isDelBtnPressed = false;
					}
				}
			});
			// Deletes the category whose id is in the tag, then rebuilds every block so that
			// vendorCategory and the row listeners match the database again.
			mDelBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					DatabaseAccessor dAcc = new DatabaseAccessor(MyVendorActivity.this);
					dAcc.deleteVendor(Integer.parseInt(mDelBtn.getTag().toString()));
					dAcc.closeDatabase();
					isDelBtnPressed = false;
					linearParent.removeAllViews();
					linearParent.invalidate();
					view_arrayList.clear();
					initViews();
				}
			});
			
			setFindBtnListener(mFindBtn, i, _id);
			setAddContactListener(mPlusBtn, i, _id);
			// The same accessor serves every category, so it is closed only once the loop ends.
			addVendorsToLayout(dAccessor, vendorCategory[i], _id);
			mCursor.moveToNext();
		}
		mCursor.close();
		dAccessor.closeDatabase();
	}
	/**
	 * Picks the language class and typeface from the stored language preference; any value other
	 * than Hindi or Spanish, including a missing one, falls back to English. It then sets the
	 * header title and edit button label from that class.
	 */
	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		if(langName.equalsIgnoreCase("Hindi")) {
			try {
				// Only Hindi loads a bundled font; if the class cannot be found, langClass stays
				// null and the string lookups below throw.
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if(langName.equalsIgnoreCase("Spanish")) {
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
			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			headerTxt.setText(langClass.getField("my_vendors_txt").get("my_vendors_txt").toString());
			headerTxt.setTypeface(face);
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
	}
	/**
	 * Adds one row per stored vendor of the given category, where column 0 is the row id, 2 the
	 * name and 3 the company. Example: a name that is blank after trimming and a company text of
	 * "X" gives a row labelled "X".
	 */
	private void addVendorsToLayout(DatabaseAccessor dAcc, LinearLayout linearLayout, int subId) {
		Cursor mCursor = dAcc.getVendorNames(subId);
		if(mCursor.moveToFirst()) {
			do {
				final int _id = mCursor.getInt(0);
				String name = mCursor.getString(2).trim();
				String company = mCursor.getString(3).trim();
				if(name.equalsIgnoreCase("")) {
					addNameToLayout(linearLayout, company, _id);
				} else {
					addNameToLayout(linearLayout, name, _id);
				}
			} while(mCursor.moveToNext());
		}
		mCursor.close();
	}

	/**
	 * Launches the contacts app's insert screen; the target block and category id are recorded
	 * first so that the result, which may arrive after the screen is recreated, goes into the
	 * right category.
	 */
	private void setAddContactListener(final Button mPlusBtn, final int i, final int _id) {
		mPlusBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_INSERT,ContactsContract.Contacts.CONTENT_URI);  
				CURRENT_PARENT_VIEW = vendorCategory[i];
				CURRENT_ITEM_ID = _id;
				startActivityForResult(intent, ADD_CONTACT_REQUEST_CODE);
			}
		});
	}

	/**
	 * Launches the contacts picker; onActivityResult then handles the chosen contact under
	 * PICK_CONTACT_REQUEST_CODE.
	 */
	private void setFindBtnListener(final Button mFindBtn, final int i, final int _id) {
		mFindBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				CURRENT_PARENT_VIEW = vendorCategory[i];
				CURRENT_ITEM_ID = _id;
				startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
			}
		});
	}

	/**
	 * Dispatches the screen buttons: button1 opens the help popup, button2 toggles edit mode,
	 * button5 opens InfoActivity and button4 opens UpgradesActivity.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button1:
			showQuestionDialog();
		break;
		case R.id.button2:
			if(isEditActive == true) {
				isEditActive = false;
				// Leaving edit mode also drops the pressed flag, so the next icon tap opens a
				// button instead of closing one.
				isDelBtnPressed = false;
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
				toggleDeleteButtons(false);
			} else {
				isEditActive = true;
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
				toggleDeleteButtons(true);
			}
		break;
		case R.id.button5:
			startActivity(new Intent(this, InfoActivity.class));
		break;
		case R.id.button4:
			startActivity(new Intent(this, UpgradesActivity.class));
		break;
		default:
			break;
		}
	}

	/**
	 * Slides the vendor rows' delete icons in or out across all categories when edit mode changes.
	 * Hiding first closes any open delete button and empties view_arrayList.
	 */
	private void toggleDeleteButtons(boolean isShow) {
		if(isShow == false && view_arrayList.size() > 0) {
			Animation animRightOutShow = AnimationUtils.loadAnimation(this, R.anim.right_out);
			animRightOutShow.setInterpolator(new AccelerateInterpolator());
			animRightOutShow.setDuration(1000);
			animRightOutShow.setAnimationListener(this);
			((ImageView) view_arrayList.get(0)).setImageResource(R.drawable.red_b);
			view_arrayList.get(1).setVisibility(View.GONE);
			view_arrayList.get(1).startAnimation(animRightOutShow);
			view_arrayList.clear();
		}
		// Within each block, children from index 2 onward are vendor rows; the first row with no
		// children stops the scan of that block.
		int count = linearParent.getChildCount();
		for(int i=0;i<count;i++) {
			LinearLayout linLay = vendorCategory[i];
			int vendorNameLayoutCount = linLay.getChildCount();
			for(int j=2;j<vendorNameLayoutCount;j++) {
				LinearLayout layoutWithDelBtn = (LinearLayout) linLay.getChildAt(j);
				if(layoutWithDelBtn.getChildCount() == 0) {
					break;
				}
				// Icons are found by id inside each row wrapper, so this works on rows built by
				// addNameToLayout.
				final ImageView delIcon = (ImageView) layoutWithDelBtn.findViewById(R.id.vendorChildDelIcon);
				final ImageView delBtn = (ImageView) layoutWithDelBtn.findViewById(R.id.vendorChildDelBtn);
				if(isShow == true) {
					Animation animLeftInShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.left_in);
					animLeftInShow.setInterpolator(new AccelerateInterpolator());
					animLeftInShow.setDuration(1000);
					animLeftInShow.setAnimationListener(MyVendorActivity.this);
					delIcon.setVisibility(View.VISIBLE);
					delIcon.startAnimation(animLeftInShow);
					// Sets the same one-open-at-a-time toggle as addNameToLayout, captured for
					// this row's own icon and button.
					delIcon.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if(isDelBtnPressed == false) {
								Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_in);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);
								animShow.setAnimationListener(MyVendorActivity.this);
								delBtn.setVisibility(View.VISIBLE);
								delBtn.startAnimation(animShow);
								delIcon.setImageResource(R.drawable.red_v);
								isDelBtnPressed = true;
								view_arrayList = new ArrayList<View>();
								view_arrayList.add(delIcon);
								view_arrayList.add(delBtn);
							} else if(view_arrayList.size() > 0) {
								if(v == view_arrayList.get(0)) {
									Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_out);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);
									animShow.setAnimationListener(MyVendorActivity.this);
									delBtn.setVisibility(View.GONE);
									delBtn.startAnimation(animShow);
									delIcon.setImageResource(R.drawable.red_b);
									isDelBtnPressed = false;
								} else {
									((ImageView) view_arrayList.get(0)).setImageResource(R.drawable.red_b);
									view_arrayList.get(1).setVisibility(View.GONE);
									Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_in);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);
									animShow.setAnimationListener(MyVendorActivity.this);
									delBtn.setVisibility(View.VISIBLE);
									delBtn.startAnimation(animShow);
									delIcon.setImageResource(R.drawable.red_v);
									isDelBtnPressed = true;
									view_arrayList.clear();
									view_arrayList.add(delIcon);
									view_arrayList.add(delBtn);
								}
							} else {
								Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_out);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);
								animShow.setAnimationListener(MyVendorActivity.this);
								delBtn.setVisibility(View.GONE);
								delBtn.startAnimation(animShow);
								delIcon.setImageResource(R.drawable.red_b);
								isDelBtnPressed = false;
							}
						}
					});
				} else {
					// Hiding only slides the icon out; the listener stays attached but cannot be
					// tapped while the icon is gone.
					Animation animLeftOutShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.left_out);
					animLeftOutShow.setInterpolator(new AccelerateInterpolator());
					animLeftOutShow.setDuration(1000);
					animLeftOutShow.setAnimationListener(MyVendorActivity.this);
					delIcon.setVisibility(View.GONE);
					delIcon.startAnimation(animLeftOutShow);
				}
			}
		}
	}
	/**
	 * Handles both contact results in the same way: it reads the returned contact's name, numbers,
	 * email, postal address and company, stores them as a vendor under CURRENT_ITEM_ID, and
	 * appends a row to CURRENT_PARENT_VIEW. Nothing is done when the returned intent is null.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == PICK_CONTACT_REQUEST_CODE) {
			if(data != null) {
				Uri contactData = data.getData();
				// The returned URI points at a single contact, so only the first row of this
				// cursor is read.
				Cursor c = getContentResolver().query(contactData, null, null, null, null);
				String name = "";
				String id = "";
				String number1 = "";
				String number2 = "";
				String fullName = "";
				String first = "";
				String last = "";
				String company = "";
				String email = "";
				String address = "";
				String city = "";
				String state = "";
				String zip = "";
				String country = "";
				if (c.moveToFirst()) {
					name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// Element 1 of the split alternative name, trimmed, becomes first and element
					// 0 becomes last. Example: first F and last L give fullName "F L"; an empty
					// first gives just "L" after the trim.
					String[] name_arr = TextSplit.splitIntoTwo(c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE)), ",");
					first = name_arr[1].trim();
					last = name_arr[0];
					fullName = (first+" "+last).trim();
					id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					// Email, address and company are only queried inside this branch, so a contact
					// without a phone number is stored with those fields empty.
					if (Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
						// Phone TYPE is compared as text; for each of the codes "1" and "2", the
						// last matching row wins, and other types are skipped.
						while (phones.moveToNext()) {
							String number_type = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
							if(number_type.equalsIgnoreCase("1")) {
								number1 = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							}
							if(number_type.equalsIgnoreCase("2")) {
								number2 = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							}
						}
						phones.close();
						Cursor emailCur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null); 
						// When there are several rows, the email, the address parts and the
						// company each keep the last row's values; null parts become empty
						// strings.
						if (emailCur.moveToFirst()) { 
							do {
								email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
								if(email == null) {
									email = "";
								}
							} while (emailCur.moveToNext());
						} 
						emailCur.close();
						Cursor addrCur = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + id, null, null);
						if (addrCur.moveToFirst()) {
							do {
								address = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
								city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
								state = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
								zip = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
								country = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
								if(address == null) {
									address = "";
								}
								if(city == null) {
									city = "";
								}
								if(state == null) {
									state = "";
								}
								if(zip == null) {
									zip = "";
								}
								if(country == null) {
									country = "";
								}
							} while (addrCur.moveToNext());
						}
						addrCur.close();
						// Organization rows live in the generic data table, so they are selected
						// by contact id together with the organization MIME type.
						String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
						String[] orgWhereParams = new String[]{id,ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}; 
						Cursor orgCur = getContentResolver().query(ContactsContract.Data.CONTENT_URI,null, orgWhere, orgWhereParams, null);
						if (orgCur.moveToFirst()) { 
							do {
								company = orgCur.getString(orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
							} while (orgCur.moveToNext());
						} 
						orgCur.close();
					}
				}
				c.close();
				// The modification time is stored as local time text in yyyy-MM-dd HH:mm:ss form,
				// using 24-hour clock.
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_modified = sdf.format(calendar.getTime());
				dAcc = new DatabaseAccessor(this);
				// addNewVendor returns an int that becomes the new row's tag; the delete and open
				// handlers later pass it back to the database.
				int mTag = dAcc.addNewVendor(Integer.parseInt(id), fullName, first, last, CURRENT_ITEM_ID, company, date_modified, number1, number2, "", email, address, "", "", city, state, zip, country);
				// The row shows the contact's display name, while fullName is what gets stored.
				addNameToLayout((LinearLayout)CURRENT_PARENT_VIEW, name, mTag);
			}
		} else if(requestCode == ADD_CONTACT_REQUEST_CODE) {
			// Same handling as the picker branch; it relies on the insert screen returning the new
			// contact's URI in the intent data.
			if(data != null) {
				Uri contactData = data.getData();
				Cursor c = getContentResolver().query(contactData, null, null, null, null);
				String name = "";
				String id = "";
				String number1 = "";
				String number2 = "";
				String fullName = "";
				String first = "";
				String last = "";
				String company = "";
				String email = "";
				String address = "";
				String city = "";
				String state = "";
				String zip = "";
				String country = "";
				if (c.moveToFirst()) {
					name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String[] name_arr = TextSplit.splitIntoTwo(c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE)), ",");
					first = name_arr[1].trim();
					last = name_arr[0];
					fullName = (first+" "+last).trim();
					id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					if (Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
						while (phones.moveToNext()) {
							String number_type = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
							if(number_type.equalsIgnoreCase("1")) {
								number1 = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							}
							if(number_type.equalsIgnoreCase("2")) {
								number2 = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							}
						}
						phones.close();
						Cursor emailCur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null); 
						if (emailCur.moveToFirst()) { 
							do {
								email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
								if(email == null) {
									email = "";
								}
							} while (emailCur.moveToNext());
						} 
						emailCur.close();
						Cursor addrCur = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + id, null, null);
						if (addrCur.moveToFirst()) {
							do {
								address = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
								city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
								state = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
								zip = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
								country = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
								if(address == null) {
									address = "";
								}
								if(city == null) {
									city = "";
								}
								if(state == null) {
									state = "";
								}
								if(zip == null) {
									zip = "";
								}
								if(country == null) {
									country = "";
								}
							} while (addrCur.moveToNext());
						}
						addrCur.close();
						String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
						String[] orgWhereParams = new String[]{id,ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}; 
						Cursor orgCur = getContentResolver().query(ContactsContract.Data.CONTENT_URI,null, orgWhere, orgWhereParams, null);
						if (orgCur.moveToFirst()) { 
							do {
								company = orgCur.getString(orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
							} while (orgCur.moveToNext());
						} 
						orgCur.close();
					}
				}
				c.close();
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_modified = sdf.format(calendar.getTime());
				dAcc = new DatabaseAccessor(this);
				int mTag = dAcc.addNewVendor(Integer.parseInt(id), fullName, first, last, CURRENT_ITEM_ID, company, date_modified, number1, number2, "", email, address, "", "", city, state, zip, country);
				addNameToLayout((LinearLayout)CURRENT_PARENT_VIEW, name, mTag);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Builds one vendor row: an inflated layout holding the label and the two delete icons,
	 * wrapped together with a 1-pixel grey rule in a white vertical layout. It then appends the
	 * wrapper to the given category block. mTag is the vendor row id used by the delete and open
	 * handlers.
	 */
	private void addNameToLayout(LinearLayout currParentLayout, String name, final int mTag) {
		final LinearLayout layoutWithHorRule = new LinearLayout(this);
		layoutWithHorRule.setOrientation(LinearLayout.VERTICAL);
		layoutWithHorRule.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DISPLAY_WIDTH / 15, 5, 0, 5);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.my_vendors_list_layout, null);
		TextView txtContact = (TextView) v.findViewById(R.id.vendorChildTextView);
		txtContact.setText(name);
		final ImageView delIcon = (ImageView) v.findViewById(R.id.vendorChildDelIcon);
		final ImageView delBtn = (ImageView) v.findViewById(R.id.vendorChildDelBtn);
		// Rows added while edit mode is on show their delete icon straight away, since
		// toggleDeleteButtons only reaches rows that existed when it ran.
		if(isEditActive == true) {
			delIcon.setVisibility(View.VISIBLE);
		}
		// Same one-open-at-a-time toggle as the category header icon, shared through
		// view_arrayList and isDelBtnPressed.
		delIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(isDelBtnPressed == false) {
					Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_in);
					animShow.setInterpolator(new AccelerateInterpolator());
					animShow.setDuration(1000);
					animShow.setAnimationListener(MyVendorActivity.this);
					delBtn.setVisibility(View.VISIBLE);
					delBtn.startAnimation(animShow);
					delIcon.setImageResource(R.drawable.red_v);
					isDelBtnPressed = true;
					view_arrayList = new ArrayList<View>();
					view_arrayList.add(delIcon);
					view_arrayList.add(delBtn);
				} else if(view_arrayList.size() > 0) {
					if(v == view_arrayList.get(0)) {
						Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_out);
						animShow.setInterpolator(new AccelerateInterpolator());
						animShow.setDuration(1000);
						animShow.setAnimationListener(MyVendorActivity.this);
						delBtn.setVisibility(View.GONE);
						delBtn.startAnimation(animShow);
						delIcon.setImageResource(R.drawable.red_b);
						isDelBtnPressed = false;
					} else {
						((ImageView) view_arrayList.get(0)).setImageResource(R.drawable.red_b);
						view_arrayList.get(1).setVisibility(View.GONE);
						Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_in);
						animShow.setInterpolator(new AccelerateInterpolator());
						animShow.setDuration(1000);
						animShow.setAnimationListener(MyVendorActivity.this);
						delBtn.setVisibility(View.VISIBLE);
						delBtn.startAnimation(animShow);
						delIcon.setImageResource(R.drawable.red_v);
						isDelBtnPressed = true;
						view_arrayList.clear();
						view_arrayList.add(delIcon);
						view_arrayList.add(delBtn);
					}
				} else {
					Animation animShow = AnimationUtils.loadAnimation(MyVendorActivity.this, R.anim.right_out);
					animShow.setInterpolator(new AccelerateInterpolator());
					animShow.setDuration(1000);
					animShow.setAnimationListener(MyVendorActivity.this);
					delBtn.setVisibility(View.GONE);
					delBtn.startAnimation(animShow);
					delIcon.setImageResource(R.drawable.red_b);
					isDelBtnPressed = false;
				}
			}
		});
		// Deletes this vendor row by its id, then rebuilds every category block from the database.
		delBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DatabaseAccessor dAcc = new DatabaseAccessor(MyVendorActivity.this);
				dAcc.deleteVendorName(mTag);
				dAcc.closeDatabase();
				isDelBtnPressed = false;
				linearParent.removeAllViews();
				linearParent.invalidate();
				view_arrayList.clear();
				initViews();
			}
		});
		layoutWithHorRule.addView(v);
		// The rule is 1 pixel high, with 5 pixels above and below it.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1);
		lp1.setMargins(0, 5, 0 , 5);
		layoutWithHorRule.addView(getHorizontalField(),lp1);
		layoutWithHorRule.setTag(mTag);
		// Opens the matching system contact. The stored name (column 2) and number (column 5) are
		// matched against the phone table, and the last matching CONTACT_ID is used. When no phone
		// row matches both values, the tap does nothing.
		layoutWithHorRule.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DatabaseAccessor dAcc = new DatabaseAccessor(MyVendorActivity.this);
				int _id = (Integer) layoutWithHorRule.getTag();
				Cursor mCursor = dAcc.getVendorName(_id);
				mCursor.moveToFirst();
				String contactName = mCursor.getString(2);
				String contactNumber = mCursor.getString(5); 
				mCursor.close();
				dAcc.closeDatabase();

				ContentResolver cr = getContentResolver();
				// Both values go in as selection arguments, so a name containing quotes does not
				// change the query.
				String where = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
				String[] whereParams = new String[]{contactName, contactNumber};
				Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where, whereParams, null);
				String contactID = null;
				while (phones.moveToNext()) {
					contactID = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				}
				phones.close();
				if(contactID != null) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactID));
						intent.setData(uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		currParentLayout.addView(layoutWithHorRule);
	}
	/**
	 * Reads the default display's width in pixels.
	 */
	private int calculateScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	/**
	 * Registers this activity as the click listener for the four bar buttons, keeps btnEdit for
	 * later label changes, and applies the theme named by Constants.CURRENT_THEME. PINK, BLUE and
	 * GREEN each pick their own drawables; any other value gets the purple set.
	 */
	private void setBackgroundDrawables() {
		final Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		btnEdit = (Button) findViewById(R.id.button2);
		btnEdit.setOnClickListener(this);
		Button btnPlus = (Button) findViewById(R.id.button4);
		btnPlus.setOnClickListener(this);
		final Button btnInfo = (Button) findViewById(R.id.button5);
		btnInfo.setOnClickListener(this);
		final LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout4);
		final FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		if(Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if(Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if(Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}
	/**
	 * Builds the plain grey view used as a row separator; its height comes from the layout params
	 * it is added with.
	 */
	private FrameLayout getHorizontalField() {
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundColor(getResources().getColor(R.color.GREY));
		return frame;
	}
	/**
	 * Passes the language class's help text array and close label to Utilities to show the help
	 * popup; a missing field prints a stack trace and no popup is shown.
	 */
	private void showQuestionDialog() {
		try {
			String[] popupData = (String[]) langClass.getField("my_vendor_popupData").get("my_vendor_popupData");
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
	 * All three animation callbacks do nothing, so registering this activity as the listener has
	 * no effect beyond the animation itself.
	 */
	public void onAnimationEnd(Animation animation) {
		
	}
	public void onAnimationRepeat(Animation animation) {
		
	}
	public void onAnimationStart(Animation animation) {
		
	}
}
