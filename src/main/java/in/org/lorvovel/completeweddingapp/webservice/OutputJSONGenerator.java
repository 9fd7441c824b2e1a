/*
 * Turns JSON text returned by the web service into the app's storage objects for login,
 * registration, vendor search, guest-list sync, RSVP sync and seating-chart sync. Each method
 * builds a fresh result object, fills its fields from the parsed JSON, and on a JSONException
 * prints the stack trace and returns that object filled only up to the key that failed. The class
 * keeps no fields, so calls are independent and may come in any order. The three sync parsers
 * share one shape: a payload without an "error" key is read as action, email, packet_type and a
 * "packet" array, while a payload with "error" becomes three popup lines and isError.
 */
package in.org.lorvovel.completeweddingapp.webservice;

import in.org.lorvovel.completeweddingapp.storage.GuestDetailsForSeatingChartData;
import in.org.lorvovel.completeweddingapp.storage.GuestListPacketSyncData;
import in.org.lorvovel.completeweddingapp.storage.GuestListSyncData;
import in.org.lorvovel.completeweddingapp.storage.LoginData;
import in.org.lorvovel.completeweddingapp.storage.RegistrationData;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorCategoryData;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorSubCategoryData;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorSubCategoryDataFile;
import in.org.lorvovel.completeweddingapp.storage.SeatingChartSyncData;
import in.org.lorvovel.completeweddingapp.storage.TableDetailsForSeatingChart;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutputJSONGenerator {

	/**
	 * Every key is read with a getter that throws when the key is absent, so a reply missing
	 * profile_id still returns error, error_no and description, leaving profile_id unset.
	 */
	public LoginData getLoginResponse(String data) {

		LoginData logData = new LoginData();

		try {
			JSONObject jObj;
			jObj = new JSONObject(data);
			logData.error = jObj.getBoolean("error");
			logData.error_no = jObj.getInt("error_no");
			logData.description = jObj.getString("description");
			logData.profile_id = jObj.getString("profile_id");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return logData;
	}

	/**
	 * Reads the same four keys as the login reply, so a malformed reply likewise yields a partly
	 * filled RegistrationData rather than an exception.
	 */
	public RegistrationData getRegistrationResponse(String data) {
		RegistrationData registrationData = new RegistrationData();
		try {
			JSONObject jObj;
			jObj = new JSONObject(data);
			registrationData.error = jObj.getBoolean("error");
			registrationData.error_no = jObj.getInt("error_no");
			registrationData.description = jObj.getString("description");
			registrationData.profile_id = jObj.getString("profile_id");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return registrationData;
	}

	/**
	 * The data argument must not be null: startsWith is called outside anything that catches a
	 * NullPointerException.
	 */
	public SearchVendorCategoryData setSearchVendorCategory(String data) {
		JSONArray jArr;
		SearchVendorCategoryData searchvendor = new SearchVendorCategoryData();
		try {
			// A bare array is taken as the list of category names, and anything else is read as an
			// error object, so an error reply leaves categoryList as it was when the object was
			// created.
			if(data.startsWith("[")){
				jArr = new JSONArray(data);
				for (int i = 0; i < jArr.length(); i++) {
					searchvendor.categoryList.add(jArr.getString(i));
				}
			}else{
			JSONObject jObj = new JSONObject(data);
			searchvendor.error = jObj.getBoolean("error");
			searchvendor.error_no = jObj.getInt("error_no");
			searchvendor.description = jObj.getString("description");
			}
			return searchvendor;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchvendor;
	}

	/**
	 * Unlike the category parser, this one accepts only a JSON array; an error object makes the
	 * constructor throw, and the caller gets back an object whose listOfProduct was never
	 * assigned.
	 */
	public SearchVendorSubCategoryData setSearchVendorSubCategory(String data) {
		JSONArray jArr;
		SearchVendorSubCategoryData searchvendorsubcatData = new SearchVendorSubCategoryData();
		try {
			jArr = new JSONArray(data);
			Vector<SearchVendorSubCategoryDataFile> vec = new Vector<SearchVendorSubCategoryDataFile>();
			for (int i = 0; i < jArr.length(); i++) {
				// An element that is not an object throws here and ends the loop, so vendors
				// already added are dropped because the vector is never stored.
				SearchVendorSubCategoryDataFile searchvendorsubcatfileInfo = getSearchVendorSubCategoryValue(jArr
						.getJSONObject(i));
				vec.add(searchvendorsubcatfileInfo);
			}
			searchvendorsubcatData.listOfProduct = vec;
			return searchvendorsubcatData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchvendorsubcatData;
	}

	/**
	 * Maps one vendor object's keys onto the data file, for example "Avatar" to imgUrl, "Url" to
	 * navigationUrl and "Profile" to profileURL.
	 */
	public SearchVendorSubCategoryDataFile getSearchVendorSubCategoryValue(
			JSONObject jsonObjValue) {
		SearchVendorSubCategoryDataFile searchvendorsubcatfileInfo = new SearchVendorSubCategoryDataFile();
		try {
			searchvendorsubcatfileInfo.imgUrl = jsonObjValue
					.getString("Avatar");
			searchvendorsubcatfileInfo.Company = jsonObjValue
					.getString("Company");
			searchvendorsubcatfileInfo.category = jsonObjValue
					.getString("Category");

			searchvendorsubcatfileInfo.navigationUrl = jsonObjValue
					.getString("Url");
			searchvendorsubcatfileInfo.Phone = jsonObjValue
					.getString("Phone");
			searchvendorsubcatfileInfo.Address1 = jsonObjValue
					.getString("Address1");
			searchvendorsubcatfileInfo.Address2 = jsonObjValue
					.getString("Address2");
			searchvendorsubcatfileInfo.City = jsonObjValue
					.getString("City");
			searchvendorsubcatfileInfo.State = jsonObjValue
					.getString("State");
			searchvendorsubcatfileInfo.Zip = jsonObjValue
					.getString("Zip");

			searchvendorsubcatfileInfo.Country = jsonObjValue
					.getString("Country");
			searchvendorsubcatfileInfo.profileURL = jsonObjValue
					.getString("Profile");

		} catch (Exception e) {
			// Any exception is caught here, so a missing key stops the copying and the remaining
			// fields stay unset while the object is still returned.
			e.getStackTrace();
		}
		return searchvendorsubcatfileInfo;
	}

	/**
	 * Returns an empty GuestListSyncData, with no action or packet, when data is null.
	 */
	public GuestListSyncData getGuestListSyncValue(String data) {

		JSONObject jObj;
		GuestListSyncData glSyncData = new GuestListSyncData();
		if (data != null) {
		try {
			jObj = new JSONObject(data);
			// The presence of the "error" key alone picks the branch; its value is never read, so
			// even "error": false is handled as an error reply.
			if (!jObj.has("error")) {
					glSyncData.action = jObj.getString("action");
					glSyncData.email = jObj.getString("email");
					glSyncData.packet_type = jObj.getString("packet_type");
					// A missing or non-array "packet" throws, and the result keeps action, email
					// and packet_type but no packet list.
					JSONArray jArr = jObj.getJSONArray("packet");
					ArrayList<GuestListPacketSyncData> listOfPacket = new ArrayList<GuestListPacketSyncData>();
					for (int i = 0; i < jArr.length(); i++) {
						GuestListPacketSyncData glistpacketData = new GuestListPacketSyncData();
						JSONObject jsonObj = jArr.getJSONObject(i);
						glistpacketData.device_id = jsonObj
								.getString("guest_id");
						glistpacketData.device_parent_id = jsonObj
								.getString("device_parent_id");
						glistpacketData.guest_id = jsonObj
								.getString("device_id");
						glistpacketData.parent_id = jsonObj
								.getString("parent_id");

						glistpacketData.first = jsonObj.getString("first");
						glistpacketData.last = jsonObj.getString("last");
						glistpacketData.relation = jsonObj
								.getString("relation");
						glistpacketData.is_child = jsonObj
								.getString("is_child");
						glistpacketData.date_modified = jsonObj
								.getString("date_modified");
						// is_deleted is optional in this payload, so optString supplies a default
						// instead of throwing, while every other packet key is required.
						glistpacketData.is_deleted = jsonObj
								.optString("is_deleted");

						listOfPacket.add(glistpacketData);
					}
					glSyncData.packet = listOfPacket;

				return glSyncData;
			} else {

				// Both keys must be present for isError to be set; an error reply lacking either
				// one comes back with isError untouched and no popup text.
				if (jObj.has("error_no") && jObj.has("description")) {
					
					String error_no = jObj.getString("error_no");
					String description = jObj.getString("description");

					// Builds the popup text as title, number and description lines; for error_no
					// 12 and description "Bad email" the array is "\"Error Occured\"", "Error
					// No:12", "Description:Bad email".
					String[] popupData = new String[3];
					popupData[0] = "\"Error Occured\"";
					popupData[1] = "Error No:" + error_no;
					popupData[2] = "Description:" + description;
					glSyncData.isError = true;
					glSyncData.error_str = popupData;

				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		}
		return glSyncData;

	}

	/**
	 * Parses the RSVP sync reply with the same envelope and error handling as the guest-list
	 * parser, but its packet entries carry invitation and attendance fields.
	 */
	public GuestListSyncData getRSVPSyncValue(String data) {

		JSONObject jObj;
		GuestListSyncData glSyncData = new GuestListSyncData();
		if (data != null) {
		try {
			jObj = new JSONObject(data);
			if (!jObj.has("error")) {

					glSyncData.action = jObj.getString("action");
					glSyncData.email = jObj.getString("email");
					glSyncData.packet_type = jObj.getString("packet_type");
					JSONArray jArr = jObj.getJSONArray("packet");
					ArrayList<GuestListPacketSyncData> listOfPacket = new ArrayList<GuestListPacketSyncData>();
					for (int i = 0; i < jArr.length(); i++) {
						GuestListPacketSyncData glistpacketData = new GuestListPacketSyncData();
						JSONObject jsonObj = jArr.getJSONObject(i);
						glistpacketData.device_id = jsonObj
								.getString("guest_id");
						glistpacketData.device_parent_id = jsonObj
								.getString("device_parent_id");
						glistpacketData.guest_id = jsonObj
								.getString("device_id");
						glistpacketData.parent_id = jsonObj
								.getString("parent_id");

						// Name, relation and child flags are optional here, the reverse of the
						// guest-list parser, where they are required.
						glistpacketData.first = jsonObj.optString("first");
						glistpacketData.last = jsonObj.optString("last");
						glistpacketData.relation = jsonObj
								.optString("relation");
						glistpacketData.is_child = jsonObj
								.optString("is_child");
						// is_invite_sent, is_attending and is_deleted are required, so one entry
						// lacking any of them stops parsing and leaves packet unassigned.
						glistpacketData.is_invite_send = jsonObj
								.getString("is_invite_sent");
						glistpacketData.is_attending = jsonObj
								.getString("is_attending");

						glistpacketData.date_modified = jsonObj
								.getString("date_modified");
						glistpacketData.is_deleted = jsonObj
								.getString("is_deleted");

						listOfPacket.add(glistpacketData);
					}
					glSyncData.packet = listOfPacket;
				return glSyncData;
			} else {

				
				if (jObj.has("error_no") && jObj.has("description")) {
					String error_no = jObj.getString("error_no");
					String description = jObj.getString("description");
					String[] popupData = new String[3];
					popupData[0] = "\"Error Occured\"";
					popupData[1] = "Error No:" + error_no;
					popupData[2] = "Description:" + description;
					glSyncData.isError = true;
					glSyncData.error_str = popupData;
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		}
		return glSyncData;
	}

	public SeatingChartSyncData getSeatingChartSyncValue(String data) {
		JSONObject jObj;
		// Starts as null and is created only inside the null check, so unlike the guest-list
		// parsers this method returns null for null input.
		SeatingChartSyncData seatingChartsyncdata = null;
		int i, j;
		if (data != null) {
		try {

			seatingChartsyncdata = new SeatingChartSyncData();
			jObj = new JSONObject(data);

			if (!jObj.has("error")) {
				seatingChartsyncdata.action = jObj.getString("action");
				seatingChartsyncdata.packet_type = jObj
						.getString("packet_type");
				seatingChartsyncdata.email = jObj.getString("email");
				JSONArray jArr = jObj.getJSONArray("packet");
				ArrayList<TableDetailsForSeatingChart> tableDetailslist = new ArrayList<TableDetailsForSeatingChart>();
				// Each table object yields one TableDetailsForSeatingChart, and its nested
				// "guests" array yields the guests seated at it.
				int size=jArr.length();
				for (i = 0; i < size; i++) {
				
					JSONObject jsonObj = jArr.getJSONObject(i);
					TableDetailsForSeatingChart tblDetailsData = new TableDetailsForSeatingChart();
					tblDetailsData.device_id = jsonObj.getString("device_id");
					tblDetailsData.table_id = jsonObj.getString("table_id");
					tblDetailsData.number = jsonObj.getString("number");
					tblDetailsData.name = jsonObj.getString("name");
					tblDetailsData.total_seats = jsonObj
							.getString("total_seats");
					tblDetailsData.date_modified = jsonObj
							.getString("date_modified");

					// Every table must have a "guests" array; an empty array gives an empty guest
					// list rather than an error.
					JSONArray jArr2 = jsonObj.getJSONArray("guests");
					ArrayList<GuestDetailsForSeatingChartData> guestDetailsList = new ArrayList<GuestDetailsForSeatingChartData>();
					

					int size2=jArr2.length();
					for (j = 0; j < size2; j++) {
						JSONObject jsonObj2 = jArr2.getJSONObject(j);
						GuestDetailsForSeatingChartData tblGuestDetailse = new GuestDetailsForSeatingChartData();
						tblGuestDetailse.guest_id = jsonObj2
								.getString("guest_id");
						// Only is_deleted may be missing for a seated guest; guest_id and
						// date_modified are required.
						tblGuestDetailse.is_deleted = jsonObj2
								.optString("is_deleted");
						tblGuestDetailse.date_modified = jsonObj2
								.getString("date_modified");
						guestDetailsList.add(tblGuestDetailse);

					}
					tblDetailsData.guests = guestDetailsList;
					tableDetailslist.add(tblDetailsData);
				}

				seatingChartsyncdata.packet = tableDetailslist;

				return seatingChartsyncdata;
			} else {

				
				// Sets isError and the three popup lines in the same format as the guest-list and
				// RSVP parsers.
				if (jObj.has("error_no") && jObj.has("description")) {
					String error_no = jObj.getString("error_no");
					String description = jObj.getString("description");
					
					String[] popupData = new String[3];
					popupData[0] = "\"Error Occured\"";
					popupData[1] = "Error No:"+error_no;
					popupData[2] = "Description:"+description;
					seatingChartsyncdata.isError = true;
					seatingChartsyncdata.error_str = popupData;
				}				
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		}
		// Reached for null data (returning null), for an error reply, and after a JSONException,
		// when the object may be partly filled.
		return seatingChartsyncdata;
	}

}
