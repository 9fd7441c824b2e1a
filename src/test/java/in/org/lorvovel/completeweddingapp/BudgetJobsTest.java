/*
 * Drives the budget screens under Robolectric, from the main menu through the category table, each
 * category's item list and the flower groups, and compares the results with formatted dollar
 * strings. Small static helpers do four jobs: join a list row's text views into one string, open a
 * category by clicking its list position, fill the latest dialog's edit fields and press its
 * button2, and read the first line of the latest help popup. Several tests store values through
 * DatabaseAccessor before opening Budget. Later assertions reopen screens, so they check what was
 * saved, not only what was shown.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BudgetJobsTest {

	/**
	 * Builds a new row view from listView1's adapter data instead of reading an attached child,
	 * then joins each id's text with single spaces and trims the last one, giving strings such as
	 * "Ceremony $0 $0 $0".
	 */
	static String row(Activity screen, int position, int... ids) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder text = new StringBuilder();
		for (int id : ids)
			text.append(((TextView) row.findViewById(id)).getText()).append(' ');
		return text.toString().trim();
	}

	/**
	 * Reads the category name followed by its three amount columns.
	 */
	static String budgetRow(Activity budget, int position) {
		return row(budget, position, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4);
	}

	/**
	 * Clicks the position with a null view and id 0, then returns whatever screen AppFlow.follow
	 * reports the list screen opened, so the click must start a new activity.
	 */
	static Activity open(Activity list, int position) {
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, position, 0);
		return AppFlow.follow(list);
	}

	/**
	 * Fills only the last texts.length of the three fields. Three texts fill editText1 to
	 * editText3, while two texts start at ids[3-2] = editText2, so fill(d, "1,200", "450") leaves
	 * the name field as it was.
	 */
	static void fill(Dialog dialog, String... texts) {
		int[] ids = { R.id.editText1, R.id.editText2, R.id.editText3 };
		for (int i = 0; i < texts.length; i++)
			((EditText) dialog.findViewById(ids[ids.length - texts.length + i])).setText(texts[i]);
		dialog.findViewById(R.id.button2).performClick();
	}

	/**
	 * Only the first child of linearLayout3 in the newest dialog is read, so popup checks compare
	 * an opening line, not the full help text.
	 */
	static String popupLine() {
		LinearLayout lines = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout3);
		return ((TextView) lines.getChildAt(0)).getText().toString();
	}

	/**
	 * Returns the same activity so a call can be chained straight into budgetRow.
	 */
	static Activity totalOf(Activity budget, String total) {
		((EditText) budget.findViewById(R.id.editText1)).setText(total);
		AppFlow.tap(budget, R.id.button2);
		return budget;
	}

	/**
	 * The ceremony typical of $300 at a 10,000 total and Reception's $4,000 show 3% and 40%
	 * shares. The ceremony budget and actual columns are the sums of that category's item rows.
	 */
	@Test
	public void splitATotalAndKeepTheItemsOfACategory() {
		Activity menu = AppFlow.open(MainMenuActivity.class);
		Activity budget = AppFlow.tapAndFollow(menu, R.id.button1);
		AppFlow.tap(budget, R.id.button1);
		assertEquals("Enter your \"Total Budget\" and", popupLine());
		// A total of 150 is refused with a message, and the ceremony typical stays at $0.
		totalOf(budget, "150");
		assertEquals("Please enter a budget of at least $200 or more.", popupLine());
		assertEquals("Ceremony $0 $0 $0", budgetRow(budget, 0));
		totalOf(budget, "10000");
		assertEquals("Reception $4,000 $0 $0", budgetRow(budget, 1));
		// The Total row sits at position 13, below the category rows.
		assertEquals("Total $10,000 $0 $0", budgetRow(budget, 13));

		Activity items = open(budget, 0);
		AppFlow.tap(items, R.id.button5);
		assertEquals("Select any item to enter/edit", popupLine());
		AppFlow.tap(items, R.id.button4);
		fill(ShadowDialog.getLatestDialog(), "Officiant's fee", "500", "450");
		AppFlow.tap(items, R.id.button4);
		fill(ShadowDialog.getLatestDialog(), "Chairs", "100", "80");
		((ListView) items.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// Two texts go to the budget and actual fields of the update dialog, and the grouped
		// "1,200" is accepted as 1200.
		fill(ShadowDialog.getLatestDialog(), "1,200", "450");
		assertEquals("Officiant's fee $1,200 $450", row(items, 0, R.id.textView1, R.id.textView2, R.id.textView3));
		// The item list's Total row adds its items: 1,200 + 100 = 1,300 and 450 + 80 = 530.
		assertEquals("Total $1,300 $530", row(items, 2, R.id.textView1, R.id.textView2, R.id.textView3));
		AppFlow.tap(items, R.id.button1);

		budget = AppFlow.tapAndFollow(menu, R.id.button1);
		assertEquals("Ceremony $300 $1,300 $530", budgetRow(budget, 0));
		items = open(budget, 0);
		AppFlow.tap(items, R.id.button1);
		ListView list = (ListView) items.findViewById(R.id.listView1);
		View chairs = list.getAdapter().getView(1, null, list);
		// The image and delete views are clicked in turn on Chairs at row 1, which leaves the
		// remaining item plus the Total row, hence a count of 2.
		chairs.findViewById(R.id.imageView1).performClick();
		chairs.findViewById(R.id.delImageView).performClick();
		assertEquals(2, list.getCount());

		budget = AppFlow.tapAndFollow(menu, R.id.button1);
		assertEquals("Ceremony $300 $1,200 $450", budgetRow(budget, 0));
		// Entering the same total again leaves the item sums in place.
		assertEquals("Total $10,000 $1,200 $450", budgetRow(totalOf(budget, "10000"), 13));
		assertEquals("Officiant's fee $1,200 $450", row(open(budget, 0), 0, R.id.textView1, R.id.textView2, R.id.textView3));

		// Position 8 opens a separate flowers screen, which has its own buttonFlower ids.
		Activity flowers = open(budget, 8);
		AppFlow.tap(flowers, R.id.buttonFlower5);
		assertEquals("Select any item to enter/edit", popupLine());
		AppFlow.tap(flowers, R.id.buttonFlower4);
		// The empty actual is stored as 0. The flowers row below shows the 90 as budget beside an
		// $800 typical at a 10,000 total.
		fill(ShadowDialog.getLatestDialog(), "Petals", "90", "");
		LinearLayout groups = (LinearLayout) flowers.findViewById(R.id.flowerLinear);
		String headers = "";
		// Each child of flowerLinear carries a flowerSubCatName header, and the headers are joined
		// with ';' in display order.
		for (int i = 0; i < groups.getChildCount(); i++)
			headers += ((TextView) groups.getChildAt(i).findViewById(R.id.flowerSubCatName)).getText() + ";";
		assertEquals("Ceremony;Reception;Wedding Party;Miscellaneous;Grand Total;", headers);
		assertEquals("Flowers $800 $90 $0", budgetRow(AppFlow.tapAndFollow(menu, R.id.button1), 8));
	}

	/**
	 * An empty item name gives a toast and stores nothing, so a freshly opened Budget still shows
	 * $0 for flowers.
	 */
	@Test
	public void flowersRefuseAnEmptyName() {
		Activity flowers = open(AppFlow.open(Budget.class), 8);
		AppFlow.tap(flowers, R.id.buttonFlower4);
		fill(ShadowDialog.getLatestDialog(), "", "90", "");
		assertEquals("Category cannot be left empty.", ShadowToast.getTextOfLatestToast());
		assertEquals("Flowers $0 $0 $0", budgetRow(AppFlow.open(Budget.class), 8));
	}

	/**
	 * Typical amounts drop the cents rather than rounding them: 999 × 3% = 29.97 shows $29, and
	 * 999 × 40% = 399.6 shows $399, both before and after reopening.
	 */
	@Test
	public void typicalAmountsAreCutToWholeDollarsOfTheirPercentage() {
		Activity budget = totalOf(AppFlow.open(Budget.class), "999");
		assertEquals("Ceremony $29 $0 $0", budgetRow(budget, 0));
		assertEquals("Reception $399 $0 $0", budgetRow(budget, 1));
		assertEquals("Reception $399 $0 $0", budgetRow(AppFlow.open(Budget.class), 1));
	}

	/**
	 * Category amounts are cut before the Total row adds them. Budgets 100.9 + 1000.9 give $1,100,
	 * not $1,101, and actuals 5 + 2.5 give $7.
	 */
	@Test
	public void theTotalRowAddsTheCategoriesWholeDollars() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.updateBudget(1, 100.9, 5);
		db.updateBudget(2, 1000.9, 2.5);
		db.closeDatabase();
		assertEquals("Total $0 $1,100 $7", budgetRow(AppFlow.open(Budget.class), 13));
	}

	/**
	 * With a German default locale, which groups digits with a point, amounts must still parse and
	 * show with comma grouping.
	 */
	@Test
	public void amountsKeepTheirValueWhereTheLocaleGroupsWithAPoint() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Activity budget = totalOf(AppFlow.open(Budget.class), "12345");
			assertEquals("Total $12,345 $0 $0", budgetRow(budget, 13));
			Activity items = open(budget, 0);
			AppFlow.tap(items, R.id.button4);
			fill(ShadowDialog.getLatestDialog(), "Chairs", "12345", "");
			((ListView) items.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
			// A single text fills only editText3, so only the actual amount changes.
			fill(ShadowDialog.getLatestDialog(), "23456");
			assertEquals("Chairs $12,345 $23,456", row(items, 0, R.id.textView1, R.id.textView2, R.id.textView3));
		} finally {
			// Restores the default locale so other tests that run in the same JVM are not
			// affected.
			Locale.setDefault(before);
		}
	}

	/**
	 * Each edit regroups the field's whole text while keeping its decimals: "1234.5" plus an
	 * appended "6" reads "1,234.56".
	 */
	@Test
	public void anAmountWithAPointStaysGrouped() {
		Activity items = open(AppFlow.open(Budget.class), 0);
		AppFlow.tap(items, R.id.button4);
		fill(ShadowDialog.getLatestDialog(), "Chairs", "100", "80");
		((ListView) items.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		Dialog update = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.editText2, R.id.editText3 }) {
			EditText amount = (EditText) update.findViewById(id);
			amount.setText("1234.5");
			amount.append("6");
			assertEquals("1,234.56", amount.getText().toString());
		}
	}

	/**
	 * Text goes in through an input connection, as keyboard typing does, rather than through
	 * setText. A saved "1234.6" shows as $1,235, and a lone "." is stored as 0.
	 */
	@Test
	public void centsTypedAreRoundedAndALonePointCountsAsNothing() {
		Activity items = open(AppFlow.open(Budget.class), 0);
		AppFlow.tap(items, R.id.button4);
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.editText1)).setText("Chairs");
		String[] typed = { "1234.6", "." };
		int[] ids = { R.id.editText2, R.id.editText3 };
		for (int i = 0; i < ids.length; i++)
			((EditText) add.findViewById(ids[i])).onCreateInputConnection(new EditorInfo()).commitText(typed[i], 1);
		add.findViewById(R.id.button2).performClick();
		assertEquals("Chairs $1,235 $0", row(items, 0, R.id.textView1, R.id.textView2, R.id.textView3));
		((ListView) items.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		fill(ShadowDialog.getLatestDialog(), ".", "80");
		assertEquals("Chairs $0 $80", row(items, 0, R.id.textView1, R.id.textView2, R.id.textView3));
	}

	/**
	 * An item stored for category 9 with two empty strings before its name adds a fifth child to
	 * flowerLinear. That first child shows the name through textView1, not through a group header.
	 */
	@Test
	public void flowersShowItemsWithoutAHeader() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.addNewCategory(9, "", "", "Arch", "100", "0", "2024-05-01 10:00:00");
		db.closeDatabase();
		LinearLayout groups = (LinearLayout) open(AppFlow.open(Budget.class), 8).findViewById(R.id.flowerLinear);
		assertEquals(5, groups.getChildCount());
		assertEquals("Arch", ((TextView) groups.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
	}
}
