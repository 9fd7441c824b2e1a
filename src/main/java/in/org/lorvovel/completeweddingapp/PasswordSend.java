/*
 * Shows a localized message about a forgotten password with an OK button that closes the screen.
 * The language comes from the saved preference, and the matching language class supplies each text
 * by static field name, with a Hindi font only for Hindi.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.utils.Constants;

public class PasswordSend extends Activity implements View.OnClickListener {

	Button btnOk;
	private Class<?> langClass = null;
	private Typeface face = null;
	private String langName;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_send);
		
		// initViews must come before setLanguage, because setLanguage writes the button caption
		// into btnOk.
		initViews();
		setLanguage();
	}

	private void initViews() {
		btnOk = (Button) findViewById(R.id.button1);
		btnOk.setOnClickListener(this);
	}
	
	private void setLanguage(){
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE,MODE_PRIVATE);
		// A missing preference gives an empty string, so the else branch picks English.
		langName = shPrefs.getString(Constants.LANGUAGE, "");
		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {e.printStackTrace();}
		} else if (langName.equalsIgnoreCase("Spanish")) {
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				// Resetting face to null makes setTypeface fall back to the default font for
				// Spanish and English.
				face = null;
			} catch (ClassNotFoundException e) {e.printStackTrace();}
		} else{
			try {
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			} catch (ClassNotFoundException e) {e.printStackTrace();}
		}
		
		
		try {
			TextView text1 = (TextView) findViewById(R.id.textView1);
			// Field.get ignores its argument for a static field; the value is the language string
			// itself.
			text1.setText(langClass.getField("forgot_password_txt1").get("forgot_password_txt1").toString());
			text1.setTypeface(face);
			
			TextView text2 = (TextView) findViewById(R.id.textView2);
			text2.setText(langClass.getField("forgot_password_txt2").get("forgot_password_txt2").toString());
			text2.setTypeface(face);
			
			TextView text3 = (TextView) findViewById(R.id.textView3);
			text3.setText(langClass.getField("forgot_password_txt3").get("forgot_password_txt3").toString());
			text3.setTypeface(face);
			
			TextView text4 = (TextView) findViewById(R.id.textView4);
			text4.setText(langClass.getField("forgot_password_txt4").get("forgot_password_txt4").toString());
			text4.setTypeface(face);

			btnOk.setText(langClass.getField("ok_caps_txt").get("ok_caps_txt").toString());
			btnOk.setTypeface(face);
				
		} catch (IllegalArgumentException e) {
			// A failing lookup stops the remaining texts, so later views keep their layout text.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		}

	@Override
	public void onClick(View v) {
		// Only btnOk is registered with this listener, so any other view is ignored.
		if(v==btnOk){
			finish();
		}

	}

}
