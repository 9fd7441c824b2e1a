/*
 * Applies server sync replies, given as JSON text, to local storage: budget items and amount,
 * account details, checklist tasks and vendors. Each public update method ignores a reply that
 * holds an "error" key, and prints and swallows a JSONException. The budget, checklist and vendor
 * methods clear their local table through DatabaseAccessor and re-add every packet entry; budget
 * and checklist then recompute per-section figures, and vendors are also copied into the device
 * contacts through addToContact. Account data and the budget amount go to the private
 * SharedPreferences store opened once in the constructor.
 */
package in.org.lorvovel.completeweddingapp.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSyncDatabase {
	/**
	 * Receives the budget amount and the account details, so both must be committed through this
	 * one store.
	 */
	private SharedPreferences shPrefs;
	private String account_error_code;
	private String budget_error_code;
	private String checklist_error_code;
	private String vendor_error_code;
	/**
	 * Supplies getFormattedAmout for the stored budget amount and for the per-item formatting in
	 * updateBudget.
	 */
	Utilities utils;
	private String account_error_description;
	private String budget_error_description;
	private String checklist_error_description;
	private String vendor_error_description;
	private Context mContext;

	/**
	 * The context is kept for the preferences, for new DatabaseAccessor instances and for the
	 * contacts provider; the error fields start as empty text.
	 */
	public UpdateSyncDatabase(Context context) {
		utils = new Utilities(context);
		
		account_error_code = "";
		budget_error_code = "";
		checklist_error_code = "";
		vendor_error_code = "";

		account_error_description = "";
		budget_error_description = "";
		checklist_error_description = "";
		vendor_error_description = "";
		this.mContext = context;
		this.shPrefs = mContext.getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Replaces the local budget items with the reply's packet, saves the formatted budget_amount
	 * when it is non-empty, then calls updateBudget to recompute section totals. The header cursor
	 * is opened before parsing and closed at the end, on normal return and after a JSONException.
	 */
	public void updateBudgetDatabase(String response){
		DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
		
		// Header rows consulted for every miscellaneous item; column 1 must hold two parts joined
		// by ",," since both parts are read without a length check.
		Cursor headerCur = dAcc.getBudgetHeader();
		
		try {
			JSONObject jObj = new JSONObject(response);
			if (jObj.has("error")) {
				
			} else {
				// Read before the packet, so a reply without budget_amount throws JSONException
				// before anything is cleared and changes nothing.
				String budget_amount = jObj.getString("budget_amount");
				if(!budget_amount.equalsIgnoreCase("")){
					// Commas are stripped first, so "12,500" parses to 12500.0 and "12500.0" is
					// what gets formatted. Non-numeric text throws NumberFormatException, which
					// the JSONException handler does not catch, so it reaches the caller.
					double amt = Double.parseDouble(budget_amount.replace(",", ""));
					String strAmt =  utils.getFormattedAmout(String.valueOf(amt));
					// Saved before the packet is read, so a reply with an amount but no packet
					// still updates the stored amount.
					shPrefs.edit().putString(Constants.BUDGET_AMOUNT_KEY, strAmt).commit();
				}
				JSONArray jsonArray = jObj.getJSONArray("packet");
				// The table is cleared only once the reply holds a packet, so a reply with an
				// "error" key or malformed JSON keeps the old rows.
				dAcc.deleteBudgetSubTable();
				JSONObject jOb;
				int length = jsonArray.length();
				// A JSONException partway through stops the loop with only the earlier items
				// added, and updateBudget is then skipped.
				for (int i = 0; i < length; i++) {
					jOb = jsonArray.getJSONObject(i);					
					String id = jOb.getString("category_id");
					int cat_id = 0;
					try {
						// A non-numeric category_id is printed and leaves cat_id at 0; the item is
						// still added.
						cat_id = Integer.parseInt(id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String device_id = jOb.getString("device_id");
					String og_item_id = jOb.getString("og_item_id");
					String item_id = jOb.getString("item_id");
					String category = jOb.getString("item");
					
					
					
					if(cat_id == 9){ // 9 = miscellaneous section
						// A header whose second part equals the item name, ignoring case, supplies
						// its first part as prefix: header "Party,,Cake" turns item "cake" into
						// "Party,,cake". The prefixed text then contains ",," and can no longer
						// equal a split part, so only the first match applies.
						if(headerCur.moveToFirst()){
							do{
								String header_str = headerCur.getString(1);
								String [] header_arr = header_str.split(",,");
								if(header_arr[1].equalsIgnoreCase(category))
									category = header_arr[0] + ",," + category;									
							}while(headerCur.moveToNext());
						}
						// Items that match no header go under "Miscellaneous", so "Cake" becomes
						// "Miscellaneous,,Cake"; an item name already containing ",," keeps its
						// text.
						if(!category.contains(",,"))
							category = "Miscellaneous" + ",," + category;
					}
					String budget = jOb.getString("budgeted_cost");

					// A cost that reads as "null", in any case, is stored as "0" so the totals in
					// updateBudget can parse it.
					if (budget.equalsIgnoreCase("null")) {
						budget = "0";
					}
					String actual = jOb.getString("actual_cost");
					if (actual.equalsIgnoreCase("null")) {
						actual = "0";
					}
					
					String date_modified = jOb.getString("date_modified");
					
					boolean isExist = dAcc.isBusgetCategoryExist(og_item_id);
					dAcc.addNewCategory(cat_id, item_id, og_item_id, category, budget, actual, date_modified);
					
				}				
					
					//recalculate the budget totals
					updateBudget();										
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		headerCur.close();
	}	
	
	/**
	 * Recomputes totals for section ids 0 through 14: each section's rows have column 2 summed as
	 * budget and column 3 as actual, and both sums are written back with
	 * DatabaseAccessor.updateBudget. Rows "100"/"40" and "250.5"/"0" give 350.5 and 40. A section
	 * without rows is written as 0 and 0, and a value that does not parse as a double throws
	 * NumberFormatException.
	 */
	private void updateBudget(){
		for (int i = 0; i < 15; i++) {
			DatabaseAccessor dAccessor = new DatabaseAccessor(mContext);
			Cursor mCursor = dAccessor.getSubBudgetItems(i);
			double mTotalActual = 0;
			double mTotalBudget = 0;
			if (mCursor.moveToFirst()) {
				do {
					int s_id = mCursor.getInt(0);
					String cat = mCursor.getString(1);
					String budget = utils.getFormattedAmout(mCursor.getString(2));
					String actual = utils.getFormattedAmout(mCursor.getString(3));

					mTotalBudget += Double.parseDouble(mCursor.getString(2));
					mTotalActual += Double.parseDouble(mCursor.getString(3));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
			
			dAccessor.updateBudget(i, mTotalBudget, mTotalActual);
		}
	}
	
	/**
	 * Copies the account packet into preferences: both names as "first|last", roles expanded to
	 * Bride or Groom, the wedding date and time reformatted, and country, state and city.
	 * Everything is written in one commit together with isSynced, so an "error" reply, a
	 * JSONException or any throw before the commit writes nothing.
	 */
	public void updateAccountData(String response){
		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject.has("error")) {
				
			} else {
				
				JSONObject jObj = jsonObject.getJSONObject("packet");
				String WeddingCouple_1 = jObj.getString("first") + "|" + jObj.getString("last");
				String WeddingCouple_2 = jObj.getString("partner_first")
						+ "|" + jObj.getString("partner_last");
				String couple1_role = jObj.getString("role");
				String couple2_role = jObj.getString("partner_role");
				// A longer role keeps its last character as suffix, so "b1" becomes "Bride1" and
				// "g2" becomes "Groom2"; a lone "b" or "g" becomes plain "Bride" or "Groom", and
				// other first letters are kept unchanged. An empty role throws
				// StringIndexOutOfBoundsException, which is not caught here.
				if (couple1_role.length() > 1) {
					if (couple1_role.charAt(0) == 'b') {
						couple1_role = "Bride"
								+ couple1_role.charAt(couple1_role
										.length() - 1);
					} else if (couple1_role.charAt(0) == 'g') {
						couple1_role = "Groom"
								+ couple1_role.charAt(couple1_role
										.length() - 1);
					}
				} else if (couple1_role.charAt(0) == 'b') {
					couple1_role = "Bride";
				} else if (couple1_role.charAt(0) == 'g') {
					couple1_role = "Groom";
				}

				// Same expansion for the partner's role, with the same outcome for an empty value.
				if (couple2_role.length() > 1) {
					if (couple2_role.charAt(0) == 'b') {
						couple2_role = "Bride"
								+ couple2_role.charAt(couple2_role
										.length() - 1);
					} else if (couple2_role.charAt(0) == 'g') {
						couple2_role = "Groom"
								+ couple2_role.charAt(couple2_role
										.length() - 1);
					}
				} else if (couple2_role.charAt(0) == 'b') {
					couple2_role = "Bride";
				} else if (couple2_role.charAt(0) == 'g') {
					couple2_role = "Groom";
				}

				String dateText = jObj.getString("wedding_date");
				String[] date = dateText.split("-"); // format is YYYY-MM-DD ->
														// change to MM/DD/YYYY
				dateText = date[1] + "/" + date[2] + "/" + date[0];

				String timeText = jObj.getString("wedding_time");
				String[] time = timeText.split(":"); // format is HH:mm
														// change to HH :MM AM/PM
				String wedding_time = "";
				int hr = 0;
				try {
					// A non-numeric hour is printed and treated as 0, which gives "0:MM am".
					hr = Integer.parseInt(time[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A time without a colon has no time[1] and throws ArrayIndexOutOfBoundsException;
				// the minutes keep their original text.
				String min = time[1];
				// Hours 13 to 23 drop 12 and 12 stays 12, both with pm; lower hours keep their
				// number with am, so "18:30" gives "6:30 pm" and "00:15" gives "0:15 am".
				if (hr > 12) {
					wedding_time = String.valueOf(hr - 12) + ":" + min + " pm";
				} else if (hr == 12) {
					wedding_time = String.valueOf(hr) + ":" + min + " pm";
				} else {
					wedding_time = String.valueOf(hr) + ":" + min + " am";
				}
				
				String wedding_country = jObj.getString("wedding_country");
				String wedding_state = jObj.getString("wedding_state");
				String wedding_city = jObj.getString("wedding_city");

				// All keys go through this one editor, so they are committed together or not at
				// all.
				SharedPreferences.Editor editor = shPrefs.edit();
				editor.putString("WeddingCouple_1", WeddingCouple_1);
				editor.putString("WeddingCouple_2", WeddingCouple_2);
				editor.putString(Constants.PARTY1, couple1_role);
				editor.putString(Constants.PARTY2, couple2_role);
				editor.putString("Wedding_Date", dateText);
				editor.putString("Wedding_Time", wedding_time);
				
				editor.putString(Constants.COUNTRY, wedding_country);
				editor.putString(Constants.CITY, wedding_city);
				editor.putString(Constants.STATE, wedding_state);

				editor.putBoolean("isSynced", true);

				editor.commit();
				
				System.out.println("--account updated--");
				
				
			} // end of else
		}	catch (JSONException e) {
				e.printStackTrace();
		}
	}
	
	

	/**
	 * Replaces the local checklist tasks with the packet, grouping consecutive entries by
	 * timeframe into arrList maps that hold an id, item_count and checked_count. After the loop,
	 * updateCheckListTableAfterOperation is called with each group's id in packet order.
	 */
	public void updateChecklistDatabase(String responseStr_checkList) {
		DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
		
		try {
			JSONObject jObj = new JSONObject(responseStr_checkList);
			if (jObj.has("error")) {
			}else{
				
				int item_count = 0;
				int checked_count = 0;
				String last_timeframe = "";
				ArrayList<HashMap> arrList = new ArrayList<HashMap>();
				HashMap totalList = null;
				
				JSONArray jsonArray = jObj.getJSONArray("packet");
				// Cleared only once the reply holds a packet, as with the budget table.
				dAcc.deleteChecklistSubTable();
				JSONObject jOb;
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					jOb = jsonArray.getJSONObject(i);
					
					String sub_id_str = jOb.getString("timeframe");
					String task_id = jOb.getString("task_id");
					String og_task_id = jOb.getString("og_task_id");
					String task = jOb.getString("task");					
					String date_modified = jOb.getString("date_modified");
					String is_done_str = jOb.getString("is_done");

					int isItemChecked = 0;
					int sub_id = 0;
					// Both parses share one try: a bad timeframe leaves sub_id and isItemChecked
					// at 0, while a bad is_done leaves only isItemChecked at 0.
					try {
						sub_id = Integer.parseInt(sub_id_str);
						isItemChecked = Integer.parseInt(is_done_str);
					} catch (Exception e) {
						e.printStackTrace();
					}

					item_count++;
					// Only the exact text "1" is counted as checked; the stored flag is the parsed
					// integer.
					if (is_done_str.equalsIgnoreCase("1"))
						checked_count++;

					// A group closes when the timeframe differs from the previous entry's; the
					// empty start value keeps the first entry from closing anything. With
					// timeframes 1, 1, 2 the list gets ids 1 then 2; with 1, 2, 1 it gets 1, 2, 1,
					// so a timeframe that returns gets a second entry.
					if(!last_timeframe.equalsIgnoreCase("")){
						if(!sub_id_str.equalsIgnoreCase(last_timeframe)){
							totalList = new HashMap();
							totalList.put("id", last_timeframe);
							totalList.put("item_count", item_count);
							totalList.put("checked_count", checked_count);

							item_count = 0;
							checked_count = 0;							
							last_timeframe = sub_id_str;
							arrList.add(totalList);
						}
					}
					last_timeframe = sub_id_str;
					dAcc.addSubCheckList(sub_id, task, isItemChecked, task_id, og_task_id, date_modified);
					

					// The last entry closes the open group, so a packet with a single timeframe
					// still yields one group, and an empty packet yields none.
					if(i == length - 1){
						totalList = new HashMap();
						totalList.put("id", sub_id_str);
						totalList.put("item_count", item_count);
						totalList.put("checked_count", checked_count);
						last_timeframe = sub_id_str;
						arrList.add(totalList);
					}
					
				}

				// Each group id is parsed again, and a non-numeric id calls
				// updateCheckListTableAfterOperation with 0.
				int size = arrList.size();
				for (int j = 0; j < size; j++) {
					HashMap map = arrList.get(j);
					String id = (String) map.get("id");
					int sub_id = 0;
					try {
						sub_id = Integer.parseInt(id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					int item_count_cur = (Integer) map.get("item_count");
					int checked_count_cur = (Integer) map.get("checked_count");
					
					
					dAcc.updateCheckListTableAfterOperation(sub_id);
					
				}
				
				System.out.println("--checklist updated--");
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		System.out.println("-end-");
	}
	
	
	/**
	 * Replaces the local vendors with the packet and adds each vendor to the device contacts
	 * unless phone1 or phone2 already equals a stored phone number. The phone table is queried
	 * once per call and scanned in full for every vendor.
	 */
	public void updateMyVendorDatabase(String responseStr_myVendor) {

		
		DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
		
		try {
			JSONObject jObj = new JSONObject(responseStr_myVendor);
			if (jObj.has("error")) {
				
			} else {
				//get phone book details
				ContentResolver cr = mContext.getContentResolver();
				Cursor phonesCur = cr.query(Phone.CONTENT_URI, null, null, null, null);
				
				
				JSONArray jsonArray = jObj.getJSONArray("packet");
				// Cleared only once the reply holds a packet, as with the budget table.
				dAcc.deleteMyVendorSubTable();
				JSONObject jOb;
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					// Reset for each vendor, so one vendor's match does not suppress the next
					// vendor's contact.
					boolean isExist = false;
					jOb = jsonArray.getJSONObject(i);					
					String sub_id = jOb.getString("category_id");
					// Both parses share one try, so a bad category_id leaves deviceId at 0 too.
					String device_id = jOb.getString("device_id");
					int subId = 0;
					int deviceId = 0;
					try {
						subId = Integer.parseInt(sub_id);
						deviceId = Integer.parseInt(device_id);
					} catch (Exception e) {
						
					}
					String first_name = jOb.getString("first");
					String last_name = jOb.getString("last");
					String name = first_name + " " + last_name;
					String company = jOb.getString("company");
					String date_modified = jOb.getString("date_modified"); 
					String phone1 = jOb.getString("phone1");
					String phone2 = jOb.getString("phone2");
					String vendor_id = jOb.getString("vendor_id");
					String email = jOb.getString("email");
					String address1 = jOb.getString("address1");
					String address2 = jOb.getString("address2");
					String address3 = jOb.getString("address3");
					String city = jOb.getString("city");
					String state = jOb.getString("state");
					String zip = jOb.getString("zip");
					String country = jOb.getString("country");
					
					//skip adding the vendor to contacts if one of its numbers is already there
					if(phonesCur.moveToFirst()){
						do{
							String contact_no = phonesCur.getString(phonesCur.getColumnIndex(Phone.NUMBER));			
							// Numbers are compared as whole strings ignoring case, so the same
							// number written with other spacing or punctuation does not match, and
							// an empty phone2 matches any stored empty number.
							if(contact_no.equalsIgnoreCase(phone1) || contact_no.equalsIgnoreCase(phone2)){
								isExist = true;
							}
						}while(phonesCur.moveToNext());
					}
					if (!isExist) {						
						addToContact(name, first_name, last_name,
								company, phone1, phone2, email, address1,
								address2, address3, city, state, zip, country);
					}
					// The vendor row is added whether or not a contact was created.
					dAcc.addNewVendor(deviceId, name, first_name, last_name, subId, company, date_modified, phone1, phone2, vendor_id, email, address1, address2, address3, city, state, zip, country);
				}
				System.out.println("--my vendor updated--");
				
			}
		}  catch (JSONException e) {
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * Builds one batch that inserts a raw contact with no account, then one data row for each
	 * non-empty number, name, company, email and address line, each linked back to that raw
	 * contact. The batch is applied in a single applyBatch call, and RemoteException and
	 * OperationApplicationException are printed and not rethrown.
	 */
	private void addToContact(String contactName, String first_name, String last_name, String company,
			String contact_number1, String contact_number2,
			String email, String address1, String address2, String address3,
			String city, String state, String zip, String country ) {
		//update phone book
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Index of the raw-contact insert, which is 0; later rows refer to its result through
		// withValueBackReference, so this insert must stay first in ops.
		int rawContactInsertIndex = ops.size();
		ops.add(ContentProviderOperation
				.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		
		// Number 1 is stored with mobile type and number 2 with home type; an empty number adds no
		// row.
		if(!contact_number1.equalsIgnoreCase("")){
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE,
							Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.TYPE,Phone.TYPE_MOBILE )
					.withValue(Phone.NUMBER,
							contact_number1)
					.build());
		}
		if(!contact_number2.equalsIgnoreCase("")){
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE,
							Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.TYPE,Phone.TYPE_HOME )
					.withValue(Phone.NUMBER,
							contact_number2)
					.build());
		}
		
		// The caller passes first + " " + last, so from updateMyVendorDatabase the name is never
		// empty and this row is always added.
		if(!contactName.equalsIgnoreCase("")){
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							Data.MIMETYPE,
							StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME,
							contactName)
					.build());
		}
		
		if(!company.equalsIgnoreCase("")){
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.DATA, company).build());
		}
		
		if(!email.equalsIgnoreCase("")){
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							Email.CONTENT_ITEM_TYPE)
					.withValue(Email.DATA, email).build());
		}
		
		// Each non-empty address line becomes its own postal row carrying the same city, state,
		// zip and country, so a vendor with only a city and no address lines gets no postal row.
		if (!address1.equalsIgnoreCase("")) {
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.STREET,
							address1)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.CITY,
							city)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.REGION,
							state)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
							zip)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
							country).build());

		}
		
		if (!address2.equalsIgnoreCase("")) {
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.STREET,
							address2)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.CITY,
							city)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.REGION,
							state)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
							zip)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
							country).build());

		}
		
		
		if (!address3.equalsIgnoreCase("")) {
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.STREET,
							address3)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.CITY,
							city)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.REGION,
							state)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
							zip)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
							country).build());

		}
		// Nothing reaches the contacts provider until this call; on failure the exception is
		// printed and the method returns normally.
		try {
			
			 mContext.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, ops);
		
			
		} catch (RemoteException e) {
			
			e.printStackTrace();
		}catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	
		
	}
	
}
