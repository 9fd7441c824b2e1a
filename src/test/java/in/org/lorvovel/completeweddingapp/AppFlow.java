package in.org.lorvovel.completeweddingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Drives the screens as a user would: opens one, taps views, follows the screen a tap starts. */
public final class AppFlow {

	private AppFlow() {
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Taps the view and lets the main looper run what the tap posted. */
	public static void tap(Activity screen, int viewId) {
		screen.findViewById(viewId).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen that the given one started last, with the intent it was started with. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view and opens the screen the tap started. */
	public static Activity tapAndFollow(Activity screen, int viewId) {
		tap(screen, viewId);
		return follow(screen);
	}
}
