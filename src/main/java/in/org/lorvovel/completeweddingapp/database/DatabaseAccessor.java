/*
 * Wraps one writable SQLite database for a wedding planner: budget, checklist, seating tables,
 * vendor contacts, main guests, companions and their RSVP rows. The constructor has DataBaseHelper
 * create and open the file and keeps the writable handle in sqldb, which every method shares until
 * closeDatabase. Methods that return a Cursor leave closing it to the caller. Sync methods rebuild
 * local tables from server packets: updateGuestList refills both guest tables, and upadetRSVP and
 * upadetSeatingChartTable then find guests by item_id, so they need the guest lists filled first.
 * Int ids are concatenated into where clauses, while string ids are bound as arguments.
 */
package in.org.lorvovel.completeweddingapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.org.lorvovel.completeweddingapp.storage.GuestDetailsForSeatingChartData;
import in.org.lorvovel.completeweddingapp.storage.GuestListPacketSyncData;
import in.org.lorvovel.completeweddingapp.storage.GuestListSyncData;
import in.org.lorvovel.completeweddingapp.storage.SeatingChartSyncData;
import in.org.lorvovel.completeweddingapp.storage.TableDetailsForSeatingChart;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.TextSplit;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class performs all database operations.
 */
public class DatabaseAccessor {

	/**
	 * Context handed to DataBaseHelper in the constructor.
	 */
	Context _context;

	/**
	 * Writable handle shared by every method; it can stay null when opening fails with anything
	 * other than an SQLException, which is why several query methods test it before use.
	 */
	private SQLiteDatabase sqldb;
	/**
	 * Helper that creates and opens the database file; closeDatabase goes through it rather than
	 * through sqldb.
	 */
	DataBaseHelper myDbHelper;
	
	/**
	 * Table names used throughout; the column names in the queries below must match the schema of
	 * the database opened in the constructor.
	 */
	private static String TBL_CHECKLIST = "tbl_checklist";
	private static String TBL_SUB_CHECKLIST = "tbl_sub_checklist";
	private static String TBL_BUDGET = "tbl_budget";
	private static String TBL_SUB_BUDGET = "tbl_sub_budget";
	private static String TBL_BUDGET_HEADER = "tbl_budget_header";
	private static String TBL_VENDORS = "tbl_vendors";
	/**
	 * Vendor contacts live in tbl_resource_contacts and are grouped by their sub_id column, while
	 * TBL_VENDORS is a separate table.
	 */
	private static String TBL_MY_VENDORS = "tbl_resource_contacts";
	private static String TBL_SEATING_TABLE = "tbl_seating_table";
	private static String TBL_SEATING_RECORD = "tbl_seating_record";
	/**
	 * Main guests and companions are separate tables; a companion's guestId column holds its main
	 * guest's local _id, and sync code finds rows in both by item_id.
	 */
	private static String TBL_GUEST_LIST = "tbl_guest_list";
	private static String TBL_COMPANION_GUEST_LIST = "tbl_companion_guest_list";
	/**
	 * RSVP rows are addressed in this class by the same _id as the guest or companion row they
	 * belong to.
	 */
	private static String TBL_RSVP_GUEST = "tbl_rsvp_guest";
	private static String TBL_RSVP_COMPANION = "tbl_rsvp_companion";



	/** Constructor for database accessor */
	public DatabaseAccessor(Context context) {
		// createDataBase runs first so the file is in place before openDataBase; an IOException
		// there is only logged and the open step is still tried.
		_context = context;
		myDbHelper = new DataBaseHelper(_context);

		try {
			myDbHelper.createDataBase();

		} catch (IOException ioe) {
			Log.e(Constants.LOG_TAG, "Error copying database" + ioe);
		}

		try {
			// An SQLException propagates to the caller; any other failure is printed and the
			// constructor returns with sqldb possibly null.
			myDbHelper.openDataBase();
			sqldb = myDbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void closeDatabase() {
		// Closes the database through the helper that opened it.
		myDbHelper.close();
	}

	/**
	 * Performs database query for budget category and return the
	 * corresponding cursor.
	 * Region Budget category
	 * @return
	 */
	public Cursor getBudgetCursor() {
		// Returns null, after logging, when the database never opened; otherwise a cursor over all
		// columns of every budget row.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			
			
			mCursor = sqldb.query(true, TBL_BUDGET, null, null, null, null,
					null, null, null);
		}

		return mCursor;
	}

	
	
	
	
	
	public Cursor getSubBudgetItems(int subId) {

		// Sub-budget rows of one budget category in _id order; subId is the parent category's id
		// and is concatenated into the clause.
		String[] columns = new String[] { "_id", "item_name",
				"item_budgeted", "item_actual_budget", "item_id", "device_id", "date_modified" };

		String whereClause = "sub_id =" + subId;

		Cursor mCursor = sqldb.query(true, TBL_SUB_BUDGET, columns, whereClause,
				null, null, null, "_id ASC", null);

		return mCursor;

	}

	/**
	 * Spreads a total over the first sizeOfList categories: category i gets amount *
	 * BUDGET_CATEGORIES_PERCENTAGES[i] / 100 and is written to the row with _id i + 1, so rows
	 * must be numbered from 1 in the order of the percentage array. For example, amount 20000 with
	 * a percentage of 15 gives 3000.0, stored as the string "3000.0". A sizeOfList larger than the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public void updateAllBugetAmount(double amount, int sizeOfList) {

		for (int i = 0; i < sizeOfList; i++) {
			double categoryAmount = (amount * Constants.BUDGET_CATEGORIES_PERCENTAGES[i]) / 100;

			ContentValues contentValues = new ContentValues();
			contentValues.put("typical_budget",
					String.valueOf(categoryAmount));
			sqldb.update(TBL_BUDGET, contentValues, "_id"
					+ "=" + (i + 1), null);
		}

	}

	/**
	 * Both figures are stored as strings through String.valueOf, so 1500 becomes "1500.0"; the row
	 * is the budget category with this _id.
	 */
	public void updateBudget(int id, double budget, double actual) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("budgeted",
				String.valueOf(budget));
		contentValues.put("actual_budget",
				String.valueOf(actual));

		sqldb.update(TBL_BUDGET, contentValues, "_id"
				+ "=" + id, null);
	}

	/**
	 * Writes the strings as given, without the comma stripping that addNewCategory and
	 * updateBudgetCategory apply; the row is chosen by local _id.
	 */
	public void updateBugetCategoryAmount(String budget, String actual, int id, String date_modified) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("item_budgeted",
				budget);
		contentValues.put("item_actual_budget",
				actual);
		contentValues.put("date_modified",
				date_modified);
		
		sqldb.update(TBL_SUB_BUDGET, contentValues, "_id"
				+ "=" + id, null);
	}

	/**
	 * Inserts a sub-budget row under category subId; the og_item_id argument is stored in the
	 * device_id column.
	 */
	public void addNewCategory(int subId, String item_id, String og_item_id, String category, String budget, String actual, String date_modified) {
		ContentValues contentValue = new ContentValues();

		contentValue.put("sub_id", subId);
		contentValue.put("item_id", item_id);
		contentValue.put("device_id", og_item_id);
		contentValue.put("date_modified", date_modified);
		contentValue.put("item_name",
				category);
		
		// Grouping commas are stripped, so "1,500" is stored as "1500".
		contentValue.put("item_budgeted", budget.replace(",", ""));
		contentValue.put("item_actual_budget", actual.replace(",", ""));

		sqldb.insert(TBL_SUB_BUDGET, null, contentValue);
	}
	
	
	/**
	 * Updates the row whose _id equals og_item_id and, under the test below, inserts it through
	 * addNewCategory instead; device_id is only read by that test.
	 */
	public void updateBudgetCategory(int subId,String item_id,String device_id, String og_item_id, String category, String budget, String actual, String date_modified) {
		ContentValues contentValue = new ContentValues();

		contentValue.put("sub_id", subId);
		contentValue.put("item_id", item_id);
		contentValue.put("date_modified", date_modified);
		contentValue.put("item_name",
				category);
		contentValue.put("item_budgeted", budget.replace(",", ""));
		contentValue.put("item_actual_budget", actual.replace(",", ""));

		String whereClause = "_id =?";
		// og_item_id is bound as a parameter, so values such as "0" or "null" simply match no row
		// and the update returns 0.
		int numofRows = sqldb.update(TBL_SUB_BUDGET, contentValue, whereClause,
				new String[] { String.valueOf(og_item_id) });
		// Java groups this as (numofRows == 0 && device_id empty && og_item_id "0") || og_item_id
		// "null", so an og_item_id of "null" leads to the insert whatever the update returned;
		// device_id is only evaluated when numofRows is 0.
		if(numofRows==0 && device_id.equalsIgnoreCase("") && og_item_id.equalsIgnoreCase("0") || og_item_id.equalsIgnoreCase("null"))
		{
			addNewCategory(subId, item_id, og_item_id, category, budget, actual, date_modified);
		}

	
	}
	
	public boolean isBusgetCategoryExist(String _id)
	{
		// True when a sub-budget row has this _id; the cursor is closed here, so nothing stays
		// open.
		String[] columns = new String[] { "_id", "item_name",
				"item_budgeted", "item_actual_budget", "item_id", "device_id", "date_modified" };

		String whereClause = "_id =?";

		Cursor mCursor = sqldb.query(true, TBL_SUB_BUDGET, columns, whereClause,
				new String[] { String.valueOf(_id) }, null, null, null, null);

		boolean exists = mCursor != null && mCursor.getCount() > 0;
		if (mCursor != null)
			mCursor.close();
		return exists;
		
	}

	public void removeElement(int _id) {
		// Deletes one sub-budget row by local _id; a missing id deletes nothing.
		sqldb.delete(TBL_SUB_BUDGET, "_id"
				+ "=" + _id, null);
	}

	
	public Cursor getFlowerBudgetItems(int subId) {

		// Same rows as getSubBudgetItems, but sorted by item_name instead of _id.
		String[] columns = new String[] { "_id", "item_name",
				"item_budgeted", "item_actual_budget","item_id", "device_id", "date_modified" };

		String whereClause = "sub_id =" + subId;

		Cursor mCursor = sqldb.query(true, TBL_SUB_BUDGET, columns, whereClause,
				null, null, null, "item_name", null);

		return mCursor;

	}

	public void deleteBudgetSubTable() {

		// Removes all sub-budget rows of every category.
		sqldb.delete(TBL_SUB_BUDGET, null,
				null);

	}
	
	

	/** End of Budget category */

	/**
	 * Performs database query for budget header and return the
	 * corresponding cursor.
	 * Region Budget_header category
	 * @return
	 */
	public Cursor getBudgetHeader() {
		// Cursor over the whole budget header table, or null when the database never opened.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_BUDGET_HEADER, null,
					null, null, null, null, null, null);
		}

		return mCursor;
	}

	/** End of Budget_header category */

	/**
	 * This function performs the database query for
	 * Seating Category
	 * @return
	 */
	public Cursor getSeatingCursor() {
		// Seating tables ordered by _id, or null when the database is not open.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_SEATING_TABLE, null, null, null,
					null, null, "_id", null);
		}
		return mCursor;
	}

	public boolean isSeatFull(int id, int seatsReserved) {
		// Reads total_seats of table id and reports true only when it equals seatsReserved
		// exactly; a count above capacity, or a missing table, gives false. For example, 8 seats
		// with 8 reserved is full, with 9 reserved is not.
		boolean isFull = true;
		String[] columns = new String[] { "total_seats" };

		String whereClause = "_id" + " =" + id;

		Cursor mCursor = sqldb.query(true, TBL_SEATING_TABLE, columns,
				whereClause, null, null, null, null, null);

		if (mCursor.moveToFirst()) {

			int seatedNum = mCursor.getInt(0);
			mCursor.close();
			if (seatedNum == seatsReserved)
				return isFull;
		}
		mCursor.close();

		return false;

	}

	public Cursor getSeatingData(int id) {

		// Whole row of one seating table by local _id, or null when the database is not open.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {

			String whereClause = "_id" + " =" + id;

			mCursor = sqldb.query(true, TBL_SEATING_TABLE, null, whereClause,
					null, null, null, null, null);
		}

		return mCursor;
	}

	public int getGuestSeated(int id, boolean includeCompanions) {
		// Counts guest rows whose tableID is id and, if asked, adds the companion rows at that
		// table. COUNT always yields one row, so with 3 guests and 2 companions seated the result
		// is 5, or 3 without companions.
		int seatedGuests = 0;

		String query = "select count("
				+ "tableID" + ") from "
				+ TBL_GUEST_LIST + " where "
				+ "tableID" + "=" + id;

		Cursor cursor = sqldb.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			seatedGuests = cursor.getInt(0);
			cursor.close();
			// The companion count is only added when the first query produced a row.
			if (includeCompanions) {
				query = "select count(" + "tableID" + ") from "
						+ TBL_COMPANION_GUEST_LIST + " where "
						+  "tableID" + "="
						+ id;
				cursor = sqldb.rawQuery(query, null);
				if (cursor.moveToFirst())
					seatedGuests += cursor.getInt(0);
				cursor.close();
			}
		} else
			cursor.close();

		return seatedGuests;
	}

	public void updateSeatingRecord(String modifiedDate, String tableID,
			String desc, String guestId, String parentId, String totalSeat) {
		// Upserts a seating record keyed on the pair guest_id and parent_id: update first, then
		// insert the same values when no row matched.
		ContentValues contentValue = new ContentValues();
		contentValue.put("date_modified",
				modifiedDate);
		contentValue.put("table_id", tableID);
		contentValue.put("description",
				desc);
		contentValue.put("guest_id", guestId);
		contentValue
				.put("parent_id", parentId);
		contentValue.put("total_seat",
				totalSeat);

		String whereClause = "guest_id" + "=?"
				+ " AND "
				+ "parent_id" + "=?";

		int numofRows = sqldb.update(TBL_SEATING_RECORD, contentValue,
				whereClause, new String[] { String.valueOf(guestId), String.valueOf(parentId) });
		if (numofRows < 1) {
			sqldb.insert(TBL_SEATING_RECORD, null, contentValue);
		}
	}

	public Cursor getGuestIdFromRecord(int id) {

		// Guest and parent ids of every record on one seating table, matched on the record's
		// table_id column.
		String[] columns = new String[] {
				"guest_id",
				"parent_id",
				"date_modified" };

		String whereClause = "table_id" + "="
				+ id;

		Cursor mCursor = sqldb.query(true, TBL_SEATING_RECORD, columns,
				whereClause, null, null, null, null, null);

		return mCursor;
	}

	/**
	 * Rebuilds all seating data from a sync packet: both seating tables are emptied, each guest of
	 * each packet table gets a seating record and has tableID set on its guest or companion row,
	 * and then the table row itself is added. Local ids come from lookups by item_id, so guests
	 * not yet in the guest lists get guest_id "0".
	 */
	public void upadetSeatingChartTable(
			SeatingChartSyncData seatingchartsyncdataList, GuestListSyncData updatedGuestList) {

		// Clearing comes first, so a failure part way leaves only the tables processed so far.
		clearSeatingChartTable();

		int size = seatingchartsyncdataList.packet.size();

		for (int i = 0; i < size; i++) {

			TableDetailsForSeatingChart tableDetailsData = seatingchartsyncdataList.packet
					.get(i);

			int size2 = tableDetailsData.guests.size();

			for (int j = 0; j < size2; j++) {

				GuestDetailsForSeatingChartData guestDetailsData = tableDetailsData.guests.get(j);

				ContentValues contentValues = new ContentValues();

				contentValues
						.put("description",
								tableDetailsData.name);
				
				
				
				
				
				contentValues.put("total_seat",
						tableDetailsData.total_seats);
				contentValues.put("date_modified",
						guestDetailsData.date_modified);
				// Records and guest tableID take the packet table's device_id, while the table row
				// added below stores table_id as its item_id.
				contentValues.put("table_id",
						tableDetailsData.device_id);

				// Local _id of the main guest or, failing that, of the companion whose item_id
				// equals the packet guest_id.
				contentValues.put("guest_id",
						getGuistId(guestDetailsData.guest_id));

				ArrayList<GuestListPacketSyncData> packet = updatedGuestList.packet;

				// For a companion this is its main guest's local _id; for a main guest it stays
				// "0".
				contentValues.put("parent_id",
						getParentId(guestDetailsData.guest_id));
				
				sqldb.insert(TBL_SEATING_RECORD, null, contentValues);
				
				ContentValues contentValues2 = new ContentValues();
				contentValues2.put("tableID", tableDetailsData.device_id);
						
				String whereClause = "item_id" +"=?";
				String[] whereArgs = new String[] { String.valueOf(guestDetailsData.guest_id) };
				// Matches by the sync id item_id, not by the local _id.
				int numRows = sqldb.update(TBL_GUEST_LIST, contentValues2, whereClause, whereArgs);
				
				// not a main guest, so the seat belongs to a companion
				if(numRows<1)
					sqldb.update(TBL_COMPANION_GUEST_LIST, contentValues2, whereClause, whereArgs);
				
				

			}
			
			// Integer.parseInt throws NumberFormatException if total_seats is not a whole number,
			// ending the sync after this table's guests were already written.
			addNewSeat(tableDetailsData.name,Integer.parseInt(tableDetailsData.total_seats),tableDetailsData.date_modified , tableDetailsData.table_id);
		}
	}

		public void clearSeatingChartTable() {

		// Empties both seating tables; guest and companion rows keep their tableID values.
		sqldb.delete(TBL_SEATING_TABLE, null, null);
		sqldb.delete(TBL_SEATING_RECORD, null, null);

		}

		/**
		 * Maps a sync item_id to a local _id, checking main guests first and companions second,
		 * and returns "0" when neither table holds it. For example, an item_id found only among
		 * companions returns that companion's _id.
		 */
		public String getGuistId(String id) {
		String guestId = "0";

		String[] columns = new String[] { "_id" };

		String whereClause = "item_id"+ "=?";

		Cursor mCursor = sqldb.query(true, TBL_GUEST_LIST, columns, whereClause,
				new String[] { String.valueOf(id) }, null, null, null, null);
		// The result of moveToFirst is not needed here; getCount decides whether to try the
		// companion table.
		mCursor.moveToFirst();
		if (mCursor.getCount() > 0) {
			guestId = mCursor.getString(0);
		} else {
			String[] columns2 = new String[] {
					"_id",};

			String whereClause2 = "item_id"+ "=?";

			Cursor mCursor2 = sqldb.query(true, TBL_COMPANION_GUEST_LIST,
					columns2, whereClause2, new String[] { String.valueOf(id) }, null, null, null, null);

			if (mCursor2.moveToFirst()) {
				guestId = mCursor2.getString(0);
			}
			mCursor2.close();
		}
		mCursor.close();
		return guestId;
	}

	public String getParentId(String id) {
		// Returns the guestId column of the companion with this item_id, that is its main guest's
		// local _id, or "0" when no companion matches, which is also the result for a main guest.
		String guestId = "0";

		String[] columns2 = new String[] { "guestId" };

		String whereClause2 = "item_id" + "=?";

		Cursor mCursor2 = sqldb.query(true, TBL_COMPANION_GUEST_LIST, columns2,
				whereClause2, new String[] { String.valueOf(id) }, null, null, null, null);

		if (mCursor2.moveToFirst()) {
			guestId = mCursor2.getString(0);
		}
		mCursor2.close();
		return guestId;
	}

	public void upadetRSVP(GuestListSyncData updatedRSVPData) {

		// Applies synced RSVP states. Each entry is looked up by device_id among main guests; a
		// hit updates that guest and its RSVP row, otherwise the entry is handled as a companion.
		// An is_attending of "2" is stored as "0" in all four writes, so entries "1" and "2" end
		// up as "1" and "0".
		ArrayList<GuestListPacketSyncData> guestListdata = updatedRSVPData.packet;

		for (int i = 0; i < guestListdata.size(); i++) {

			GuestListPacketSyncData guestdata = guestListdata.get(i);

			// update to guest list

			String whereClause = "item_id" + "=?";
			// The packet's device_id is matched against the local item_id column.
			String[] whereArgs = new String[] { String.valueOf(guestdata.device_id) };

			String[] columns = new String[] { "_id" };

			Cursor mCursor = sqldb.query(true, TBL_GUEST_LIST, columns,
					whereClause, whereArgs, null, null, null, null);

			mCursor.moveToFirst();

			if (mCursor.getCount() > 0) // main guest
			{
				ContentValues contentValue = new ContentValues();

				// The main guest table spells its attendance column "isAtending".
				contentValue.put("isInvited",
						guestdata.is_invite_send);
				if (guestdata.is_attending.equals("2"))
					contentValue.put(
							"isAtending",
							"0");
				else
					contentValue.put(
							"isAtending",
							guestdata.is_attending);

				sqldb.update(TBL_GUEST_LIST, contentValue,
						"item_id" + "=?", whereArgs);
				
				
				ContentValues contentValue2 = new ContentValues();

				contentValue2.put("isInvited",
						guestdata.is_invite_send);
				if (guestdata.is_attending.equals("2"))
					contentValue2.put("isAtending",
							"0");
				else
					contentValue2.put(
							"isAtending",
							guestdata.is_attending);
				contentValue2.put("date_modified",
						guestdata.date_modified);
				// A non-empty guest_id is the RSVP row's _id; an empty one leads to an insert that
				// takes the guest's local _id as _id.
				if(!guestdata.guest_id.equals(""))
				{
					sqldb.update(TBL_RSVP_GUEST, contentValue2, "_id"
							+ "=?", new String[] { guestdata.guest_id });
				}
				else
				{
					contentValue2.put("_id", getGuestOrComId(guestdata.device_id,0));
					sqldb.insert(TBL_RSVP_GUEST, null, contentValue2);
				}
			} 
			else // companion
			{

				ContentValues contentValue = new ContentValues();

				contentValue
						.put("isInvited",
								guestdata.is_invite_send);
				
				// The companion table spells this column "isAttending", unlike both RSVP tables.
				if (guestdata.is_attending.equals("2"))
					contentValue.put("isAttending",
							"0");
				else
					contentValue
						.put("isAttending",
								guestdata.is_attending);

				// If no companion has this item_id either, this updates nothing.
				sqldb.update(TBL_COMPANION_GUEST_LIST,
						contentValue, "item_id"
								+ "=?", whereArgs);

				ContentValues contentValue2 = new ContentValues();

				contentValue2.put("isInvited",
						guestdata.is_invite_send);
				if (guestdata.is_attending.equals("2"))
					contentValue2.put("isAtending",
							"0");
				else
					contentValue2.put(
							"isAtending",
							guestdata.is_attending);
				contentValue2.put("date_modified",
						guestdata.date_modified);
				if(!guestdata.guest_id.equals(""))
				{
					String gst_id = guestdata.guest_id;
					// Companion ids containing "_" are reduced to element [1] of
					// TextSplit.splitIntoTwo, the same rule updateGuestList applies when inserting
					// companions.
					if(guestdata.guest_id.contains("_"))
					     gst_id = TextSplit.splitIntoTwo(guestdata.guest_id, "_")[1];
					
					sqldb.update(TBL_RSVP_COMPANION, contentValue2,"_id"
							+ "=?", new String[] { String.valueOf(gst_id) });
				}
				else
				{
					// With list type 1 the companion list is read, giving "0" when the item_id is
					// unknown.
					contentValue2.put("_id", getGuestOrComId(guestdata.device_id,1));
					sqldb.insert(TBL_RSVP_COMPANION, null, contentValue2);
				}
			}

			// Closed after both branches, since they only needed its row count.
			mCursor.close();

		}

	}

	/**
	 * listType 0 selects the main guest list and any other value selects the companion list. Returns
	 * "0" when item_id is not found.
	 */
	public String getGuestOrComId(String id, int listType) {

		String guestId = "0";

		String[] columns2 = new String[] { "_id" };

		String whereClause2 = "item_id" + "=?";
		String[] whereArgs2 = new String[] { String.valueOf(id) };

		Cursor mCursor2 = null;

		if (listType == 0) {
			mCursor2 = sqldb.query(true, TBL_GUEST_LIST, columns2, whereClause2,
					whereArgs2, null, null, null, null);
		} else {
			mCursor2 = sqldb.query(true, TBL_COMPANION_GUEST_LIST, columns2,
					whereClause2, whereArgs2, null, null, null, null);
		}

		if (mCursor2.moveToFirst()) {
			guestId = mCursor2.getString(0);
		}
		mCursor2.close();

		return guestId;
	}
	

	public void clearRSVPData() {
		
		// Empties both RSVP tables; the printed count covers only the main guest RSVP table.
		int i = sqldb.delete(TBL_RSVP_GUEST, null,null);
		
		sqldb.delete(TBL_RSVP_COMPANION, null,null);
		
		System.out.println("item deleted>"+i);
		
	}
	
	
	

	/**
	 * Replaces both guest tables with the packet in three passes: entries carrying a guest_id are
	 * inserted first with that id as _id, entries without one are inserted next with no _id given,
	 * and last every companion's guestId is set. The last pass must follow the inserts because it
	 * finds main guests by item_id.
	 */
	public void updateGuestList(GuestListSyncData updatedGuestList) {

		// Clearing first means guests absent from the packet are dropped locally.
		clearGuestListData();

		ArrayList<GuestListPacketSyncData> guestListdata = updatedGuestList.packet;

		int size = guestListdata.size();
		
		// first pass: entries that already carry a guest id
		for (int i = 0; i < size; i++) {

			GuestListPacketSyncData guestdata = guestListdata.get(i);

			if (!guestdata.guest_id.equals("")) {
				// parent_id "0" marks a main guest; any other value marks a companion.
				if (guestdata.parent_id.equals("0")) {
					ContentValues contentValue = new ContentValues();

					contentValue.put("item_id",
							guestdata.device_id);
					contentValue.put("guestName",
							guestdata.first);
					contentValue.put(
							"guestLastName",
							guestdata.last);
					contentValue.put(
							"date_modified",
							guestdata.date_modified);
					// Always true inside this pass, so the server's guest_id becomes the local
					// _id.
					if (!guestdata.guest_id.equals(""))
						contentValue
								.put("_id",
										guestdata.guest_id);
					contentValue.put(
							"isBride",
							guestdata.relation);
					// Missing invite or attendance values default to "0" for main guests;
					// companion rows store them as given.
					String inviteSend = guestdata.is_invite_send;
					if (guestdata.is_invite_send == null)
						inviteSend = "0";

					contentValue.put(
							"isInvited",
							inviteSend);

					String attendingSend = guestdata.is_attending;
					if (guestdata.is_attending == null)
						attendingSend = "0";

					contentValue
							.put("isAtending",
									attendingSend);

					sqldb.insert(TBL_GUEST_LIST, null, contentValue);

				} else {
					ContentValues contentValue = new ContentValues();

					// A companion guest_id containing "_" keeps element [1] of the split as its
					// _id; one without "_" leaves the _id unset.
					if (!guestdata.guest_id.equals("")
							&& guestdata.guest_id.contains("_"))
						contentValue
								.put("_id",
										TextSplit.splitIntoTwo(
												guestdata.guest_id, "_")[1]);

					contentValue.put("item_id",
							guestdata.device_id);

					// A companion's guestId, the local _id of the main guest whose item_id equals
					// its parent_id, is set by the last pass below, once every main guest is in.
					// Stored as "first|last". For example, first "Ann" and last "O'Neil" gives
					// "Ann|O'Neil"; ContentValues are bound as parameters, so quotes need no escaping.
					String companionName = new StringBuilder(
							guestdata.first).append("|")
							.append(guestdata.last)
							.toString();
					contentValue.put(
							"companionName",
							companionName);
					contentValue.put("isKid",
							guestdata.is_child);
					contentValue
							.put("isInvited",
									guestdata.is_invite_send);
					contentValue
							.put("isAttending",
									guestdata.is_attending);
					contentValue.put("date_modified",
							guestdata.date_modified);

					sqldb.insert(TBL_COMPANION_GUEST_LIST, null, contentValue);
				}
			}
		}

		// second pass: entries without a guest id
		for (int i = 0; i < size; i++) {

			GuestListPacketSyncData guestdata = guestListdata.get(i);

			// Only entries without a guest_id; no _id is put, so the database assigns it.
			if (guestdata.guest_id.equals("")) {
				if (guestdata.parent_id.equals("0")) {
					ContentValues contentValue = new ContentValues();

					contentValue.put("item_id",
							guestdata.device_id);
					contentValue.put("guestName",
							guestdata.first);
					contentValue.put(
							"guestLastName",
							guestdata.last);
					contentValue.put(
							"date_modified",
							guestdata.date_modified);
					contentValue.put(
							"isBride",
							guestdata.relation);
					String inviteSend = guestdata.is_invite_send;
					if (guestdata.is_invite_send == null)
						inviteSend = "0";

					contentValue.put(
							"isInvited",
							inviteSend);

					String attendingSend = guestdata.is_attending;
					if (guestdata.is_attending == null)
						attendingSend = "0";

					contentValue
							.put("isAtending",
									attendingSend);

					sqldb.insert(TBL_GUEST_LIST, null, contentValue);

				} else {
					ContentValues contentValue = new ContentValues();

					contentValue.put(
							"item_id",
							guestdata.device_id);

					String companionName = new StringBuilder(
							guestdata.first).append("|")
							.append(guestdata.last)
							.toString();
					contentValue.put(
							"companionName",
							companionName);
					contentValue.put("isKid",
							guestdata.is_child);
					contentValue
							.put("isInvited",
									guestdata.is_invite_send);
					contentValue
							.put("isAttending",
									guestdata.is_attending);
					contentValue.put("date_modified",
							guestdata.date_modified);

					sqldb.insert(TBL_COMPANION_GUEST_LIST, null, contentValue);
				}
			}
		}

		// last pass: every main guest is in now, so each companion gets its main guest's _id
		for (int i = 0; i < size; i++) {
			GuestListPacketSyncData guestdata = guestListdata.get(i);
			// Every companion, with or without a guest_id, gets guestId from
			// getGuestOrComId(parent_id, 0); if its main guest is not in the packet the value is
			// "0".
			if (!guestdata.parent_id.equals("0")) {
				ContentValues contentValue = new ContentValues();
				contentValue.put("guestId", getGuestOrComId(guestdata.parent_id, 0));
				sqldb.update(TBL_COMPANION_GUEST_LIST, contentValue, "item_id" + "=?", new String[] { guestdata.device_id });
			}
		}

	}

	public void clearGuestListData() {

		// Empties both guest tables; the printed count is for main guests only.
		int i = sqldb.delete(TBL_GUEST_LIST, null, null);
		sqldb.delete(TBL_COMPANION_GUEST_LIST, null, null);
		System.out.println("item deleted>" + i);

	}
	
	
	
	/**
	 * Remove a particular Seating Chart from the Database
	 * 
	 * @param _id
	 */
	public void removeSeatingChartElement(int _id) {
		
		// Deletes only the table row; guest and companion rows keep their tableID.
		int i =sqldb.delete(TBL_SEATING_TABLE, "_id"
				+ "=" + _id, null);
		System.out.println("i>>"+i);
	}

	/**
	 * Update the seat capacity
	 * 
	 * @param id
	 * @param tableName
	 * @param noOfSeats
	 * @param currentTime
	 */
	public void updateSeatCapacity(int id, String tableName, int noOfSeats,
			String currentTime) {

		// Overwrites capacity, name and date of table id by local _id; the logged count is 0 when
		// no table has that id.
		ContentValues contentValues = new ContentValues();
		contentValues.put("total_seats",
				noOfSeats);
		contentValues.put("description",
				tableName);
		contentValues.put("date_modified",
				currentTime);

		int numRowsAffected = sqldb.update(TBL_SEATING_TABLE, contentValues,
				"_id" + "=" + id, null);
		Log.i(Constants.LOG_TAG, "Seat Category updated " + numRowsAffected);
	}

	 
	/**
	 * Add a new seating table.
	 * 
	 * @param tableName
	 * @param numOfSeats
	 * @param date_modified
	 * @param item_id
	 * @return 0 on success, -1 if the insert failed
	 */
	public int addNewSeat(String tableName, int numOfSeats, String date_modified , String item_id) {

		// item_id holds the table's sync id as passed by the caller, which is table_id during
		// upadetSeatingChartTable.
		ContentValues contentValues = new ContentValues();
		contentValues.put("description", tableName);
		contentValues.put("total_seats", numOfSeats);
		contentValues.put("date_modified", date_modified);
		contentValues.put("item_id", item_id);
		
		if (sqldb.insert(TBL_SEATING_TABLE, null, contentValues) != -1) {
			return 0;
		}
		return -1;

	}
	
	
	/**
	 * Update the seating chart table id
	 * 
	 * @param tableid
	 * @param updatedId
	 */
	public void updateSeatingChartGuestId(int tableid, int updatedId) {

		// Renumbers a seating table by rewriting its _id; guests and companions still carry the
		// old number in tableID until upadetGuistListTableNo moves them.
		ContentValues contentValues1 = new ContentValues();
		contentValues1.put("_id", updatedId);
		sqldb.update(TBL_SEATING_TABLE, contentValues1, "_id"
				+ "=" + tableid, null);

	}
	
		public void updateSeatChartTableID(int id, int newId) {

		// Same update as updateSeatingChartGuestId: the table row with _id id takes newId as its
		// _id.
		ContentValues contentValues = new ContentValues();
		contentValues.put( "_id", newId);
		sqldb.update(TBL_SEATING_TABLE, contentValues, "_id"
				+ "=" + id, null);

	}

	public Cursor getVendorNames(int subId) {

		// Vendor contacts under one sub_id, sorted by contact_name, with only the columns a list
		// needs.
		String[] columns = new String[] { "_id",
				"sub_id",
				"contact_name","company" };

		String whereClause = "sub_id" + " =" + subId;

		Cursor mCursor = sqldb.query(true, TBL_MY_VENDORS, columns, whereClause,
				null, null, null, "contact_name", null);

		return mCursor;

	}

	public Cursor getVendorName(int id) {

		// Full detail of one vendor contact by local _id.
		String[] columns = new String[] { "_id",
				"sub_id",
				"contact_name","phone_contact_id",
				"date_modified","contact_number1",
				"contact_number2", "vendor_id",
				"first_name","last_name",
				"company","email",
				"address1","address2",
				"address3","city",
				"state","zip",
				"country"};

		String whereClause = "_id" + " =" + id;

		Cursor mCursor = sqldb.query(true, TBL_MY_VENDORS, columns, whereClause,
				null, null, null, null, null);

		return mCursor;

	}

	/**
	 * This function queries the The Vendor table and returns the corresponding
	 * cursor.
	 * 
	 * @return
	 */
	public Cursor getVendorCursor() {
		// Whole TBL_VENDORS table, or null when the database never opened.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_VENDORS, null, null, null,
					null, null, null, null);
		}

		return mCursor;
	}

	public Cursor getVendorsCursor() {
		// Every saved vendor contact across all sub_id values, or null when the database never
		// opened.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_MY_VENDORS, null, null, null,
					null, null, null, null);
		}

		return mCursor;
	}

	/**
	 * Inserts a vendor contact and returns the largest _id under subId afterwards, which is the
	 * new row when ids grow with each insert, or -1 when the insert fails.
	 */
	public int addNewVendor(int _id, String contactName, String first_name, String last_name, int subId,
			String company, String date_modified, String contact_number1,  String contact_number2, 
			String vendor_id, String email, String address1, String address2, String address3, 
			String city, String state, String zip, String country) {

		ContentValues contentValue = new ContentValues();
		
		contentValue.put("sub_id", subId);
		contentValue.put("contact_name", contactName);
		contentValue.put("first_name", first_name);
		contentValue.put("last_name", last_name);
		contentValue.put("company", company);
		contentValue.put("date_modified", date_modified);
		contentValue.put("contact_number1", contact_number1);
		contentValue.put("contact_number2", contact_number2);
		contentValue.put("vendor_id", vendor_id);
		contentValue.put("email", email);
		contentValue.put("address1", address1);
		contentValue.put("address2", address2);
		contentValue.put("address3", address3);
		contentValue.put("city", city);
		contentValue.put("state", state);
		contentValue.put("zip", zip);
		contentValue.put("country", country);

		int vendorId = -1;
		// insert returns -1 on failure, so the id lookup only runs after a successful insert.
		if (sqldb.insert(TBL_MY_VENDORS, null, contentValue) != -1) {
			String[] columns = new String[] { "_id" };
			String whereClause = "sub_id" + " =" + subId;
			Cursor mCursor = sqldb.query(true, TBL_MY_VENDORS, columns,
					whereClause, null, null, null, "_id"
							+ " DESC", null);
			if (mCursor.moveToFirst())
				vendorId = mCursor.getInt(0);
			mCursor.close();

		}
		return vendorId;

	}

	/**
	 * This method deletes the vendor information stored in the vendor table.
	 * 
	 * @param vendorId
	 * @return
	 */
	public boolean deleteVendor(int vendorId) {
		// Deletes from TBL_VENDORS, not from the contacts table; true when at least one row was
		// removed.
		int i = sqldb.delete(TBL_VENDORS, "_id"
				+ "=" + vendorId, null);
		return (i > 0);
	}

	public void deleteMyVendorSubTable() {
		// Removes every vendor contact under every sub_id.
		sqldb.delete(TBL_MY_VENDORS, null, null);
	}

	public boolean deleteVendorName(int vendorId) {

		// Deletes one vendor contact by local _id; false when no row had it.
		int i = sqldb.delete(TBL_MY_VENDORS, "_id"
				+ "=" + vendorId, null);
		return (i > 0);

	}

	/** End of Vendor Category */

	/**
	 * This function performs the database query for checklist and returns the
	 * corresponding cursor
	 * 
	 * @return
	 */
	public Cursor getCheckListCursor() {
		// Checklist rows ordered by _id, or null when the database is not open.
		Cursor mCursor = null;
		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqllite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_CHECKLIST, null,
					null, null, null, null, "_id", null);
		}
		return mCursor;
	}

	public String getItemMaxId() {
		// Largest non-empty og_task_id in the sub-checklist table. "-1" is kept only when the
		// query yields no row; MAX over no rows still yields one row holding NULL, so an empty
		// table gives null instead.
		String id = "-1";
		Cursor mCursor = sqldb
				.rawQuery(
						"SELECT MAX(og_task_id) FROM (SELECT *  FROM tbl_sub_checklist WHERE og_task_id <> '');",
						null);
		if (mCursor.moveToFirst()) {
			id = mCursor.getString(0);
		}
		mCursor.close();
		return id;
	}
	

	/** Region Sub checklist */

	public Cursor getSubCheckListItems(int subId) {

		// Items of one checklist entry in _id order; sub_id is the parent checklist row's _id, as
		// updateCheckListTableAfterOperation shows.
		String[] columns = new String[] { "sub_id",
				"_id", "item_name",
				"item_is_checked",
				"task_id",
				"og_task_id",
				"date_modified"};

		String whereClause = "sub_id" + " =" + subId;

		Cursor mCursor = sqldb.query(true, TBL_SUB_CHECKLIST, columns, whereClause,
				null, null, null, "_id", null);

		return mCursor;

	}

	/**
	 * Inserts an item and returns the largest _id under subId afterwards, normally the new item,
	 * or -1 if the insert failed. Unlike deleteSubCheckList and setSubItemChecked, this does not
	 * call updateCheckListTableAfterOperation.
	 */
	public int addSubCheckList(int subId, String checkItem, int isItemChecked,
			String task_id, String og_task_id, String date_modified) {

		ContentValues contentValue = new ContentValues();
		contentValue.put("item_name",
				checkItem);
		contentValue.put("sub_id", subId);
		contentValue.put("item_is_checked",
				isItemChecked);
		contentValue.put("task_id", task_id);
		contentValue.put("og_task_id", og_task_id);	
		contentValue.put("date_modified", date_modified);	

		int subCheckListId = -1;
		// insert returns the new row id or -1, so a value above -1 means success.
		boolean isItemAdded = sqldb.insert(TBL_SUB_CHECKLIST, null, contentValue) > -1;

		if (isItemAdded) {
			String[] columns = new String[] { "_id" };
			String whereClause = "sub_id" + " =" + subId;
			Cursor mCursor = sqldb.query(true, TBL_SUB_CHECKLIST, columns,
					whereClause, null, null, null, "_id"
							+ " DESC", null);
			if (mCursor.moveToFirst())
				subCheckListId = mCursor.getInt(0);
			
			

			mCursor.close();

		}
		return subCheckListId;

	}

	public void deleteSubCheckList(int _id, int subId) {

		// Deletes one item by _id, then recomputes the parent's is_checked from the items left;
		// deleting the last item leaves an empty list, which counts as all checked.
		int i =sqldb.delete(TBL_SUB_CHECKLIST, "_id" + "=" + _id, null);
        Log.e(Constants.LOG_TAG,"Rows Deleted" +i);
		updateCheckListTableAfterOperation(subId);

	}

	public boolean isAllSubItemsChecked(int subId) {

		// False as soon as any item has item_is_checked 0, true otherwise, including when subId
		// has no items at all. For items flagged 1, 0, 1 the loop stops at the second and returns
		// false.
		boolean allChecked = false;

		String[] columns = new String[] { "item_is_checked" };

		String whereClause = "sub_id" + " =" + subId;

		Cursor mCursor = sqldb.query(false, TBL_SUB_CHECKLIST, columns,
				whereClause, null, null, null, "_id", null);
		if (mCursor.moveToFirst()) {

			do {
				int val = mCursor
						.getInt(mCursor
								.getColumnIndex("item_is_checked"));

				if (val == 0) {
					mCursor.close();
					return allChecked;
				}

			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return true;
	}

	public void setSubItemChecked(int id, boolean checked, int sub_id, String date_modified) {

		// Stores 1 or 0 with the modification date, then refreshes the parent checklist row so its
		// is_checked follows the items.
		ContentValues contentValues = new ContentValues();
		if (checked) {
			contentValues.put("item_is_checked",
					1);
		} else {
			contentValues.put("item_is_checked",
					0);
		}
		contentValues.put("date_modified",
				date_modified);
		sqldb.update(TBL_SUB_CHECKLIST, contentValues, "_id"
				+ "=" + id, null);

		updateCheckListTableAfterOperation(sub_id);
	}

	public void updateCheckListTableAfterOperation(int sub_id) {

		// Sets is_checked of the TBL_CHECKLIST row whose _id is sub_id to 1 when every item is
		// checked, else to 0.
		if (isAllSubItemsChecked(sub_id)) {
			ContentValues contentValues1 = new ContentValues();
			contentValues1.put("is_checked", 1);
			sqldb.update(TBL_CHECKLIST, contentValues1, "_id"
					+ "=" + sub_id, null);
		} else {
			ContentValues contentValues1 = new ContentValues();
			contentValues1.put("is_checked", 0);
			sqldb.update(TBL_CHECKLIST, contentValues1, "_id"
					+ "=" + sub_id, null);
		}
	}

	public void deleteChecklistSubTable() {
		// Removes all sub-checklist items; parent is_checked flags stay as they were.
		sqldb.delete(TBL_SUB_CHECKLIST, null, null);
	} // end of sub checklist

	// Region Guest list
	public Cursor getGuestListCursor() {

		// Main guests in _id order with their RSVP flags and tableID, or null when the database is
		// not open.
		Cursor mCursor = null;

		String[] columns = new String[] { "item_id",
				"_id",
				"guestName",
				"isBride",
				"tableID",
				"isInvited",
				"isAtending",
				"guestLastName",
				"date_modified" };

		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_GUEST_LIST, columns, null,
					null, null, null, "_id", null);
		}
		return mCursor;
	}
	
	
	public Cursor getGuestListOrderBy(String selectionName) {

		// selectionName goes straight into the ORDER BY clause, so callers give a column name such
		// as "guestName" or "guestLastName DESC".
		Cursor mCursor = null;

		String[] columns = new String[] { "item_id",
				"_id",
				"guestName",
				"isBride",
				"tableID",
				"isInvited",
				"isAtending",
				"guestLastName"  };

		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_GUEST_LIST, columns, null,
					null, null, null, selectionName, null);
		}
		return mCursor;
	}
	

	public Cursor getGuestListGroupBy(String selectionName, String selectionSide) {

		// Sorts rather than groups: selectionSide is the first ORDER BY key and selectionName the
		// second, unless selectionName is the string "null", in which case only selectionSide is
		// used. For example, "guestName" and "isBride" give ORDER BY isBride,guestName.
		Cursor mCursor = null;
		String[] columns = new String[] { "item_id",
				"_id",
				"guestName",
				"isBride",
				"tableID",
				"isInvited",
				"isAtending",
				"guestLastName" };

		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			if (selectionName.equals("null"))
				mCursor = sqldb.query(true, TBL_GUEST_LIST, columns, null,
						null, null, null, selectionSide, null);
			else
				mCursor = sqldb.query(true, TBL_GUEST_LIST, columns, null,
						null, null, null, selectionSide + ","
								+ selectionName, null);
		}
		return mCursor;
	}

	

	public boolean updatetableIdGuestList(int tableId, int id, boolean isCompanion ) {
		
		
		// Seats one guest: isCompanion picks the companion table, otherwise the main guest table;
		// true when a row with that _id was updated.
		ContentValues contentValues1 = new ContentValues();
		contentValues1.put("tableID", tableId);
		
		int i;
		if(isCompanion)
		{
			i = sqldb.update(TBL_COMPANION_GUEST_LIST , contentValues1, "_id"+ "=" + id, null);
		}
		else
		{
			i = sqldb.update(TBL_GUEST_LIST , contentValues1, "_id"+ "=" + id, null);
		}
		
		return (i>0);
	}
	
	
	public void upadetGuistListTableNo(int tableid, int newID) {

		// Changes tableID from tableid to newID in both guest tables, so guests follow a table
		// renumbered by updateSeatChartTableID.
		ContentValues contentValues1 = new ContentValues();
		contentValues1.put("tableID", newID);
	    sqldb.update(TBL_GUEST_LIST , contentValues1, "tableID"+ "=" + tableid, null);
	    sqldb.update(TBL_COMPANION_GUEST_LIST , contentValues1, "tableID"+ "=" + tableid, null);

	}

	public Cursor getCompanionListCursor(int guestId) {
		// Companions of one main guest, selected by their guestId column holding that guest's _id;
		// null when the database is not open.
		Cursor mCursor = null;

		String[] columns = new String[] {
				"item_id",
				"_id",
				"companionName",
				"isKid",
				"tableID",
				"isInvited",
				"isAttending",
				"date_modified" };

		String whereClause = "guestId" + "="
				+ guestId;

		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_COMPANION_GUEST_LIST, columns,
					whereClause, null, null, null,
					"_id", null);
		}
		return mCursor;
	}

	// end of companion list
	public int addNewGuest(String guestName, String guestLastName,
			String groomType, int tableId, String isInvited,
			String isAttending, String isFromPhone, String isContactId,
			String dateModified) {

		// Inserts a locally created guest with an empty item_id, plus an RSVP row with parent_id
		// "0" and the same flags and date.
		ContentValues contentValue = new ContentValues();

		contentValue.put("item_id", "");
		contentValue.put("guestName",
				guestName);
		contentValue.put("guestLastName",
				guestLastName);
		contentValue.put("isBride", groomType);
		contentValue.put("tableID", tableId);
		contentValue.put("isInvited",
				isInvited);
		contentValue.put("isAtending",
				isAttending);
		contentValue.put("isFromPhone", isFromPhone);
		contentValue.put("iPhoneContactId", isContactId);
		contentValue.put("date_modified",
				dateModified);

		sqldb.insert(TBL_GUEST_LIST, null, contentValue);
		// Queried before the RSVP insert; it reads the newest guest row by _id, and the value
		// returned below is that row's column at index 3, which depends on the table's column
		// order since all columns are selected.
		Cursor mCursor = sqldb.query(true, TBL_GUEST_LIST, null,
				null, null, null, null, "_id"
						+ " DESC", null);
		
		ContentValues contentValueRSVP = new ContentValues();
		contentValueRSVP.put("item_id", "");
		contentValueRSVP.put("parent_id", "0");
		contentValueRSVP.put("isInvited",
				isInvited);
		contentValueRSVP.put("isAtending",
				isAttending);
		contentValueRSVP.put("date_modified",
				dateModified);

		sqldb.insert(TBL_RSVP_GUEST, null, contentValueRSVP);

		int guestId = 0;
		if (mCursor.moveToFirst()) {
			guestId = mCursor.getInt(3);
		}
		mCursor.close();
		return guestId;
	}
	
	public void updateRSVPofGuestList(int guestId,String updatedValue, String updateItem){
		
		// Sets one flag on a main guest: "InvitedRow" writes isInvited, "AttendingRow" writes
		// isAtending. Any other updateItem leaves the values empty, and SQLiteDatabase.update
		// rejects empty values with IllegalArgumentException.
		ContentValues contentValues1 = new ContentValues();
		if(updateItem.equals("InvitedRow"))
		   contentValues1.put("isInvited", updatedValue);
		else if(updateItem.equals("AttendingRow"))
			contentValues1.put("isAtending", updatedValue);
		sqldb.update(TBL_GUEST_LIST, contentValues1, "_id"
				+ "=" + guestId, null);
		
	}
	
	public void updateRSVPofCompanions(int companionId,String updatedValue, String updateItem){
		
		// Same as updateRSVPofGuestList for a companion, whose attendance column is "isAttending";
		// an unknown updateItem likewise leaves the values empty.
		ContentValues contentValues2 = new ContentValues();
		if(updateItem.equals("InvitedRow"))
			contentValues2.put("isInvited", updatedValue);
		else if(updateItem.equals("AttendingRow"))
			contentValues2.put("isAttending", updatedValue);
		
		sqldb.update(TBL_COMPANION_GUEST_LIST, contentValues2, "_id"
				+ "=" + companionId, null);
		
	}

	public void updateGuestList(int guestId, String isInvitedValue,
			String isAttendingValue, String date_modified) {

		// Overload of the sync updateGuestList: writes both flags on the main guest, then the same
		// flags with the date on the RSVP row sharing that _id. The guest row's own date_modified
		// is not touched.
		ContentValues contentValues1 = new ContentValues();
		contentValues1
				.put("isInvited", isInvitedValue);
		contentValues1.put("isAtending",
				isAttendingValue);
		sqldb.update(TBL_GUEST_LIST, contentValues1, "_id"
				+ "=" + guestId, null);
		
		ContentValues contentValueRSVP = new ContentValues();
		contentValueRSVP.put("isInvited",
				isInvitedValue);
		contentValueRSVP.put("isAtending",
				isAttendingValue);
		contentValueRSVP.put("date_modified",
				date_modified);

		sqldb.update(TBL_RSVP_GUEST, contentValueRSVP, "_id"
				+ "=" + guestId, null);
	}

	/**
	 * Update the guestName and guestLastName
	 * 
	 * @param guestId
	 * @param firstName
	 * @param lastName
	 */
	public void updateGuestName(int guestId, String firstName, String lastName, String GuestType, String date_modified) {
		// Updates name, side flag isBride and date of one main guest; its companions are not
		// changed.
		ContentValues contentValues1 = new ContentValues();
		
		
			contentValues1.put("guestName", firstName);
			contentValues1.put("guestLastName", lastName);
			contentValues1.put("isBride", GuestType);
			contentValues1.put("date_modified", date_modified);
			
			sqldb.update(TBL_GUEST_LIST, contentValues1, "_id" +
			 "=" + guestId, null);
	}
	
	public void updateCompanionType(int guestId, String GuestType) {
	}

	public void updateCompanions(int companionId, String isInvitedValue,
			String isAttendingItem, String date_modified) {

		// Same two-step write as the int updateGuestList, for a companion and its RSVP row; the
		// companion column is "isAttending", the RSVP one "isAtending".
		ContentValues contentValues2 = new ContentValues();
		contentValues2
				.put("isInvited", isInvitedValue);
		contentValues2.put("isAttending",
				isAttendingItem);
		sqldb.update(TBL_COMPANION_GUEST_LIST, contentValues2, "_id"
				+ "=" + companionId, null);
		
		ContentValues contentValueRSVP = new ContentValues();
		contentValueRSVP.put("isInvited",
				isInvitedValue);
		contentValueRSVP.put("isAtending",
				isAttendingItem);
		contentValueRSVP.put("date_modified",
				date_modified);

		sqldb.update(TBL_RSVP_COMPANION, contentValueRSVP, "_id"
				+ "=" + companionId, null);
	}

	public void updateCompanionList(int comId, String companionName,
			String isKid, String dateModified) {
		// Stores companionName as given; synced companions use the "first|last" form built in
		// updateGuestList.
		ContentValues contentValues = new ContentValues();
		contentValues.put("companionName",
				companionName);
		contentValues.put("isKid", isKid);
		contentValues.put("date_modified",
				dateModified);

		sqldb.update(TBL_COMPANION_GUEST_LIST, contentValues,
				"_id" + "=" + comId, null);

	}

	public void addCompanions(int guestId, String companionName, String isKid,
			int tableId, String isInvited, String isAttending,
			String isFromPhone, String contactId, String dateModified) {

		// Inserts a companion of main guest guestId with an empty item_id, then an RSVP companion
		// row whose parent_id is that guestId. The key "tableId" differs from "tableID" only in
		// case, which SQLite column names ignore.
		ContentValues contentValue = new ContentValues();
		contentValue.put("item_id", "");
		contentValue.put("guestId", guestId);
		contentValue.put("companionName",
				companionName);
		contentValue.put("isKid", isKid);
		contentValue.put("tableId", tableId);
		contentValue.put("isInvited", isInvited);
		contentValue
				.put("isAttending", isAttending);
		contentValue.put("isFromPhone", isFromPhone);
		contentValue.put("iPhoneContactId", contactId);
		contentValue
				.put("date_modified", dateModified);
		// A failed insert is only logged; the RSVP row below is still added.
		if (-1 == sqldb.insert(TBL_COMPANION_GUEST_LIST, null, contentValue))
			Log.e(Constants.LOG_TAG, "Companion could not be added...");
		
		ContentValues contentValueRSVP = new ContentValues();
		contentValueRSVP.put("item_id", "");
		contentValueRSVP.put("parent_id", guestId);
		contentValueRSVP.put("isInvited",
				isInvited);
		contentValueRSVP.put("isAtending",
				isAttending);
		contentValueRSVP.put("date_modified",
				dateModified);

		sqldb.insert(TBL_RSVP_COMPANION, null, contentValueRSVP);

	}

	public void deleteMainGuest(int guestId) {
		
		// Deletes a main guest and every companion whose guestId is that guest, logging both
		// counts.
		int i =sqldb.delete(TBL_GUEST_LIST, "_id" + "=" + guestId,
				null);
		Log.i(Constants.LOG_TAG, i + " rows deleted from main guest");
		int j = sqldb.delete(TBL_COMPANION_GUEST_LIST,
				"guestId" + "=" + guestId, null);
		Log.i(Constants.LOG_TAG, j + " rows deleted from companion guest");
	}

	public void deleteCompanion(int compId) {
		
		// Deletes one companion by local _id and logs the count.
		int j = sqldb.delete(TBL_COMPANION_GUEST_LIST, "_id"
				+ "=" + compId, null);
		Log.i(Constants.LOG_TAG, j + " rows deleted from companion guest");
	}

	public Cursor deleteCompanionGroup(int guestId) {

		// Deletes nothing itself: returns the _id column of every companion of guestId, or null
		// when the database is not open, for the caller to act on.
		String[] columns = new String[] { "_id" };
		String whereClause = "guestId" + "=" + guestId;

		Cursor mCursor = null;
		if (sqldb != null) {
			mCursor = sqldb.query(true, TBL_COMPANION_GUEST_LIST, columns,
					whereClause, null, null, null, null, null);
		}
		return mCursor;

	}
	
	public Cursor getGuestRSVPListCursor(int guestId) {
		// RSVP flags and date of one main guest, read by the _id shared with the guest row.
		Cursor mCursor = null;
		
		String[] columns = new String[] {
				"isInvited",
				"isAtending",
				"date_modified" };
		String whereClause = "_id" + "=" + guestId;

		if (sqldb == null) {
			Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
		} else {
			mCursor = sqldb.query(true, TBL_RSVP_GUEST, columns, whereClause,
					null, null, null, null, null);
		}
		return mCursor;
		
      }
		
		public Cursor getCompanionRSVPListCursor(int guestId) {
			// Same for a companion's RSVP row; this table also spells the column "isAtending".
			Cursor mCursor = null;

			String[] columns = new String[] {
					"isInvited",
					"isAtending", 
					"date_modified" };
			String whereClause = "_id" + "=" + guestId;

			if (sqldb == null) {
				Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
			} else {
				mCursor = sqldb.query(true, TBL_RSVP_COMPANION, columns,
						whereClause, null, null, null, null, null);
			}
			return mCursor;
			
          }

		
		public void updateGuestRSVPList(String guestId, String keyType, String value, String parentId, String date)
		{
			
			// Upsert for a main guest's RSVP row: keyType "InvitedRow", in any letter case, sets
			// isInvited and any other value sets isAtending, while parent_id and date are always
			// written. When no row has _id guestId the same values are inserted.
			ContentValues contentValueRSVP = new ContentValues();
			if(keyType.equalsIgnoreCase("InvitedRow"))
			     contentValueRSVP.put("isInvited", value);
			else
				 contentValueRSVP.put("isAtending", value);
			
			contentValueRSVP.put("parent_id", parentId);
			contentValueRSVP.put("date_modified", date);
			
			String whereClause = "_id" + "=?";
			
			int rows = sqldb.update(TBL_RSVP_GUEST, contentValueRSVP,
					whereClause, new String[] { String.valueOf(guestId) });
			
			if(rows<1)    // no RSVP row for this guest yet
			{
				sqldb.insert(TBL_RSVP_GUEST, null, contentValueRSVP);
			}
		}
		
		public void updateCompanionRSVPList(String guestId, String keyType, String value, String parentId, String date)
		{
			
			// Companion version of updateGuestRSVPList with the same key rule and insert when no
			// row has _id guestId.
			ContentValues contentValueRSVP = new ContentValues();
			if(keyType.equalsIgnoreCase("InvitedRow"))
			     contentValueRSVP.put("isInvited", value);
			else
				contentValueRSVP.put("isAtending", value);
			
			contentValueRSVP.put("parent_id", parentId);
			contentValueRSVP.put("date_modified", date);
			
			String whereClause = "_id" + "=?";
			
			int rows = sqldb.update(TBL_RSVP_COMPANION, contentValueRSVP,
					whereClause, new String[] { String.valueOf(guestId) });
		
			if(rows<1)    // no RSVP row for this companion yet
			{
				sqldb.insert(TBL_RSVP_COMPANION, null, contentValueRSVP);
			}
		}

		
			
		public String getGuestIdFromGuestList(String id){
			
			// Looks up the sync item_id of a main guest by local _id. Returns null when the
			// database never opened, a single space when no guest has that _id, or the stored
			// item_id, which is the empty string for a row inserted by addNewGuest.
			String devID = null;

			String[] columns = new String[] { "item_id" };
			String whereClause = "_id" + "=?";

			if (sqldb == null) {
				Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
			} else {
				Cursor mCursor = sqldb.query(true, TBL_GUEST_LIST, columns,
						whereClause, new String[] { String.valueOf(id) }, null, null, null, null);
				
				devID = " ";
				if (mCursor.moveToFirst()) {
					devID = mCursor.getString(0);
				}

				mCursor.close();

			}
			
			return devID;
	          }
		
		public String getGuestIdFromCompanionList(String id){
			
			// Same lookup for companions: null without a database, a single space when no
			// companion has that _id, otherwise the stored item_id, empty for a row inserted by
			// addCompanions.
			String devID = null;

			String[] columns = new String[] {
					"item_id",
					 };
			String whereClause = "_id" + "=?";

			if (sqldb == null) {
				Log.e(Constants.LOG_TAG, "Sqlite Not Initialized...");
			} else {
				Cursor mCursor = sqldb.query(true, TBL_COMPANION_GUEST_LIST, columns,
						whereClause, new String[] { String.valueOf(id) }, null, null, null, null);
				
				devID = " ";
				if (mCursor.moveToFirst()) {
					devID = mCursor.getString(0);
				}
				

				mCursor.close();

			}
			
			return devID;
	          }
		
	
}
