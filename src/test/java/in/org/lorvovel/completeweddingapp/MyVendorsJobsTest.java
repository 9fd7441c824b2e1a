/*
 * Checks the vendors screen, which lists fourteen categories. Each category can pick an existing
 * contact or add a new one, and then shows it as a vendor row. Contact requests are always
 * answered the same way: the screen's next started intent is rerun in ContactsStandInActivity,
 * which either picks its first listed contact or saves one from the given fields, and the result
 * goes back through receiveResult. Helpers index categories inside linearLayout1 and read a vendor
 * name from a category's third child.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.stubcontacts.ContactsStandInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyVendorsJobsTest {

	/** Find and Add file contacts under their categories, kept on reopening; a tap opens the contact; Edit deletes. */
	@Test
	public void vendorsAreFoundAddedOpenedAndDeleted() {
		ContentValues jane = new ContentValues();
		jane.put("first", "Jane");
		jane.put("last", "Doe");
		jane.put("home", "555-0101");
		Activity menu = AppFlow.open(MainMenuActivity.class);
		// Inserting a contact first gives the pick list a row to choose.
		menu.getContentResolver().insert(Contacts.CONTENT_URI, jane);
		Activity vendors = AppFlow.tapAndFollow(menu, R.id.button4);
		assertEquals(14, list(vendors).getChildCount());
		assertEquals("Ceremony Venue", text(category(vendors, 0), R.id.textView1));
		// button1 picks an existing contact, while button2, used below, creates one from the given
		// names.
		category(vendors, 0).findViewById(R.id.button1).performClick();
		answer(vendors, new Intent());
		assertEquals("Jane Doe", name(vendors, 0));

		// A newly opened screen must still show the stored vendor.
		vendors = AppFlow.open(MyVendorActivity.class);
		assertEquals("Jane Doe", name(vendors, 0));
		category(vendors, 5).findViewById(R.id.button2).performClick();
		answer(vendors, new Intent().putExtra("first", "Max").putExtra("last", "O'Roe"));
		assertEquals("Max O'Roe", name(vendors, 5));
		category(vendors, 0).getChildAt(2).performClick();
		// Tapping the vendor row starts a VIEW intent for the contact's URI, and querying that URI
		// returns the contact's display name.
		Intent open = shadowOf(vendors).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		Cursor c = vendors.getContentResolver().query(open.getData(), null, null, null, null);
		c.moveToFirst();
		assertEquals("Jane Doe", c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME)));
		c.close();

		AppFlow.tap(vendors, R.id.button2);
		// After button2 on the screen, the delete icon and then the delete button remove the
		// vendor. The category keeps only the two children that come before its vendor rows, and
		// the result holds after reopening.
		category(vendors, 0).findViewById(R.id.vendorChildDelIcon).performClick();
		category(vendors, 0).findViewById(R.id.vendorChildDelBtn).performClick();
		assertEquals(2, category(vendors, 0).getChildCount());
		vendors = AppFlow.open(MyVendorActivity.class);
		assertEquals(2, category(vendors, 0).getChildCount());
		assertEquals("Max O'Roe", name(vendors, 5));
	}

	/** A contact picked while the screen was recreated, as on turning the phone, shows on the new screen. */
	@Test
	public void aContactPickedAcrossARecreatedScreenShowsOnIt() {
		ContentValues jane = new ContentValues();
		jane.put("first", "Jane");
		jane.put("last", "Doe");
		ActivityController<MyVendorActivity> screen = Robolectric.buildActivity(MyVendorActivity.class).setup();
		screen.get().getContentResolver().insert(Contacts.CONTENT_URI, jane);
		category(screen.get(), 3).findViewById(R.id.button1).performClick();
		// The screen is recreated between its request and the answer, and the picked contact must
		// show on the new instance.
		answer(screen.recreate().get(), new Intent());
		assertEquals("Jane Doe", name(screen.get(), 3));
	}

	/** Answers the contact screen the vendor screen started: picks the first contact, or saves the given fields. */
	private static void answer(Activity vendors, Intent fields) {
		// The request's action decides the branch below, and the extras are added onto a copy of
		// that intent.
		Intent request = shadowOf(vendors).getNextStartedActivity();
		Activity contacts = Robolectric.buildActivity(ContactsStandInActivity.class,
				new Intent(request).putExtras(fields)).setup().get();
		if (Intent.ACTION_PICK.equals(request.getAction())) {
			shadowOf((ListView) contacts.findViewById(android.R.id.list)).performItemClick(0);
		} else {
			contacts.findViewById(android.R.id.button1).performClick();
		}
		shadowOf(vendors).receiveResult(request, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
	}

	private static ViewGroup list(Activity vendors) {
		return vendors.findViewById(R.id.linearLayout1);
	}

	private static ViewGroup category(Activity vendors, int i) {
		return (ViewGroup) list(vendors).getChildAt(i);
	}

	private static String name(Activity vendors, int i) {
		// A category's first vendor row is its child at index 2.
		return text(category(vendors, i).getChildAt(2), R.id.vendorChildTextView);
	}

	private static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
