/*
 * Calls DatabaseAccessor directly on the Robolectric application context. The tests cover adding
 * guests and companions, dated RSVP updates, applying a synced guest list parsed by
 * OutputJSONGenerator, splitting the total budget and checklist item ids. Each test opens its own
 * accessor and closes it at the end. The asserted ids (2 for the second guest, 1 for the first
 * companion or synced guest) assume each test starts with empty tables.
 */
package in.org.lorvovel.completeweddingapp.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.webservice.OutputJSONGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {

	@Test
	public void guestWithCompanionsIsStoredAndReadBack() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.addNewGuest("Ann", "Lee", "0", 0, "", "", "0", "", "2024-05-01 10:00:00");
		int guestId = db.addNewGuest("Bo", "Park", "1", 0, "", "", "0", "", "2024-05-01 10:01:00");
		// The second guest stored gets _id 2, and that value is what addNewGuest returns.
		assertEquals(2, guestId);
		// A companion's first and last name are stored as one "first|last" string, the form
		// TextSplit.splitIntoTwo separates.
		db.addCompanions(guestId, "Cy|Park", "1", -1, "", "", "0", "", "2024-05-01 10:02:00");

		Cursor c = db.getCompanionListCursor(guestId);
		c.moveToFirst();
		assertEquals(1, c.getCount());
		// Columns 2, 3 and 4 of the companion cursor hold the name, the "1" given as text and the
		// -1, each as passed.
		assertEquals("Cy|Park", c.getString(2));
		assertEquals(1, c.getInt(3));
		assertEquals(-1, c.getInt(4));
		c.close();
		// The guest's RSVP row is found under the guest's own _id.
		c = db.getGuestRSVPListCursor(guestId);
		assertEquals(1, c.getCount());
		c.close();
		db.closeDatabase();
	}

	@Test
	public void rsvpChangesOfGuestAndCompanionAreDatedWhenMade() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		int guestId = db.addNewGuest("Ann", "Lee", "0", 0, "0", "0", "0", "", "2024-05-01 10:00:00");
		db.addCompanions(guestId, "Cy|Lee", "0", 0, "0", "0", "0", "", "2024-05-01 10:00:00");
		// The later time passed here must be the date stored with the change, not the insert time.
		db.updateGuestList(guestId, "1", "1", "2024-05-02 09:30:00");
		db.updateCompanions(1, "1", "0", "2024-05-02 09:30:00");
		for (Cursor c : new Cursor[] { db.getGuestRSVPListCursor(guestId), db.getCompanionRSVPListCursor(1) }) {
			c.moveToFirst();
			// For both the guest and the companion, column 0 holds the new RSVP value "1" and
			// column 2 its modification time.
			assertEquals("1 2024-05-02 09:30:00", c.getString(0) + " " + c.getString(2));
			c.close();
		}
		db.closeDatabase();
	}

	@Test
	public void syncedCompanionListedBeforeItsGuestStaysWithTheGuest() {
		String reply = "{'action':'sync','email':'a@mail.example','packet_type':'guest list','packet':["
				+ "{'guest_id':'602','device_id':'','parent_id':'601','device_parent_id':'0','first':'Cy','last':'Park',"
				+ "'relation':'0','is_child':'1','date_modified':''},"
				+ "{'guest_id':'601','device_id':'','parent_id':'0','device_parent_id':'0','first':'Bo','last':'Park',"
				+ "'relation':'1','is_child':'0','date_modified':''}]}";
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.updateGuestList(new OutputJSONGenerator().getGuestListSyncValue(reply.replace('\'', '"')));
		// The parent is expected as local guest 1, and the companion must still be attached to it
		// despite arriving first.
		Cursor c = db.getCompanionListCursor(1);
		assertEquals(1, c.getCount());
		c.close();
		db.closeDatabase();
	}

	@Test
	public void totalBudgetIsSplitOverTheShippedCategories() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		// After the split there is one row per category. Ids run from 1 in BUDGET_CATEGORIES
		// order, and the amounts, read as text, sum to 10000 within 0.001.
		db.updateAllBugetAmount(10000, Constants.BUDGET_CATEGORIES.length);

		Cursor c = db.getBudgetCursor();
		assertEquals(Constants.BUDGET_CATEGORIES.length, c.getCount());
		double sum = 0;
		for (int i = 0; c.moveToNext(); i++) {
			assertEquals(i + 1, c.getInt(0));
			assertEquals(Constants.BUDGET_CATEGORIES[i], c.getString(1));
			sum += Double.parseDouble(c.getString(2));
		}
		c.close();
		assertEquals(10000, sum, 0.001);
		db.closeDatabase();
	}

	@Test
	public void newTaskNumbersCompareAsNumbers() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		// The existing highest id is below 118. Compared as text, ids such as "99" would rank
		// above "118", so getItemMaxId returning "118" below shows a numeric comparison.
		assertEquals(true, Integer.parseInt(db.getItemMaxId()) < 118);
		db.addSubCheckList(1, "Try the menu", 0, "", "118", "2024-05-01 10:00:00");
		assertEquals("118", db.getItemMaxId());
		db.closeDatabase();
	}
}
