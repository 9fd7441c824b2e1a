/*
 * Collects a main guest and any number of companion rows on one screen and writes them to the
 * database. initViews wires the buttons, side selectors and contact pickers, and setLanguage fills
 * the labels by reflection from a language class chosen by a stored preference. Companion rows are
 * inflated into companionLayout and found again by the integer tags kept in guestLayoutListTags,
 * while guestNum counts the rows on screen; edit mode shows a delete control on each row. Contact
 * pick or insert results come back through onActivityResult into whichever row CURRENT_PARENT_VIEW
 * points at. The add button and the back key both go through saveAllInformation, which validates
 * with checkMandatoryFilds and then inserts the guest followed by each companion under the
 * returned guest id.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the click listener for the header and footer buttons and the two side selectors, and
 * as the editor-action listener for the main guest's two name fields.
 */
public class AddGuestActivity extends Activity implements
		OnGlobalLayoutListener, OnClickListener, OnEditorActionListener {

	/**
	 * The container whose editText1 and editText2 receive the next contact result. It is set just
	 * before every startActivityForResult call. Because it is static, it outlives a single
	 * instance of the screen.
	 */
	static View CURRENT_PARENT_VIEW;
	/**
	 * The two request codes let onActivityResult tell a picked contact from a newly inserted one.
	 */
	static int PICK_CONTACT_REQUEST_CODE = 5;
	static int ADD_CONTACT_REQUEST_CODE = 10;
	/**
	 * "0" means the first side selector and "1" the second. saveAllInformation passes it to
	 * addNewGuest, and initViews resets it because a static value would otherwise carry over from
	 * an earlier visit.
	 */
	static String PARTY_TYPE = "0";
	CheckedTextView chkTxtView1;
	CheckedTextView chkTxtView2;
	LinearLayout companionLayout;
	LayoutInflater inflater;
	SharedPreferences shPrefs;
	/**
	 * Set by saveAllInformation and checkMandatoryFilds. Callers read it right after the call to
	 * decide whether to clear the form or leave the screen.
	 */
	boolean correctEntry;
	Utilities utils;
	/**
	 * The number of companion rows now in companionLayout. addCompanion raises it and a delete
	 * lowers it, and it is used as the index of the last row, guestNum - 1.
	 */
	int guestNum = 0;
	/**
	 * The source of row tags. A delete does not lower it; only addGuest resets it to 0 after a
	 * successful save.
	 */
	int countCompanion = 0;
	ArrayList<String> partyType = new ArrayList<String>();
	/**
	 * isEditActive is true while the delete icons are shown. isDeleteBtnVisible is true while one
	 * row's slide-in delete image is open.
	 */
	boolean isEditActive = false;
	boolean isDeleteBtnVisible = false;

	/**
	 * Row tags in the order the rows were added. Loops look each row up by tag rather than by
	 * child index, because a delete shifts the child positions.
	 */
	ArrayList<Integer> guestLayoutListTags = new ArrayList<Integer>();
	/**
	 * Holds either nothing or exactly two views: the open row's delete icon at index 0 and its
	 * delete image at index 1.
	 */
	private ArrayList<View> view_arrayList;
	private String langName;
	/**
	 * The font for labels: a Hindi asset font, or null for the other languages.
	 */
	private Typeface face = null;
	private Class<?> langClass =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews and setLanguage, because both call
		// findViewById and would otherwise get null.
		this.setContentView(R.layout.add_guest);
		initViews();
		setLanguage();
	}

	/**
	 * Initialise the views and respective button listeners
	 */
	private void initViews() {

		view_arrayList = new ArrayList<View>();
		// Registers the header and footer listeners and sets the side-selector labels from this
		// activity's own preferences. The PARTY1/PARTY2 checks below may then overwrite those
		// labels.
		setBackgroundDrawables();

		utils = new Utilities(this);

		// onClick sends R.id.button2 to showDeleteButtons, not to adding a guest.
		Button btnAdd = (Button) findViewById(R.id.button2);
		btnAdd.setOnClickListener(this);

		// onClick sends R.id.button5 to addCompanion.
		Button btnAddCompanion = (Button) findViewById(R.id.button5);
		btnAddCompanion.setOnClickListener(this);

		chkTxtView1 = (CheckedTextView) findViewById(R.id.checkedTextView1);
		chkTxtView2 = (CheckedTextView) findViewById(R.id.checkedTextView2);

		chkTxtView1.setOnClickListener(this);
		chkTxtView2.setOnClickListener(this);

		shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);

		// Only three PARTY1/PARTY2 pairs replace the labels. For example, GROOM1 with BRIDE2 gives
		// groom and bride labels; any other pair keeps the labels set in setBackgroundDrawables.
		String party1 = shPrefs.getString(Constants.PARTY1, "");
		String party2 = shPrefs.getString(Constants.PARTY2, "");

		if (party1.equals(Constants.BRIDE1) && party2.equals(Constants.BRIDE2)) {
			chkTxtView1.setText(R.string.bride1_txt);
			chkTxtView2.setText(R.string.bride2_txt);
		} else if (party1.equals(Constants.GROOM1)
				&& party2.equals(Constants.GROOM2)) {
			chkTxtView1.setText(R.string.groom1_txt);
			chkTxtView2.setText(R.string.groom2_txt);
		} else if (party1.equals(Constants.GROOM1)
				&& party2.equals(Constants.BRIDE2)) {
			chkTxtView1.setText(R.string.groom_txt_no_colon);
			chkTxtView2.setText(R.string.bride_txt_no_colon);
		}
		PARTY_TYPE = "0";

		ImageView pick = (ImageView) findViewById(R.id.imageView1);

		pick.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent i = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);

				// Points the pending result at the main guest's container, so the picked name
				// fills the main name fields.
				CURRENT_PARENT_VIEW = findViewById(R.id.linearLayout1);
				startActivityForResult(i, PICK_CONTACT_REQUEST_CODE);
			}
		});

		ImageView add = (ImageView) findViewById(R.id.imageView2);
		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_INSERT,
						ContactsContract.Contacts.CONTENT_URI);

				CURRENT_PARENT_VIEW = findViewById(R.id.linearLayout1);
				startActivityForResult(i, ADD_CONTACT_REQUEST_CODE);
			}
		});
		companionLayout = (LinearLayout) findViewById(R.id.linearLayout4);

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		EditText guestFirstName = (EditText) findViewById(R.id.editText1);
		// The main guest's fields use this activity's onEditorAction. Companion fields get their
		// own listeners in addCompanion.
		guestFirstName.setOnEditorActionListener(this);

		EditText guestLastName = (EditText) findViewById(R.id.editText2);
		guestLastName.setOnEditorActionListener(this);

	}

	/**
	 * Picks Hindi, Spanish or, for anything else including an empty preference, English. The
	 * matching class is loaded by name, and its public fields supply each label. Field.get on a
	 * static field ignores its argument, so the string passed in has no effect.
	 */
	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");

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
		// Labels are set one after another. If a field is missing, the NoSuchFieldException skips
		// every label after it, while the ones already set keep their new text.
		try {
			TextView addGuestTxt = (TextView) findViewById(R.id.textView1);
			addGuestTxt.setText(langClass.getField("add_guest_txt").get(
					"add_guest_txt").toString());
			addGuestTxt.setTypeface(face);

			TextView mainGuestTxt = (TextView) findViewById(R.id.textView2);

			mainGuestTxt.setText(langClass.getField("main_guest_txt").get(
					"main_guest_txt").toString());
			mainGuestTxt.setTypeface(face);

			TextView firstNameTxt = (TextView) findViewById(R.id.TextView01);
			firstNameTxt.setText(langClass.getField("first_name_txt").get(
					"first_name_txt").toString());
			firstNameTxt.setTypeface(face);

			TextView lastNameTxt = (TextView) findViewById(R.id.textView3);
			lastNameTxt.setText(langClass.getField("last_name_txt").get(
					"last_name_txt").toString());
			lastNameTxt.setTypeface(face);

			TextView sideTxt = (TextView) findViewById(R.id.textView4);
			sideTxt.setText(langClass.getField("Side_txt").get("Side_txt")
					.toString());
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
	 * Add new companion when clicked on "+" button
	 */
	private void addCompanion() {

		// Inflated with no parent. companionLayout.addView attaches it only once all checks have
		// passed.
		final View view = inflater.inflate(R.layout.add_guest_layout, null);
		final int compValue;

		// A companion can only be added after both main guest names are non-blank after trimming;
		// otherwise the dialog in the else branch is shown.
		if (((EditText) findViewById(R.id.editText1)).getText().toString()
				.trim().length() != 0
				&& ((EditText) findViewById(R.id.editText2)).getText()
						.toString().trim().length() != 0) {

			// Child guestNum - 1 is the last row. A new row is refused until that row has both
			// names, so at most one row on screen can be unfinished.
			if (guestNum > 0) {
				String c1 = ((EditText) companionLayout
						.getChildAt((guestNum - 1)).findViewById(R.id.editText1))
						.getText().toString();
				String c2 = ((EditText) companionLayout
						.getChildAt((guestNum - 1)).findViewById(R.id.editText2))
						.getText().toString();
				if (c1.equals("") || c2.equals("")) {
					String[] popupData = { "Please enter a first and last",
							"name for your companion." };
					new Utilities(this).startPopupActivity(popupData, "Ok");
					return;
				}
			}

			// The integer tag is the key that findViewWithTag uses to find this row again when
			// deleting, validating and saving. countCompanion is not lowered by a delete, so no two
			// rows share a tag.
			view.setTag(countCompanion);

			ImageView contacts = (ImageView) view.findViewById(R.id.imageView1);

			// Each row's picker points CURRENT_PARENT_VIEW at its own row, so the result fills
			// that row and not the main guest.
			contacts.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent i = new Intent(Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI);

					CURRENT_PARENT_VIEW = view;
					startActivityForResult(i, PICK_CONTACT_REQUEST_CODE);
				}
			});

			ImageView add = (ImageView) view.findViewById(R.id.imageView2);

			add.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent i = new Intent(Intent.ACTION_INSERT,
							ContactsContract.Contacts.CONTENT_URI);

					CURRENT_PARENT_VIEW = view;
					startActivityForResult(i, ADD_CONTACT_REQUEST_CODE);
				}
			});

			CheckedTextView chkViewIsNotKid = (CheckedTextView) view
					.findViewById(R.id.checkedTextView1);

			chkViewIsNotKid.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both selectors of a row share toggleCheckedTextView, which keeps exactly one
					// of the two checked.
					toggleCheckedTextView(v, view);
				}
			});

			CheckedTextView chkViewIsKid = (CheckedTextView) view
					.findViewById(R.id.checkedTextView2);

			chkViewIsKid.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					toggleCheckedTextView(v, view);
				}
			});

			TextView companionNo_txt = (TextView) view
					.findViewById(R.id.companionNo_txt);

			// The number shown to the user is the row's 1-based position.
			companionNo_txt.setText(Integer.toString(guestNum + 1));

			// compValue is captured for the listener below as the child index the Enter key moves
			// to. For the first row, countCompanion is 0, so compValue is 1, and Enter on its last
			// name focuses child 1 if it exists.
			compValue = countCompanion + 1;
			countCompanion++;

			((EditText) view.findViewById(R.id.editText1))
					.setOnEditorActionListener(new OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {

							((EditText) view.findViewById(R.id.editText2))
									.requestFocus();
							return true;
						}
					});

			((EditText) view.findViewById(R.id.editText2))
					.setOnEditorActionListener(new OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {

							// Move focus to the next companion's first name, if there is one
							if (companionLayout.getChildCount() > compValue) {

								System.out.println("compValue>>" + compValue);
								((EditText) companionLayout.getChildAt(
										(compValue)).findViewById(R.id.editText1))
										.requestFocus();
								System.out.println("Enter...." + compValue);
							}
							return true;
						}
					});

			// The tag is recorded before guestNum is raised. For a second row, guestNum goes from
			// 1 to 2 and partyType gets "0" at index 1.
			guestLayoutListTags.add((Integer) view.getTag());
			guestNum++;

			companionLayout.addView(view);
			partyType.add(guestNum - 1, "0");
			// Clearing and then requesting focus moves the focus into the new row.
			view.clearFocus();
			view.requestFocus();

		} else {
			utils.showDialog("Alert!", "You must enter the Guest's name.", "Ok");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A recreated screen (e.g. after rotation) finds the main guest's fields again; a companion
		// row of the old screen is gone, and the name is then dropped.
		if (CURRENT_PARENT_VIEW != null && CURRENT_PARENT_VIEW.getRootView() != getWindow().getDecorView())
			CURRENT_PARENT_VIEW = findViewById(CURRENT_PARENT_VIEW.getId());
		if (requestCode == PICK_CONTACT_REQUEST_CODE) {
			if (data != null && CURRENT_PARENT_VIEW != null) {

				Uri contactData = data.getData();
				// managedQuery ties the cursor to the activity's lifecycle, so it is not closed
				// here. If the cursor has no row, fullName stays empty.
				Cursor c = managedQuery(contactData, null, null, null, null);
				String fullName = "";
				if (c.moveToFirst()) {
					c.getString(c
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					c.getString(c
							.getColumnIndex(ContactsContract.Contacts._ID));

					System.out
							.println(c.getString(c
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE)));
					fullName = c.getString(c
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));

				}
				EditText edTxt = (EditText) CURRENT_PARENT_VIEW
						.findViewById(R.id.editText1);
				EditText edTxt2 = (EditText) CURRENT_PARENT_VIEW
						.findViewById(R.id.editText2);

				// The alternative display name is "Last, First"
				if (!fullName.contains(",")) {
					fullName = "," + fullName;
				}
				String arrName[] = TextSplit.splitIntoTwo(fullName, ",");

				if (edTxt != null || edTxt2 != null) {
					edTxt.setText(arrName[1].trim());
					edTxt2.setText(arrName[0].trim());
				}

			}
		} else if (requestCode == ADD_CONTACT_REQUEST_CODE) {
			// A contact the user just created is split into the two fields in the same way as a
			// picked one.
			if (data != null && CURRENT_PARENT_VIEW != null) {

				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				String fullName = "";
				if (c.moveToFirst()) {
					c.getString(c
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					c.getString(c
							.getColumnIndex(ContactsContract.Contacts._ID));

					fullName = c.getString(c
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
				}
				EditText edTxt = (EditText) CURRENT_PARENT_VIEW
						.findViewById(R.id.editText1);
				EditText edTxt2 = (EditText) CURRENT_PARENT_VIEW
						.findViewById(R.id.editText2);

				if (!fullName.contains(",")) {
					fullName = "," + fullName;
				}
				String arrName[] = TextSplit.splitIntoTwo(fullName, ",");

				if (edTxt != null || edTxt2 != null) {
					edTxt.setText(arrName[1].trim());
					edTxt2.setText(arrName[0].trim());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Add new guest and companion to the DB
	 */
	private void addGuest() {

		// The form is cleared only when the save succeeded. On a validation failure, all rows and
		// their text stay so the user can correct them.
		saveAllInformation();
		if (correctEntry) {
			// Rows, tags, side entries and both counters are reset together, so the next companion
			// gets tag 0 and shows number 1 again.
			companionLayout.removeAllViews();
			guestLayoutListTags.clear();
			partyType.clear();
			guestNum = 0;
			countCompanion = 0;
			((EditText) findViewById(R.id.editText1)).setText("");
			((EditText) findViewById(R.id.editText2)).setText("");
			((EditText) findViewById(R.id.editText1)).requestFocus();
		}
	}

	/**
	 * Handles the header and footer buttons and the choice of the guest's side
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button1:
			showQuestionDialog();
			break;
		case R.id.button2:
			showDeleteButtons();
			break;

		// The two side selectors are mutually exclusive. PARTY_TYPE records the choice for the
		// next addNewGuest call.
		case R.id.checkedTextView1:
			((CheckedTextView) v).setChecked(true);
			((CheckedTextView) findViewById(R.id.checkedTextView2))
					.setChecked(false);

			PARTY_TYPE = "0";
			break;

		case R.id.checkedTextView2:
			((CheckedTextView) v).setChecked(true);
			((CheckedTextView) findViewById(R.id.checkedTextView1))
					.setChecked(false);

			PARTY_TYPE = "1";
			break;
		case R.id.button3:
			startActivity(new Intent(this, UpgradesActivity.class));
			break;
		case R.id.button5:
			addCompanion();
			break;
		case R.id.button4:

			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);

			break;
		case R.id.button50:
			addGuest();
			break;
		default:
			break;
		}

	}

	/**
	 * show delete buttons on each companion
	 * 
	 */
	private void showDeleteButtons() {

		// Works as a toggle: the first call shows a delete icon on every row and turns the button
		// into done; the next call hides the icons and closes any open delete image.
		if (!isEditActive) {

			int size = guestLayoutListTags.size();
			for (int i = 0; i < size; i++) {

				final LinearLayout linLay = (LinearLayout) companionLayout
						.findViewWithTag(guestLayoutListTags.get(i));

				if (linLay != null) {
					// Child 3 of the row layout is expected to hold both the delete icon and the
					// slide-in delete image.
					LinearLayout childLayout = (LinearLayout) linLay
							.getChildAt(3);

					ImageView delIcon = (ImageView) childLayout
							.findViewById(R.id.imageView3);
					final ImageView delImage = (ImageView) childLayout
							.findViewById(R.id.delImageView);

					delIcon.setVisibility(View.VISIBLE);

					// The loop index when edit mode was entered, used later to remove this row's
					// partyType entry.
					final int position = i;
					delIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {

							// Three cases: no image open, so this row's opens; this same icon is
							// tapped again, so it closes; another row's is open, so that one
							// closes and this one opens.
							if (!isDeleteBtnVisible) {

								Animation animShow = AnimationUtils
										.loadAnimation(
												AddGuestActivity.this,
												R.anim.right_in);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);

								delImage.setVisibility(View.VISIBLE);
								delImage.startAnimation(animShow);
								((ImageView) v)
										.setImageResource(R.drawable.red_v);
								isDeleteBtnVisible = true;
								view_arrayList.add(v);
								view_arrayList.add(delImage);

								delImage.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Deleting the row also resets the open-image state.
										// getTag returns Object, so remove(Object) takes out the
										// matching Integer tag, not an element at an index.
										companionLayout.removeView(linLay);
										guestNum--;
										isDeleteBtnVisible = false;
										view_arrayList.clear();
										guestLayoutListTags.remove(linLay.getTag());
										// The size check keeps remove(position) from going past
										// the end of partyType.
										if (partyType.size() > position) {
											partyType.remove(position);
										}
									}
								});

							} else {

								// An empty list while the flag is set only happens after a delete
								// has cleared it; this row's image is then just hidden.
								if (view_arrayList.size() > 0) {
									if (v == view_arrayList.get(0)) {

										Animation animShow = AnimationUtils
												.loadAnimation(
														AddGuestActivity.this,
														R.anim.right_out);
										animShow.setInterpolator(new AccelerateInterpolator());
										animShow.setDuration(1000);

										delImage.setVisibility(View.GONE);
										delImage.startAnimation(animShow);
										((ImageView) v)
												.setImageResource(R.drawable.red_b);
										isDeleteBtnVisible = false;
										view_arrayList.clear();

									} else {
										((ImageView) view_arrayList.get(0))
												.setImageResource(R.drawable.red_b);
										// The other row's icon is reset and its image hidden
										// before this row's opens, so at most one delete image is
										// shown.
										view_arrayList.get(1).setVisibility(
												View.GONE);

										Animation animShow = AnimationUtils
												.loadAnimation(
														AddGuestActivity.this,
														R.anim.right_in);
										animShow.setInterpolator(new AccelerateInterpolator());
										animShow.setDuration(1000);

										delImage.setVisibility(View.VISIBLE);
										delImage.startAnimation(animShow);
										((ImageView) v)
												.setImageResource(R.drawable.red_v);
										isDeleteBtnVisible = true;
										view_arrayList.clear();
										view_arrayList.add(v);
										view_arrayList.add(delImage);

									}
								} else {

									Animation animShow = AnimationUtils
											.loadAnimation(AddGuestActivity.this,
													R.anim.right_out);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);

									delImage.setVisibility(View.GONE);
									delImage.startAnimation(animShow);
									((ImageView) v)
											.setImageResource(R.drawable.red_b);
									isDeleteBtnVisible = false;
								}
							}

						}
					});

				}
			}

			((Button) findViewById(R.id.button2)).setText(getResources()
					.getString(R.string.done_txt));
			// From here on, a second press on button2 takes the else branch.
			isEditActive = true;

		} else {

			// Rows that were deleted return null from findViewWithTag and are skipped.
			int size = guestLayoutListTags.size();
			for (int i = 0; i < size; i++) {

				LinearLayout linLay = (LinearLayout) companionLayout
						.findViewWithTag(guestLayoutListTags.get(i));

				if (linLay != null) {

					LinearLayout childLayout = (LinearLayout) linLay
							.getChildAt(3);
					ImageView delIcon = (ImageView) childLayout
							.findViewById(R.id.imageView3);

					delIcon.setVisibility(View.GONE);
				}
			}

			((Button) findViewById(R.id.button2)).setText(getResources()
					.getString(R.string.edit_txt));
			isDeleteBtnVisible = false;
			isEditActive = false;
			// If a delete image is still open, it slides out and its icon goes back to red_b.
			if (view_arrayList.size() > 0) {
				Animation animRightOutShow = AnimationUtils.loadAnimation(this,
						R.anim.right_out);
				animRightOutShow.setInterpolator(new AccelerateInterpolator());
				animRightOutShow.setDuration(1000);
				((ImageView) view_arrayList.get(0))
						.setImageResource(R.drawable.red_b);
				view_arrayList.get(1).setVisibility(View.GONE);
				view_arrayList.get(1).startAnimation(animRightOutShow);
				view_arrayList.clear();

			}
		}
	}

	/**
	 * Toggle two CheckedTextView items when one is clicked
	 * 
	 * @param v
	 *            CheckedTextView item of the companion list which was clicked
	 * @param parentView
	 *            The parent list item view
	 */
	private void toggleCheckedTextView(View v, View parentView) {

		// Clicking a selector that is already checked does nothing. saveAllInformation later reads
		// a row's kid flag from the checked state of checkedTextView2.
		if (v == parentView.findViewById(R.id.checkedTextView1)) {
			if (!((CheckedTextView) v).isChecked()) {

				((CheckedTextView) v).setChecked(true);
				partyType.add(guestNum - 1, "0");
				((CheckedTextView) parentView.findViewById(R.id.checkedTextView2))
						.setChecked(false);
			}

		} else {
			if (!((CheckedTextView) v).isChecked()) {

				((CheckedTextView) v).setChecked(true);
				partyType.add(guestNum - 1, "0");
				((CheckedTextView) parentView.findViewById(R.id.checkedTextView1))
						.setChecked(false);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// The back key saves first and stays on the screen while validation fails. An empty form
		// is finished inside saveAllInformation, and correctEntry stays true.
		saveAllInformation();
		if (correctEntry) {
			super.onBackPressed();
		}

	}

	/**
	 * Save all the Guest information to Database
	 */
	private void saveAllInformation() {

		// The entry is assumed valid until checkMandatoryFilds or the main-name check below finds
		// otherwise.
		correctEntry = true;
		String guestName = ((EditText) findViewById(R.id.editText1)).getText()
				.toString();
		String guestLastName = ((EditText) findViewById(R.id.editText2))
				.getText().toString();

		// Check if any companion first or last name is empty, if it is then
		// display error dialog
		checkMandatoryFilds();

		// If entry is correct go ahead and save the Fields to DB
		if (correctEntry) {
			Calendar calendar = Calendar.getInstance();
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// One local timestamp in yyyy-MM-dd HH:mm:ss is shared by the guest and all its
			// companions.
			String date_modified = sdf.format(calendar.getTime());

			int size = guestLayoutListTags.size();
			// With no companion rows and both main names blank, nothing is written and the screen
			// closes.
			if (size == 0 && guestName.trim().length() == 0
					&& guestLastName.trim().length() == 0) {
				finish();
			} else {
				DatabaseAccessor dAcc = new DatabaseAccessor(this);
				// Exactly one main name blank, or both blank but rows present, is rejected with a
				// dialog, and nothing is written.
				if (guestName.trim().length() == 0
						|| guestLastName.trim().length() == 0) {
					utils.showDialog("Alert!", "You must enter the Guest's name.", "Ok");
					correctEntry = false;
				} else {

					// The id returned here links every companion inserted below to this guest.
					int guestId = dAcc.addNewGuest(guestName, guestLastName,
							AddGuestActivity.PARTY_TYPE, 0, "", "", "", "",
							date_modified);

					for (int i = 0; i < size; i++) {

						LinearLayout linLay = (LinearLayout) companionLayout
								.findViewWithTag(guestLayoutListTags.get(i));

						if (linLay != null) {
							String name = ((EditText) linLay
									.findViewById(R.id.editText1)).getText()
									.toString();
							String lastName = ((EditText) linLay
									.findViewById(R.id.editText2)).getText()
									.toString();
							// First and last name are stored in one field joined by "|". For
							// example, "Ann" and "Lee" become "Ann|Lee".
							String fullName = name + "|" + lastName;
							String isKid = "0";

							if (((CheckedTextView) linLay
									.findViewById(R.id.checkedTextView2))
									.isChecked())
								isKid = "1";
							// After checkMandatoryFilds passes, both names are non-blank, so every
							// row still on screen is inserted.
							if (name.trim().length() != 0
									|| lastName.trim().length() != 0) {
								dAcc.addCompanions(guestId, fullName, isKid,
										-1, "", "", "", "", date_modified);
							}
						}
					}
					// Closed only in this branch, after the guest and all companions have been
					// written.
					dAcc.closeDatabase();
				}
			}

		}

	}

	/**
	 * check the companions' first and last names and display warning dialog
	 * if any one of the names is empty
	 */
	private void checkMandatoryFilds() {

		// Stops at the first row with a blank first or last name, shows the popup and sets
		// correctEntry to false.
		EditText guestFirstName = (EditText) findViewById(R.id.editText1);
		EditText guestLastName = (EditText) findViewById(R.id.editText2);

		String name = guestFirstName.getText().toString();
		String lastName = guestLastName.getText().toString();
		int tagCount = guestLayoutListTags.size();
		for (int i = 0; i < tagCount; i++) {

			LinearLayout linLay = (LinearLayout) companionLayout
					.findViewWithTag(guestLayoutListTags.get(i));

			if (linLay != null) {

				name = ((EditText) linLay.findViewById(R.id.editText1))
						.getText().toString();
				lastName = ((EditText) linLay.findViewById(R.id.editText2))
						.getText().toString();

				if (name.trim().length() == 0 || lastName.trim().length() == 0) {

					String[] popupData = {
							"Please enter a first and last",
							"name for your companion." };
					new Utilities(this).startPopupActivity(popupData, "Ok");
					correctEntry = false;
					return;

				}
			}
		}

	}

	/**
	 * Show Info Dialog
	 */
	private void showQuestionDialog() {
		
		try {
			// Both the popup lines and the close label come from the current language class; a
			// missing field only prints a stack trace.
			String[] popupData = (String[]) langClass.getField("addguest_popupData").get("addguest_popupData");
			new Utilities(this).startPopupActivity(popupData, langClass.getField(
					"close_txt").get("close_txt").toString());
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
	 * Based on theme set the background graphics for all buttons,footer,header
	 */
	private void setBackgroundDrawables() {
		// Registers this activity as listener on all six buttons, then colours them, the header
		// and the footer by Constants.CURRENT_THEME. Any unknown theme falls back to purple.
		Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		
		Button btnEdit = (Button) findViewById(R.id.button2);
		btnEdit.setOnClickListener(this);

		Button btnPlus = (Button) findViewById(R.id.button3);
		btnPlus.setOnClickListener(this);

		Button btnInfo = (Button) findViewById(R.id.button4);
		btnInfo.setOnClickListener(this);

		Button btnAdd = (Button) findViewById(R.id.button5);
		btnAdd.setOnClickListener(this);

		Button addGuest = (Button) findViewById(R.id.button50);
		addGuest.setOnClickListener(this);

		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout5);

		// getPreferences is this activity's own preferences file, not PERSISTENT_STORE.
		shPrefs = this.getPreferences(MODE_PRIVATE);

		((CheckedTextView) findViewById(R.id.checkedTextView1)).setText(shPrefs
				.getString(Constants.PARTY1, "Bride"));

		((CheckedTextView) findViewById(R.id.checkedTextView2)).setText(shPrefs
				.getString(Constants.PARTY2, "Groom"));

		// For example, CURRENT_THEME "BLUE" gives every button the blue selector and both bars the
		// blue header.
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion
					.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.pink_small_button_selector);
			addGuest.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion
					.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.blue_small_button_selector);
			addGuest.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion
					.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.green_small_button_selector);
			addGuest.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnQuestion
					.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.purple_small_button_selector);
			addGuest.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}

	@Override
	public void onGlobalLayout() {
		// Marks the companion container for a new measure and layout pass.
		companionLayout.forceLayout();
		companionLayout.requestLayout();

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		boolean handled = false;

		// Only the Next action is handled. Any other action returns false, so the default editor
		// handling still runs. Next on the last name jumps to the first companion's first name
		// when a row exists.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			switch (v.getId()) {

			case R.id.editText1:
				((EditText) findViewById(R.id.editText2)).requestFocus();
				handled = true;
				break;
			case R.id.editText2:
				if (companionLayout.getChildCount() > 0) {
					((EditText) companionLayout.getChildAt((0)).findViewById(R.id.editText1))
							.requestFocus();
				}
				handled = true;
				break;
			default:
				break;

			}
		}
		return handled;
	}
}
