package in.org.lorvovel.completeweddingapp.utils;

/**
 * Addresses the app uses. The web-service links are POSTed to through InternetConnection (which
 * sends them to the "wedding.server" address when that property is set); the upgrade links are
 * web pages opened in the browser.
 */
public class Links {

	// web services of the planner account (initialize and sync)
	public static String initializeLink = "https://mobile.planner.example/initialize.php";
	public static String accountLink = "https://mobile.planner.example/sync_account.php";
	public static String budgetLink = "https://mobile.planner.example/sync_budget.php";
	public static String checklistLink = "https://mobile.planner.example/sync_checklist.php";
	public static String myvendorLink = "https://mobile.planner.example/sync_myvendors.php";
	public static String guestlistSyncLink = "https://mobile.planner.example/sync_guestlist.php";
	public static String rsvplinkSyncLink = "https://mobile.planner.example/sync_rsvp.php";
	public static String seatingChartLink = "https://mobile.planner.example/sync_seatingchart.php";

	// password reminder (ForgotPasswordPopup), on the host the login uses
	public static String forgotPasswordLink = "https://mobile.eventhub.example/forgot_password.php";

	// book detail pages (UpgradesActivity)
	public static String view_detail_ultimate = "https://www.bridalpress.example/books/ultimate-wedding-planner.html";
	public static String view_detail_wedding = "https://www.bridalpress.example/books/easy-wedding-planning-plus.html";
	public static String view_detail_bride = "https://www.bridalpress.example/books/bride-and-groom-challenge.html";

	// book purchase pages
	public static String buy_book_ultimate = "https://www.bridalpress.example/shop/ultimate-wedding-planner-book.html";
	public static String buy_ebook_ultimate = "https://www.bridalpress.example/shop/ultimate-wedding-planner-ebook.html";
	public static String buy_book_wedding = "https://www.bridalpress.example/shop/easy-wedding-planning-plus-book.html";
	public static String buy_ebook_wedding = "https://www.bridalpress.example/shop/easy-wedding-planning-plus-ebook.html";
	public static String buy_book_bride = "https://www.bridalpress.example/shop/bride-and-groom-challenge-book.html";

	// pages of the other apps
	public static String free_buy_interval = "https://www.bridalpress.example/apps/interval-timer.html";
	public static String free_buy_christmas = "https://www.bridalpress.example/apps/christmas-photo-booth.html";
	public static String free_buy_halloween = "https://www.bridalpress.example/apps/halloween-me.html";
	public static String free_buy_fu = "https://www.bridalpress.example/apps/fu-rant.html";
}
