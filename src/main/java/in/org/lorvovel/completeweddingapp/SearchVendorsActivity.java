/*
 * Shows a two-step vendor search screen: first the vendor categories for the user's saved city,
 * then the vendors in the category the user taps. Location, language and theme come from the
 * private shared-preferences store and Constants.CURRENT_THEME, and screen strings are read by
 * reflection from a language class picked by the saved language name. initViews wires the views,
 * applies theme and language, then starts Progress, which posts a "categories" request and fills
 * listView. A tap flips the ViewFlipper to its second child and runs ProgressSub, which posts a
 * "vendors" request for selectedCategory and fills listViewSub; Back returns to the first child.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.VendorCategoryAdapter;
import in.org.lorvovel.completeweddingapp.helpers.VendorSubCategoryAdapter;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorCategoryData;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorSubCategoryData;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorSubCategoryDataFile;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomProgress;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.utils.Utilities;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;
import in.org.lorvovel.completeweddingapp.webservice.OutputJSONGenerator;

import java.util.ArrayList;
import java.util.Vector;

public class SearchVendorsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Typeface applied to the three title views; it is set only for Hindi, and setTypeface(null)
	 * keeps the default font.
	 */
	private Typeface face = null;
	/**
	 * Holds the screen's text in public static fields; because those fields are static, Field.get
	 * ignores the object passed to it.
	 */
	private Class<?> langClass = null;

	/**
	 * Child 0 shows the category list and child 1 the vendor list; onBackPressed tells them apart
	 * by comparing the current child's id with R.id.firstLayout.
	 */
	private ViewFlipper flipper;
	ListView listView, listViewSub;
	/**
	 * Replaced wholesale by parseResponseData on success, and it stays empty if the first load
	 * fails; onItemClick indexes it by row position, so it must be the same list the adapter
	 * shows.
	 */
	ArrayList<String> category_List;
	Context mContext;
	VendorCategoryAdapter adapter;
	VendorSubCategoryAdapter adapterSub;
	/**
	 * Vendor rows for the last picked category; when a vendor request fails, it keeps whatever the
	 * last successful parse left in it.
	 */
	Vector<SearchVendorSubCategoryDataFile> subVec;
	TextView searchVendorTitle, weddingVendorsIn, chooseCategory;
	/**
	 * selectedCategory is set on the UI thread in onItemClick before ProgressSub reads it in the
	 * background.
	 */
	String selectedCategory, city, country, state;
	DatabaseAccessor dAcc;
	String currentCity, currentCountry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_vendors);
		initViews();
	}

	/**
	 * Views must be looked up before setLanguage, which writes into them, and before Progress,
	 * which sets an adapter on listView.
	 */
	private void initViews() {
		mContext = this;
		subVec = new Vector<SearchVendorSubCategoryDataFile>();
		category_List = new ArrayList<String>();
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// Missing preferences default to empty strings, which are then sent in the requests as
		// they are.
		country = shPrefs.getString(Constants.COUNTRY, "");
		city = shPrefs.getString(Constants.CITY, "");
		state = shPrefs.getString(Constants.STATE, "");

		TextView header = (TextView) findViewById(R.id.textView5);

		// For example, city "Pune" and state "Maharashtra" give "Pune, Maharashtra"; with nothing
		// saved, the header reads ", ".
		header.setText(city + ", " + state);

		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		listView = (ListView) findViewById(R.id.listView1);
		listViewSub = (ListView) findViewById(R.id.listView2);
		weddingVendorsIn = (TextView) findViewById(R.id.textView2);
		searchVendorTitle = (TextView) findViewById(R.id.textView1);
		chooseCategory = (TextView) findViewById(R.id.textView4);
		listView.setOnItemClickListener(this);
		setBackgroundDrawables();
		setLanguage();
		// Started last so the list view and its click listener exist when onPostExecute attaches
		// the adapter; the "" argument is never read.
		new Progress().execute("");

	}

	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		final String langName = shPrefs.getString(Constants.LANGUAGE, "");
		// Matching ignores case, and any other value, including an empty one, falls through to
		// English.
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
		// Fields are read in order, so a missing field raises NoSuchFieldException, which is only
		// printed, and the views after it keep their layout text.
		try {
			searchVendorTitle.setText(langClass
					.getField("search_vendor_title_txt")
					.get("search_vendor_title_txt").toString());
			searchVendorTitle.setTypeface(face);
			weddingVendorsIn.setText(langClass
					.getField("wedding_vendors_in_txt")
					.get("wedding_vendors_in_txt").toString());
			weddingVendorsIn.setTypeface(face);
			chooseCategory.setText(langClass.getField("choose_category")
					.get("choose_category").toString());
			chooseCategory.setTypeface(face);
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
	 * Also registers this activity as the click listener of the four header and footer buttons.
	 * The theme string must match "PINK", "BLUE" or "GREEN" exactly; any other value gets the
	 * purple drawables.
	 */
	private void setBackgroundDrawables() {

		Button btnQuestion = (Button) findViewById(R.id.button1);
		btnQuestion.setOnClickListener(this);
		Button btnPlus = (Button) findViewById(R.id.button2);
		btnPlus.setOnClickListener(this);
		Button btnInfo = (Button) findViewById(R.id.button3);
		btnInfo.setOnClickListener(this);
		Button btnEdit = (Button) findViewById(R.id.button4);
		btnEdit.setOnClickListener(this);
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnQuestion
					.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnQuestion
					.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnQuestion
					.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
		} else {
			btnQuestion
					.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
	}

	@Override
	public void onClick(View v) {
		// Only button1, button2 and button3 have cases, so clicks from any other registered view
		// do nothing.
		switch (v.getId()) {

		case R.id.button1:
			showQuestionDialog();
			break;

		case R.id.button2:
			startActivity(new Intent(SearchVendorsActivity.this,
					UpgradesActivity.class));
			break;

		case R.id.button3:
			startActivity(new Intent(SearchVendorsActivity.this,
					InfoActivity.class));
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only listView has this listener, so position indexes category_List; the flip happens
		// first so the vendor page and its progress dialog show together.
		flipper.setDisplayedChild(1);
		selectedCategory = category_List.get(position).toString();
		setVendorSubCategory(category_List.get(position).toString());
	}

	public void setVendorSubCategory(String header) {
		// The vendor page header shows the chosen category name while ProgressSub loads its
		// vendors.
		TextView text = (TextView) findViewById(R.id.textView3);
		text.setText(header);
		new ProgressSub().execute("");
	}

	@Override
	public void onBackPressed() {
		// On the category page Back closes the screen; on the vendor page it returns to the
		// categories and empties the vendor adapter, so stale rows are not shown during the next
		// load.
		if (flipper.getCurrentView().getId() == R.id.firstLayout) {
			finish();
		} else {
			flipper.setDisplayedChild(0);
			adapterSub.clear();
			adapterSub.notifyDataSetChanged();
		}
	}

	/**
	 * method to startPopupActivity showQuestionDialog
	 */
	private void showQuestionDialog() {
		try {
			// The popup text is a String[] field of the language class, and the button label comes
			// from its ok_caps_txt field.
			String[] popupData = (String[]) langClass.getField(
					"search_vendor_popupData").get("search_vendor_popupData");
			Utilities objUtility = new Utilities(SearchVendorsActivity.this);
			objUtility.startPopupActivity(popupData, langClass
					.getField("ok_caps_txt").get("ok_caps_txt").toString());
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

	/*
	 * Parse Server Response
	 */
	private void parseResponseData(String data) {
		OutputJSONGenerator opJSONGen = new OutputJSONGenerator();
		SearchVendorCategoryData seatchCatData = opJSONGen
				.setSearchVendorCategory(data);
		// On an error flag, the server's description is shown in a popup with an "Ok" button, and
		// category_List is left as it was.
		if (seatchCatData.error) {

			String popupData[] = { seatchCatData.description };
			Utilities objUtility = new Utilities(SearchVendorsActivity.this);
			objUtility.startPopupActivity(popupData, "Ok");
		} else {
			category_List = seatchCatData.categoryList;
		}

	}

	/*
	 * Parse Server Response
	 */
	private void parseResponseDataSub(String data) {
		OutputJSONGenerator opJSONGen = new OutputJSONGenerator();
		SearchVendorSubCategoryData searchvendorsubdata = opJSONGen
				.setSearchVendorSubCategory(data);
		Vector<SearchVendorSubCategoryDataFile> tempVec = new Vector<SearchVendorSubCategoryDataFile>();
		// Copies getCountList() entries from listOfProduct into a new vector, casting each one;
		// for example, a count of 3 copies indices 0 to 2.
		for (int i = 0; i < searchvendorsubdata.getCountList(); i++) {
			tempVec.add((SearchVendorSubCategoryDataFile) searchvendorsubdata.listOfProduct.get(i));
		}
		if (tempVec != null) {
			subVec = tempVec;
		}

	}

	/*
	 * method to connect with server to send data and get data.
	 */
	private class Progress extends AsyncTask<String, Void, Void> {
		InternetConnection con;
		/**
		 * Created when the task object is built on the UI thread; it is made non-cancelable so the
		 * user waits until onPostExecute dismisses it.
		 */
		CustomProgress progressDialog = new CustomProgress(SearchVendorsActivity.this,
				"Loading....");

		@Override
		protected void onPreExecute() {
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			// setCountryInitial runs on every request, before getCountryInitial(country) builds
			// the country value sent with the city.
			Constants.setCountryInitial();
			InputJSONGenerator jCollection = new InputJSONGenerator();
			// The category request sends an empty category with the mode "categories"; ProgressSub
			// sends selectedCategory with "vendors".
			String dataToSend = jCollection.getSearchVendorSubCategoryData("",
					Constants.getCountryInitial(country), city, "categories")
					.toString();
			// Exceptions from connect are only printed, and onPostExecute still reads the
			// connection's state afterwards.
			try {
				con = new InternetConnection();
				con.connect("http://mobile.vendorsearch.example/search_vendors.php",
						dataToSend);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Checks run in order: timeout, then HTTP status "200", then response type "OK". Only
			// the last case parses data, and every other case shows a popup with a "Close" button;
			// for example, status "500" gives the processing-problem message.
			if (con.isTimeout()) {

				String popupData[] = { "Connection timeout." };
				Utilities objUtility = new Utilities(mContext);
				objUtility.startPopupActivity(popupData, "Close");
			} else if (!con.getResponseCodeString().equalsIgnoreCase("200")) {
				String popupData[] = { "There was a problem processing your request, Please try after sometime." };
				Utilities objUtility = new Utilities(mContext);
				objUtility.startPopupActivity(popupData, "Close");
			} else if (con.getResponseTypeString().equalsIgnoreCase("OK")) {
				parseResponseData(con.getStringResponseData());

			} else {
				String popupData[] = { "Mobile connectivity is disable." };
				Utilities objUtility = new Utilities(mContext);
				objUtility.startPopupActivity(popupData, "Close");
			}
			// The adapter is rebuilt in every branch, so after a failure the list shows the
			// existing category_List, which is empty on the first load.
			adapter = new VendorCategoryAdapter(mContext,
					R.layout.vendor_category_layout, category_List);

			listView.setAdapter(adapter);
			progressDialog.dismiss();
		}
	}

	/*
	 * method to connect with server to send data and get data.
	 */
	private class ProgressSub extends AsyncTask<String, Void, Void> {
		/**
		 * Mirrors Progress but fetches the vendors of selectedCategory into subVec for the second
		 * page.
		 */
		InternetConnection con;
		CustomProgress progressDialog = new CustomProgress(SearchVendorsActivity.this,
				"Loading...");

		@Override
		protected void onPreExecute() {
			progressDialog.setCancelable(false);
			// Blocks input while the vendors load, so no second category can be picked during the
			// request.
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			Constants.setCountryInitial();
			InputJSONGenerator jCollection = new InputJSONGenerator();
			// selectedCategory is read here on the background thread; onItemClick sets it before
			// starting this task.
			String dataToSend = jCollection.getSearchVendorSubCategoryData(
					selectedCategory, Constants.getCountryInitial(country),
					city, "vendors").toString();
			try {
				con = new InternetConnection();
				con.connect("http://mobile.vendorsearch.example/search_vendors.php",
						dataToSend);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Uses the same check order and popups as Progress; only a timely "200" response of
			// type "OK" replaces subVec.
			if (con.isTimeout()) {

				String popupData[] = { "Connection timeout." };
				Utilities objUtility = new Utilities(mContext);
				objUtility.startPopupActivity(popupData, "Close");
			} else if (!con.getResponseCodeString().equalsIgnoreCase("200")) {
				String popupData[] = { "There was a problem processing your request, Please try after sometime." };
				Utilities objUtility = new Utilities(mContext);
				objUtility.startPopupActivity(popupData, "Close");
			} else if (con.getResponseTypeString().equalsIgnoreCase("OK")) {
				parseResponseDataSub(con.getStringResponseData());

			} else {
				String popupData[] = { "Mobile connectivity is disable." };
				Utilities objUtility = new Utilities(mContext);
				objUtility.startPopupActivity(popupData, "Close");
			}
			// The vendor adapter also receives listViewSub itself and is rebuilt on failure from
			// the previous subVec.
			adapterSub = new VendorSubCategoryAdapter(mContext,
					R.layout.searchvendor_subcategory, listViewSub, subVec);

			listViewSub.setAdapter(adapterSub);
			// Dismissed only after the adapter is attached, so the vendor list is filled before
			// input returns.
			progressDialog.dismiss();
		}
	}

}
