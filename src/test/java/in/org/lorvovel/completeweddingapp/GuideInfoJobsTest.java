/*
 * Covers the planning guide, the Send/Print mail, and the info and upgrade screens opened from the
 * home screen. Each check taps a view and inspects what the screen then did, read through
 * Robolectric shadows: the URL loaded in the WebView and the asset it names, the flipper page and
 * header, or the next started intent. The home screen opens only after the couple's names, date
 * and time are written to the app's shared preferences.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.org.lorvovel.completeweddingapp.lang.English;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Links;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideInfoJobsTest {

	/** Each chapter opens its own asset page, titled with the chapter; Back returns to the list. */
	@Test
	public void planningGuideOpensEachChapterAndBack() throws Exception {
		Activity guide = AppFlow.tapAndFollow(AppFlow.open(MainMenuActivity.class), R.id.button8);
		ViewGroup list = guide.findViewById(R.id.linearLayout3);
		ViewFlipper flipper = guide.findViewById(R.id.viewFlipper1);
		TextView header = guide.findViewById(R.id.TextView01);
		// Chapter positions follow English.PLANNING_GUIDE_LIST, so child i must open the page
		// titled with entry i.
		assertEquals(English.PLANNING_GUIDE_LIST.length, list.getChildCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			String title = English.PLANNING_GUIDE_LIST[i];
			list.getChildAt(i).performClick();
			String url = shadowOf((WebView) guide.findViewById(R.id.webView1)).getLastLoadedUrl();
			// Removing the asset URL prefix turns the loaded URL back into an asset path. The
			// "\\A" delimiter reads the whole page as one token.
			try (InputStream page = guide.getAssets().open(url.replace("file:///android_asset/", ""))) {
				assertTrue(url, new Scanner(page).useDelimiter("\\A").next().contains("<h2>" + title + "</h2>"));
			}
			assertEquals(1, flipper.getDisplayedChild());
			assertEquals(title, header.getText().toString());
			// Back must return the flipper to page 0 and restore the guide's list title.
			guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(0, flipper.getDisplayedChild());
			assertEquals(English.planning_guide_txt, header.getText().toString());
		}
	}

	/** Send/Print's Guest List mails the guests entered on their screen; Select All mails every section. */
	@Test
	public void sendPrintMailsASectionAndSelectAll() {
		Activity menu = AppFlow.open(MainMenuActivity.class);
		// Stores one guest with one companion so the Guest List mail has content.
		Activity add = AppFlow.tapAndFollow(AppFlow.tapAndFollow(menu, R.id.button5), R.id.button5);
		GuestListJobsTest.type(add.getWindow().getDecorView(), "Zoe", R.id.editText1, "Adams", R.id.editText2);
		AppFlow.tap(add, R.id.button5);
		GuestListJobsTest.type(((ViewGroup) add.findViewById(R.id.linearLayout4)).getChildAt(0), "Carl",
				R.id.editText1, "Adams", R.id.editText2);
		AppFlow.tap(add, R.id.button50);

		Activity print = AppFlow.tapAndFollow(menu, R.id.button9);
		assertEquals("Guest List :\n\nZoe Adams (Bride)\n  Carl Adams", mailed(print, R.id.button3).trim());
		// button7 mails every section. The assertions check one sample line from each section
		// instead of the full text.
		String all = mailed(print, R.id.button7);
		for (String part : new String[] { "Total - Typical: $0, Budget: $0, Actual: $0", "Choose a wedding date - Not done",
				"Zoe Adams (Bride)", "Ceremony Venue", "Seating Chart :", "Carl Adams - Invited: No, Attending: No" })
			assertTrue(part, all.contains(part));
	}

	/**
	 * The mail body arrives as a Spanned. Non-breaking spaces are turned into plain ones so
	 * assertions can use ordinary spaces.
	 */
	private static String mailed(Activity print, int button) {
		Intent mail = started(print, button);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return ((Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT)).toString().replace('\u00a0', ' ');
	}

	/** Home "i": Rate, Feedback, Share and Buy each start their page or send. */
	@Test
	public void infoStartsRateFeedbackShareAndBuy() {
		Activity info = AppFlow.tapAndFollow(home(), R.id.button4);
		assertEquals(Constants.LITE_VERSION_URL, started(info, R.id.button1).getDataString());
		// Feedback and Share start an intent that wraps their send intent in EXTRA_INTENT, which
		// is unwrapped here.
		Intent feedback = started(info, R.id.button2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertEquals(1, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		Intent share = started(info, R.id.button3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(info.getString(R.string.share_app_str), share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(started(info, R.id.button4).getDataString().contains("1934386405"));
	}

	/** Home "+": every buy button and "View details" opens its link. */
	@Test
	public void upgradesOpenTheirLinks() {
		Activity upgrades = AppFlow.tapAndFollow(home(), R.id.button3);
		// Views and links are paired by index, so the two arrays must stay the same length, twelve
		// each.
		int[] views = { R.id.textView5, R.id.textView8, R.id.textView11, R.id.button1, R.id.button2, R.id.button3,
				R.id.button4, R.id.button5, R.id.button8, R.id.button9, R.id.Button01, R.id.Button02 };
		String[] links = { Links.view_detail_ultimate, Links.view_detail_wedding, Links.view_detail_bride,
				Links.buy_book_ultimate, Links.buy_ebook_ultimate, Links.buy_book_wedding, Links.buy_ebook_wedding,
				Links.buy_book_bride, Links.free_buy_interval, Links.free_buy_christmas, Links.free_buy_halloween,
				Links.free_buy_fu };
		for (int i = 0; i < views.length; i++) {
			Intent link = started(upgrades, views[i]);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(links[i], link.getDataString());
		}
	}

	private static Activity home() {
		// commit writes the values synchronously, so they are in place before the home screen
		// reads them on creation.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE)
				.edit().putString("WeddingCouple_1", "Ann|Lee").putString("WeddingCouple_2", "Bo|Park")
				.putString("Wedding_Date", "06/20/2099").putString("Wedding_Time", "04:30 pm").commit();
		return AppFlow.open(HomeScreenActivity.class);
	}

	private static Intent started(Activity screen, int id) {
		AppFlow.tap(screen, id);
		// getNextStartedActivity takes the oldest intent not yet read, so each tap must start
		// exactly one activity for the pairs to line up.
		return shadowOf(screen).getNextStartedActivity();
	}
}
