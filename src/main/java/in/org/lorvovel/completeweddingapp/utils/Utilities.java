package in.org.lorvovel.completeweddingapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: popups, alerts, email check, amount format and time zone.
 * The context may be null for callers that only format amounts or read the time zone.
 */
public class Utilities {

	Context mContext;

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	public Utilities(Context context) {
		mContext = context;
	}

	/**
	 * Shows the lines (each parsed as HTML) with one button labelled btnText. The context must be
	 * an Activity.
	 */
	public void startPopupActivity(String[] popupData, String btnText) {
		new CustomPopupActivity(mContext, popupData, btnText).show();
	}

	/**
	 * Simple alert with a single button that dismisses it.
	 */
	public void showDialog(String title, String message, String btnText) {
		new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
				.setPositiveButton(btnText, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public static boolean emailValidator(String email) {
		return EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/**
	 * Cuts to a whole number, like the (int) casts in Budget, and groups thousands with commas:
	 * "69.93" gives "69", "1500.0" gives "1,500" and "0.0" gives "0". No currency sign, so callers
	 * can parse it back after removing the commas. Text that is not a number is returned unchanged.
	 */
	public String getFormattedAmout(String amount) {
		DecimalFormat format = new DecimalFormat("#,##0",
				DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.DOWN);
		try {
			return format.format(Double.parseDouble(amount.replace(",", "")));
		} catch (NumberFormatException e) {
			return amount;
		}
	}

	/**
	 * The device's time zone id, for example "America/New_York".
	 */
	public String getTimeZone() {
		return TimeZone.getDefault().getID();
	}
}
