package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.lang.English;
import in.org.lorvovel.completeweddingapp.stubserver.BackendServer;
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
import org.robolectric.shadows.ShadowDialog;

/** The jobs that talk to the backend, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	private static final String NOW = "2030-01-01 10:00:00";

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty(InternetConnection.SERVER_PROPERTY, "http://127.0.0.1:" + BackendServer.start(0));
	}

	@AfterClass
	public static void stopServer() {
		BackendServer.stop();
		System.clearProperty(InternetConnection.SERVER_PROPERTY);
	}

	@Test
	public void registerThenFinalStepsLandsOnHomeLoggedIn() throws Exception {
		Activity steps = register("new@mail.example", "secret1");
		assertTrue(steps instanceof FinalSteps);
		type(steps, R.id.editText4, "Springfield");
		AppFlow.tap(steps, R.id.button1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(AppFlow.follow(steps) instanceof HomeScreenActivity);
		assertTrue(prefs().getBoolean(Constants.IS_LOGGED_IN, false));
		assertEquals("Springfield", prefs().getString(Constants.CITY, ""));
	}

	@Test
	public void registeringATakenEmailShowsAlreadyRegistered() throws Exception {
		account("taken@mail.example");
		register("taken@mail.example", "secret1");
		assertTrue(popup().contains("already"));
	}

	@Test
	public void registeringAMalformedEmailShowsItsPopup() {
		Activity registration = AppFlow.open(Registration.class);
		type(registration, R.id.editText1, "no-at-sign.example");
		type(registration, R.id.editText2, "secret1");
		AppFlow.tap(registration, R.id.button1);
		assertTrue(popup().contains("format of the email"));
	}

	@Test
	public void loginWithWrongThenRightPasswordLandsOnHomeThatInitializesOnce() throws Exception {
		AppFlow.open(SplashActivity.class);
		account("login@mail.example");
		Activity login = login("login@mail.example", "wrong12");
		assertTrue(popup().contains(English.invalid_password_popupData[0]));
		login = login("login@mail.example", "secret1");
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(AppFlow.follow(login) instanceof HomeScreenActivity);
		final String device = prefs().getString(Constants.DEVICE_ID, "");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return BackendServer.initialized.contains(device);
			}
		});
		AppFlow.open(HomeScreenActivity.class);
		Thread.sleep(300);
		assertEquals(1, BackendServer.initialized.size());
	}

	@Test
	public void forgotPasswordOpensTheSentNotice() {
		Activity forgot = AppFlow.tapAndFollow(AppFlow.open(ReturningUser.class), R.id.textView9);
		assertTrue(forgot instanceof ForgotPasswordPopup);
		type(forgot, R.id.editText1, "login@mail.example");
		assertTrue(AppFlow.tapAndFollow(forgot, R.id.button1) instanceof PasswordSend);
	}

	@Test
	public void searchVendorsListsCategoriesThenVendorsWithImagesAndOpensAWebsite() throws Exception {
		prefs().edit().putString(Constants.COUNTRY, "United States of America").putString(Constants.CITY, "Springfield")
				.commit();
		final Activity search = AppFlow.open(SearchVendorsActivity.class);
		final ListView categories = (ListView) search.findViewById(R.id.listView1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getAdapter() != null;
			}
		});
		assertEquals(4, categories.getAdapter().getCount());
		assertEquals("Photographers", categories.getAdapter().getItem(0));
		categories.performItemClick(null, 0, 0);
		final ListView vendors = (ListView) search.findViewById(R.id.listView2);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return vendors.getChildCount() > 0
						&& ((ImageView) vendors.getChildAt(0).findViewById(R.id.imageView1)).getDrawable() != null;
			}
		});
		assertEquals(2, vendors.getAdapter().getCount());
		assertEquals("Lakeside Photo Studio", text(vendors.getChildAt(0), R.id.textView1));
		vendors.getChildAt(0).findViewById(R.id.textView5).performClick();
		Intent site = shadowOf(search).getNextStartedActivity();
		assertEquals("http://www.lakesidephoto.example", site.getDataString());
	}

	@Test
	public void syncFromMainMenuThenAFreshInstallGetsTheDataBack() throws Exception {
		account("sync@mail.example");
		weddingDetails("sync@mail.example");
		prefs().edit().putString(Constants.CITY, "Springfield").putString(Constants.BUDGET_AMOUNT_KEY, "20,000")
				.putString(Constants.BUDGET_MODIFY_TIME, NOW).commit();
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		db.updateBugetCategoryAmount("800", "650", 1, NOW);
		db.addNewCategory(3, "", "0", "Album", "500", "0", NOW);
		db.setSubItemChecked(1, true, 1, NOW);
		db.addSubCheckList(2, "Book the band", 0, "", "118", NOW);
		db.addNewVendor(0, "Ann Lens", "Ann", "Lens", 2, "Lens Co", NOW, "555-0100", "", "", "ann@lens.example", "1 Main St",
				"", "", "Springfield", "IL", "62701", "US");
		int guest = db.addNewGuest("Tom", "Hardy", "0", 0, "0", "0", "0", "", NOW);
		db.addCompanions(guest, "Amy|Hardy", "1", 0, "0", "0", "0", "", NOW);
		int companion = first(db.getCompanionListCursor(guest), 1);
		db.updateRSVPofGuestList(guest, "1", "InvitedRow");
		db.updateGuestRSVPList(String.valueOf(guest), "InvitedRow", "1", "0", NOW);
		db.updateRSVPofCompanions(companion, "1", "AttendingRow");
		db.updateCompanionRSVPList(String.valueOf(companion), "AttendingRow", "1", String.valueOf(guest), NOW);
		db.addNewSeat("Family", 8, NOW, "-1");
		db.updatetableIdGuestList(1, guest, false);
		db.updateSeatingRecord(NOW, "1", "Family", String.valueOf(guest), "0", "8");
		db.updatetableIdGuestList(1, companion, true);
		db.updateSeatingRecord(NOW, "1", "Family", String.valueOf(companion), String.valueOf(guest), "8");
		db.closeDatabase();
		sync();

		// a fresh install: its own first-run data, the first-run form filled in, then log in and sync
		prefs().edit().clear().commit();
		RuntimeEnvironment.getApplication().deleteDatabase("wedding.db");
		weddingDetails("");
		login("sync@mail.example", "secret1");
		sync();

		SharedPreferences prefs = prefs();
		assertEquals("Springfield", prefs.getString(Constants.CITY, ""));
		assertEquals("Ann|Lee", prefs.getString("WeddingCouple_1", ""));
		assertEquals("20,000", prefs.getString(Constants.BUDGET_AMOUNT_KEY, ""));
		db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		Cursor budget = db.getSubBudgetItems(9);
		budget.moveToFirst();
		assertEquals("Ceremony,,Altar Arrangements 800 650", budget.getString(1) + " " + budget.getString(2) + " "
				+ budget.getString(3));
		assertEquals(1, db.getSubBudgetItems(3).getCount());
		assertEquals(1, first(db.getSubCheckListItems(1), 3));
		Cursor tasks = db.getSubCheckListItems(2);
		tasks.moveToLast();
		assertEquals("Book the band", tasks.getString(2));
		Cursor vendors = db.getVendorsCursor();
		assertEquals(1, vendors.getCount());
		Cursor guests = db.getGuestListCursor();
		guests.moveToFirst();
		assertEquals("Tom Hardy invited 1", guests.getString(2) + " " + guests.getString(7) + " invited "
				+ guests.getString(5));
		Cursor companions = db.getCompanionListCursor(guests.getInt(1));
		companions.moveToFirst();
		assertEquals("Amy|Hardy attending 1", companions.getString(2) + " attending " + companions.getString(6));
		assertEquals(1, first(db.getGuestRSVPListCursor(guests.getInt(1)), 0));
		assertEquals(1, db.getSeatingCursor().getCount());
		assertEquals(2, db.getGuestSeated(1, true));
		db.closeDatabase();
	}

	@Test
	public void accountEditedAndSavedOnHomeReachesTheServer() throws Exception {
		account("edit@mail.example");
		weddingDetails("edit@mail.example");
		Activity edit = AppFlow.tapAndFollow(AppFlow.open(HomeScreenActivity.class), R.id.button2);
		type(edit, R.id.editText1, "Anna");
		assertTrue(AppFlow.tapAndFollow(edit, R.id.button2) instanceof HomeScreenActivity);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return BackendServer.accountDetails("edit@mail.example").optString("first").equals("Anna");
			}
		});
	}

	/** Types the address and password on the register screen, taps Go and opens what it starts. */
	private static Activity register(String email, String password) throws Exception {
		final Activity registration = AppFlow.open(Registration.class);
		type(registration, R.id.editText1, email);
		type(registration, R.id.editText2, password);
		AppFlow.tap(registration, R.id.button1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(registration).peekNextStartedActivity() != null || popup() != null;
			}
		});
		return shadowOf(registration).peekNextStartedActivity() == null ? null : AppFlow.follow(registration);
	}

	/** Logs in on the returning-user screen and waits for the answer's popup. */
	private static Activity login(String email, String password) throws Exception {
		final Activity login = AppFlow.open(ReturningUser.class);
		final Dialog before = ShadowDialog.getLatestDialog();
		type(login, R.id.editText3, email);
		type(login, R.id.editText4, password);
		AppFlow.tap(login, R.id.button2);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return popup() != null && ShadowDialog.getLatestDialog() != before;
			}
		});
		return login;
	}

	/** Main Menu, Sync, then Sync on its prompt; ends on the success popup. */
	private static void sync() throws Exception {
		AppFlow.tapAndFollow(AppFlow.open(MainMenuActivity.class), R.id.button10);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog.isShowing() && dialog.findViewById(R.id.SyncButton) != null;
			}
		});
		assertTrue(lines(ShadowDialog.getLatestDialog().findViewById(R.id.textlayout)).contains("successfully"));
	}

	/** An account on the server, signed in on this install as registration leaves it. */
	private static void account(String email) {
		new InternetConnection().connect("https://backend.example/register.php",
				new InputJSONGenerator().getRegistrationData(email, "secret1"));
	}

	/** The first-run account form as saved, plus the sign-in a registration or login stored. */
	private static void weddingDetails(String email) {
		SharedPreferences.Editor editor = prefs().edit().putString("WeddingCouple_1", "Ann|Lee")
				.putString("WeddingCouple_2", "Bo|Park").putString("Wedding_Time", "4:30 pm")
				.putString("Wedding_Date", "06/20/" + (Calendar.getInstance().get(Calendar.YEAR) + 1))
				.putString(Constants.ACCOUNT_MODIFY_TIME, NOW);
		if (email.length() > 0) {
			editor.putString(Constants.EMAIL, email).putString(Constants.PASSWORD, "secret1")
					.putBoolean(Constants.IS_LOGGED_IN, true);
		}
		editor.commit();
	}

	/** Polls for up to 10 s, letting the main looper run posted results. */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			AppFlow.idle();
		}
		assertTrue("timed out", done.call());
	}

	/** The lines of the popup showing last, or null when the last dialog is no such popup. */
	private static String popup() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : lines(dialog.findViewById(R.id.linearLayout3));
	}

	private static String lines(Object layout) {
		if (!(layout instanceof LinearLayout)) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < ((LinearLayout) layout).getChildCount(); i++) {
			text.append(((TextView) ((LinearLayout) layout).getChildAt(i)).getText()).append(' ');
		}
		return text.toString();
	}

	private static int first(Cursor cursor, int column) {
		cursor.moveToFirst();
		int value = cursor.getInt(column);
		cursor.close();
		return value;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PERSISTENT_STORE, 0);
	}
}
