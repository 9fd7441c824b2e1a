// Stand-in for the phone's Contacts app (its ContactsContract provider, authority
// "com.android.contacts"), which a run on the JVM host does not have. Backed by a small SQLite file.
package in.org.lorvovel.completeweddingapp.stubcontacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

/**
 * Serves the queries the app makes: a contact by content URI (contacts/ID or
 * contacts/lookup/KEY/ID) or all contacts, phones, emails, postal addresses and the data table
 * (organization), with the ContactsContract column names. Selections are applied as given.
 * A new contact is stored by inserting into Contacts.CONTENT_URI with the keys in FIELDS
 * ("first", "last", "home" and "mobile" phone, "email", "company", "street", "city", "region",
 * "postcode", "country"); the result is the contact's content URI.
 */
public class ContactsStandInProvider extends ContentProvider {

	public static final String[] FIELDS = { "first", "last", "home", "mobile", "email", "company",
			"street", "city", "region", "postcode", "country" };

	private static final int CONTACTS = 1, CONTACT = 2, DATA = 3, PHONES = 4, EMAILS = 5, POSTALS = 6, RAW = 7;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/lookup/*/#", CONTACT);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
		MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/postals", POSTALS);
	}

	private SQLiteOpenHelper store;

	@Override
	public boolean onCreate() {
		store = new SQLiteOpenHelper(getContext(), "stand_in_contacts.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
						+ " display_name_alt TEXT, has_phone_number INTEGER, lookup TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER,"
						+ " mimetype TEXT, display_name TEXT, data1 TEXT, data2 TEXT, data3 TEXT,"
						+ " data4 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		int match = MATCHER.match(uri);
		qb.setTables(match == CONTACTS || match == CONTACT ? "contacts" : "data");
		String where = null;
		String arg = null;
		if (match == CONTACT) {
			where = "_id = ?";
			arg = String.valueOf(ContentUris.parseId(uri));
		} else if (match >= PHONES) {
			where = "mimetype = ?";
			arg = match == PHONES ? Phone.CONTENT_ITEM_TYPE
					: match == EMAILS ? Email.CONTENT_ITEM_TYPE : StructuredPostal.CONTENT_ITEM_TYPE;
		} else if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Contacts stand-in does not serve " + uri);
		}
		if (where != null) {
			selection = DatabaseUtils.concatenateWhere(where, selection);
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { arg }, selectionArgs == null ? new String[0] : selectionArgs);
		}
		Cursor c = qb.query(store.getReadableDatabase(), projection, selection, selectionArgs, null,
				null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// A raw contact is stored straight into the contacts table in this stub, so its raw id is
		// also its contact id; Android keeps raw contacts separate and joins them into contacts.
		if (MATCHER.match(uri) == RAW || MATCHER.match(uri) == DATA) {
			return insertRaw(uri, values);
		}
		if (MATCHER.match(uri) != CONTACTS) {
			throw new IllegalArgumentException("Contacts stand-in stores contacts only at " + Contacts.CONTENT_URI);
		}
		// Inserting at Contacts.CONTENT_URI stores a whole contact from the FIELDS keys in this
		// stub, whereas Android refuses inserts there because it creates aggregate contacts
		// itself.
		String first = text(values, "first");
		String last = text(values, "last");
		String name = (first + " " + last).trim();
		boolean hasPhone = text(values, "home").length() + text(values, "mobile").length() > 0;
		SQLiteDatabase db = store.getWritableDatabase();
		ContentValues contact = new ContentValues();
		contact.put(Contacts.DISPLAY_NAME, name);
		contact.put(Contacts.DISPLAY_NAME_ALTERNATIVE, last.length() == 0 ? first : last + ", " + first);
		contact.put(Contacts.HAS_PHONE_NUMBER, hasPhone ? 1 : 0);
		long id = db.insert("contacts", null, contact);
		contact.clear();
		// The lookup key here is just the row id as text.
		contact.put(Contacts.LOOKUP_KEY, String.valueOf(id));
		db.update("contacts", contact, "_id = ?", new String[] { String.valueOf(id) });
		addData(db, id, name, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, text(values, "home"), Phone.TYPE, String.valueOf(Phone.TYPE_HOME));
		addData(db, id, name, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, text(values, "mobile"), Phone.TYPE, String.valueOf(Phone.TYPE_MOBILE));
		addData(db, id, name, Email.CONTENT_ITEM_TYPE, Email.DATA, text(values, "email"));
		addData(db, id, name, Organization.CONTENT_ITEM_TYPE, Organization.DATA, text(values, "company"));
		addData(db, id, name, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, text(values, "street"),
				StructuredPostal.CITY, text(values, "city"), StructuredPostal.REGION, text(values, "region"),
				StructuredPostal.POSTCODE, text(values, "postcode"), StructuredPostal.COUNTRY, text(values, "country"));
		getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
	}

	/**
	 * What a ContentProviderOperation batch writes (the sync adds vendors so): a raw contact, which
	 * is one contact here, then data rows naming it by raw_contact_id.
	 */
	private Uri insertRaw(Uri uri, ContentValues values) {
		SQLiteDatabase db = store.getWritableDatabase();
		if (MATCHER.match(uri) == RAW) {
			ContentValues contact = new ContentValues();
			contact.put(Contacts.HAS_PHONE_NUMBER, 0);
			long id = db.insert("contacts", null, contact);
			contact.clear();
			contact.put(Contacts.LOOKUP_KEY, String.valueOf(id));
			db.update("contacts", contact, "_id = ?", new String[] { String.valueOf(id) });
			return ContentUris.withAppendedId(uri, id);
		}
		String id = values.getAsString(ContactsContract.Data.RAW_CONTACT_ID);
		values.remove(ContactsContract.Data.RAW_CONTACT_ID);
		values.put(ContactsContract.Data.CONTACT_ID, id);
		ContentValues contact = new ContentValues();
		if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
			contact.put(Contacts.DISPLAY_NAME, values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
		} else if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
			contact.put(Contacts.HAS_PHONE_NUMBER, 1);
		}
		if (contact.size() > 0) {
			db.update("contacts", contact, "_id = ?", new String[] { id });
		}
		long row = db.insert("data", null, values);
		db.execSQL("UPDATE data SET display_name = (SELECT display_name FROM contacts WHERE _id = ?) WHERE contact_id = ?",
				new Object[] { id, id });
		getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
		return ContentUris.withAppendedId(uri, row);
	}

	/** Adds one data row from column/value pairs, unless every value is empty. */
	private static void addData(SQLiteDatabase db, long contactId, String name, String mimeType, String... pairs) {
		ContentValues row = new ContentValues();
		boolean any = false;
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
			if (i == 0 || mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
				any |= pairs[i + 1].length() > 0;
			}
		}
		if (any) {
			row.put(ContactsContract.Data.CONTACT_ID, contactId);
			row.put(ContactsContract.Data.MIMETYPE, mimeType);
			row.put(Contacts.DISPLAY_NAME, name);
			db.insert("data", null, row);
		}
	}

	private static String text(ContentValues values, String key) {
		String v = values.getAsString(key);
		return v == null ? "" : v.trim();
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return Contacts.CONTENT_TYPE;
		case CONTACT:
			return Contacts.CONTENT_ITEM_TYPE;
		case PHONES:
			return Phone.CONTENT_TYPE;
		case EMAILS:
			return Email.CONTENT_TYPE;
		case POSTALS:
			return StructuredPostal.CONTENT_TYPE;
		default:
			return ContactsContract.Data.CONTENT_TYPE;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and reports 0 rows in this stub, unlike Android's contacts provider,
		// which updates the matching rows and returns their count.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletes nothing and reports 0 rows, whereas Android's contacts provider removes the
		// matching rows and returns their count.
		return 0;
	}
}
