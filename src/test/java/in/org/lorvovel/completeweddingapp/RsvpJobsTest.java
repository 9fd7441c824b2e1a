/*
 * Tests the RSVP screen reached from the main menu. The checks on each guest and companion row are
 * read back as letters, followed by four totals. The screen is then reopened and the database row
 * is read, which shows that the marks persist. rsvp() and mark() both find the rows as the first
 * child of linearLayout1, so both depend on the same layout nesting.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsvpJobsTest {

	/**
	 * Order matters: index 0, 1 and 2 map to the letters I, Y and N in rsvp() and to the mark
	 * argument of mark().
	 */
	static final int[] MARKS = { R.id.CheckedTextView01, R.id.CheckedTextView02, R.id.CheckedTextView03 };

	/** Each row as name plus I (invited), Y or N, then the totals: guests, invited, yes, no. */
	static String rsvp(Activity screen) {
		ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearLayout1)).getChildAt(0);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			all.append(((TextView) rows.getChildAt(i).findViewById(R.id.textView1)).getText()).append(' ');
			// Several letters can follow one name, so a row with both invited and attending
			// checked reads "Ann Lee IY".
			for (int j = 0; j < 3; j++)
				if (((CheckedTextView) rows.getChildAt(i).findViewById(MARKS[j])).isChecked())
					all.append("IYN".charAt(j));
			all.append(", ");
		}
		for (int id : new int[] { R.id.textView3, R.id.textView4, R.id.textView9, R.id.textView8 })
			all.append(((TextView) screen.findViewById(id)).getText()).append(' ');
		// trim drops the space left after the last total.
		return all.toString().trim();
	}

	static void mark(Activity screen, int row, int mark) {
		ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearLayout1)).getChildAt(0);
		rows.getChildAt(row).findViewById(MARKS[mark]).performClick();
	}

	@Test
	public void markInvitedAndAttendingAndFindTheMarksOnReopening() {
		GuestListJobsTest.guest("Ann", "Lee", "0", "Kim|Lee|1");
		GuestListJobsTest.guest("Bob", "Young", "1");
		Activity menu = AppFlow.open(MainMenuActivity.class);
		Activity rsvp = AppFlow.tapAndFollow(menu, R.id.button7);
		assertEquals("Ann Lee N, Kim Lee N, Bob Young N, 3 0 0 3", rsvp(rsvp));
		mark(rsvp, 0, 0);
		mark(rsvp, 0, 1);
		mark(rsvp, 1, 0);
		mark(rsvp, 1, 1);
		mark(rsvp, 2, 0);
		mark(rsvp, 2, 1);
		mark(rsvp, 2, 2);
		mark(rsvp, 2, 0);
		assertEquals("Ann Lee IY, Kim Lee IY, Bob Young N, 3 2 2 1", rsvp(rsvp));
		assertEquals("Ann Lee IY, Kim Lee IY, Bob Young N, 3 2 2 1", rsvp(AppFlow.tapAndFollow(menu, R.id.button7)));

		DatabaseAccessor db = new DatabaseAccessor(rsvp);
		// The companion RSVP rows for guest id 1 hold Kim, whose first two columns must both read
		// 1 after the marks above.
		Cursor kim = db.getCompanionRSVPListCursor(1);
		kim.moveToFirst();
		assertEquals("11", kim.getString(0) + kim.getString(1));
		kim.close();
		db.closeDatabase();
	}
}
