// Stand-in for the phone's Contacts app: its contact picker (ACTION_PICK) and its "new contact"
// screen (ACTION_INSERT), which a run on the JVM host does not have. It uses ContactsStandInProvider.
package in.org.lorvovel.completeweddingapp.stubcontacts;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;

/**
 * ACTION_PICK lists the stored contacts by display name (ListView android.R.id.list); tapping one
 * returns RESULT_OK with the contact's content URI as data. ACTION_INSERT shows one field per
 * ContactsStandInProvider.FIELDS key (each EditText is tagged with its key and starts with the
 * intent's string extra of that key); "Save" (android.R.id.button1) stores the contact and returns
 * RESULT_OK with its content URI. Back cancels.
 */
public class ContactsStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Intent.ACTION_INSERT.equals(getIntent().getAction())) {
			showForm();
			return;
		}
		Cursor contacts = getContentResolver().query(Contacts.CONTENT_URI, null, null, null, Contacts.DISPLAY_NAME);
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, contacts,
				new String[] { Contacts.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				done(ContentUris.withAppendedId(Contacts.CONTENT_URI, id));
			}
		});
		setContentView(list);
	}

	private void showForm() {
		final LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		for (String key : ContactsStandInProvider.FIELDS) {
			EditText field = new EditText(this);
			field.setTag(key);
			field.setHint(key);
			field.setText(getIntent().getStringExtra(key));
			form.addView(field);
		}
		Button save = new Button(this);
		save.setId(android.R.id.button1);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				for (String key : ContactsStandInProvider.FIELDS) {
					values.put(key, ((EditText) form.findViewWithTag(key)).getText().toString());
				}
				done(getContentResolver().insert(Contacts.CONTENT_URI, values));
			}
		});
		form.addView(save);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(form);
		setContentView(scroll);
	}

	private void done(Uri contact) {
		setResult(RESULT_OK, new Intent().setData(contact));
		finish();
	}
}
