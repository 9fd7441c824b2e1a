package in.org.lorvovel.completeweddingapp.utils;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide handler for exceptions not caught elsewhere: logs the trace, then hands the
 * exception on to the handler that was the default before it, so the process ends as usual.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;

	public CustomExceptionHandler(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// A handler installed by an earlier screen is skipped, so the trace is logged once.
		if (defaultHandler instanceof CustomExceptionHandler) {
			defaultHandler = ((CustomExceptionHandler) defaultHandler).defaultHandler;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(Constants.LOG_TAG, "Uncaught exception in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
