/*
 * Drives the app's screens under Robolectric through AppFlow helpers, with tapAndFollow returning
 * the activity a tap starts. The first-run test goes from splash through the account form to Home
 * and the main menu. It then opens the splash again, and that second run relies on the details the
 * form saved in the same test. The other tests cover the 12:30 pm time round trip and the main
 * menu's tool buttons. They also cover the help, upgrade and info buttons on each tool screen, and
 * every check reads views by id.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.lang.Spanish;
import in.org.lorvovel.completeweddingapp.utils.Constants;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/** First run: splash, account details with their warnings, then Home in Spanish with a running countdown. */
	@Test
	public void firstRunLeadsThroughAccountInformationToHome() {
		Activity splash = AppFlow.open(SplashActivity.class);
		// The device id the splash stores under Constants.DEVICE_ID must differ from this fixed
		// string.
		assertNotEquals("02:00:00:00:00:00", splash.getSharedPreferences(Constants.PERSISTENT_STORE, 0).getString(Constants.DEVICE_ID, ""));
		Activity account = AppFlow.tapAndFollow(splash, R.id.btnOK);
		assertTrue(account instanceof AccountInformation);

		// With the form still empty, confirming only shows a warning dialog and starts no
		// activity.
		AppFlow.tap(account, R.id.button2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(account).getNextStartedActivity() == null);

		AppFlow.tap(account, R.id.editText3);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date is put in next year so the wedding lies in the future; the month argument
		// counts from zero, so 5 is June.
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.tap(account, R.id.editText4);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 16:30 is given in 24-hour form; the picker's confirm handler writes it into editText4.
		time.updateTime(16, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted on the main looper run before the next check.
		AppFlow.idle();
		AppFlow.tap(account, R.id.button2);
		// A date and time alone are not enough; without the four name fields the form still
		// refuses to move on.
		assertTrue("names missing", shadowOf(account).getNextStartedActivity() == null);

		((EditText) account.findViewById(R.id.editText1)).setText("Ann");
		((EditText) account.findViewById(R.id.editText9)).setText("Lee");
		((EditText) account.findViewById(R.id.editText2)).setText("Bo");
		((EditText) account.findViewById(R.id.editText10)).setText("Park");
		// These choices, together with the spinner below, must leave Home showing its day label in
		// Spanish, as asserted below.
		AppFlow.tap(account, R.id.checkBox1);
		AppFlow.tap(account, R.id.checkBox3);
		AppFlow.tap(account, R.id.checkBox7);
		((Spinner) account.findViewById(R.id.spinner3)).setSelection(1);
		AppFlow.idle();
		Activity home = AppFlow.tapAndFollow(account, R.id.button2);

		assertTrue(home instanceof HomeScreenActivity);
		// Home joins each partner's first and last name with one space.
		assertEquals("Ann Lee", text(home, R.id.textView1));
		assertEquals("Bo Park", text(home, R.id.textView3));
		assertEquals(Spanish.days_txt, text(home, R.id.textView5));
		String seconds = text(home, R.id.textView12);
		// Advancing the clock one second must change the seconds field, which proves the countdown
		// keeps ticking.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotEquals(seconds, text(home, R.id.textView12));
		// Turning the phone recreates Home, and the old screen's countdown stops.
		ActivityController<HomeScreenActivity> turned = Robolectric.buildActivity(HomeScreenActivity.class).setup();
		Activity before = turned.get();
		seconds = text(before, R.id.textView12);
		turned.recreate();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The old instance's seconds text must stay frozen, so its countdown must stop when it is
		// destroyed.
		assertEquals(seconds, text(before, R.id.textView12));

		Activity menu = AppFlow.tapAndFollow(home, R.id.button1);
		assertTrue(menu instanceof MainMenuActivity);
		assertEquals(Spanish.main_menu_txt, text(menu, R.id.textView1));

		// A second start with the details stored goes straight to Home.
		Activity again = AppFlow.open(SplashActivity.class);
		// With the details already stored, the splash finishes at once and its only start is Home.
		assertTrue(again.isFinishing());
		assertEquals(HomeScreenActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** A 12:30 pm time reopens at 12:30 pm, and today at 12:30 pm is later than now only before then. */
	@Test
	public void noonTimesStayNoon() {
		Activity account = AppFlow.open(AccountInformation.class);
		((EditText) account.findViewById(R.id.editText4)).setText("12:30 pm");
		// Tapping the field opens a time dialog filled from the text "12:30 pm"; confirming it
		// unchanged must write the same text back, so noon must not turn into 0 or 24.
		AppFlow.tap(account, R.id.editText4);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("12:30 pm", text(account, R.id.editText4));

		// The date is set to today, so the form accepts the entry only if 12:30 pm today is still
		// ahead.
		Calendar now = Calendar.getInstance();
		((EditText) account.findViewById(R.id.editText3)).setText((now.get(Calendar.MONTH) + 1) + "/"
				+ now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR));
		((EditText) account.findViewById(R.id.editText1)).setText("Ann");
		((EditText) account.findViewById(R.id.editText9)).setText("Lee");
		((EditText) account.findViewById(R.id.editText2)).setText("Bo");
		((EditText) account.findViewById(R.id.editText10)).setText("Park");
		AppFlow.tap(account, R.id.button2);
		// Compares minutes since midnight with 750 (12:30). At 11:00, 660 < 750, so Home must
		// start; at 13:00, 780 is not below 750, so nothing may start.
		assertEquals(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < 12 * 60 + 30,
				shadowOf(account).getNextStartedActivity() != null);
	}

	/** Each menu entry opens its screen; the tools show the first-run rows. */
	@Test
	public void menuOpensEachTool() {
		// tools[i] pairs with buttons[i] by index, so the button ids must stay in the same order
		// as the classes.
		Class<?>[] tools = { Budget.class, CheckList.class, SearchVendorsActivity.class, MyVendorActivity.class,
				GuestListActivity.class, SeatingChart.class, RSVPActivity.class, PlanningGuide.class,
				SendPrintActivity.class, SyncAvtivity.class, UpgradesActivity.class, InfoActivity.class };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
				R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11, R.id.button12 };
		Activity menu = AppFlow.open(MainMenuActivity.class);
		for (int i = 0; i < tools.length; i++) {
			Activity tool = AppFlow.tapAndFollow(menu, buttons[i]);
			assertEquals(tools[i], tool.getClass());
			// The menu stays open under each tool, so the same menu instance is tapped again on
			// the next pass.
			assertFalse(menu.isFinishing());
			if (tool instanceof Budget || tool instanceof CheckList) {
				// On first run, Budget and CheckList must already list more than one row.
				assertTrue(((ListView) tool.findViewById(R.id.listView1)).getAdapter().getCount() > 1);
			}
		}
	}

	/** "?" shows the screen's help, "+" opens Upgrades and "i" opens Info. */
	@Test
	public void helpUpgradesAndInfoOnEachScreen() {
		// Each row holds the screen class and then the ids of its help, upgrades and info buttons;
		// null skips that check. SendPrint has help only, and PlanningGuide has no help button.
		Object[][] screens = {
				{ Budget.class, R.id.button1, R.id.button4, R.id.button5 },
				{ CheckList.class, R.id.button1, R.id.button4, R.id.button5 },
				{ GuestListActivity.class, R.id.button1, R.id.button3, R.id.button4 },
				{ SeatingChart.class, R.id.button1, R.id.button2, R.id.button3 },
				{ RSVPActivity.class, R.id.button1, R.id.button2, R.id.button3 },
				{ MyVendorActivity.class, R.id.button1, R.id.button4, R.id.button5 },
				{ SearchVendorsActivity.class, R.id.button1, R.id.button2, R.id.button3 },
				{ SendPrintActivity.class, R.id.button8, null, null },
				{ PlanningGuide.class, null, R.id.button1, R.id.button2 } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity screen = AppFlow.open((Class<? extends Activity>) s[0]);
			if (s[1] != null) {
				// The dialog shown before the tap is kept so that an older dialog from an earlier
				// screen cannot pass as this screen's help.
				Dialog before = ShadowDialog.getLatestDialog();
				AppFlow.tap(screen, (Integer) s[1]);
				Dialog help = ShadowDialog.getLatestDialog();
				assertTrue(s[0] + " help", help != before && help.isShowing());
				// The help dialog is dismissed so that it does not stay showing while the next
				// buttons are tapped.
				help.dismiss();
			}
			if (s[2] != null) {
				// The info id in s[3] is read only when s[2] is set; in the table both are either
				// set or null together.
				assertEquals(UpgradesActivity.class, AppFlow.tapAndFollow(screen, (Integer) s[2]).getClass());
				assertEquals(InfoActivity.class, AppFlow.tapAndFollow(screen, (Integer) s[3]).getClass());
			}
		}
	}

	/**
	 * Casts to TextView, which also covers EditText fields such as editText4.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
