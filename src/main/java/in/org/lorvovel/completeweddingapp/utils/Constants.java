package in.org.lorvovel.completeweddingapp.utils;

import java.util.HashMap;

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.lang.English;

/**
 * App-wide values: the preference file and its keys, the current theme, the guest roles and the
 * fixed lists shown by the screens.
 */
public class Constants {

	public static final String LOG_TAG = "CompleteWeddingApp";

	/** Current theme. CURRENT_THEME is "PINK", "BLUE", "GREEN" or "PURPLE"; set by the splash and account screens. */
	public static String CURRENT_THEME = "PINK";
	public static int CURRENT_COLOR = R.color.PINK;
	public static int PAINT_CURRENT_COLOR = 0xfff27c9b;

	/** Preference file and keys */
	public static final String PERSISTENT_STORE = "wedding_prefs";
	public static final String LANGUAGE = "language";
	public static final String DEVICE_ID = "device_id";
	public static final String INITIALIZE = "initialize";
	public static final String INSTALLATION_TIME = "installation_time";
	public static final String TRIAL_PERIOD_DATA = "trial_period_data";
	public static final String IS_LOGGED_IN = "is_logged_in";
	public static final String REGISTERED = "registered";
	public static final String EMAIL = "email";
	public static final String PASSWORD = "password";
	public static final String PROFILE_ID = "profile_id";
	public static final String COUNTRY = "country";
	public static final String CITY = "city";
	public static final String STATE = "state";
	public static final String ACCOUNT_MODIFY_TIME = "account_modify_time";
	public static final String BUDGET_AMOUNT_KEY = "budget_amount";
	public static final String BUDGET_MODIFY_TIME = "budget_modify_time";
	public static final String HEADER = "header";
	public static final String SORTBYSIDE = "sort_by_side";
	public static final String SORTBYNAME = "sort_by_name";
	public static final String PARTY1 = "party1";
	public static final String PARTY2 = "party2";

	/** Role values stored under PARTY1 and PARTY2 */
	public static final String BRIDE = "Bride";
	public static final String GROOM = "Groom";
	public static final String BRIDE1 = "Bride1";
	public static final String BRIDE2 = "Bride2";
	public static final String GROOM1 = "Groom1";
	public static final String GROOM2 = "Groom2";

	public static final String EMAIL_EMPTY_STR = "Email field should not be empty.";

	/** "Rate us" link: the app's store listing */
	public static final String LITE_VERSION_URL = "market://details?id=in.org.lorvovel.completeweddingapp";

	/** Languages that have a class in the lang package */
	public static final String[] LANGUAGE_LIST = { "English", "Spanish" };

	/** The English titles of the planning guide; each also names its asset page (title without spaces, lower case, .html). */
	public static final String[] PLANNING_GUIDE_LIST = English.PLANNING_GUIDE_LIST;

	/**
	 * Budget categories in tbl_budget row order (_id = index + 1), and the share of the total budget
	 * each one gets. Flowers (_id 9) is the category whose items are grouped under headers.
	 */
	public static final String[] BUDGET_CATEGORIES = { "Ceremony", "Reception", "Attire",
			"Photography", "Videography", "Music", "Stationery", "Cake", "Flowers",
			"Decorations", "Transportation", "Rentals", "Gifts" };
	public static final int[] BUDGET_CATEGORIES_PERCENTAGES = { 3, 40, 10, 10, 5, 8, 3, 2, 8,
			3, 3, 3, 2 };

	public static final String[] COUNTRY_LIST = { "Argentina", "Australia", "Austria", "Belgium",
			"Brazil", "Canada", "Chile", "China", "Colombia", "Denmark", "Finland", "France",
			"Germany", "Greece", "India", "Ireland", "Israel", "Italy", "Japan", "Mexico",
			"Netherlands", "New Zealand", "Norway", "Peru", "Philippines", "Poland", "Portugal",
			"Singapore", "South Africa", "Spain", "Sweden", "Switzerland",
			"United Kingdom", "United States of America" };
	/** ISO 3166 alpha-2 code of each COUNTRY_LIST entry, same order */
	private static final String[] COUNTRY_CODES = { "AR", "AU", "AT", "BE",
			"BR", "CA", "CL", "CN", "CO", "DK", "FI", "FR",
			"DE", "GR", "IN", "IE", "IL", "IT", "JP", "MX",
			"NL", "NZ", "NO", "PE", "PH", "PL", "PT",
			"SG", "ZA", "ES", "SE", "CH",
			"GB", "US" };

	public static final String[] STATE_LIST = { "Alabama", "Alaska", "Arizona", "Arkansas",
			"California", "Colorado", "Connecticut", "Delaware", "District of Columbia",
			"Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas",
			"Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan",
			"Minnesota", "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada",
			"New Hampshire", "New Jersey", "New Mexico", "New York", "North Carolina",
			"North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island",
			"South Carolina", "South Dakota", "Tennessee", "Texas", "Utah", "Vermont",
			"Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming" };

	private static HashMap<String, String> countryInitials = new HashMap<String, String>();

	/** Fills the country name to code table; calling it again changes nothing. */
	public static synchronized void setCountryInitial() {
		for (int i = 0; i < COUNTRY_LIST.length; i++) {
			countryInitials.put(COUNTRY_LIST[i], COUNTRY_CODES[i]);
		}
	}

	/** The code of a COUNTRY_LIST name, "" for an unknown or empty name. */
	public static synchronized String getCountryInitial(String countryName) {
		String code = countryInitials.get(countryName);
		return code == null ? "" : code;
	}
}
