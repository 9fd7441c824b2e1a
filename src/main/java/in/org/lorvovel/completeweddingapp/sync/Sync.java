/*
 * Builds sync requests from the local database and shared preferences and posts them to the
 * server's budget, account, checklist, vendor, guest list, RSVP and seating chart endpoints, then
 * writes the server's replies back. The constructor reads the stored credentials and device id and
 * captures one timestamp that every guest, RSVP and seating request reuses. Each public sync
 * method builds its payload with a private builder, posts it through InternetConnection, and posts
 * once more if the response code string is "0". Guest list, RSVP and seating chart replies are
 * parsed into public fields. rsvpSync and seatingChartSync send updatedGuestList, so guestListSync
 * must run before them, and updateDatabase must run after all three to store the results.
 */
package in.org.lorvovel.completeweddingapp.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.BudgetCategoryHolder;
import in.org.lorvovel.completeweddingapp.helpers.ChecklistData;
import in.org.lorvovel.completeweddingapp.helpers.GuestDataHolder;
import in.org.lorvovel.completeweddingapp.storage.GuestListSyncData;
import in.org.lorvovel.completeweddingapp.storage.MyVendorData;
import in.org.lorvovel.completeweddingapp.storage.RSVPSyncData;
import in.org.lorvovel.completeweddingapp.storage.SeatingChartDataHolder;
import in.org.lorvovel.completeweddingapp.storage.SeatingChartSyncData;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.utils.Links;
import in.org.lorvovel.completeweddingapp.utils.Utilities;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;
import in.org.lorvovel.completeweddingapp.webservice.OutputJSONGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One instance keeps the parsed guest, RSVP and seating results between calls, so all three syncs
 * and updateDatabase must run on the same object for the results to reach the database.
 */
public class Sync {
	
	private SharedPreferences shPrefs;
	private String mob_deviceIMEI;
	private String email;
	private String password;
	/**
	 * Formatted once in the constructor as local "yyyy-MM-dd HH:mm:ss". Every guest, RSVP and
	 * seating request from this instance sends this same value, however long after construction it
	 * runs.
	 */
	private String current_date_modified;
	private Context context;
	private Handler handler;
	Utilities utils;
	private ArrayList<Integer> budgetList = new ArrayList<Integer>();
	private ArrayList<BudgetCategoryHolder> budgetSubList = new ArrayList<BudgetCategoryHolder>();
	private ArrayList<Integer> ckecklistList = new ArrayList<Integer>();
	private ArrayList<ChecklistData> checklistSubList = new ArrayList<ChecklistData>();
	/**
	 * Set to "sync" in the constructor and sent as the action of the budget, account, checklist
	 * and vendor requests.
	 */
	private String action;
	/**
	 * Null until guestListSync gets an "OK" reply. rsvpSync, seatingChartSync and updateDatabase
	 * read it, and seatingChartSync sends it even when it is still null.
	 */
	public GuestListSyncData updatedGuestList;
	public RSVPSyncData rsvpData;
	/**
	 * Filled only by rsvpSync on an "OK" reply, and read only by updateDatabase.
	 */
	public GuestListSyncData updatedRSVPList;
	/**
	 * Filled only by seatingChartSync on an "OK" reply. updateDatabase applies it together with
	 * updatedGuestList.
	 */
	public SeatingChartSyncData seatingchartsyncdataList;
	
	/**
	 * getGuestData replaces this with the list it has just built, so it holds the guests from the
	 * last guest list sync.
	 */
	ArrayList<GuestDataHolder> listGuestDataForRSVP;
	
	/**
	 * Credentials, email and device id default to "" when they are missing from the preferences.
	 * The no-argument Handler binds to the calling thread's Looper, so the constructor must run on
	 * a thread that has one, or Handler throws.
	 */
	public Sync(Context context){
		utils = new Utilities(context);
		action = "sync";
		listGuestDataForRSVP = new ArrayList<GuestDataHolder>();
		this.context = context;
		shPrefs = context.getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		handler = new Handler();
		mob_deviceIMEI = shPrefs.getString(Constants.DEVICE_ID, "");
		Calendar calndr = Calendar.getInstance();
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		current_date_modified = dateFormatter.format(calndr.getTime());
		email = shPrefs.getString(Constants.EMAIL,"");
		password = shPrefs.getString(Constants.PASSWORD, "");
	}
	
	/**
	 * Reads every budget category id first, then reads the items of each category in turn, so all
	 * items appear in one flat list in category order. sort_order starts again at 1 for each
	 * category: a category with id 3 and two items gives category_id "3" with sort_order "1" and
	 * "2".
	 */
	private String getBudgetSyncReq() {
		ArrayList<Integer> budgetList = new ArrayList<Integer>();
		ArrayList<BudgetCategoryHolder> budgetSubList = new ArrayList<BudgetCategoryHolder>();
		String timezone_str = utils.getTimeZone();
		if (budgetList.size() > 0) {
			budgetList.clear();
		}
		DatabaseAccessor dAccessor = new DatabaseAccessor(context);
		Cursor budgetCursor = dAccessor.getBudgetCursor();
		if (budgetCursor.moveToFirst()) {
			do {
				budgetList.add(budgetCursor.getInt(0));
			} while (budgetCursor.moveToNext());
		}
		int cat_size = budgetList.size();
		Cursor budgetSubCursor = null;
		for (int i = 0; i < cat_size; i++) {
			budgetSubCursor = dAccessor.getSubBudgetItems(budgetList.get(i));
			String category_id = String.valueOf(budgetList.get(i));
			int sort_order = 0;
			if (budgetSubCursor.moveToFirst()) {
				do {
					BudgetCategoryHolder holder = new BudgetCategoryHolder();
					int id = budgetSubCursor.getInt(0);
					String dataStr = budgetSubCursor.getString(1);
					String budget = utils
							.getFormattedAmout(budgetSubCursor.getString(2));
					String actual = utils
							.getFormattedAmout(budgetSubCursor.getString(3));
					String item_id = budgetSubCursor.getString(4);
					// An item with no server id is sent with an empty item_id instead of null.
					if (item_id == null) {
						item_id = "";
					}
					// Column 5 is read both as an int and as a string. When the string is null,
					// device_id falls back to the text of the int value.
					int og_item_id = budgetSubCursor.getInt(5);
					String device_id = budgetSubCursor.getString(5);
					if (device_id == null) {
						device_id = String.valueOf(og_item_id);
					}

					String date_modified = budgetSubCursor.getString(6);
					if (date_modified == null) {
						date_modified = "";
					}

					sort_order++;

					holder._id = id;
					holder.item_id = item_id;
					holder.og_item_id = og_item_id;
					holder.device_id = device_id;
					holder.itemName = dataStr;
					holder.budget = budget;
					holder.actual = actual;
					holder.category_id = category_id;
					holder.date_modified = date_modified;
					holder.sort_order = String.valueOf(sort_order);
					// Keeps only the second segment when the name holds ",,": "12,,Venue" becomes
					// "Venue". For "Venue,," the split drops the trailing empty part, which leaves
					// one element, so the name stays unchanged.
					if (holder.itemName.contains(",,")) {
						String[] txt = holder.itemName.split(",,");
						if (txt.length > 1) {
							holder.itemName = txt[1];
						}
					}
					budgetSubList.add(holder);
				} while (budgetSubCursor.moveToNext());
			}
		}
		budgetSubCursor.close();
		budgetCursor.close();
		dAccessor.closeDatabase();
		// The total budget and its modify time come from the preferences and are sent as "" when
		// they were never saved.
		String budget_amount = shPrefs.getString(Constants.BUDGET_AMOUNT_KEY, "");
		String budget_modify_time = shPrefs.getString(Constants.BUDGET_MODIFY_TIME, "");
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String budgetReq = jCollection.getBudgetSyncData(email, password, action, "budget", budget_amount, 
				budgetSubList, mob_deviceIMEI, timezone_str, budget_modify_time);
		return budgetReq;
	}
	
	/**
	 * Any exception during the post is printed and swallowed, so the caller gets "" instead of an
	 * exception. A response code of "0" triggers exactly one more post with the same body.
	 */
	public String budgetSync(){
		String budgetReq = getBudgetSyncReq();
		String resp = "";
		try{
		InternetConnection con = new InternetConnection();
		con.connect(Links.budgetLink, budgetReq);
		if (con.getResponseCodeString().equalsIgnoreCase("0")) {
			con.connect(Links.budgetLink, budgetReq);
		}
		resp = con.getStringResponseData();
		}catch(Exception e){
			e.printStackTrace();
		}
		return resp;
	}
	
	private String getAccountReq(){
		String timezone_str = utils.getTimeZone();
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String first_name;
		String last_name;
		String partner_first;
		String partner_last;
		// Roles default to "Bride" and "Groom" and are lowercased before being shortened below.
		String role = shPrefs.getString(Constants.PARTY1, "Bride").toLowerCase();
		String partner_role = shPrefs.getString(Constants.PARTY2, "Groom").toLowerCase();
		// Roles are sent abbreviated: first letter, plus the last character for numbered roles
		if (role.contains("1")) {
			role = Character.toString(role.charAt(0)) + Character.toString(role.charAt(role.length() - 1));
		} else {
			role = Character.toString(role.charAt(0));
		}
		if (partner_role.contains("2")) {
			partner_role = Character.toString(partner_role.charAt(0)) + Character.toString(partner_role.charAt(partner_role.length() - 1));
		} else {
			partner_role = Character.toString(partner_role.charAt(0));
		}
		// When both roles kept two characters and differ in both letters, each is cut to its first
		// letter: "bride1" and "groom2" become "b1" and "g2", then "b" and "g". "bride1" and
		// "bride2" give "b1" and "b2", which share a first letter and so stay as they are.
		if(role.length() > 1 && partner_role.length() > 1 && role.charAt(0) != partner_role.charAt(0)
				&& role.charAt(1) != partner_role.charAt(1)){
			role = Character.toString(role.charAt(0));
			partner_role = Character.toString(partner_role.charAt(0));
		}
		if (role.length() > 1 && partner_role.length() == 0){
			role = Character.toString(role.charAt(0));
		}
		if (role.length() == 0 && partner_role.length() > 1){
			partner_role = Character.toString(partner_role.charAt(0));
		}

		// Names are stored as "first|last". When there is no pipe, the whole string becomes the
		// first name and the last name is "", so a missing preference gives two empty names.
		String[] couple_1 = shPrefs.getString("WeddingCouple_1","").split("\\|");
		if (couple_1.length > 1) {
			first_name = couple_1[0];
			last_name = couple_1[1];
		} else {
			first_name = couple_1[0];
			last_name = "";
		}
		String[] couple_2 = shPrefs.getString("WeddingCouple_2","").split("\\|");
		if (couple_2.length > 1) {
			partner_first = couple_2[0];
			partner_last = couple_2[1];
		} else {
			partner_first = couple_2[0];
			partner_last = "";
		}
		// The stored date is month/day/year and is reordered to year-month-day. A value with fewer
		// than three slash-separated parts throws an index exception that nothing in this class
		// catches.
		String[] date_arr = shPrefs.getString("Wedding_Date", "").split("/");
		String wedding_date = date_arr[2] + "-" + date_arr[0] + "-" + date_arr[1];
		String wedding_time = shPrefs.getString("Wedding_Time", "");
		String[] time_arr = wedding_time.split(" ");
		String[] time = time_arr[0].split(":");
		// Converts "h:mm am/pm" to 24-hour time: "7:30 pm" becomes "19:30:00", "12:15 pm"
		// becomes "12:15:00" and "09:05 am" becomes "9:05:00". Midnight is stored as "00:mm am".
		// If parsing fails, wedding_time keeps the raw stored string.
		try {
			int hr = Integer.parseInt(time[0]);
			if (time_arr[1].equalsIgnoreCase("pm") && hr != 12) {
				hr += 12;
			}
			int minute = Integer.parseInt(time[1]);
			wedding_time = hr + ":" + (minute < 10 ? "0" : "") + minute + ":00";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Location values default to "" when they are absent from the preferences.
		String wedding_country = shPrefs.getString(Constants.COUNTRY, "");
		String wedding_city = shPrefs.getString(Constants.CITY, "");
		String wedding_state = shPrefs.getString(Constants.STATE, "");
		String wedding_zip = shPrefs.getString(Constants.STATE, "");
		String acc_modify_time = shPrefs.getString(Constants.ACCOUNT_MODIFY_TIME, "");
		
		// The account modify time lets the server compare this edit with its own copy. It defaults
		// to "" when no account edit was recorded.
		String accountReq = jCollection.getAccountSyncData(email, password, action, "account", 
				first_name, last_name, role, partner_first, partner_last, partner_role, wedding_date,
				wedding_time,wedding_country,wedding_city, wedding_state, wedding_zip, acc_modify_time, mob_deviceIMEI, timezone_str); 
		
		return accountReq;
	}
	
	/**
	 * getAccountReq runs before the try block, so an exception from a malformed stored date or
	 * time reaches the caller. Only network failures are swallowed, and those return "".
	 */
	public String accountSync(){
		String accountReq = getAccountReq();
		String resp = "";
		try{
			InternetConnection con = new InternetConnection();
			con.connect(Links.accountLink, accountReq);
			if (con.getResponseCodeString().equalsIgnoreCase("0")) {
				con.connect(Links.accountLink, accountReq);
			}
			resp = con.getStringResponseData();
			}catch(Exception e){
				e.printStackTrace();
			}
			return resp;
	}
	
	/**
	 * Uses the same post, one retry on "0" and return "" on error pattern as budgetSync, against
	 * the checklist endpoint.
	 */
	public String checklistSync(){
		String checklistReq = getChecklistSyncReq();
		String resp = "";
		try{
			InternetConnection con = new InternetConnection();
			con.connect(Links.checklistLink, checklistReq);
			if (con.getResponseCodeString().equalsIgnoreCase("0")) {
				con.connect(Links.checklistLink, checklistReq);
			}
			resp = con.getStringResponseData();
			}catch(Exception e){
				e.printStackTrace();
			}
			return resp;
	}
	
	/**
	 * Like the budget builder, this reads the category ids first and then the tasks of each
	 * category, restarting sort_order at 1 for every category. isDone is the text of the integer
	 * in column 3.
	 */
	private String getChecklistSyncReq() {
		ArrayList<ChecklistData> checklistSubList = new ArrayList<ChecklistData>();
		ArrayList<Integer> ckecklistList = new ArrayList<Integer>();
		String timezone_str = utils.getTimeZone();
		if (ckecklistList.size() > 0) {
			ckecklistList.clear();
		}
		DatabaseAccessor dAccessor = new DatabaseAccessor(context);
		Cursor checklistCursor = dAccessor.getCheckListCursor();
		if (checklistCursor.moveToFirst()) {
			do {
				ckecklistList.add(checklistCursor.getInt(0));
			} while (checklistCursor.moveToNext());
		}
		int cat_size = ckecklistList.size();
		Cursor checklistSubCursor = null;
		for (int i = 0; i < cat_size; i++) {
			checklistSubCursor = dAccessor.getSubCheckListItems(ckecklistList.get(i));
			
			int sort_order = 0;
			if (checklistSubCursor.moveToFirst()) {
				do {
					ChecklistData holder = new ChecklistData();
					holder.sub_id = checklistSubCursor.getInt(0);
					holder.id = checklistSubCursor.getInt(1);
					holder.chkBoxString = checklistSubCursor.getString(2);
					int isChecked = checklistSubCursor.getInt(3);
					holder.isDone = String.valueOf(isChecked);
					holder.task_id = checklistSubCursor.getString(4);
					// A task with no server id is sent with an empty task_id instead of null.
					if (holder.task_id == null) {
						holder.task_id = "";
					}
					holder.og_task_id = checklistSubCursor.getInt(5);

					holder.date_modified = checklistSubCursor.getString(6);
					if (holder.date_modified == null) {
						holder.date_modified = "";
					}

					sort_order++;

					holder.sort_order = String.valueOf(sort_order);

					checklistSubList.add(holder);
				} while (checklistSubCursor.moveToNext());
			}
		}
		checklistSubCursor.close();
		checklistCursor.close();
		dAccessor.closeDatabase();
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String checklistSyncReq = jCollection.getChecklistSyncData(
				email, password, action, "checklist", checklistSubList, mob_deviceIMEI, timezone_str);
		return checklistSyncReq;
	}
	
	public String myvendorSync(){
		String myvendorReq  = getMyvendorSyncReq();
		String resp = "";
		try{
			InternetConnection con = new InternetConnection();
			con.connect(Links.myvendorLink, myvendorReq);
			if (con.getResponseCodeString().equalsIgnoreCase("0")) {
				con.connect(Links.myvendorLink, myvendorReq);
			}
			resp = con.getStringResponseData();
			}catch(Exception e){
				e.printStackTrace();
			}
			return resp;
	}
	
	/**
	 * The first pass keeps only the vendor ids whose detail query returns at least one row. The
	 * second pass reads the details of each kept id into a MyVendorData.
	 */
	private String getMyvendorSyncReq() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(context);
		Cursor mCursor = dAccessor.getVendorsCursor();
		Cursor cur = null;
		ArrayList<Integer> vendorIdList = new ArrayList<Integer>();
		ArrayList<MyVendorData> myVendorList = new ArrayList<MyVendorData>();
		String timezone_str = utils.getTimeZone();
		if (mCursor.moveToFirst()) {
			do {
				Cursor cursor = dAccessor.getVendorName(mCursor.getInt(0));
				System.out.println(cursor.getCount());
				if(cursor.getCount()>0){
					vendorIdList.add(mCursor.getInt(0));
				}
				cursor.close();
			} while (mCursor.moveToNext());
		}

		int noOfVendors = vendorIdList.size();
		new DatabaseAccessor(context);
		for (int i = 0; i < noOfVendors; i++) {
			MyVendorData myVendorData = new MyVendorData();
			int _id = vendorIdList.get(i);
			cur = dAccessor.getVendorName(_id);
			if (cur.moveToFirst()) {
				do {

					String sub_id = "";
					String category_id = "";
					String vendor_id;
					String first_name;
					String last_name;
					String company;
					String email_vendor;
					String date_modified;
					String address1;
					String address2;
					String address3;
					String number1;
					String number2;
					String city;
					String state;
					String country;
					String zip;
					
					// Detail columns: 0 is the sub id, 1 the category id, 4 the modify time, 5 and
					// 6 the phones, 7 the server vendor id, 8 and 9 the names, 10 to 16 the
					// company, email, address, city and state, 17 the zip and 18 the country.
					int subId = cur.getInt(0);
					int catId = cur.getInt(1);
					
					try {
					   category_id = String.valueOf(catId);
					   sub_id = String.valueOf(subId);
					} catch (Exception e) {
						e.printStackTrace();
					}							
					
					
					first_name = cur.getString(8);
					
					last_name = cur.getString(9);
					date_modified = cur.getString(4);
					number1 = cur.getString(5);
					number2 = cur.getString(6);
					vendor_id = cur.getString(7);
					company = cur.getString(10);
					email_vendor = cur.getString(11);
					
					address1 = cur.getString(12);
					address2 = cur.getString(13);
					address3 = cur.getString(14);
					city = cur.getString(15);
					state = cur.getString(16);
					country = cur.getString(18);
					zip = cur.getString(17);
					
					// Every optional text field is turned from null into "" before sending. The
					// first and last names are passed on as read, so they may be null.
					if (date_modified == null) {
						date_modified = "";
					}
					if (number1 == null) {
						number1 = "";
					}
					if (number2 == null) {
						number2 = "";
					}
					if (vendor_id == null) {
						vendor_id = "";
					}
					if (email_vendor == null) {
						email_vendor = "";
					}
					if (address1 == null) {
						address1 = "";
					}
					if (address2 == null) {
						address2 = "";
					}
					if (address3 == null) {
						address3 = "";
					}
					if (city == null) {
						city = "";
					}
					if (state == null) {
						state = "";
					}
					if (country == null) {
						country = "";
					}
					if (zip == null) {
						zip = "";
					}
					if (company == null) {
						company = "";
					}

					myVendorData.sub_id = sub_id;
					myVendorData.vendor_id = vendor_id;
					myVendorData.category_id = category_id;
					myVendorData.email = email_vendor;
					myVendorData.first_name = first_name;
					myVendorData.last_name = last_name;
					myVendorData.address1 = address1;
					myVendorData.address2 = address2;
					myVendorData.address3 = address3;
					myVendorData.phone1 = number1;
					myVendorData.phone2 = number2;
					myVendorData.city = city;
					myVendorData.state = state;
					myVendorData.country = country;
					myVendorData.zip = zip;
					myVendorData.company = company;
					myVendorData.date_modified = date_modified;

					myVendorList.add(myVendorData);

				} while (cur.moveToNext());
			}
		}
		if (cur != null) {
			cur.close();
		}
		mCursor.close();
		
		
		// Vendors go out with the fixed section label "my vendors". The credentials and device id
		// come from the fields set in the constructor.
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String myvendorReq = jCollection.getMyVendorSyncData(email, password,
				mob_deviceIMEI, timezone_str, action, "my vendors", myVendorList);
		return myvendorReq;
	}

	/**
	 * Unlike the first four syncs, this one takes the device id and timezone source as arguments
	 * and reads the email and password from the preferences again. It returns null unless the
	 * reply type is "OK", and only then replaces updatedGuestList with the parsed reply.
	 */
	public String guestListSync(String deviceId, Utilities util){
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String timezone = util.getTimeZone();
		String resp = null;
		String dataToSend = jCollection.getGuestListSyncData(deviceId, timezone, shPrefs.getString(Constants.EMAIL,""),
				shPrefs.getString(Constants.PASSWORD,""), context, current_date_modified, getGuestData());
		InternetConnection con = null;
		try {
			con = new InternetConnection();
			con.connect(Links.guestlistSyncLink,dataToSend);
			String resp_code = con.getResponseCodeString();
			if(resp_code.equalsIgnoreCase("0")){
				con.connect(Links.guestlistSyncLink,dataToSend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(con.getResponseTypeString().equalsIgnoreCase("OK")){
			resp = con.getStringResponseData();
			OutputJSONGenerator outJSONGen = new OutputJSONGenerator();
			updatedGuestList = outJSONGen.getGuestListSyncValue(con.getStringResponseData());
		}
		return resp;
	}
	
	/**
	 * Builds one holder per guest row and nests that guest's companions under it, read through a
	 * second cursor keyed by the guest's local id in column 1. Guest columns 0, 1, 2, 3, 7 and 8
	 * are used, and companion columns 0, 1, 2, 3 and 7.
	 */
	private ArrayList<GuestDataHolder> getGuestData() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(context);
		ArrayList<GuestDataHolder> listGuestData = new ArrayList<GuestDataHolder>();
		Cursor mCursor = dAccessor.getGuestListCursor();
		GuestDataHolder guestHolder;
		if (mCursor.moveToFirst()) {
			do {
				guestHolder = new GuestDataHolder();
				guestHolder.item_id = mCursor.getString(0);
				guestHolder.id = mCursor.getInt(1);
				guestHolder.guestName = mCursor.getString(2);
				guestHolder.guestType = mCursor.getString(3);
				guestHolder.guestLastName = mCursor.getString(7);
				guestHolder.date_modified = mCursor.getString(8);
				guestHolder.companionHolder = new ArrayList<GuestDataHolder>();
				GuestDataHolder companionHolder;
				// A new companion cursor is opened and closed for each guest, so the number of
				// queries grows with the number of guests.
				Cursor mCursor2 = dAccessor.getCompanionListCursor(guestHolder.id);
				if (mCursor2.moveToFirst()) {
					do {
						companionHolder = new GuestDataHolder();
						companionHolder.item_id = mCursor2.getString(0);
						companionHolder.id = mCursor2.getInt(1);
						companionHolder.guestName = mCursor2.getString(2);
						companionHolder.isKid = mCursor2.getInt(3);
						companionHolder.date_modified = mCursor2.getString(7);
						guestHolder.companionHolder.add(companionHolder);
					} while (mCursor2.moveToNext());
				}
				mCursor2.close();
				listGuestData.add(guestHolder);
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		dAccessor.closeDatabase();
		listGuestDataForRSVP = listGuestData;
		return listGuestData;
	}
	
	/**
	 * Sends updatedGuestList along with the local RSVP data, so guestListSync should have
	 * completed first. The parsed reply is kept in updatedRSVPList only on "OK".
	 */
	public String rsvpSync(String deviceId, Utilities util){
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String timezone = util.getTimeZone();
		String resp = null;
		String dataToSend = jCollection.getRSVPSyncData(deviceId, timezone, shPrefs.getString(Constants.EMAIL,""),
				shPrefs.getString(Constants.PASSWORD,""), context, current_date_modified, getRSVPData(), updatedGuestList);
		InternetConnection con = null;
		try {
			con = new InternetConnection();
			con.connect(Links.rsvplinkSyncLink,dataToSend);
			String resp_code = con.getResponseCodeString();
			if(resp_code.equalsIgnoreCase("0")){
				con.connect(Links.rsvplinkSyncLink,dataToSend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(con.getResponseTypeString().equalsIgnoreCase("OK")){
			resp = con.getStringResponseData();
			OutputJSONGenerator outJSONGen = new OutputJSONGenerator();
			updatedRSVPList = outJSONGen.getRSVPSyncValue(con.getStringResponseData());
		}
		return resp;
	}
	
	/**
	 * Reads the same guest and companion rows as getGuestData, plus the first RSVP row for each
	 * guest and each companion. When there is no RSVP row, isInvited, isAtending and date_modified
	 * are not set by this method.
	 */
	private ArrayList<GuestDataHolder> getRSVPData() {
		DatabaseAccessor dAccessor = new DatabaseAccessor(context);
		ArrayList<GuestDataHolder> listGuestData = new ArrayList<GuestDataHolder>();
		Cursor mCursor = dAccessor.getGuestListCursor();
		GuestDataHolder guestHolder;
		if (mCursor.moveToFirst()) {
			do {
				guestHolder = new GuestDataHolder();
				guestHolder.item_id = mCursor.getString(0);
				guestHolder.id = mCursor.getInt(1);
				guestHolder.guestName = mCursor.getString(2);
				guestHolder.guestType = mCursor.getString(3);
				Cursor mCursorRSVP = dAccessor.getGuestRSVPListCursor(mCursor.getInt(1));
				if(mCursorRSVP.moveToFirst()){
					guestHolder.isInvited = mCursorRSVP.getString(0);
					guestHolder.isAtending = mCursorRSVP.getString(1);
					guestHolder.date_modified = mCursorRSVP.getString(2);
				}
				mCursorRSVP.close();
				// The guest's last name comes from the outer guest cursor after the RSVP cursor
				// has been closed, so the outer cursor is still on the same row.
				guestHolder.guestLastName = mCursor.getString(7);
				guestHolder.companionHolder = new ArrayList<GuestDataHolder>();
				GuestDataHolder companionHolder;
				Cursor mCursor2 = dAccessor.getCompanionListCursor(guestHolder.id);
				if (mCursor2.moveToFirst()) {
					do {
						companionHolder = new GuestDataHolder();
						companionHolder.item_id = mCursor2.getString(0);
						companionHolder.id = mCursor2.getInt(1);
						companionHolder.guestName = mCursor2.getString(2);
						companionHolder.isKid = mCursor2.getInt(3);
						
						Cursor mCursorRSVP2 = dAccessor.getCompanionRSVPListCursor(mCursor2.getInt(1));
						if(mCursorRSVP2.moveToFirst()){
							companionHolder.isInvited = mCursorRSVP2.getString(0);
							companionHolder.isAtending = mCursorRSVP2.getString(1);
							companionHolder.date_modified = mCursorRSVP2.getString(2);
						}
						mCursorRSVP2.close();
						
						guestHolder.companionHolder.add(companionHolder);
					} while (mCursor2.moveToNext());
				}
				mCursor2.close();
				listGuestData.add(guestHolder);
			} while (mCursor.moveToNext());
		}
		
		mCursor.close();
		dAccessor.closeDatabase();
		return listGuestData;
	}
	
	/**
	 * Posts the local tables together with updatedGuestList. The parsed reply is stored in
	 * seatingchartsyncdataList only when the reply type is "OK", and null is returned otherwise.
	 */
	public String seatingChartSync(String deviceId, Utilities util){
		InputJSONGenerator jCollection = new InputJSONGenerator();
		String timezone = util.getTimeZone();
		String resp = null;
		String dataToSend = jCollection.getSeatingChartSyncData(deviceId, timezone, shPrefs.getString(Constants.EMAIL,""),
				shPrefs.getString(Constants.PASSWORD,""), context, current_date_modified, getseatingChartData(), updatedGuestList);
		InternetConnection con = null;
		try {
			con = new InternetConnection();
			con.connect(Links.seatingChartLink,dataToSend);
			String resp_code = con.getResponseCodeString();
			if(resp_code.equalsIgnoreCase("0")){
				con.connect(Links.seatingChartLink,dataToSend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(con.getResponseTypeString().equalsIgnoreCase("OK")){
			resp = con.getStringResponseData();
			OutputJSONGenerator outJSONGen = new OutputJSONGenerator();
			seatingchartsyncdataList = outJSONGen.getSeatingChartSyncValue(con.getStringResponseData());
		}
		return resp;
	}
	
	/**
	 * serialNum numbers the tables 1, 2, 3 in cursor order. A table with no device id is sent with
	 * "-1", and a missing modify time is sent as "". seated is whatever getGuestSeated returns for
	 * the table's local id with the flag set to true.
	 */
	private ArrayList<SeatingChartDataHolder> getseatingChartData() {
		DatabaseAccessor dbAccessor = new DatabaseAccessor(context);
		ArrayList<SeatingChartDataHolder> chartHolderList = new ArrayList<SeatingChartDataHolder>();
		Cursor mCursor = dbAccessor.getSeatingCursor();
		SeatingChartDataHolder holder;
		int m = 1;
		String dateMod;
		if (mCursor.moveToFirst()) {
			chartHolderList.clear();
			do{
				holder = new SeatingChartDataHolder();
				holder.serialNum = m++;
				holder.deviceId = mCursor.getString(0);
				if (holder.deviceId == null) {
					holder.deviceId = "-1";
				}
				dateMod = mCursor.getString(1);
				if (dateMod == null) {
					dateMod = "";
				}
				holder.date_modified = dateMod;
				holder.id = mCursor.getInt(2);
				holder.tableName = mCursor.getString(3);
				holder.seats = mCursor.getInt(4);
				holder.seated = dbAccessor.getGuestSeated(holder.id, true);
				
				synchronized(this){
					chartHolderList.add(holder);
				}
			}while(mCursor.moveToNext());
		}

		mCursor.close();
		dbAccessor.closeDatabase();
		return chartHolderList;
	}

	/**
	 * Applies the stored replies in this order: guests, then RSVP, then seating. Each is skipped
	 * when it is null or flagged as an error. The seating update also receives updatedGuestList,
	 * which may be null when the guest list sync failed.
	 */
	public void updateDatabase(){
		DatabaseAccessor dbAccessor = new DatabaseAccessor(context);
		if(updatedGuestList!=null && !updatedGuestList.isError){
			dbAccessor.updateGuestList(updatedGuestList);
		}
		if(updatedRSVPList!=null && !updatedRSVPList.isError){
			dbAccessor.upadetRSVP(updatedRSVPList);
		}
		if(seatingchartsyncdataList!=null && !seatingchartsyncdataList.isError){
			dbAccessor.upadetSeatingChartTable(seatingchartsyncdataList, updatedGuestList);
		}
		dbAccessor.closeDatabase();
	}
}
