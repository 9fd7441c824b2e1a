-- App database: schema, then the rows a first run needs.
-- Run by database/DataBaseHelper.onCreate: statements end with a semicolon, lines starting
-- with two dashes are comments. Column order matters where readers use SELECT * by position.

-- Checklist time frames: 0 _id, 1 name, 2 is_checked
CREATE TABLE tbl_checklist (
	_id INTEGER PRIMARY KEY,
	time_frame TEXT NOT NULL,
	is_checked INTEGER NOT NULL DEFAULT 0
);

-- Checklist tasks. og_task_id is INTEGER so that MAX(og_task_id) compares numbers
-- (user tasks are numbered from 118 on, so shipped tasks stay below that).
CREATE TABLE tbl_sub_checklist (
	_id INTEGER PRIMARY KEY,
	sub_id INTEGER NOT NULL,
	item_name TEXT NOT NULL,
	item_is_checked INTEGER NOT NULL DEFAULT 0,
	task_id TEXT DEFAULT '',
	og_task_id INTEGER,
	date_modified TEXT DEFAULT ''
);

-- Budget categories, _id 1..N in the order of Constants.BUDGET_CATEGORIES:
-- 0 _id, 1 name, 2 typical_budget, 3 budgeted, 4 actual_budget
CREATE TABLE tbl_budget (
	_id INTEGER PRIMARY KEY,
	category_name TEXT NOT NULL,
	typical_budget TEXT NOT NULL DEFAULT '0',
	budgeted TEXT NOT NULL DEFAULT '0',
	actual_budget TEXT NOT NULL DEFAULT '0'
);

-- Budget items of a category (sub_id = tbl_budget._id). Flowers items are named "Header,,Item".
-- device_id holds the original item number sent to the server.
CREATE TABLE tbl_sub_budget (
	_id INTEGER PRIMARY KEY,
	sub_id INTEGER NOT NULL,
	item_name TEXT NOT NULL,
	item_budgeted TEXT NOT NULL DEFAULT '0',
	item_actual_budget TEXT NOT NULL DEFAULT '0',
	item_id TEXT DEFAULT '',
	device_id TEXT DEFAULT '',
	date_modified TEXT DEFAULT ''
);

-- Flowers headers as "Header,,Item": 0 _id, 1 header
CREATE TABLE tbl_budget_header (
	_id INTEGER PRIMARY KEY,
	header TEXT NOT NULL
);

-- My Vendors categories: 0 _id, 1 name
CREATE TABLE tbl_vendors (
	_id INTEGER PRIMARY KEY,
	category_name TEXT NOT NULL
);

-- Saved vendor contacts (sub_id = tbl_vendors._id)
CREATE TABLE tbl_resource_contacts (
	_id INTEGER PRIMARY KEY,
	sub_id INTEGER NOT NULL,
	contact_name TEXT NOT NULL DEFAULT '',
	phone_contact_id TEXT,
	date_modified TEXT,
	contact_number1 TEXT,
	contact_number2 TEXT,
	vendor_id TEXT,
	first_name TEXT,
	last_name TEXT,
	company TEXT NOT NULL DEFAULT '',
	email TEXT,
	address1 TEXT,
	address2 TEXT,
	address3 TEXT,
	city TEXT,
	state TEXT,
	zip TEXT,
	country TEXT
);

-- Seating tables: 0 item_id, 1 date_modified, 2 _id, 3 description, 4 total_seats.
-- No AUTOINCREMENT: table numbers are kept 1..N by the screens.
CREATE TABLE tbl_seating_table (
	item_id TEXT,
	date_modified TEXT,
	_id INTEGER PRIMARY KEY,
	description TEXT,
	total_seats INTEGER NOT NULL DEFAULT 0
);

-- Guest (or companion) to table assignments
CREATE TABLE tbl_seating_record (
	_id INTEGER PRIMARY KEY,
	table_id INTEGER,
	description TEXT,
	guest_id INTEGER,
	parent_id INTEGER,
	total_seat INTEGER,
	date_modified TEXT
);

-- Main guests. _id must be column 3 (addNewGuest returns column 3 of SELECT *).
-- AUTOINCREMENT on the guest, companion and both RSVP tables keeps each RSVP row's _id equal
-- to its guest's _id, as both rows are inserted together and ids are never reused.
CREATE TABLE tbl_guest_list (
	item_id TEXT DEFAULT '',
	guestName TEXT,
	guestLastName TEXT,
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	isBride TEXT NOT NULL DEFAULT '0',
	tableID INTEGER DEFAULT 0,
	isInvited TEXT DEFAULT '0',
	isAtending TEXT DEFAULT '0',
	isFromPhone TEXT,
	iPhoneContactId TEXT,
	date_modified TEXT
);

-- Companions of a main guest (guestId = tbl_guest_list._id), name stored as "first|last"
CREATE TABLE tbl_companion_guest_list (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	item_id TEXT DEFAULT '',
	guestId INTEGER,
	companionName TEXT,
	isKid INTEGER DEFAULT 0,
	tableID INTEGER DEFAULT 0,
	isInvited TEXT DEFAULT '0',
	isAttending TEXT DEFAULT '0',
	isFromPhone TEXT,
	iPhoneContactId TEXT,
	date_modified TEXT
);

CREATE TABLE tbl_rsvp_guest (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	item_id TEXT DEFAULT '',
	parent_id TEXT DEFAULT '0',
	isInvited TEXT DEFAULT '0',
	isAtending TEXT DEFAULT '0',
	date_modified TEXT
);

CREATE TABLE tbl_rsvp_companion (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	item_id TEXT DEFAULT '',
	parent_id TEXT DEFAULT '0',
	isInvited TEXT DEFAULT '0',
	isAtending TEXT DEFAULT '0',
	date_modified TEXT
);

-- First-run rows

INSERT INTO tbl_checklist (_id, time_frame) VALUES
	(1, '12 Months or More Before'),
	(2, '9 to 12 Months Before'),
	(3, '6 to 9 Months Before'),
	(4, '4 to 6 Months Before'),
	(5, '2 to 3 Months Before'),
	(6, '1 Month Before'),
	(7, 'The Week of the Wedding'),
	(8, 'After the Wedding');

INSERT INTO tbl_sub_checklist (_id, sub_id, item_name, og_task_id) VALUES
	(1, 1, 'Choose a wedding date', 1),
	(2, 1, 'Set the total budget', 2),
	(3, 1, 'Draft a first guest list', 3),
	(4, 1, 'Decide on the size and style of the wedding', 4),
	(5, 2, 'Book the ceremony site', 5),
	(6, 2, 'Book the reception venue', 6),
	(7, 2, 'Ask friends and family to be in the wedding party', 7),
	(8, 2, 'Hire a photographer', 8),
	(9, 2, 'Hire a caterer', 9),
	(10, 3, 'Shop for wedding attire', 10),
	(11, 3, 'Book the band or DJ', 11),
	(12, 3, 'Meet with florists', 12),
	(13, 3, 'Send save-the-date cards', 13),
	(14, 3, 'Reserve rooms for out-of-town guests', 14),
	(15, 4, 'Order the wedding cake', 15),
	(16, 4, 'Choose and order invitations', 16),
	(17, 4, 'Arrange transportation', 17),
	(18, 4, 'Reserve rental items', 18),
	(19, 4, 'Plan the rehearsal dinner', 19),
	(20, 5, 'Mail the invitations', 20),
	(21, 5, 'Buy the wedding rings', 21),
	(22, 5, 'Schedule attire fittings', 22),
	(23, 5, 'Meet the officiant about the ceremony', 23),
	(24, 6, 'Get the marriage license', 24),
	(25, 6, 'Confirm the menu with the caterer', 25),
	(26, 6, 'Follow up on missing RSVPs', 26),
	(27, 6, 'Plan the seating chart', 27),
	(28, 6, 'Buy gifts for the wedding party', 28),
	(29, 7, 'Give the final guest count to the caterer', 29),
	(30, 7, 'Confirm arrival times with all vendors', 30),
	(31, 7, 'Pack for the honeymoon', 31),
	(32, 7, 'Prepare tips and final payments', 32),
	(33, 8, 'Send thank-you notes', 33),
	(34, 8, 'Return rented items', 34),
	(35, 8, 'Preserve the bouquet and attire', 35),
	(36, 8, 'Update your name on documents if needed', 36);

INSERT INTO tbl_budget (_id, category_name) VALUES
	(1, 'Ceremony'),
	(2, 'Reception'),
	(3, 'Attire'),
	(4, 'Photography'),
	(5, 'Videography'),
	(6, 'Music'),
	(7, 'Stationery'),
	(8, 'Cake'),
	(9, 'Flowers'),
	(10, 'Decorations'),
	(11, 'Transportation'),
	(12, 'Rentals'),
	(13, 'Gifts');

INSERT INTO tbl_sub_budget (_id, sub_id, item_name, device_id) VALUES
	(1, 9, 'Ceremony,,Altar Arrangements', '1'),
	(2, 9, 'Ceremony,,Aisle Decorations', '2'),
	(3, 9, 'Wedding Party,,Bridal Bouquet', '3'),
	(4, 9, 'Wedding Party,,Bridesmaid Bouquets', '4'),
	(5, 9, 'Wedding Party,,Boutonnieres', '5'),
	(6, 9, 'Wedding Party,,Corsages', '6'),
	(7, 9, 'Reception,,Centerpieces', '7'),
	(8, 9, 'Reception,,Head Table Arrangement', '8'),
	(9, 9, 'Reception,,Cake Flowers', '9');

INSERT INTO tbl_budget_header (_id, header) VALUES
	(1, 'Ceremony,,Altar Arrangements'),
	(2, 'Ceremony,,Aisle Decorations'),
	(3, 'Wedding Party,,Bridal Bouquet'),
	(4, 'Wedding Party,,Bridesmaid Bouquets'),
	(5, 'Wedding Party,,Boutonnieres'),
	(6, 'Wedding Party,,Corsages'),
	(7, 'Reception,,Centerpieces'),
	(8, 'Reception,,Head Table Arrangement'),
	(9, 'Reception,,Cake Flowers');

INSERT INTO tbl_vendors (_id, category_name) VALUES
	(1, 'Ceremony Venue'),
	(2, 'Reception Venue'),
	(3, 'Officiant'),
	(4, 'Caterer'),
	(5, 'Bakery'),
	(6, 'Florist'),
	(7, 'Photographer'),
	(8, 'Videographer'),
	(9, 'Band or DJ'),
	(10, 'Bridal Attire'),
	(11, 'Hair and Makeup'),
	(12, 'Invitations and Printing'),
	(13, 'Transportation'),
	(14, 'Rentals');
