/*
 * Runs a forgot-password screen: the first button checks that the typed email is non-blank and
 * well formed, posts it to the server, and on success opens PasswordSend; the second button closes
 * the screen. A blank field shows a toast, a malformed one a popup through Utilities. The server
 * call runs on a new thread, but onClick waits for it to finish.
 */
package in.org.lorvovel.completeweddingapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.PasswordSend;
import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordPopup extends Activity implements View.OnClickListener{
	Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		initViews();
	}
	private void initViews(){
		mContext = this;
		((Button)findViewById(R.id.button1)).setOnClickListener(this);
		((Button)findViewById(R.id.button2)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button1:
			String emailTxt = ((EditText)findViewById(R.id.editText1))
			.getText().toString();
			// Trimming makes an all-whitespace entry count as empty.
			if (emailTxt.trim().length() == 0) {
				Toast.makeText(this,
						Constants.EMAIL_EMPTY_STR, Toast.LENGTH_LONG)
						.show();
			}
			else{
				if(Utilities.emailValidator(emailTxt)){
					// When the send fails nothing is shown and the screen stays open.
					if(isDataSendSuccessful(emailTxt)){
						//send Data popup
						showPasswordSentScreen();
					}
				}
				else{
					//Not a valid email ID
					showEmailFormatPopup();
				}
			}
			break;
		case R.id.button2:
			finish();
			break;
		}
		
	}
	
	private void showEmailFormatPopup() {
		String[] popupData = { "The format of the email you", "entered is incorrect",
				"Please enter a valid email." };
		startPopupActivity(popupData);
	}
	
	private void showPasswordSentScreen() {
		String[] popupData = { "Your password has been sent.", "Please check the email",
				"account that you used during", "registration."};
		Intent intent = new Intent(this, PasswordSend.class);
		startActivity(intent);
	}
	//for popup dialog
	private void startPopupActivity(String[] popupData) {
		// Shows the lines in a one-button dialog labelled Ok.
		new Utilities(mContext).startPopupActivity(popupData, "Ok");
	}
	/**
	 * Sends the email to the server on a worker thread, as network work may not run on the UI
	 * thread, and waits for it. True only when the server answers without an error.
	 */
	private boolean isDataSendSuccessful(final String emailTxt) {
		final InternetConnection con = new InternetConnection();
		Thread send = new Thread() { public void run() {
			con.connect(Links.forgotPasswordLink, new InputJSONGenerator().getForgotPasswordData(emailTxt));
		} };
		send.start();
		try {
			send.join();
			// Success needs the response code string to equal 200 and the JSON body's error field
			// to be false; a non-JSON body or a missing error key throws JSONException and gives
			// false, as does an interrupted wait.
			return con.getResponseCodeString().equals("200")
					&& !new JSONObject(con.getStringResponseData()).getBoolean("error");
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
