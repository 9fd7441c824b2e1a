/*
 * Tests the share panel on the home screen: saving the snapshot image, emailing it, and posting it
 * to Twitter and Facebook, whose requests are recorded in TwitterStandIn.posts and
 * FacebookStandIn.posts. Before each test, openHomeAndShare clears those records, starts
 * BackendServer and points the wedding.server property at it. It then stores the wedding details,
 * opens home and taps share. stopServer clears the property and stops the server afterwards.
 * waitFor waits for background replies by running the main looper until a toast or dialog appears.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import in.org.lorvovel.completeweddingapp.stubserver.BackendServer;
import in.org.lorvovel.completeweddingapp.stubserver.FacebookStandIn;
import in.org.lorvovel.completeweddingapp.stubserver.TwitterStandIn;
import in.org.lorvovel.completeweddingapp.utils.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	Activity home;
	/**
	 * Where the share panel writes its image in external storage; tests compare its length with
	 * what was sent.
	 */
	File snapshot;

	@Before
	public void openHomeAndShare() throws Exception {
		// Cleared first because the lists are static and would otherwise keep posts from earlier
		// tests.
		TwitterStandIn.posts.clear();
		FacebookStandIn.posts.clear();
		System.setProperty("wedding.server", "http://127.0.0.1:" + BackendServer.start(0));
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PERSISTENT_STORE, 0).edit()
				.putString("Wedding_Date", "12/31/2030").putString("Wedding_Time", "10:30 am")
				.putString("WeddingCouple_1", "Ann|Lee").putString("WeddingCouple_2", "Bob|Ray").commit();
		home = AppFlow.open(HomeScreenActivity.class);
		AppFlow.tap(home, R.id.button5);
		snapshot = new File(Environment.getExternalStorageDirectory(), "WeddingImg.png");
	}

	@After
	public void stopServer() {
		System.clearProperty("wedding.server");
		BackendServer.stop();
	}

	@Test
	public void saveWritesTheSnapshotAndEmailSendsIt() {
		// Removed first, so a positive length below can only come from this save.
		snapshot.delete();
		AppFlow.tap(home, R.id.button7);
		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
		assertTrue(snapshot.length() > 0);
		// The first broadcast the application sent carries the snapshot's file URI.
		assertEquals(Uri.fromFile(snapshot), shadowOf(home.getApplication()).getBroadcastIntents().get(0).getData());

		AppFlow.tap(home, R.id.button8);
		Intent send = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(snapshot), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void twitterRefusesABlankPasswordThenPostsThePicture() throws Exception {
		tweetAs("ann", "");
		String refused = waitFor(() -> ShadowToast.getTextOfLatestToast());
		assertTrue(refused, refused.startsWith("Alert!") && refused.contains("Could not authenticate you"));
		assertEquals(0, TwitterStandIn.posts.size());

		// Reset so that waitFor does not return the refusal toast still held from the first
		// attempt.
		ShadowToast.reset();
		tweetAs("ann", "secret");
		assertEquals("Done.", waitFor(() -> ShadowToast.getTextOfLatestToast()));
		TwitterStandIn.Tweet tweet = TwitterStandIn.posts.get(0);
		assertEquals("ann", tweet.user);
		assertEquals("Distorted Image...", tweet.status);
		// Matching byte counts tie the tweet's media to the saved snapshot file.
		assertEquals(snapshot.length(), tweet.media.length);
	}

	@Test
	public void aSnapshotThatCannotBeWrittenOffersNoShare() {
		AppFlow.tap(home, R.id.button6);
		// The storage directory now points at a folder that does not exist, so reopening share
		// cannot write the snapshot and the panel stays hidden.
		ShadowEnvironment.setExternalStorageDirectory(new File(snapshot.getParentFile(), "missing").toPath());
		AppFlow.tap(home, R.id.button5);
		assertEquals(View.GONE, home.findViewById(R.id.linearLayout5).getVisibility());
	}

	@Test
	public void facebookSignsInAndPostsThePictureAndMessage() throws Exception {
		AppFlow.tap(home, R.id.button10);
		Dialog done = waitFor(() -> ShadowDialog.getLatestDialog());
		assertTrue(done.isShowing());
		assertEquals("Message posted successfully.", shadowOf((AlertDialog) done).getMessage());
		Map<String, JSONObject> posted = new HashMap<>();
		// Posts are keyed by path, so a later post to the same path replaces an earlier one in the
		// map.
		for (FacebookStandIn.Post post : FacebookStandIn.posts) {
			posted.put(post.path, post.body);
		}
		// The picture field holds Base64 text, decoded here with flag 0 (DEFAULT); its length must
		// match the snapshot's.
		assertEquals(snapshot.length(), Base64.decode(posted.get("me/photos").getString("picture"), 0).length);
		assertEquals(home.getString(R.string.share_app_str), posted.get("me/feed").getString("message"));
	}

	void tweetAs(String user, String password) {
		AppFlow.tap(home, R.id.button9);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.EditUsername)).setText(user);
		((EditText) dialog.findViewById(R.id.EditPassword)).setText(password);
		dialog.findViewById(R.id.btnConfirm).performClick();
	}

	/** Lets the main looper run until the background work has shown something. */
	static <T> T waitFor(Callable<T> shown) throws Exception {
		// Waits about 30 s at most: up to 300 rounds of running the looper, checking, then
		// sleeping 100 ms. The first non-null value is returned, and if none appears an
		// AssertionError is thrown.
		for (int i = 0; i < 300; i++) {
			AppFlow.idle();
			T value = shown.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing shown");
	}
}
