/*
 * Exercises adding, listing, sorting, editing and deleting guests with their companions, and the
 * handoff to a contacts screen. A contact request is answered by reading the screen's next started
 * intent, running ContactsStandInActivity with it plus first and last extras, and delivering that
 * activity's result back through receiveResult. The guests helper turns the list screen into one
 * string of guest blocks and counts, and most assertions compare that string whole. Some tests
 * store guests through DatabaseAccessor, and one sets the party labels in shared preferences,
 * before the list opens.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.stubcontacts.ContactsStandInActivity;
import in.org.lorvovel.completeweddingapp.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuestListJobsTest {

	/**
	 * The field ids differ by screen: editText1 and editText2 on the add screen, textView1 and
	 * edittxt2 on the edit screen.
	 */
	static void type(View parent, String first, int firstId, String last, int lastId) {
		((EditText) parent.findViewById(firstId)).setText(first);
		((EditText) parent.findViewById(lastId)).setText(last);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the contacts icon, lets the Contacts stand-in pick (or create) the contact, and hands it back. */
	static void fromContacts(Activity app, View icon, String first, String last) {
		icon.performClick();
		contactsAnswer(app, first, last);
	}

	/** Lets the Contacts stand-in answer the last contacts request and hands the contact to the screen. */
	static void contactsAnswer(Activity app, String first, String last) {
		// The screen's own request intent is reused, so its action decides whether the contacts
		// activity lists entries to pick or saves a new contact from the given names.
		Intent asked = shadowOf(app).getNextStartedActivity();
		Intent run = new Intent(asked).putExtra("first", first).putExtra("last", last);
		// Only a pick needs an existing contact. Inserting one first gives the list a row at
		// position 0 to click.
		if (Intent.ACTION_PICK.equals(asked.getAction())) {
			ContentValues contact = new ContentValues();
			contact.put("first", first);
			contact.put("last", last);
			app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		}
		Activity contacts = Robolectric.buildActivity(ContactsStandInActivity.class, run).setup().get();
		if (Intent.ACTION_PICK.equals(asked.getAction()))
			shadowOf((ListView) contacts.findViewById(android.R.id.list)).performItemClick(0);
		else
			contacts.findViewById(android.R.id.button1).performClick();
		// The contacts activity's result code and intent go back to the requesting screen as if
		// that activity had returned them.
		shadowOf(app).receiveResult(asked, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
	}

	/** Guest blocks as "Main,Companion,...;" in list order, then the counts. */
	static String guests(Activity list) {
		// In each block the last child is skipped. The other children's textView1 texts are joined
		// with ',' and the block ends with ';', so four children holding three names give
		// "A,B,C;". With no blocks the string starts directly with the space before the counts.
		ViewGroup blocks = (ViewGroup) list.findViewById(R.id.linearLayout6);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < blocks.getChildCount(); i++) {
			ViewGroup block = (ViewGroup) blocks.getChildAt(i);
			for (int j = 0; j < block.getChildCount() - 1; j++)
				all.append(((TextView) block.getChildAt(j).findViewById(R.id.textView1)).getText()).append(j < block.getChildCount() - 2 ? "," : ";");
		}
		return all + " " + text(list, R.id.textView2) + " " + text(list, R.id.textView3) + " " + text(list, R.id.textView4) + " " + text(list, R.id.textView5);
	}

	/**
	 * checkedTextView1 moves a guest to the first side. Bob gets it here, and the three-person
	 * block gets it on the edit screen, which turns Bride 1 Groom 3 into Bride 4 Groom 0.
	 */
	@Test
	public void addGuestsWithCompanionsThenListSortAndEditThem() {
		Activity menu = AppFlow.open(MainMenuActivity.class);
		Activity add = AppFlow.tapAndFollow(AppFlow.tapAndFollow(menu, R.id.button5), R.id.button5);
		type(add.getWindow().getDecorView(), "Zoe", R.id.editText1, "Adams", R.id.editText2);
		AppFlow.tap(add, R.id.checkedTextView2);
		ViewGroup rows = (ViewGroup) add.findViewById(R.id.linearLayout4);
		AppFlow.tap(add, R.id.button5);
		type(rows.getChildAt(0), "Carl", R.id.editText1, "Adams", R.id.editText2);
		AppFlow.tap(add, R.id.button5);
		fromContacts(add, rows.getChildAt(1).findViewById(R.id.imageView1), "Mia", "Adams");
		rows.getChildAt(1).findViewById(R.id.checkedTextView2).performClick();
		// After a save the form is cleared, with an empty first name and no companion rows, so the
		// joined text is "0".
		AppFlow.tap(add, R.id.button50);
		assertEquals("0", text(add, R.id.editText1) + rows.getChildCount());
		fromContacts(add, add.findViewById(R.id.imageView2), "Bob", "Young");
		AppFlow.tap(add, R.id.checkedTextView1);
		AppFlow.tap(add, R.id.button50);
		add.onBackPressed();

		Activity list = AppFlow.tapAndFollow(menu, R.id.button5);
		assertEquals("Zoe Adams,Carl Adams,Mia Adams;Bob Young; Total: 4 Bride: 1 Groom: 3 Kids: 1", guests(list));
		AppFlow.tap(list, R.id.radio0);
		assertEquals("Bob Young;Zoe Adams,Carl Adams,Mia Adams;", guests(list).split(" T")[0]);
		AppFlow.tap(list, R.id.checkBox1);
		AppFlow.tap(list, R.id.radio1);
		assertEquals("Bob Young;Zoe Adams,Carl Adams,Mia Adams;", guests(list).split(" T")[0]);

		((ViewGroup) list.findViewById(R.id.linearLayout6)).getChildAt(1).performClick();
		Activity edit = AppFlow.follow(list);
		type(edit.getWindow().getDecorView(), "Zoey", R.id.textView1, "Adams", R.id.edittxt2);
		AppFlow.tap(edit, R.id.checkedTextView1);
		ViewGroup companions = (ViewGroup) edit.findViewById(R.id.linearLayout4);
		companions.getChildAt(0).findViewById(R.id.checkedTextView2).performClick();
		AppFlow.tap(edit, R.id.button2);
		fromContacts(edit, companions.getChildAt(2).findViewById(R.id.imageView2), "Ike", "Adams");
		AppFlow.tap(edit, R.id.button2);
		type(companions.getChildAt(3), "Lu", R.id.textView1, "Adams", R.id.edittxt2);
		AppFlow.tap(edit, R.id.button3);
		// Both rows are taken before any delete, so removing companion 1 does not shift which view
		// counts as the fourth row. Each delete asks first, and AppFlow.idle lets the confirmed
		// removal finish before the next one.
		for (View row : new View[] { companions.getChildAt(1), companions.getChildAt(3) }) {
			row.findViewById(R.id.imageView3).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppFlow.idle();
		}
		edit.onBackPressed();
		assertEquals("Zoey Adams,Carl Adams,Ike Adams;Bob Young; Total: 4 Bride: 4 Groom: 0 Kids: 1",
				guests(AppFlow.tapAndFollow(menu, R.id.button5)));
	}

	/**
	 * After Kim's row is deleted, Jo is row 0 and the next added row is index 1.
	 */
	@Test
	public void deletingACompanionRowKeepsTheOthersAndSaveThenBackKeepsTheGuest() {
		Activity add = AppFlow.open(AddGuestActivity.class);
		type(add.getWindow().getDecorView(), "Ann", R.id.editText1, "Lee", R.id.editText2);
		ViewGroup rows = (ViewGroup) add.findViewById(R.id.linearLayout4);
		AppFlow.tap(add, R.id.button5);
		type(rows.getChildAt(0), "Kim", R.id.editText1, "Lee", R.id.editText2);
		AppFlow.tap(add, R.id.button5);
		type(rows.getChildAt(1), "Jo", R.id.editText1, "Lee", R.id.editText2);
		AppFlow.tap(add, R.id.button2);
		rows.getChildAt(0).findViewById(R.id.imageView3).performClick();
		rows.getChildAt(0).findViewById(R.id.delImageView).performClick();
		AppFlow.tap(add, R.id.button5);
		type(rows.getChildAt(1), "Al", R.id.editText1, "Lee", R.id.editText2);
		AppFlow.tap(add, R.id.button50);
		Activity list = AppFlow.open(GuestListActivity.class);
		assertEquals("Ann Lee,Jo Lee,Al Lee;", guests(list).split(" T")[0]);

		// Save keeps a form with an empty companion row; after a complete save it takes another guest.
		((ViewGroup) list.findViewById(R.id.linearLayout6)).getChildAt(0).performClick();
		Activity edit = AppFlow.follow(list);
		ViewGroup companions = (ViewGroup) edit.findViewById(R.id.linearLayout4);
		AppFlow.tap(edit, R.id.button2);
		AppFlow.tap(edit, R.id.button2);
		AppFlow.tap(edit, R.id.button1);
		// With an empty companion row present, Save leaves the form filled: the main name is still
		// shown and three rows remain.
		assertEquals("Ann 3", text(edit, R.id.textView1) + " " + companions.getChildCount());
		type(companions.getChildAt(2), "Cy", R.id.textView1, "Lee", R.id.edittxt2);
		AppFlow.tap(edit, R.id.button2);
		// TextView02 of the fourth companion row shows that row's number, 4.
		assertEquals("4", ((TextView) companions.getChildAt(3).findViewById(R.id.TextView02)).getText().toString());
		type(companions.getChildAt(3), "Di", R.id.textView1, "Lee", R.id.edittxt2);
		AppFlow.tap(edit, R.id.button1);
		// After a complete save, the same edit screen accepts a new main guest, which is stored as
		// a separate block.
		type(edit.getWindow().getDecorView(), "Bob", R.id.textView1, "Young", R.id.edittxt2);
		AppFlow.tap(edit, R.id.button1);
		edit.onBackPressed();
		assertEquals("Ann Lee,Jo Lee,Al Lee,Cy Lee,Di Lee;Bob Young;", guests(AppFlow.open(GuestListActivity.class)).split(" T")[0]);
	}

	/**
	 * Each screen is recreated between sending its contact request and getting the answer. The
	 * names must then appear in the new instance's fields.
	 */
	@Test
	public void aContactPickedWhileTheScreenIsRecreatedFillsTheNewScreen() {
		ActivityController<AddGuestActivity> add = Robolectric.buildActivity(AddGuestActivity.class).setup();
		ActivityController<EditGuest> edit = Robolectric.buildActivity(EditGuest.class, new Intent().putExtra("guestType", "0")).setup();
		add.get().findViewById(R.id.imageView1).performClick();
		contactsAnswer(add.recreate().get(), "Bob", "Young");
		edit.get().findViewById(R.id.imageView1).performClick();
		contactsAnswer(edit.recreate().get(), "Ann", "Lee");
		assertEquals("Bob Young Ann Lee", text(add.get(), R.id.editText1) + " " + text(add.get(), R.id.editText2) + " "
				+ text(edit.get(), R.id.textView1) + " " + text(edit.get(), R.id.edittxt2));
	}

	/** Stores a guest with companions given as "first|last|isKid". */
	static void guest(String first, String last, String side, String... companions) {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		// The returned id ties each companion to this main guest.
		int id = db.addNewGuest(first, last, side, 0, "", "", "", "", "");
		for (String c : companions)
			db.addCompanions(id, c.substring(0, c.length() - 2), c.substring(c.length() - 1), -1, "", "", "", "", "");
		db.closeDatabase();
	}

	/**
	 * Setting both party labels to groom labels makes the counts read Groom1 and Groom2. Side "0"
	 * counts toward Groom1 and side "1" toward Groom2.
	 */
	@Test
	public void editThenDeleteACompanionAndAGuestAfterAsking() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PERSISTENT_STORE, 0).edit()
				.putString(Constants.PARTY1, Constants.GROOM1).putString(Constants.PARTY2, Constants.GROOM2).commit();
		guest("Ann", "Lee", "0", "Kim|Lee|1", "Jo|Lee|0");
		guest("Bob", "Young", "1");
		Activity list = AppFlow.tapAndFollow(AppFlow.open(MainMenuActivity.class), R.id.button5);
		assertEquals("Ann Lee,Kim Lee,Jo Lee;Bob Young; Total: 4 Groom1: 3 Groom2: 1 Kids: 1", guests(list));
		AppFlow.tap(list, R.id.button2);
		ViewGroup ann = (ViewGroup) ((ViewGroup) list.findViewById(R.id.linearLayout6)).getChildAt(0);
		// A companion is removed without asking, and the kid count drops from 1 to 0 with Kim.
		ann.getChildAt(1).findViewById(R.id.imageView4).performClick();
		ann.getChildAt(1).findViewById(R.id.delImageView).performClick();
		assertEquals("Ann Lee,Jo Lee;Bob Young; Total: 3 Groom1: 2 Groom2: 1 Kids: 0", guests(list));
		// The block is fetched again because the delete rebuilds the list's views.
		ann = (ViewGroup) ((ViewGroup) list.findViewById(R.id.linearLayout6)).getChildAt(0);
		// Deleting a main guest asks first. Confirming it removes the guest's whole block,
		// companions included.
		ann.getChildAt(0).findViewById(R.id.imageView3).performClick();
		ann.getChildAt(0).findViewById(R.id.delImageView).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This will delete all the companions under the main guest.", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertEquals("Bob Young; Total: 1 Groom1: 0 Groom2: 1 Kids: 0", guests(AppFlow.open(GuestListActivity.class)));
	}

	/**
	 * With a last name missing, the alert appears, the typed first name stays, and nothing is
	 * stored, so the list shows only zero counts.
	 */
	@Test
	public void aGuestWithoutALastNameIsRefused() {
		Activity add = AppFlow.open(AddGuestActivity.class);
		((EditText) add.findViewById(R.id.editText1)).setText("Ann");
		AppFlow.tap(add, R.id.button50);
		assertEquals("You must enter the Guest's name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Ann", text(add, R.id.editText1));
		assertEquals(" Total: 0 Bride: 0 Groom: 0 Kids: 0", guests(AppFlow.open(GuestListActivity.class)));
	}
}
