/*
 * Tests the seating chart and its table list. Tables are added through the add dialog or written
 * straight into the database, and guests and companions are seated by tapping a chart row and then
 * a table. Tables are edited and deleted, and a change is refused when it would conflict with the
 * guests already seated. tables() renders each list position through the adapter, chart() collects
 * the chart rows into a caller-owned list that later calls can tap, and popupLine() reads the
 * latest dialog. Results are checked by reopening screens through AppFlow.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import java.util.ArrayList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.AddSeatingchartTableDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SeatingJobsTest {

	static View table(Activity tables, int position) {
		ListView list = (ListView) tables.findViewById(R.id.listView1);
		// A null convertView makes the adapter bind a new row on every call, so a position read
		// twice gives two distinct views rather than a child the ListView laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** Each table row as number, name, seats and seated. */
	static String tables(Activity tables) {
		String all = "";
		for (int i = 0; i < ((ListView) tables.findViewById(R.id.listView1)).getCount(); i++)
			for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4 })
				all += ((TextView) table(tables, i).findViewById(id)).getText() + (id == R.id.textView4 ? ";" : " ");
		return all;
	}

	/** Each guest or companion row of the chart as "name table", and the rows themselves. */
	static String chart(Activity chart, ArrayList<View> rows) {
		String all = "";
		ViewGroup blocks = (ViewGroup) chart.findViewById(R.id.linearLayout1);
		for (int i = 0; i < blocks.getChildCount(); i++)
			for (int j = 0; j < ((ViewGroup) blocks.getChildAt(i)).getChildCount() - 1; j++) {
				View row = ((ViewGroup) blocks.getChildAt(i)).getChildAt(j);
				// rows is only appended to, never cleared, so after a second call the views from
				// the first call keep indexes 0 and 1 and the new views follow them.
				rows.add(row);
				all += ((TextView) row.findViewById(R.id.textView1)).getText() + " " + ((TextView) row.findViewById(R.id.textView2)).getText() + ",";
			}
		return all;
	}

	static String popupLine() {
		ViewGroup lines = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout3);
		return ((TextView) lines.getChildAt(0)).getText().toString();
	}

	/** Taps a chart row, then the table at the given position on the screen that opens. */
	static Activity seat(Activity chart, View row, int position) {
		row.performClick();
		Activity tables = AppFlow.follow(chart);
		// The returned screen lets the caller check isFinishing: it finishes when the seat was
		// taken and stays open when the seat was refused.
		table(tables, position).findViewById(R.id.linearLayout2).performClick();
		return tables;
	}

	static void fill(Activity screen, String name, String seats) {
		((EditText) screen.findViewById(R.id.editText1)).setText(name);
		((EditText) screen.findViewById(R.id.editText2)).setText(seats);
	}

	static void addTable(int seats) {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		// Writes the table directly, without the dialog, so a test starts with a known table that
		// the list shows as number 1.
		db.addNewSeat("Family", seats, "", "-1");
		db.closeDatabase();
	}

	@Test
	public void addTablesSeatAGuestAndEditOrDeleteTables() {
		GuestListJobsTest.guest("Ann", "Lee", "0", "Kim|Lee|1");
		Activity menu = AppFlow.open(MainMenuActivity.class);
		Activity chart = AppFlow.tapAndFollow(menu, R.id.button6);
		Activity tables = AppFlow.tapAndFollow(chart, R.id.button4);
		for (String[] t : new String[][] { { "Family", "2" }, { "Friends", "4" } }) {
			AppFlow.tap(tables, R.id.button5);
			Dialog add = ShadowDialog.getLatestDialog();
			((EditText) add.findViewById(R.id.editText1)).setText(t[0]);
			((EditText) add.findViewById(R.id.editText2)).setText(t[1]);
			add.findViewById(R.id.button2).performClick();
		}
		assertEquals("1 Family 2 0;2 Friends 4 0;", tables(tables));

		ArrayList<View> rows = new ArrayList<View>();
		assertEquals("Ann Lee N/A,Kim Lee N/A,", chart(chart, rows));
		// Position 1 is Friends, table number 2, so Kim's row then reads "Kim Lee 2".
		assertTrue(seat(chart, rows.get(1), 1).isFinishing());
		assertEquals("Ann Lee N/A,Kim Lee 2,", chart(AppFlow.tapAndFollow(menu, R.id.button6), rows));

		tables = AppFlow.tapAndFollow(AppFlow.tapAndFollow(menu, R.id.button6), R.id.button4);
		// textView5 opens the edit screen for that table, and leaving it with back saves the typed
		// name and seat count.
		table(tables, 1).findViewById(R.id.textView5).performClick();
		Activity edit = AppFlow.follow(tables);
		fill(edit, "Friends & Co", "6");
		edit.onBackPressed();
		// button2 puts the list into edit mode, where imageView1 on a row reveals its
		// delImageView.
		AppFlow.tap(tables, R.id.button2);
		View friends = table(tables, 1);
		friends.findViewById(R.id.imageView1).performClick();
		friends.findViewById(R.id.delImageView).performClick();
		// Friends still seats Kim, so its delete is refused with this popup, while the empty
		// Family table is deleted next.
		assertEquals("This table has guests assigned to it.", popupLine());
		View family = table(tables, 0);
		family.findViewById(R.id.imageView1).performClick();
		family.findViewById(R.id.delImageView).performClick();
		AppFlow.tap(tables, R.id.button2);
		// With Family gone, the remaining table is renumbered 1, and Kim's chart row follows the
		// new number.
		assertEquals("1 Friends & Co 6 1;", tables(AppFlow.tapAndFollow(AppFlow.tapAndFollow(menu, R.id.button6), R.id.button4)));
		assertEquals("Ann Lee N/A,Kim Lee 1,", chart(AppFlow.tapAndFollow(menu, R.id.button6), rows));
	}

	@Test
	public void aFullTableRefusesAnotherGuest() {
		GuestListJobsTest.guest("Ann", "Lee", "0", "Kim|Lee|1");
		addTable(1);
		ArrayList<View> rows = new ArrayList<View>();
		Activity chart = AppFlow.open(SeatingChart.class);
		chart(chart, rows);
		seat(chart, rows.get(0), 0);
		// The table has one seat and Ann took it, so Kim's tap is refused and the tables screen
		// stays open.
		Activity tables = seat(chart, rows.get(1), 0);
		assertEquals("This table is already full.", popupLine());
		assertEquals(false, tables.isFinishing());
		assertEquals("Ann Lee 1,Kim Lee N/A,", chart(AppFlow.open(SeatingChart.class), rows));
	}

	@Test
	public void fewerSeatsThanSeatedGuestsAreRefused() {
		GuestListJobsTest.guest("Ann", "Lee", "0", "Kim|Lee|1");
		addTable(3);
		ArrayList<View> rows = new ArrayList<View>();
		Activity chart = AppFlow.open(SeatingChart.class);
		chart(chart, rows);
		seat(chart, rows.get(0), 0);
		seat(chart, rows.get(1), 0);
		Activity tables = AppFlow.open(AddTable.class);
		table(tables, 0).findViewById(R.id.textView5).performClick();
		Activity edit = AppFlow.follow(tables);
		fill(edit, "Family", "1");
		edit.onBackPressed();
		// Two guests sit at the table, so one seat is refused. A blank seat count after that is
		// refused with a different popup, and neither refusal closes the edit screen.
		assertEquals("There are more guests", popupLine());
		assertEquals(false, edit.isFinishing());
		fill(edit, "Family & Co", "");
		edit.onBackPressed();
		assertEquals("The table could not be saved. false", popupLine() + " " + edit.isFinishing());
		fill(edit, "Family", "2");
		edit.onBackPressed();
		// Two seats fit the two seated guests, so this save goes through and the list shows 2
		// seated.
		assertEquals("1 Family 2 2;", tables(AppFlow.open(AddTable.class)));
	}

	@Test
	public void theListShowsTablesAddedOrDeletedWithoutItOnReturn() {
		ActivityController<AddTable> tables = Robolectric.buildActivity(AddTable.class).setup();
		AddSeatingchartTableDialog add = new AddSeatingchartTableDialog(tables.get());
		add.show();
		((EditText) add.findViewById(R.id.editText1)).setText("Family");
		((EditText) add.findViewById(R.id.editText2)).setText("2");
		add.findViewById(R.id.button2).performClick();
		// A pause and resume makes the list show the table that the dialog added.
		assertEquals("1 Family 2 0;", tables(tables.pause().resume().get()));
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		// The table is removed in the database behind the screen, and the next resume must drop
		// its row too.
		db.removeSeatingChartElement(1);
		db.closeDatabase();
		assertEquals("", tables(tables.pause().resume().get()));
	}

	@Test
	public void aRowLeftOpenForDeleteClosesWhenEditModeEnds() {
		addTable(2);
		addTable(4);
		Activity tables = AppFlow.open(AddTable.class);
		AppFlow.tap(tables, R.id.button2);
		View row = table(tables, 0);
		row.findViewById(R.id.imageView1).performClick();
		table(tables, 1);
		AppFlow.tap(tables, R.id.button2);
		ListView list = (ListView) tables.findViewById(R.id.listView1);
		// Passing the earlier row as convertView checks that rebinding a reused view hides
		// delImageView once edit mode is off.
		assertEquals(View.GONE, list.getAdapter().getView(0, row, list).findViewById(R.id.delImageView).getVisibility());
	}
}
