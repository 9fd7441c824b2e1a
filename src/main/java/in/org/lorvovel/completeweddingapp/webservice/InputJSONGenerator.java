/*
 * Builds the JSON request bodies for the app's web service, returning most as strings and the
 * login request as a JSONObject. Account, login, search and password requests are flat objects
 * with an "action" key. Sync requests share a header of email, password, UDID, timezone, action
 * and packet_type, and put their rows under "packet". The guest list, RSVP and seating chart
 * builders use private helpers to build that array. The RSVP and seating helpers map local guest
 * ids to server ids through a GuestListSyncData packet, and the seating helper also reads each
 * table's guests from the database. Every public builder replaces the shared jsonObj field before
 * filling it.
 */
package in.org.lorvovel.completeweddingapp.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.BudgetCategoryHolder;
import in.org.lorvovel.completeweddingapp.helpers.ChecklistData;
import in.org.lorvovel.completeweddingapp.helpers.GuestDataHolder;
import in.org.lorvovel.completeweddingapp.storage.GuestListPacketSyncData;
import in.org.lorvovel.completeweddingapp.storage.GuestListSyncData;
import in.org.lorvovel.completeweddingapp.storage.MyVendorData;
import in.org.lorvovel.completeweddingapp.storage.SeatingChartDataHolder;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputJSONGenerator
{
	/**
	 * Holds the request most recently built. Each public builder assigns a new object here, so it
	 * never carries keys over from an earlier call.
	 */
	JSONObject jsonObj;
	
	/**
	 * Returns the text between double quote characters; nothing inside it is escaped.
	 */
	private String addString(String temp)
	{
		return "\""+temp+"\"";
	}
	
	
	
	
	/**
	 * If a put throws, the trace is printed and whatever was built so far is returned, so a
	 * missing key is the only sign of failure. The other builders follow the same pattern.
	 */
	public String getInitializeData(String udid)
    {
    	jsonObj = new JSONObject();
    	try{
        jsonObj.put("action", "initialize");
        jsonObj.put("udid", udid);
    	}catch (JSONException e) {
            e.printStackTrace();
        }
        
        return jsonObj.toString();
    }
	
	
	/**
	 * Unlike the other builders this returns the JSONObject itself, which is the instance held in
	 * jsonObj at that moment. A later builder call replaces the field but does not change the
	 * object already returned.
	 */
	public JSONObject getLogindata(String emailId,String pass)
    {
    	jsonObj = new JSONObject();
    	try{
        jsonObj.put("email", emailId);
        jsonObj.put("password", pass);
        jsonObj.put("action", "login");
    	}catch (JSONException e) {
            e.printStackTrace();
        }
        
        return jsonObj;
    }
	
	public String getRegistrationData(String newEmailId, String newPassword)
    {
    	jsonObj = new JSONObject();
    	try{
        jsonObj.put("email", newEmailId);
        jsonObj.put("password", newPassword);
        jsonObj.put("action", "register");
    	}catch (JSONException e) {
            e.printStackTrace();
        }
        
        return jsonObj.toString();
    }
	
	
	
	public String getForgotPasswordData(String emailId)
    {
    	jsonObj = new JSONObject();
    	try{
        jsonObj.put("email", emailId);
        jsonObj.put("action", "forgot password");
    	}catch (JSONException e) {
            e.printStackTrace();
        }
        
        return jsonObj.toString();
    }
	
	/**
	 * The parameters map to keys by position, not by name: count is sent as "country" and zip as
	 * "search".
	 */
	public String getSearchVendorSubCategoryData(String cat, String count,String zip,String type)
    {
    	jsonObj = new JSONObject();
    	try{
        jsonObj.put("category", cat);
        jsonObj.put("type", type);
        jsonObj.put("country", count);
        jsonObj.put("search", zip);
        jsonObj.put("action", "search vendors");
    	}catch (JSONException e) {
            e.printStackTrace();
        }
        
        return jsonObj.toString();
    }
	
	/**
	 * Sends the overall budget amount in the header and one packet entry per budget row, in list
	 * order. An empty list gives an empty "packet" array rather than omitting the key.
	 */
	public String getBudgetSyncData(String email, String password,
			String action,String packet_type,String budget_amount, ArrayList<BudgetCategoryHolder> budgetSubList ,String mob_deviceIMEI,String timezone_str,String date_modified)
    {
    	jsonObj = new JSONObject();
    	JSONArray jsonArray = new JSONArray();
    	JSONObject jObj;
    	
    	try{
    	
        jsonObj.put("email", email);
        jsonObj.put("password", password);
        jsonObj.put("action", action);
        jsonObj.put("packet_type", packet_type);
        jsonObj.put("budget_amount", budget_amount);
        jsonObj.put("UDID", mob_deviceIMEI);
        jsonObj.put("timezone", timezone_str);
        jsonObj.put("date_modified", date_modified);
       
        for(int i = 0; i < budgetSubList.size(); i++)
		{
			BudgetCategoryHolder bdh = budgetSubList.get(i);
			
			// Skips the summary row, compared case-insensitively. For example, a list of five rows
			// where one is named "grand total" yields four packet entries. A row whose itemName is
			// null throws NullPointerException here, which the JSONException handler does not
			// catch.
			if(!bdh.itemName.equalsIgnoreCase("Grand Total"))
			{
			jObj = new JSONObject();
			jObj.put("device_id", bdh.device_id);
			jObj.put("item_id", bdh.item_id);
			// Only og_item_id is converted with String.valueOf; the other row fields are put with
			// whatever type the holder declares.
			jObj.put("og_item_id", String.valueOf(bdh.og_item_id));
			jObj.put("category_id", bdh.category_id);
			jObj.put("item", bdh.itemName);
			jObj.put("budgeted_cost", bdh.budget);
			jObj.put("actual_cost", bdh.actual);
			jObj.put("sort_order", bdh.sort_order);
			jObj.put("date_modified", bdh.date_modified);
			// Every row goes out with is_deleted "0", so this builder cannot report a deletion.
			jObj.put("is_deleted", "0");
			jsonArray.put(jObj);
			}
		}
        jsonObj.put("packet", jsonArray);
        
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
    
    }
	
	
	/**
	 * The profile fields and their date_modified go into one nested object rather than a list,
	 * because an account has a single record.
	 */
	public String getAccountSyncData(String email, String password,
			String action,String packet_type,String first_name,String last_name,String role,String partner_first,
			String partner_last,String partner_role,String wedding_date,String wedding_time,String wedding_country,String wedding_city,String wedding_state,
			String wedding_zip,String date_modified,String mob_deviceIMEI,String timezone_str)
    {
    	jsonObj = new JSONObject();
 
    	
    	try{
    	
        jsonObj.put("email", email);
        jsonObj.put("password", password);
        jsonObj.put("action", action);
        jsonObj.put("UDID", mob_deviceIMEI);
        jsonObj.put("timezone", timezone_str);
        jsonObj.put("packet_type", packet_type);
        
        JSONObject jObj = new JSONObject();
        
        jObj.put("first", first_name);
        jObj.put("last", last_name);
        jObj.put("role", role);
        jObj.put("partner_first", partner_first);
        jObj.put("partner_last", partner_last);
        jObj.put("partner_role", partner_role);
        jObj.put("wedding_date", wedding_date);
        jObj.put("wedding_time", wedding_time);
        jObj.put("wedding_country", wedding_country);
        jObj.put("wedding_city", wedding_city);
        jObj.put("wedding_state", wedding_state);
        jObj.put("wedding_zip", wedding_zip);
        jObj.put("date_modified", date_modified);
       

    
        // Here "packet" is a JSONObject, whereas the list-based sync builders put a JSONArray
        // under the same key.
        jsonObj.put("packet", jObj);
        
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
    
    }
	
	
	/**
	 * Puts one key and returns the same object, so calls can be chained. A failed put is printed
	 * and the object comes back unchanged.
	 */
	private JSONObject addDataToJSON(JSONObject jObj, String key,String value)
	{
		try
		{
			jObj.put(key, value);
		}catch (JSONException e) {
            e.printStackTrace();
        }
		return jObj;
	}
	
	
	
	
	/**
	 * Unlike the budget builder, this one applies no filter, so every checklist entry is sent.
	 */
	public String getChecklistSyncData(String email, String password,
			String action,
			String packet_type,  ArrayList<ChecklistData> checklistSubList ,String mob_deviceIMEI,String timezone_str)
    {
    	jsonObj = new JSONObject();
    	JSONArray jsonArray = new JSONArray();
    	JSONObject jObj;
    	
    	try{
    	
        jsonObj.put("email", email);
        jsonObj.put("password", password);
        
        jsonObj.put("UDID", mob_deviceIMEI);
        jsonObj.put("timezone", timezone_str);
        
        jsonObj.put("action", action);
        jsonObj.put("packet_type", packet_type);
       
        for(int i = 0; i < checklistSubList.size(); i++)
		{
        	ChecklistData cld = checklistSubList.get(i);
        	jObj = new JSONObject();
			
			// The local row id travels as device_id and the sub_id grouping as "timeframe". Both
			// are converted to strings.
			jObj.put("device_id", String.valueOf(cld.id));
			jObj.put("task_id", cld.task_id);
			jObj.put("og_task_id", String.valueOf(cld.og_task_id));
			jObj.put("task", cld.chkBoxString);
			jObj.put("timeframe", String.valueOf(cld.sub_id));
			jObj.put("sort_order", cld.sort_order);
			jObj.put("is_done", cld.isDone);
			jObj.put("date_modified", cld.date_modified);
			jObj.put("is_deleted", "0");
			jsonArray.put(jObj);
			
		}
        jsonObj.put("packet", jsonArray);
        
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
    
    }


	/**
	 * Each vendor's local key comes from mv.sub_id and is sent as device_id, next to the
	 * server-side vendor_id.
	 */
	public String getMyVendorSyncData(String email, String password,
		String device_id, String timezone_str, String action, String packet_type,	ArrayList<MyVendorData> myVendorData)
    {
    	jsonObj = new JSONObject();
    	JSONArray jsonArray = new JSONArray();
    	JSONObject jObj;
    	
    	try{
    	
        jsonObj.put("email", email);
        jsonObj.put("password", password);
       
        jsonObj.put("UDID", device_id);
        jsonObj.put("timezone", timezone_str);
        jsonObj.put("action", action);
        jsonObj.put("packet_type", packet_type);
       
        for(int i = 0; i < myVendorData.size(); i++)
		{
        	MyVendorData mv = myVendorData.get(i);
			jObj = new JSONObject();
			
			// A vendor's own email goes into the row object, so it does not clash with the account
			// email in the header.
			jObj.put("device_id", mv.sub_id);
			jObj.put("vendor_id", mv.vendor_id);
			jObj.put("category_id", mv.category_id);
			jObj.put("company", mv.company);
			jObj.put("first", mv.first_name);
			jObj.put("last", mv.last_name);
			jObj.put("address1", mv.address1);
			jObj.put("address2", mv.address2);
			jObj.put("address3", mv.address3);
			jObj.put("city", mv.city);
			jObj.put("state", mv.state);
			jObj.put("zip", mv.zip);
			jObj.put("country", mv.country);
			jObj.put("phone1", mv.phone1);
			jObj.put("phone2", mv.phone2);
			jObj.put("email", mv.email);
			jObj.put("date_modified", mv.date_modified);
			jObj.put("is_deleted", "0");
			jsonArray.put(jObj);
		
		}
        jsonObj.put("packet", jsonArray);
        
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
    
    }
	
	
	/**************************************Guest List JSON**********************************************/
	public String getGuestListSyncData(String deviceId,String timeZone,String email, 
			String pass, Context mContext,String modified_date,ArrayList<GuestDataHolder> guestData)
	{
		// Sends the guest list with a fixed action "sync" and packet_type "guest list". The rows
		// come from getGuestDetailsArray, which is built before the header keys.
		jsonObj = new JSONObject();
		
		JSONArray jArr;
		
    	try
    	{
    		jArr = getGuestDetailsArray(deviceId, mContext,
					modified_date,guestData);
    		
    		jsonObj.put("email", email);
            jsonObj.put("password", pass);
            jsonObj.put("UDID", deviceId);
            jsonObj.put("timezone", timeZone);
            jsonObj.put("action", "sync");
            jsonObj.put("packet_type", "guest list");
          
            jsonObj.put("packet", jArr);
          
    
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
	}
	
	/**
	 * Flattens each guest and its companions into one array. A guest's entry comes first and its
	 * companions follow it, so the order is guest, companions, next guest. The devID, mContext and
	 * modified_date parameters do not affect the output.
	 */
	private JSONArray getGuestDetailsArray(String devID, Context mContext,
			String modified_date, ArrayList<GuestDataHolder> guestData)
	{
		JSONArray jArrList = new JSONArray();
		int size = guestData.size();
		
			for(int i=0; i <size ; i++)
			{
		    			
				JSONObject jObj = new JSONObject();
				
    	    	GuestDataHolder gholder = guestData.get(i);
    	    	
    	    	try {
    	    		
					jObj.put("device_id", String.valueOf(gholder.id));
					// Top-level guests are marked by "0" in both parent fields. Companions instead
					// carry their parent's local id and server id.
					jObj.put("device_parent_id", "0");
					jObj.put("guest_id", String.valueOf(gholder.item_id));
					jObj.put("parent_id", "0");
					jObj.put("first", gholder.guestName);
					jObj.put("last", gholder.guestLastName);
					jObj.put("relation", String.valueOf(gholder.guestType));
					jObj.put("is_child", String.valueOf(gholder.isKid));
					jObj.put("date_modified", String.valueOf(gholder.date_modified));
					jObj.put("is_deleted", "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
    	    	
    	    	jArrList.put(jObj);
    	    	
    	    	// Exceptions inside one entry are caught per entry, so a failed put still appends
    	    	// a partial object and processing continues with the next one.
    	    	for(int j = 0; j < gholder.companionHolder.size(); j++)
    	    	{
    	    		JSONObject jObjCom = new JSONObject();
    	    		
    	    		GuestDataHolder holder = guestData.get(i).companionHolder.get(j);
    	    		
    	    		try
    	    		{
    	    			// The companion's stored name is split on "|" by TextSplit.splitIntoTwo.
    	    			// Elements 0 and 1 become first and last.
    	    			String nameArr[] = TextSplit.splitIntoTwo(holder.guestName, "|");
						
    	    			
						// The companion's device_id joins both local ids. For example, guest id 7
						// with companion id 2 gives "7_2", and device_parent_id gives "7".
						jObjCom.put("device_id", String.valueOf(gholder.id)+"_"+String.valueOf(holder.id));
						jObjCom.put("device_parent_id", String.valueOf(gholder.id));
						jObjCom.put("guest_id", String.valueOf(holder.item_id));
						jObjCom.put("parent_id", String.valueOf(gholder.item_id));
						jObjCom.put("first", nameArr[0]);
						jObjCom.put("last", nameArr[1]);
						// Companions inherit the parent guest's relation; only is_child and
						// date_modified come from the companion itself.
						jObjCom.put("relation", String.valueOf(gholder.guestType));
						jObjCom.put("is_child", String.valueOf(holder.isKid));
						jObjCom.put("date_modified", String.valueOf(holder.date_modified));
						jObjCom.put("is_deleted", "0");
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
    	    	
    	    		jArrList.put(jObjCom);
				}
			
			}
    	return jArrList;	
	}
	
	
	
	/**************************************RSVP JSON**********************************************/
	
	public String getRSVPSyncData(String deviceId,String timeZone,String email, 
			String pass, Context mContext,String modified_date,ArrayList<GuestDataHolder> guestData,
			GuestListSyncData GuestDataForRSVP)
	{
		// Sends attendance flags with action "sync" and packet_type "rsvp". Server-side guest ids
		// are looked up in GuestDataForRSVP.
		jsonObj = new JSONObject();
		
		JSONArray jArr;
		
    	try
    	{
    		jArr = getRSVPDetailsArray(deviceId, mContext,
					modified_date,guestData,GuestDataForRSVP
					);
    		
    		jsonObj.put("email", email);
            jsonObj.put("password", pass);
            jsonObj.put("UDID", deviceId);
            jsonObj.put("timezone", timeZone);
            jsonObj.put("action", "sync");
            jsonObj.put("packet_type", "rsvp");
            jsonObj.put("packet", jArr);
          
    
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
	}
	
	/**
	 * Builds one RSVP entry per guest and per companion, in the same guest-then-companions order
	 * as the guest list array. Each entry gets a server guest_id looked up in the sync packet. The
	 * invite and attendance flags are reduced to "0" or "1".
	 */
	private JSONArray getRSVPDetailsArray(String devID, Context mContext,
			String modified_date, ArrayList<GuestDataHolder> guestData,GuestListSyncData listGuestDataForRSVP)
	{
		JSONArray jArrList = new JSONArray();
		
		SharedPreferences shPrefs;
		String _date, guest_ID;
		
		// These preferences are read only as a fallback date for holders whose date_modified is an
		// empty string.
		shPrefs = mContext.getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		
		ArrayList<GuestListPacketSyncData> guestListData = new ArrayList<GuestListPacketSyncData>();

		// The packet entries are copied by reference into a local list. If the sync data or its
		// packet is null, the list stays empty and every guest_id below becomes "".
		if(listGuestDataForRSVP!=null && listGuestDataForRSVP.packet!=null){
		int guestSize = listGuestDataForRSVP.packet.size();
		for(int i=0; i < guestSize; i++)
		{
			GuestListPacketSyncData packData = listGuestDataForRSVP.packet.get(i);
			guestListData.add(packData);
		}
		}
		
		
		
		int size = guestData.size();
		
			for(int i=0; i <size ; i++)
			{
		    			
				JSONObject jObj = new JSONObject();
				
    	    	GuestDataHolder gholder = guestData.get(i);
    	    	
    	    	try {
    	    		
					jObj.put("device_id", String.valueOf(gholder.id));
					
					int numOfGuest = guestListData.size();
					guest_ID = "";
					for(int j = 0; j < numOfGuest; j++)
					{
						
						// Finds a top-level entry whose guest_id equals this guest's local id and
						// whose parent_id is "0", and takes its device_id. For example, an entry
						// with guest_id "7", parent_id "0" and device_id "31" gives guest 7 a
						// guest_id of "31". With no match, "" is sent.
						if((guestListData.get(j).guest_id).equals(String.valueOf(gholder.id)) && (guestListData.get(j).parent_id).equals("0"))
						{
							guest_ID = String.valueOf(guestListData.get(j).device_id);
							break;
						}
					}
					jObj.put("guest_id", guest_ID);
					
					// A null flag is replaced with "0" on the holder itself, so the caller's list
					// is changed by building this request.
					if(gholder.isInvited==null)
						gholder.isInvited = "0";
					
					// "", "0" and "false" count as not sent; any other value, such as "true" or
					// "1", is sent as "1". The comparison is case-sensitive, so "False" becomes
					// "1".
					if(gholder.isInvited.equals("") || gholder.isInvited.equals("0") || gholder.isInvited.equals("false"))
					{
						jObj.put("is_invite_sent", "0");
					}else{
						jObj.put("is_invite_sent", "1");
					}
					
					if(gholder.isAtending==null)
						gholder.isAtending = "0";
					
					if(gholder.isAtending.equals("0") || gholder.isAtending.equals("") || gholder.isAtending.equals("false"))
					{
						jObj.put("is_attending", "0");
					}else{
						jObj.put("is_attending", "1");
					}
					
					// A null date leaves date_modified out of the entry. An empty date is replaced
					// by the stored installation time, which defaults to "" if none was saved.
					if(gholder.date_modified!=null)
					{	_date = gholder.date_modified;
					
						if(gholder.date_modified.equals("")){
						_date = shPrefs.getString(Constants.INSTALLATION_TIME, "");}
					jObj.put("date_modified", _date);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
    	    	
    	    	jArrList.put(jObj);
    	    	
    	    	for(int j = 0; j < gholder.companionHolder.size(); j++)
    	    	{
    	    		JSONObject jObjCom = new JSONObject();
    	    		
    	    		GuestDataHolder holder = guestData.get(i).companionHolder.get(j);
    	    		
    	    		try 
    	    		{
						jObjCom.put("device_id", String.valueOf(gholder.id)+"_"+String.valueOf(holder.id));
						
						int numOfGuest = guestListData.size();
						guest_ID = "";
						for(int k = 0; k < numOfGuest; k++)
						{
							
							// Companion entries are recognised by an "_" in their guest_id. Only
							// the part after the split is compared with the companion's id,
							// together with a non-"0" parent_id. For example, an entry "7_2" with
							// parent_id "15" and device_id "40" gives companion 2 the guest_id
							// "40". The first such match wins, whichever parent prefix it has.
							if((guestListData.get(k).guest_id).contains("_"))
							{
								String s[] = TextSplit.splitIntoTwo(guestListData.get(k).guest_id, "_");
								if(s[1].equals(String.valueOf(holder.id)) && !guestListData.get(k).parent_id.equals("0"))
								{
									guest_ID = guestListData.get(k).device_id;
									break;
								}
							}
							
							
						}
						jObjCom.put("guest_id", guest_ID);
						
						if(holder.isInvited==null)
							holder.isInvited = "0";
						
						if(holder.isInvited.equals("") || holder.isInvited.equals("0") || holder.isInvited.equals("false"))
						{
							jObjCom.put("is_invite_sent", "0");
						}else{
							jObjCom.put("is_invite_sent", "1");
						}
						
						if(holder.isAtending==null)
							holder.isAtending = "0";
						
						if(holder.isAtending.equals("") || holder.isAtending.equals("0") || holder.isAtending.equals("false"))
						{
							jObjCom.put("is_attending", "0");
						}else{
							jObjCom.put("is_attending", "1");
						}
						
						
						
						if(holder.date_modified!=null)
						{	_date = holder.date_modified;
						
							if(holder.date_modified.equals("")){
							_date = shPrefs.getString(Constants.INSTALLATION_TIME, "");}
							jObjCom.put("date_modified", _date);
						}
						
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
    	    		
				
    	    		jArrList.put(jObjCom);
				}
			
			}
    	return jArrList;	
	}
	
	
	/**
	 * Sends every table with its seated guests, using action "sync" and packet_type "seating
	 * chart". The guest id mapping comes from listGuestData.
	 */
	public String getSeatingChartSyncData(String deviceId,String timeZone,String email, 
			String pass, Context mContext,String modified_date,
			ArrayList<SeatingChartDataHolder> seatingChartData,GuestListSyncData listGuestData)
	{
		jsonObj = new JSONObject();
		
		JSONArray jArr;
		
    	try
    	{
    		jArr = getseatingChartDetailsArray(deviceId, mContext,
					modified_date,seatingChartData,mContext,listGuestData);
    		
    		jsonObj.put("email", email);
            jsonObj.put("password", pass);
            jsonObj.put("UDID", deviceId);
            jsonObj.put("timezone", timeZone);
            jsonObj.put("action", "sync");
            jsonObj.put("packet_type", "seating chart");
          
            jsonObj.put("packet", jArr);
          
    
    	}catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return jsonObj.toString();
	}
	
	/**
	 * Builds one object per table. The guest array is built first, so each table costs one
	 * database query.
	 */
	private JSONArray getseatingChartDetailsArray(String devID, Context mContext,
			String modified_date,	ArrayList<SeatingChartDataHolder> seatingChartData,
			Context context, GuestListSyncData listGuestData)
	{
		
		JSONArray jArray = new JSONArray();
		
		for(int i =0; i < seatingChartData.size(); i++)
		{
			SeatingChartDataHolder chartData = seatingChartData.get(i);
			JSONObject jObj = new JSONObject();
			try
			{
				JSONArray jArr = getGuestonTables(chartData.id, context,listGuestData);
				
				jObj.put("device_id", chartData.id);
				// A deviceId of "-1" is sent as an empty table_id, and any other value is passed
				// through. A null deviceId throws NullPointerException, which the handler does not
				// catch.
				if(chartData.deviceId.equals("-1"))
				{
					jObj.put("table_id", "");
				}else
				{
					jObj.put("table_id", chartData.deviceId);
				}
				jObj.put("number", chartData.serialNum);
				jObj.put("name", chartData.tableName);
				jObj.put("total_seats", chartData.seats);
				jObj.put("guests", jArr);
				jObj.put("date_modified", chartData.date_modified);
				jObj.put("is_deleted", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			jArray.put(jObj);
		}
		
		return jArray;
	}
	
	/**
	 * Reads the guest rows for one table from the database and turns each row into an entry with a
	 * server guest_id, the stored date and is_deleted "0". Top-level guests and companions are
	 * matched by the same rules as the RSVP helper. The cursor and the database are both closed
	 * before returning.
	 */
	private JSONArray getGuestonTables(int tableId, Context ctx,GuestListSyncData listGuestData)
	{
		JSONArray jArray = new JSONArray();
		
		DatabaseAccessor dbAcc = new DatabaseAccessor(ctx);
		//data of seating chart guest id
		Cursor mCursor = dbAcc.getGuestIdFromRecord(tableId);
		
		
		// The sync packet is copied into a local list. A null sync object or packet leaves it
		// empty, so every guest_id sent is "".
		ArrayList<GuestListPacketSyncData> guestListData = new ArrayList<GuestListPacketSyncData>();
		
	
		if(listGuestData!=null && listGuestData.packet != null)
		{
		int guestSize = listGuestData.packet.size();
		for(int i=0; i < guestSize; i++)
		{
			GuestListPacketSyncData packData = listGuestData.packet.get(i);
			guestListData.add(packData);
		}
		}
		
		// An empty cursor skips the loop and yields an empty "guests" array.
		if(mCursor.moveToFirst())
		{
			
			do{
				// Columns are read by position: 0 is the guest id, 1 the parent id and 2 the
				// stored modification date.
				String guestId = mCursor.getString(0);
				String parentId = mCursor.getString(1);
				String storedDate = mCursor.getString(2);
				
				int numOfGuest;
				int j = 0;
				String g_ID;
				JSONObject jObj;
				
				// A null parent id is treated as "0", so the guest is matched as top-level.
				if(parentId == null)
				{
					parentId = "0";
				}
				
				// Top-level guests match an entry with an equal guest_id and a parent_id of "0".
				// Its device_id becomes the guest_id, or "" if no entry matches.
				if(parentId.equals("0"))
				{
					numOfGuest = guestListData.size();
					
					jObj = new JSONObject();
					
					try 
					{
						g_ID = "";
						
						for(j = 0; j < numOfGuest; j++)
						{
							
							if((guestListData.get(j).guest_id).equals(guestId) && (guestListData.get(j).parent_id).equals("0"))
							{
								g_ID = String.valueOf(guestListData.get(j).device_id);
								break;
							}
						}
						jObj.put("guest_id", g_ID);
						jObj.put("date_modified", storedDate);
						jObj.put("is_deleted", "0");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else
				{
					// Companions match an entry with "_" in its guest_id whose part after the
					// split equals the cursor's guest id and whose parent_id is not "0". For
					// example, "7_2" matches guest id "2".
					int k = 0;
					jObj = new JSONObject();
					
					try
					{
						
						g_ID = "";
						numOfGuest = guestListData.size();
						for(k = 0; k < numOfGuest; k++)
						{
							if(guestListData.get(k).guest_id.contains("_"))
							{
								String s[] = TextSplit.splitIntoTwo(guestListData.get(k).guest_id, "_");
								if(s[1].equals(guestId) && !guestListData.get(k).parent_id.equals("0"))
								{
									g_ID = String.valueOf(guestListData.get(k).device_id);
									break;
								}
							}
						}
						
						jObj.put("guest_id", g_ID);
						jObj.put("date_modified", storedDate);
						jObj.put("is_deleted", "0");
						
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				jArray.put(jObj);
			}while(mCursor.moveToNext());
		}
		// The cursor is closed before the accessor's database, because the cursor reads through
		// that connection.
		mCursor.close();
		dbAcc.closeDatabase();
		return jArray;
	}
}
