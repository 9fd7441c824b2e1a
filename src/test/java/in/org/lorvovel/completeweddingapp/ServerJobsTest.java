/*
 * Runs the app's network jobs end to end against BackendServer: registration, login, password
 * reminders, vendor search, sync and account edits. The class starts BackendServer on a local port
 * and points the app at it through a system property. Each test drives screens through AppFlow and
 * the helpers register, login, sync, account and weddingDetails, then checks both the screen
 * reached and what BackendServer recorded. Background replies reach the UI through the main
 * looper, so await() polls with AppFlow.idle() until a condition holds. popup() and lines() read
 * the text of the last dialog, and shared preferences and the app database carry state between the
 * steps of a test.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.lang.English;
import in.org.lorvovel.completeweddingapp.stubserver.BackendServer;
import in.org.lorvovel.completeweddingapp.sync.UpdateSyncDatabase;
import in.org.lorvovel.completeweddingapp.utils.CheckInetConnection;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.ForgotPasswordPopup;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The jobs that talk to the backend, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	/**
	 * Serves as the modify time on every seeded preference and database row, so the timestamps
	 * sent in a sync are fixed.
	 */
	private static final String NOW = "2030-01-01 10:00:00";

	@BeforeClass
	public static void startServer() throws Exception {
		// The port that BackendServer.start returns goes into the address stored under
		// InternetConnection.SERVER_PROPERTY, once before any test in the class runs.
		System.setProperty(InternetConnection.SERVER_PROPERTY, "http://127.0.0.1:" + BackendServer.start(0));
	}

	@AfterClass
	public static void stopServer() {
		BackendServer.stop();
		// Cleared so the property does not outlive the server it names.
		System.clearProperty(InternetConnection.SERVER_PROPERTY);
	}

	@Test
	public void registerThenFinalStepsLandsOnHomeLoggedInWithThePlaceSent() throws Exception {
		weddingDetails("");
		Activity steps = register("new@mail.example");
		assertTrue(steps instanceof FinalSteps);
		type(steps, R.id.editText4, "Springfield");
		AppFlow.tap(steps, R.id.button1);
		// Tapping button1 on the popup that FinalSteps shows leads on to the home screen checked
		// next.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(AppFlow.follow(steps) instanceof HomeScreenActivity);
		assertTrue(prefs().getBoolean(Constants.IS_LOGGED_IN, false));
		// The typed city is read back from the account that BackendServer stored for this address,
		// which shows it was sent.
		assertEquals("Springfield", BackendServer.accountDetails("new@mail.example").optString("wedding_city"));
	}

	@Test
	public void registeringATakenEmailShowsAlreadyRegistered() throws Exception {
		// The address is created first so that the registration below is refused.
		account("taken@mail.example");
		register("taken@mail.example");
		assertTrue(popup().contains("already"));
	}

	@Test
	public void registeringOrLoggingInWithAMalformedEmailShowsItsPopup() throws Exception {
		register("no-at-sign.example");
		// Both the register and login screens show the email-format popup for an address with no
		// at sign.
		assertTrue(popup().contains("format of the email"));
		login("no-at-sign.example", "secret1");
		assertTrue(popup().contains("format of the email"));
	}

	@Test
	public void loginWithWrongThenRightPasswordLandsOnHomeThatInitializesOnce() throws Exception {
		AppFlow.open(SplashActivity.class);
		account("login@mail.example");
		login("login@mail.example", "wrong12");
		// The wrong password shows the first line of the invalid-password popup text.
		assertTrue(popup().contains(English.invalid_password_popupData[0]));
		Activity login = login("login@mail.example", "secret1");
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(AppFlow.follow(login) instanceof HomeScreenActivity);
		String device = prefs().getString(Constants.DEVICE_ID, "");
		// Waits until BackendServer has recorded an initialization for this device's id.
		await(() -> BackendServer.initialized.contains(device));
		AppFlow.open(HomeScreenActivity.class);
		// Opening home a second time and waiting 300 ms gives any repeated request time to arrive,
		// so a count that stays at 1 shows the initialization is not sent again.
		Thread.sleep(300);
		assertEquals(1, BackendServer.initialized.size());
	}

	@Test
	public void forgotPasswordReachesTheServerAndOpensTheSentNoticeOnlyForAnAccount() {
		account("forgot@mail.example");
		Activity forgot = AppFlow.tapAndFollow(AppFlow.open(ReturningUser.class), R.id.textView9);
		assertTrue(forgot instanceof ForgotPasswordPopup);
		type(forgot, R.id.editText1, "nobody@mail.example");
		AppFlow.tap(forgot, R.id.button1);
		// No started activity means an unknown address gets no sent notice.
		assertEquals(null, shadowOf(forgot).getNextStartedActivity());
		type(forgot, R.id.editText1, "forgot@mail.example");
		assertTrue(AppFlow.tapAndFollow(forgot, R.id.button1) instanceof PasswordSend);
		assertEquals(1, BackendServer.remindersSent("forgot@mail.example"));
	}

	@Test
	public void searchVendorsListsCategoriesThenVendorsWithImagesAndOpensAWebsite() throws Exception {
		prefs().edit().putString(Constants.COUNTRY, "United States of America").putString(Constants.CITY, "Springfield")
				.commit();
		Activity search = AppFlow.open(SearchVendorsActivity.class);
		ListView categories = (ListView) search.findViewById(R.id.listView1);
		// The adapter stays null until the category reply is applied, so a null adapter means the
		// reply is still awaited.
		await(() -> categories.getAdapter() != null);
		assertEquals(4, categories.getAdapter().getCount());
		assertEquals("Photographers", categories.getAdapter().getItem(0));
		categories.performItemClick(null, 0, 0);
		ListView vendors = (ListView) search.findViewById(R.id.listView2);
		// Waiting for a drawable on the first row makes sure the vendor image has loaded, not only
		// the text.
		await(() -> vendors.getChildCount() > 0
				&& ((ImageView) vendors.getChildAt(0).findViewById(R.id.imageView1)).getDrawable() != null);
		assertEquals(2, vendors.getAdapter().getCount());
		View first = vendors.getChildAt(0);
		assertEquals("Lakeside Photo Studio", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
		// textView5 on a vendor row starts an activity whose data is the vendor's website address.
		first.findViewById(R.id.textView5).performClick();
		assertEquals("http://www.lakesidephoto.example", shadowOf(search).getNextStartedActivity().getDataString());
	}

	@Test
	public void syncFromMainMenuThenAFreshInstallGetsTheDataBack() throws Exception {
		account("sync@mail.example");
		weddingDetails("sync@mail.example");
		// City, budget total and budget modify time are local data that the sync must carry to the
		// server and back.
		prefs().edit().putString(Constants.CITY, "Springfield").putString(Constants.BUDGET_AMOUNT_KEY, "20,000")
				.putString(Constants.BUDGET_MODIFY_TIME, NOW).commit();
		ContentValues contact = new ContentValues();
		contact.put("company", "Lens Co");
		contact.put("mobile", "555-0100");
		// A contact whose company and mobile match the vendor added below; after the reinstall,
		// the phone query must find the number again.
		resolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.updateBugetCategoryAmount("800", "650", 1, NOW);
		db.addNewCategory(3, "", "0", "Album", "500", "0", NOW);
		db.setSubItemChecked(1, true, 1, NOW);
		db.addSubCheckList(2, "Book the band", 0, "", "118", NOW);
		db.addNewVendor(0, "Ann Lens", "Ann", "Lens", 2, "Lens Co", NOW, "555-0100", "", "", "ann@lens.example", "1 Main St",
				"", "", "Springfield", "IL", "62701", "US");
		int guest = db.addNewGuest("Tom", "Hardy", "0", 0, "0", "0", "0", "", NOW);
		db.addCompanions(guest, "Amy|Hardy", "1", 0, "0", "0", "0", "", NOW);
		// Column 1 of the single companion row comes back as its id followed by ";", and the ";"
		// is stripped before parsing.
		int companion = Integer.parseInt(rows(db.getCompanionListCursor(guest), 1).replace(";", ""));
		// Each RSVP change is written twice: once on the guest or companion row and once on the
		// matching RSVP record.
		db.updateRSVPofGuestList(guest, "1", "InvitedRow");
		db.updateGuestRSVPList(String.valueOf(guest), "InvitedRow", "1", "0", NOW);
		db.updateRSVPofCompanions(companion, "1", "AttendingRow");
		db.updateCompanionRSVPList(String.valueOf(companion), "AttendingRow", "1", String.valueOf(guest), NOW);
		db.addNewSeat("Family", 8, NOW, "-1");
		db.updatetableIdGuestList(1, guest, false);
		db.updateSeatingRecord(NOW, "1", "Family", String.valueOf(guest), "0", "8");
		// The true flag marks this id as the companion's, unlike the false passed for the guest
		// above.
		db.updatetableIdGuestList(1, companion, true);
		db.updateSeatingRecord(NOW, "1", "Family", String.valueOf(companion), String.valueOf(guest), "8");
		db.closeDatabase();
		sync();

		// the app installed afresh on this phone: its first-run data and account form, then log in and sync
		prefs().edit().clear().commit();
		// The database file is deleted, so the rows checked below can only come from the server.
		RuntimeEnvironment.getApplication().deleteDatabase("wedding.db");
		weddingDetails("");
		login("sync@mail.example", "secret1");
		sync();

		// City and budget were cleared above and are not set by weddingDetails, so they can only
		// return through the sync.
		assertEquals("Springfield Ann|Lee 20,000", prefs().getString(Constants.CITY, "") + " "
				+ prefs().getString("WeddingCouple_1", "") + " " + prefs().getString(Constants.BUDGET_AMOUNT_KEY, ""));
		db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		// Category 9 must start with the altar item carrying the 800 and 650 written before the
		// first sync.
		assertTrue(rows(db.getSubBudgetItems(9), 1, 2, 3).startsWith("Ceremony,,Altar Arrangements 800 650;"));
		assertEquals("Album 500;", rows(db.getSubBudgetItems(3), 1, 2));
		assertTrue(rows(db.getSubCheckListItems(1), 2, 3).startsWith("Choose a wedding date 1;"));
		assertTrue(rows(db.getSubCheckListItems(2), 2).endsWith("Book the band;"));
		assertEquals("Lens Co 555-0100;", rows(db.getVendorsCursor(), 10, 5));
		assertEquals("555-0100;", rows(resolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, null, null, null), 0));
		// The guest and companion come back with the RSVP values set before the sync.
		assertEquals("1 Tom Hardy 1;", rows(db.getGuestListCursor(), 1, 2, 7, 5));
		assertEquals("Amy|Hardy 1;", rows(db.getCompanionListCursor(1), 2, 6));
		assertEquals("1 0;", rows(db.getGuestRSVPListCursor(1), 0, 1));
		assertEquals("Family 8;", rows(db.getSeatingCursor(), 3, 4));
		// Both the guest and the companion sit at table 1 again.
		assertEquals(2, db.getGuestSeated(1, true));
		db.closeDatabase();
	}

	@Test
	public void accountEditedAndSavedOnHomeReachesTheServer() throws Exception {
		account("edit@mail.example");
		weddingDetails("edit@mail.example");
		prefs().edit().putString("Wedding_Time", "09:05 am").commit();
		Activity edit = AppFlow.tapAndFollow(AppFlow.open(HomeScreenActivity.class), R.id.button2);
		type(edit, R.id.editText1, "Anna");
		// Saving returns to home while the account update goes out in the background, hence the
		// wait below.
		assertTrue(AppFlow.tapAndFollow(edit, R.id.button2) instanceof HomeScreenActivity);
		await(() -> BackendServer.accountDetails("edit@mail.example").optString("first").equals("Anna"));
		// The stored "09:05 am" is sent in 24-hour form with seconds and without the leading zero.
		assertEquals("9:05:00", BackendServer.accountDetails("edit@mail.example").optString("wedding_time"));
	}

	@Test
	public void aSyncReplyWithAnErrorKeepsTheBudgetChecklistAndVendors() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.addNewCategory(3, "", "0", "Album", "500", "0", NOW);
		db.addSubCheckList(2, "Book the band", 0, "", "118", NOW);
		db.addNewVendor(0, "Ann Lens", "Ann", "Lens", 2, "Lens Co", NOW, "555-0100", "", "", "", "", "", "", "", "", "", "");
		// A reply that carries an error flag; each of the three updates below must leave the local
		// rows as they were.
		String error = "{\"error\":true,\"error_no\":9,\"description\":\"Bad request.\"}";
		UpdateSyncDatabase update = new UpdateSyncDatabase(RuntimeEnvironment.getApplication());
		update.updateBudgetDatabase(error);
		update.updateChecklistDatabase(error);
		update.updateMyVendorDatabase(error);
		assertEquals("Album 500;", rows(db.getSubBudgetItems(3), 1, 2));
		assertTrue(rows(db.getSubCheckListItems(2), 2).endsWith("Book the band;"));
		assertEquals("Lens Co;", rows(db.getVendorsCursor(), 10));
		db.closeDatabase();
	}

	@Test
	public void aWifiOnlyDeviceOnWifiIsConnected() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A device with no mobile network reports null for TYPE_MOBILE, and checkConn must still
		// report the wifi connection without failing on it.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(CheckInetConnection.checkConn(RuntimeEnvironment.getApplication()));
	}

	/** Types the address and a password on the register screen, taps Go, opens the screen it starts if any. */
	private static Activity register(String email) throws Exception {
		Activity registration = AppFlow.open(Registration.class);
		type(registration, R.id.editText1, email);
		type(registration, R.id.editText2, "secret1");
		AppFlow.tap(registration, R.id.button1);
		// Either outcome ends the wait: a started activity on success, or a popup on a refusal.
		await(() -> shadowOf(registration).peekNextStartedActivity() != null || popup() != null);
		// Returns null when a popup showed, so callers then read popup() instead of a screen.
		return popup() != null ? null : AppFlow.follow(registration);
	}

	/** Logs in on the returning-user screen and waits for the answer's popup. */
	private static Activity login(String email, String password) throws Exception {
		Activity login = AppFlow.open(ReturningUser.class);
		// The dialog shown before the tap is remembered, so that an earlier popup, such as one
		// from a previous login in the same test, does not end the wait.
		Dialog before = ShadowDialog.getLatestDialog();
		type(login, R.id.editText3, email);
		type(login, R.id.editText4, password);
		AppFlow.tap(login, R.id.button2);
		await(() -> popup() != null && ShadowDialog.getLatestDialog() != before);
		return login;
	}

	/** Main Menu, Sync, then Sync on its prompt; ends on the success popup. */
	private static void sync() throws Exception {
		// button10 opens the sync screen, and button1 on its dialog confirms the sync.
		AppFlow.tapAndFollow(AppFlow.open(MainMenuActivity.class), R.id.button10);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// The result popup carries a SyncButton, and its appearance ends the wait.
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.SyncButton) != null);
		assertTrue(lines(ShadowDialog.getLatestDialog().findViewById(R.id.textlayout)).contains("successfully"));
	}

	/** An account on the server (password secret1), as if registered from elsewhere. */
	private static void account(String email) {
		// Posts the registration JSON through InternetConnection, creating the account without
		// opening any screen.
		new InternetConnection().connect("https://backend.example/register.php",
				new InputJSONGenerator().getRegistrationData(email, "secret1"));
	}

	/** The first-run account form as saved and, with an email, the sign-in a registration stores. */
	private static void weddingDetails(String email) {
		SharedPreferences.Editor editor = prefs().edit().putString("WeddingCouple_1", "Ann|Lee")
				.putString("WeddingCouple_2", "Bo|Park").putString("Wedding_Time", "4:30 pm")
				.putString("Wedding_Date", "06/20/" + (Calendar.getInstance().get(Calendar.YEAR) + 1))
				.putString(Constants.ACCOUNT_MODIFY_TIME, NOW);
		// An empty email, as after a fresh install, leaves the user logged out.
		if (email.length() > 0) {
			editor.putString(Constants.EMAIL, email).putString(Constants.PASSWORD, "secret1")
					.putBoolean(Constants.IS_LOGGED_IN, true);
		}
		editor.commit();
	}

	/** Polls for up to 30 s, letting the main looper run what the background work posted. */
	private static void await(Callable<Boolean> done) throws Exception {
		// The condition is checked before every sleep, so one that already holds returns at once.
		// After 1500 rounds of 20 ms, the last check fails with "timed out".
		for (int i = 0; i < 1500 && !done.call(); i++) {
			Thread.sleep(20);
			AppFlow.idle();
		}
		assertTrue("timed out", done.call());
	}

	/** The lines of the popup showing last, or null if the last dialog is no such popup. */
	private static String popup() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as no popup, and a dialog without linearLayout3 gives null
		// through lines().
		return dialog == null || !dialog.isShowing() ? null : lines(dialog.findViewById(R.id.linearLayout3));
	}

	private static String lines(View layout) {
		// This also covers a null view, since instanceof is false for null.
		if (!(layout instanceof LinearLayout)) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < ((LinearLayout) layout).getChildCount(); i++) {
			// Each child must be a TextView and is followed by a space, so lines "X" and "Y" read
			// back as "X Y ".
			text.append(((TextView) ((LinearLayout) layout).getChildAt(i)).getText()).append(' ');
		}
		return text.toString();
	}

	/** The given columns of every row: values joined by spaces, each row ended by ";". Closes the cursor. */
	private static String rows(Cursor cursor, int... columns) {
		StringBuilder text = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < columns.length; i++) {
				// Columns 1 and 2 of a row holding Album and 500 give "Album 500;". A null column
				// is appended as the text "null".
				text.append(i == 0 ? "" : " ").append(cursor.getString(columns[i]));
			}
			text.append(';');
		}
		// Because the cursor is closed here, callers pass a fresh query each time.
		cursor.close();
		return text.toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PERSISTENT_STORE, 0);
	}
}
