/*
 * Holds the app's English user-facing text as public static fields. Single labels, captions and
 * messages are plain Strings, while popup messages are String arrays whose elements are read in
 * order, one short line each. These arrays have the same shape as the array the adapter passes to
 * Utilities.startPopupActivity along with a button caption. There are no methods and no instance
 * state, so every value is read straight from the class name. Only one field is final, so any code
 * that assigns one of the others changes that text for every later reader. Some values embed HTML
 * tags or entities and show as intended only where the caller renders HTML.
 */
package in.org.lorvovel.completeweddingapp.lang;

/**
 * No constructor or method is declared, so the class is only a holder for its static fields; an
 * instance would add nothing beyond them.
 */
public class English {
	
	/**
	 * Connector words like this ampersand carry no surrounding spaces, so code that joins them
	 * into longer text must add the spacing itself.
	 */
	public static String and_txt = "&";
	public static String in_txt = "in";
	
	//countdown 
	public static String days_txt = "Days";
	public static String hours_txt = "Hours";
	public static String minutes_txt = "Minutes";
	public static String seconds_txt = "Seconds";
	/**
	 * From here to the countdown header the captions are bare words, while the form labels after
	 * them end with a colon and are meant to sit beside an input rather than inside a sentence.
	 */
	public static String enter_txt = "Enter";
	public static String edit_txt = "Edit";
	public static String share_txt = "Share";
	public static String save_txt = "Save";
	public static String wedding_countdown_header = "Your Wedding Countdown";
	public static String fill_up_txt = "Fill in the information below.";
	public static String edit_account_info = "Edit Account";
	public static String enter_account_info = "Account Information";
	public static String couples_name = "Couple's Names:";
	public static String bride_txt = "Bride:";
	public static String groom_txt = "Groom:";
	public static String wedding_date = "Wedding Date:";
	public static String wedding_time = "Wedding Time:";
	public static String location_txt = "Location :";
	/**
	 * These location labels are upper case with a colon, unlike the mixed-case Country:, City: and
	 * State/Zip: labels of the final-step screen below, so each screen reads its own field rather
	 * than sharing one.
	 */
	public static String country_txt = "COUNTRY:";
	public static String city_txt = "CITY:";
	public static String state_txt = "STATE/ZIP:";
	public static String lang_txt = "Language:";
	public static String color_txt = "Color:";
	public static String connect_txt = "Connect";
	public static String ok_caps_txt = "OK";
	public static String get_full_version_txt = "Get Full Version";
	
	//connect 
	public static String connect_screen_txt1 = "Please log in or register to sync";
	/**
	 * The connect-screen message is split across the numbered fields txt1 to txt6, one display
	 * line each, with the number giving reading order; rewording it means rebalancing text across
	 * neighbouring fields rather than editing one.
	 */
	public static String connect_screen_txt2 = "and back up your data.";
	public static String connect_screen_txt3 = "You will be able to backup and";
	public static String connect_screen_txt4 = "access your info on VowBoard.example,";
	public static String connect_screen_txt5 = "as well as from your other devices";
	public static String connect_screen_txt6 = "(i.e., phone, iPod, Kindle, etc.).";
	//register
	public static String register_txt = "Register";
	public static String login_txt = "Log in";
	//sync
	public static String sync_popup_txt = "Sync";
	public static String returning_user_txt = "Returning User";
	public static String email_txt = "Email:";
	/**
	 * Unlike the plain labels, this value and the forgot-password link embed bold and underline
	 * tags, which a plain setText would show literally; it states the same six-character minimum
	 * as password_popupData.
	 */
	public static String password_txt = "<B>Password:</B> (6 characters or more)";
	public static String forgot_password_txt = "<U>Forgot password?</U>";
	public static String back_txt = "Back";
	public static String go_txt = "Go";
	/**
	 * Four fields form one confirmation message line by line, following the same numbered-order
	 * pattern as the connect-screen text.
	 */
	public static String forgot_password_txt1 = "Your Password has been sent.";
	public static String forgot_password_txt2 = "Please check the email";
	public static String forgot_password_txt3 = "account that you used during";
	public static String forgot_password_txt4 = "registration.";
	public static String new_user_txt = "New User";
	/**
	 * Each registration text is a whole paragraph in one field, so its line breaks come from the
	 * view's wrapping, and the second one carries bold tags that need HTML rendering.
	 */
	public static String registration_txt1 = "Enter your email and password so you can access your info from other devices(i:e. iPhone, iPad, Kindle, Nook etc).";
	public static String registration_txt2 = "You will also recieve a <B>$300 bridal package</B> and a <B>FREE wedding planner</B> courtesy of VowBoard.example.";
	/**
	 * Bold and underlined parts sit in one string and so appear in the same view; any click
	 * behaviour for the underlined half belongs to whatever view shows it.
	 */
	public static String existing_user_txt = "<B>Existing User?</B><U> Please log in</U>";
	//final step
	public static String final_step_header = "Final Step";
	public static String final_step_txt = "Please enter the location of your wedding so we can find vendors in your area.";
	public static String final_step_check_text = "Please send me special offers from vendors in my area.";
	public static String final_country_txt = "Country:";
	public static String final_city_txt = "City:";
	public static String final_state_zip_txt = "State/Zip:";
	//main MENU
	public static String main_menu_txt = "Main Menu";
	public static String main_menu_ultimate_txt = "The Ultimate Planning Tools";
	public static String budget_txt = "Budget";
	public static String check_list_txt = "Checklist";
	public static String search_vendor_txt = "Search Vendors";
	public static String my_vendors_txt = "My Vendors";
	public static String guest_list_txt = "Guest List";
	public static String seating_chart_txt = "Seating Chart";
	public static String rsvp_txt = "RSVP";
	public static String planning_guide_txt = "Planning Guide";
	public static String my_journal_txt = "My Journal";
	public static String photos_txt = "Photos";
	public static String wedding_blogs_txt = "Wedding Blogs";
	public static String wedding_store_txt = "Wedding Store";
	public static String sync_txt = "Sync";
	public static String send_print_txt = "Print";
	//budget
	public static String total_budget_header_txt = "Total Budget";
	public static String update_txt = "Update";
	public static String category_txt = "Category";
	public static String typical_txt = "Typical";
	public static String actual_txt = "Actual";
	public static String budget_list_header_txt = "Budget List";
	public static String budget_item_txt = "Item Name";
	public static String cancel_txt = "Cancel";
	public static String add_budget_header_txt = "Insert Budget Item";
	//checklist
	public static String chklist_timeframe_txt = "Select a time frame.";
	public static String chklist_category_header_txt = "Things to Do";
	public static String add_txt = "Add";
	public static String done_txt = "Done";
	public static String find_txt = "Find";
	public static String item_description_header_txt = "Insert Item Description";
	public static String item_description_txt = "Item Description";
	//search vendor
	public static String search_vendor_title_txt = "Search Vendors";
	public static String wedding_vendors_in_txt = "Wedding vendors in or near...";
	public static String choose_category = "Choose a category:";
	//guest list
	public static String guest_list_header_txt = "Guest List";
	public static String sortby_txt = "Sortby:";
	public static String first_txt = "First";
	public static String last_txt = "Last";
	public static String Side_txt = "Side";
	public static String guestname_txt = "Guest Name";
	public static String child_txt = "Child";
	public static String addGuest_txt = "+Guest";
	//seating chart
	public static String assign_guest_to_txt = "Assign guests to tables.";
	public static String guest_name_txt = "Guest Name";
	public static String table_txt = "Table #";
	//add table
	public static String add_table_txt = "Add Table";
	public static String view_table_txt = "View Tables";
	public static String my_tables_txt = "My Tables";
	public static String seating_sel_a_table_txt = "Select a table for:";
	public static String table_name_txt = "Table Name";
	public static String seats_txt = "Seats";
	public static String seated_txt = "Seated";
	public static String total_seats_txt = "Total Seats";
	//tables
	public static String guests_name_txt = "Guest's Name";
	public static String edit_table_info = "Edit Table Info";
	public static String table_no_txt = "Table No.:";
	public static String no_seats_txt = "No. of Seats:";
	public static String assigned_txt = "Assigned:";
	//planning guide
	public static String planning_guide_header_txt = "<u>The Ultimate Wedding Planner & Organizer</u>";
	/**
	 * This is the only final field, which stops the reference from being reassigned but not its
	 * elements from being replaced. It holds sixteen titles in fixed order, index 0 being
	 * Introduction and index 15 Legal Matters, so any lookup by position shifts if an entry is
	 * inserted or moved.
	 */
	public static final String PLANNING_GUIDE_LIST[] = {"Introduction", "Ceremony", "Attire",
	"Photography", "Videography", "Stationary", "Reception", "Music", "Bakery",
	"Flowers", "Decoration", "Transportation", "Rental Items", "Gift", "Parties",
	"Legal Matters"};
	//rsvp
	public static String totalguests_txt = "Total Guests:";
	public static String invite_txt = "Invites";
	public static String sent_txt = "Sent";
	public static String attending_txt = "Attending";
	public static String yes_txt = "Yes";
	public static String no_txt = "No";
	//send Print
	public static String send_print_select_txt = "Select the tools you would like to \"Send/Print\" or \"Select All\"";
	public static String select_all_txt = "Select All";
	//upgrade txts' 
	public static String upgrade_header_txt = "Upgrades";
	/**
	 * The upgrade texts use lowercase HTML tags, and several descriptions below pack a title and
	 * body into one value split by a br break, so they appear on separate lines only when rendered
	 * as HTML.
	 */
	public static String upgrade_bestselling_txt = "<b>Best-selling Books:</b>";
	public static String upgrade_book1_txt = "<b>The Ultimate Wedding Planner & Organizer</b>";
	public static String upgrade_book2_txt = "<b>Easy Wedding Planning Plus</b>";
	public static String upgrade_book3_txt = "<b>Bride & Groom Challenge</b>";
	public static String upgrade_book1_desc_txt = "Get organised with the best-selling wedding planner in North America.";
	public static String upgrade_book2_desc_txt = "Use the most up-to-date and comprehensive guide to plan your dream wedding.";
	public static String upgrade_book3_desc_txt = "Find out how much ou know about your new spouse with this fun and hilarious game!";
	/**
	 * Each of these four holds a bold title, a br break and a description in one value, unlike
	 * book1 to book3 whose title and description live in separate fields.
	 */
	public static String upgrade_book5_desc_txt = "<b>Interval Timer: <br>Workout and Fitness Pro</b><br>Download the perfect app for your fitness routine. Includes a music player!.";
	public static String upgrade_book6_desc_txt = "<b>Christmas Photo Both</b><br>Add festive embellishments to your holiday photos. Includes photo frames and holiday signs!" ;
	public static String upgrade_book7_desc_txt = "<b>Halloween Me</b><br>Turn an ordinary photo into a horrifying scene using perfectly gruesome decorations." ;
	public static String upgrade_book8_desc_txt = "<b>FU-Rant, Vent and Get Even</b><br>Transform your photos using the hilariously devious effects.Blowing ....." ;
	public static String upgrade_sample_deco_txt = "Sample decorations:";
	public static String upgrade_view_details_txt = "<u>View details ></u>";
	public static String upgrade_must_have_txt = "<b>Must-have Apps:</b>";
	public static String upgrade_buy_book_txt = "Buy Book";
	public static String upgrade_buy_ebook_txt = "Buy eBook";
	public static String upgrade_txt_free_buy = "Free Buy";
	
	 
	public static String add_guest_txt = "Add Guest";
	public static String main_guest_txt = "Main Guest";
	public static String first_name_txt = "First Name";
	public static String last_name_txt = "Last Name";
	public static String bride_ckhtxt = "Bride";
	public static String groom_ckhtxt = "Groom";
	public static String edit_guest_header_txt = "Edit Guest List";
	
	
	//pop up datas
	public static String[] account_popupData1 = {"Please enter wedding date and time."};
	public static String[] account_popupData2 = {"Please enter a valid date and time."};
	public static String[] account_popupData3 = {"You must input a First name."};
	public static String[] account_popupData4 = {"You must input a Last name."};
	
	/**
	 * Long popup texts are broken by hand into short elements, one per line in order; the element
	 * holding a single space here, and the empty strings in other arrays, carry no visible text
	 * and set groups of lines apart.
	 */
	public static String[] budget_popupData = {"Enter your \"Total Budget\" and",
		   "select \"Update\" to calculate",
		   "how much you should spend",
		   "for each wedding category.", " ",
		   "Next, select any category to",
		   "view the typical items within",
		   "that category."};
	
	/**
	 * The 200 figure lives only in this text; nothing in this class ties it to a check on input,
	 * so this number and any limit applied to the entered budget must be changed together.
	 */
	public static String[] budget_range_popupData = {"Please enter a budget of at least $200 or more."};
			
	public static String[] budget_category_poupData = {"Select any item to enter/edit",
		"the \"Budget\" amount reserved",
		"and the actual \"Amount\" spent"};
			
	/**
	 * Empty-string elements here and in the arrays that follow stand between paragraphs; removing
	 * one joins two paragraphs, adding one spaces them further.
	 */
	public static String[] checklist_popupData = {"Select a time frame to view the",
		"list of \"Things to Do\" within that",
		"time frame", "", "A time frame will automatically",
		"be checked off once you've",
		"completed everything to do",
		"within that time frame."};
			
	public static String[] checklist_category_popupData = {"Select the items to check them",
		"off as you complete them.", "", "To add a new item to the time",
		"frame, select \"Add.\"", "", "To remove an item from",
		"the item frame, select \"Edit.\""};
	public static String[] main_guestlist_popupData = {"To add a new guest",
		"select \"Add Guest.\"", "",
		"To remove a guest from",
		"your list, select \"Edit.\"", "",
		"To change a guest's info,",
		"select his/her name."};
			
	public static String[] addguest_popupData = {"To add a guest", "",
								"\u2022 Type his/her name in the",
			  "fields provided.", "",
			  "\u2022 Or, select the \"Contacts\" icon",
			  "to search your contacts list.", "",
			  "\u2022 Or, select the \"+\" icon to add",
			  "a new guests to your contacts",
			  "list.", "",
			  "To add a companion to the",
			  "guest, select the \"Add\" button."};
			  
	/**
	 * Unlike most popups here, the last element is a whole sentence rather than a short line, so
	 * its breaks depend on the popup's own wrapping.
	 */
	public static String[] my_vendor_popupData = {"To add a wedding vendor :", "",
		  "\u2022 Select the contacts list.", "",
		  "\u2022 Or, select the \"+\" icon to add a new vendor to your contact list."};
			  
	public static String[] rsvp_popupData = {"Here you can select the guests",
			 "that have been invited, and",
			 "whether they have RSVP'd", 
			 "\"Yes\" or \"No\""};
	
	
	public static String[] seating_chart_popupData = {"To assign a guest to a table,",
					 "select the guest's name. This",
					 "will take you to the \"My Tables\"",
					 "screen, where you can select a",
					 "table for the guest."};
			  
	public static String[] search_vendor_popupData = {"To change your search area, click",
						 "on Edit from the Home screen and",
						 "change your Wedding Location."};
			  
	public static String[] add_table_popupData = {"To assign this guest to a table, select the desired table.", "",
		"To edit the table's name and/or number of seats, select the arrow on the right.", "",
		"To add a new table, select the \"Add Table\" button."};
			 
	public static String[] edit_table_popupData_A = {"There are more guests",
			"assigned to this table. To",
			"reduce the number of seats,",
			"reassign some of the guests",
			"at this table"};
		  
	public static String[] edit_table_popupDta = {"Here you can change the",
			"table name, as well as",
			"the number of seats."};
	
	/**
	 * The site address is its own element, so it forms a separate line between the surrounding
	 * instructions.
	 */
	public static String[] send_print_popupData = {"To print your data,", 
					  "please login to your account on",
					  "www.VowBoard.example",
					  "using the E-mail and Password that",
					  "you used during registration on this",
					  "App and click on", "\"My Wedding Tools.\""};  
					  
	/**
	 * The three connection messages are separate arrays, so a caller picks one per failure case;
	 * the second spans two elements, first the problem and then what to do.
	 */
	public static String[] connection_popupData1 = {"Connection timeout."};
	public static String[] connection_popupData2 = {"There is a problem processing in your request.", "Please try after sometime."};
	public static String[] connection_popupData3 = {"Mobile connectivity is disabled."};
	
	public static String[] email_format_popupData = {"The format of the email you", 
						"entered is incorrect.", 
						"Please enter a valid email."};
						
	/**
	 * States the same six-character minimum as password_txt above; the two texts are independent
	 * fields and must be kept in step by hand.
	 */
	public static String[] password_popupData = {"Your password must have", 
					"at least 6 characters.", 
					"Please try again."};
					
	/**
	 * Each login outcome has its own array, so the caller chooses the message by the case it
	 * detected; none includes the entered email, which would have to be added by the caller.
	 */
	public static String[] invalid_user_popupData = {"The email is not registered", 
						"as a bride or groom."};
						
	public static String[] invalid_email_popupData = {"The email is not in our system.", 
						"Please try again."};
						
	public static String[] invalid_password_popupData = {"The password you have entered is", 
						"incorrect. Please try again."};
						
	public static String[] unknown_prob_popupData = {"Unknown problem.", 
						"Please try again."};
						
	public static String[] reg_popupData = {"That email address is already", 
					"registered on one of our sister",
					"websites,BridalPress.example",
					"or VowBoard.example.", "",
					"Please log in to this app using",
					"the email address and password",
					"registered on either site."};

	/**
	 * The two final-step messages differ by what is missing: the first asks only for the country,
	 * the second for the country and the state/zip together.
	 */
	public static String[] final_step_popupData1 = {"Please specify country"};
	
	public static String[] final_step_popupData2 = {"Please specify country and state/zip."};
	
	/**
	 * Both elements are full sentences, one per paragraph, so a popup that shows one element per
	 * line wraps each sentence within its own line.
	 */
	public static String[] trial_popupData = {"To use all the great wedding planning tools in this app, please get the full version.", 
			   "To transfer your data from this app to the full version, please click on \"Sync\" now."};
			  
			  		
	/**
	 * The first element carries bold tags as a title and needs HTML rendering, while the remaining
	 * lines are plain text with blank elements between paragraphs.
	 */
	public static String[] sync_popupData = {"<B>Sync with VowBoard.example</B>", "",
		   "Select \"Sync\" to merge the",
		   "data in this app with the data",
		   "on your VowBoard.example", "account.", "",
		   "This will allow you to back up",
		   "and access your info on",
		   "VowBoard.example, as well as",
		   "from your other devices(i.e,.",
		   "iPod, Nook, Kindle, and most",
		   "Android devices).", "",
		   "This process may take several",
		   "minutes to complete."};
		   
	/**
	 * Shown while a sync runs; unlike sync_popupData it has no HTML and no blank elements, just
	 * five consecutive lines.
	 */
	public static String[] syncing_popupData = {"Please wait",
		   "your data is syncing",
		   "with VowBoard.example",
		   "This may take several minutes,",
		   "please be patient."}; 
		  
	/**
	 * The Info screen texts pair a heading with a one-line description, such as rate_us_txt with
	 * info_desc_kind and info_share_txt with info_share_desc.
	 */
	public static String close_txt = "Close";
	public static String loading_txt = "Loading...";
	public static String info_header = "Info";
	public static String rate_us_txt = "Rate Us";
	public static String info_desc_kind = "Remember to be kind. (We like stars.)";
	public static String info_send_us_feedback = "Send us Feedback";
	public static String info_feedback_desc = "We want to hear from you so we can do our best.";
	public static String info_share_txt = "Share this App";
	public static String info_share_desc = "Go ahead, spread the word!";
	public static String info_img_txt1 = "The Ultimate Wedding Planner & Organizer";
	public static String info_img_txt2 = "is the best-selling wedding planning booking North America. This app is the perfect companion for this book.";
	/**
	 * &copy; is an HTML entity and <br> a line break, so both need HTML rendering.
	 */
	public static String info_img_txt3 = "Copyright &copy; 2012 BridalPress.example<br>All Rights Reserved.";
	/**
	 * The literals are joined with + at compile time into one constant string; each piece ends
	 * with a space so the words at the joins stay apart, and the leading bold tag needs HTML
	 * rendering.
	 */
	public static String info_disclaimer = "<b>Disclaimer: </b> By using this product, the customer shall indemnify, defend and hold harmless " +
					"BridalPress.example, its officers, directors, shareholders, employees and agents, from and " +
					"against any and all loss,costs, damages and assessments, injuries whether emotional or " +
					"physical, and any other expenses (including but not limited to reasonable attorneys' " +
					"fees and costs), claims (whether criminal or civil), and liabilities arising out of " +
					"allegations or claims of Customer's (a)gross negligence, (b)willful misconduct, (C)misuse " +
					"of this App. (d)failure to abide by all applicable state and federal laws applicable to " +
					"Customer, including, but not limited to, laws pertaining to consumer privacy. " +
					"BridalPress.example makes no claims whatsoever and therefore is not responsible regarding the " +
					"interpretation or utilization of this product. In using this product you do so at your " +
					"own risk and you specifically waive any right to make any claim against " +
					"BridalPress.example.";
	/**
	 * Nothing in the class depends on the order of its fields, so new texts can go anywhere,
	 * unlike the element order inside the arrays, which is the order their lines are shown.
	 */
	public static String info_buythis_txt = "Buy This Book!";
	

}
