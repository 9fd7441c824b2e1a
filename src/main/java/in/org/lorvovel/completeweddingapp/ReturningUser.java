/*
 * Shows a sign-in screen for an existing account and logs the user in against a remote service.
 * Labels are first filled from string resources, then overwritten with texts read by reflection
 * from a language class picked by the saved language preference. Tapping Go checks the email and
 * password locally; only if the check passes does an AsyncTask post the credentials as JSON off
 * the UI thread. The result is then sorted into timeout, non-200 status, OK response or other, and
 * an OK response is parsed into login data. A success stores the credentials and profile id in
 * shared preferences; server error descriptions choose localized popups. The language class set in
 * setLanguage is shared by most popup helpers.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.storage.LoginData;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.CustomProgress;
import in.org.lorvovel.completeweddingapp.utils.ForgotPasswordPopup;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.utils.SuccessPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.Utilities;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;
import in.org.lorvovel.completeweddingapp.webservice.OutputJSONGenerator;

public class ReturningUser extends Activity implements View.OnClickListener
{
	EditText				emailEditExistingUser;
	EditText				passwordEditExistingUser;
	TextView				returningUserTxt;
	TextView				returnEmailTxt;
	TextView				returnPasswordTxt;
	TextView				forgotPassTxt;
	Button					btnBack;
	Button					btnGo;
	/**
	 * The activity itself, set in initViews, so that code inside the AsyncTask can reach a
	 * Context.
	 */
	Context					mContext;
	// language class whose public static fields hold the localized texts
	private Class<?>		langClass			= null;
	private String			langName;
	/**
	 * Hindi font loaded from assets, or null for Spanish and English; it is passed as is to every
	 * setTypeface call in setLanguage.
	 */
	private Typeface		face				= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//setup content view
		setContentView(R.layout.returning_user);
		// initViews must follow setContentView, because findViewById only finds views in the
		// layout once it has been inflated.
		initViews();
	}

	/**
	 * Binds the views and registers this activity as click listener for the forgot-password text,
	 * Back and Go. It then sets resource texts and applies the language texts, in that order,
	 * because setLanguage overwrites what updateViews writes.
	 */
	private void initViews()
	{
		mContext = this;
		returningUserTxt = (TextView) findViewById(R.id.textView6);
		returnEmailTxt = (TextView) findViewById(R.id.textView7);
		returnPasswordTxt = (TextView) findViewById(R.id.textView8);
		forgotPassTxt = (TextView) findViewById(R.id.textView9);
		String frgtPsTxt = getResources().getString(R.string.forgot_password_txt);
		// Html.fromHtml makes any HTML markup in the resource render instead of showing as literal
		// tags.
		forgotPassTxt.setText(Html.fromHtml(frgtPsTxt));
		forgotPassTxt.setOnClickListener(this);
		emailEditExistingUser = (EditText) findViewById(R.id.editText3);
		passwordEditExistingUser = (EditText) findViewById(R.id.editText4);
		btnBack = (Button) findViewById(R.id.button1);
		btnBack.setOnClickListener(this);
		btnGo = (Button) findViewById(R.id.button2);
		btnGo.setOnClickListener(this);
		updateViews();
		setLanguage();
	}

	/**
	 * Reads the saved language with an empty default and compares case-insensitively, so "hindi"
	 * and "HINDI" both pick Hindi, and any other value, including no saved value, falls to
	 * English.
	 */
	private void setLanguage()
	{
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
		String langName = shPrefs.getString(Constants.LANGUAGE, "");

		if (langName.equalsIgnoreCase("Hindi"))
		{
			try
			{
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (langName.equalsIgnoreCase("Spanish"))
		{
			try
			{
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face = null;
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face = null;
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		// Each text is read from a public static field of the language class; for a static field
		// the argument passed to get is ignored. If one field is missing, NoSuchFieldException
		// skips all later assignments, and those views keep their earlier text.
		try
		{
			returningUserTxt.setText(langClass.getField("returning_user_txt").get("returning_user_txt").toString());
			returningUserTxt.setTypeface(face);

			returnEmailTxt.setText(langClass.getField("email_txt").get("email_txt").toString());
			returnEmailTxt.setTypeface(face);

			// Only the password label and the forgot-password text go through Html.fromHtml; the
			// other texts are set as plain strings.
			returnPasswordTxt.setText(Html.fromHtml(langClass.getField("password_txt").get("password_txt").toString()));
			returnPasswordTxt.setTypeface(face);

			forgotPassTxt.setText(Html.fromHtml(langClass.getField("forgot_password_txt").get("forgot_password_txt").toString()));
			forgotPassTxt.setTypeface(face);

			btnBack.setText(langClass.getField("back_txt").get("back_txt").toString());
			btnBack.setTypeface(face);

			btnGo.setText(langClass.getField("go_txt").get("go_txt").toString());
			btnGo.setTypeface(face);

		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets three labels from string resources. The forgot-password text was already set in
	 * initViews, and the buttons keep their layout text until setLanguage runs.
	 */
	private void updateViews()
	{
		returningUserTxt.setText(getResources().getString(R.string.returning_user_txt));
		returnEmailTxt.setText(getResources().getString(R.string.email_txt));
		returnPasswordTxt.setText(Html.fromHtml(getResources().getString(R.string.password_txt)));
	}

	// checks that both fields are filled, the email is well formed and the password is long enough
	private boolean validateFields()
	{
		// Checks run in a fixed order: email empty, password empty, email format, password length,
		// and only the first failure is reported. Both empty cases show the same toast constant.
		// Values are trimmed first, so "  abc12 " counts as five characters and brings up the
		// password-length popup.
		boolean isValid = false;
		String returningUserEmail = emailEditExistingUser.getText().toString().trim();
		String returningPassword = passwordEditExistingUser.getText().toString().trim();

		if (returningUserEmail.length() > 0)
		{
			if (returningPassword.length() > 0)
			{
				if (Utilities.emailValidator(returningUserEmail))
				{
					if (returningPassword.length() < 6)
					{
						showPasswordLengthPopup();
					}
					else
					{
						isValid = true;
					}
				}
				else
				{
					showEmailFormatPopup();
				}
			}
			else
			{
				Toast.makeText(this, Constants.EMAIL_EMPTY_STR, Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(this, Constants.EMAIL_EMPTY_STR, Toast.LENGTH_LONG).show();
		}
		return isValid;
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches on the layout ids: textView9 is the forgot-password text, button1 is Back and
		// button2 is Go.
		switch (v.getId())
		{
		case R.id.textView9:
			Intent intent = new Intent(this, ForgotPasswordPopup.class);
			startActivity(intent);
			break;
		case R.id.button1:
			finish();
			break;
		case R.id.button2:
			// Each tap on Go that passes validation starts a new task.
			if (validateFields())
			{
				new Progress().execute("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground does the network
	 * call, and onPostExecute sorts the outcome and dismisses the dialog; the con field carries
	 * the connection from the background step to the UI step.
	 */
	private class Progress extends AsyncTask<String, Void, Void>
	{
		CustomProgress			dialog2	= new CustomProgress(ReturningUser.this, "Loading...");
		InternetConnection		con;

		@Override
		protected void onPreExecute()
		{
			dialog2.show();
		}

		@Override
		protected Void doInBackground(String... n)
		{
			// The fields are read again here and trimmed the same way as in validateFields, so the
			// values sent match the ones that were checked.
			String returningUserEmail = emailEditExistingUser.getText().toString().trim();
			String returningPassword = passwordEditExistingUser.getText().toString().trim();
			InputJSONGenerator jCollection = new InputJSONGenerator();
			String dataToSend = jCollection.getLogindata(returningUserEmail, returningPassword).toString();

			try
			{
				// Any exception from connect is printed and swallowed; the task still finishes and
				// onPostExecute reads con for the outcome.
				con = new InternetConnection();
				con.connect("https://mobile.eventhub.example/login.php", dataToSend);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The result type is Void; the outcome is held in con.
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Branch order matters: timeout first, then the status code compared as the string
			// "200", then the response type. For example, a 500 status shows
			// connection_popupData2, and a 200 whose type is not "OK" shows connection_popupData3.
			if (con.isTimeout())
			{
				try
				{
					// Popup text comes as a String array from the language class and is shown
					// through Utilities with a "Close" button label.
					String[] popupData1 = (String[]) langClass.getField("connection_popupData1").get("connection_popupData1");
					new Utilities(mContext).startPopupActivity(popupData1, "Close");
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (SecurityException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				catch (NoSuchFieldException e)
				{
					e.printStackTrace();
				}
			}
			else if (!con.getResponseCodeString().equalsIgnoreCase("200"))
			{
				try
				{
					String[] popupData2 = (String[]) langClass.getField("connection_popupData2").get("connection_popupData2");
					new Utilities(mContext).startPopupActivity(popupData2, "Close");
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (SecurityException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				catch (NoSuchFieldException e)
				{
					e.printStackTrace();
				}
			}
			else if (con.getResponseTypeString().equalsIgnoreCase("OK"))
			{
				parseResponseData(con.getStringResponseData());
			}
			else
			{
				try
				{
					String[] popupData3 = (String[]) langClass.getField("connection_popupData3").get("connection_popupData3");
					new Utilities(mContext).startPopupActivity(popupData3, "Close");
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (SecurityException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				catch (NoSuchFieldException e)
				{
					e.printStackTrace();
				}
			}
			// Reached after every branch, since the reflection exceptions in the branches are
			// caught, so the progress dialog is dismissed even when a popup could not be loaded.
			dialog2.dismiss();
		}
	}

	/**
	 * Uses this class's startPopupActivity, a CustomPopupActivity dialog, instead of the Utilities
	 * popup used after the network call.
	 */
	private void showEmailFormatPopup()
	{
		try
		{
			String[] popupData = (String[]) langClass.getField("email_format_popupData").get("email_format_popupData");
			startPopupActivity(popupData);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	private void showPasswordLengthPopup()
	{
		try
		{
			String[] popupData = (String[]) langClass.getField("password_popupData").get("password_popupData");
			startPopupActivity(popupData);

		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Text is fixed English here, not read from the language class.
	 */
	private void showUnknownEmailPopup()
	{
		String[] popupData = new String[] { "The email you entered is not in", "our system. Please check the", "spelling and try again." };
		startPopupActivity(popupData);
	}

	private void showIncorrectPasswordPopup()
	{
		String[] popupData = new String[] { "You have entered an incorrect", "password. Please try again." };
		startPopupActivity(popupData);
	}

	/**
	 * The invalid-user, invalid-email, invalid-password and unknown-problem helpers all read their
	 * array from the language class and open it through Utilities. The invalid-email helper passes
	 * the lowercase label "ok".
	 */
	private void showInvalidUserPopup()
	{
		try
		{
			String[] popupData = (String[]) langClass.getField("invalid_user_popupData").get("invalid_user_popupData");
			new Utilities(this).startPopupActivity(popupData, "OK");
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	private void showInvalidEmailPopup()
	{
		try
		{
			String[] popupData = (String[]) langClass.getField("invalid_email_popupData").get("invalid_email_popupData");
			new Utilities(this).startPopupActivity(popupData, "ok");
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	private void showInvalidPasswordPopup()
	{
		try
		{
			String[] popupData = (String[]) langClass.getField("invalid_password_popupData").get("invalid_password_popupData");
			new Utilities(this).startPopupActivity(popupData, "OK");
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	private void showUnknownProbPopup()
	{
		try
		{
			String[] popupData = (String[]) langClass.getField("unknown_prob_popupData").get("unknown_prob_popupData");
			new Utilities(this).startPopupActivity(popupData, "OK");
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a CustomPopupActivity with an "Ok" button and shows it at once in this activity.
	 */
	private void startPopupActivity(String[] popupData)
	{
		CustomPopupActivity dialog = new CustomPopupActivity(this, popupData, "Ok");
		dialog.show();
	}

	/**
	 * Turns the JSON reply into LoginData. If error is false, login succeeded; otherwise
	 * description is matched exactly, case and trailing period included, against three messages,
	 * and any other text brings up the unknown-problem popup.
	 */
	private void parseResponseData(String data)
	{
		OutputJSONGenerator opJSONGen = new OutputJSONGenerator();
		LoginData logdata = opJSONGen.getLoginResponse(data);

		if (!logdata.error)
		{
			System.out.println("Description>" + logdata.description);
			SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, Context.MODE_PRIVATE);
			// commit writes synchronously; the stored email and password are trimmed exactly as
			// they were sent.
			shPrefs.edit()
					.putBoolean(Constants.IS_LOGGED_IN, true)
					.putString(Constants.EMAIL, emailEditExistingUser.getText().toString().trim())
					.putString(Constants.PASSWORD, passwordEditExistingUser.getText().toString().trim())
					.putString(Constants.PROFILE_ID, logdata.profile_id)
					.commit();
			String[] popupData = new String[] { "Thank you for logging in to your", "account on PartyPlanner.example", "or EventHub.example. Now",
					"click on \"Enter\" to go the Main", "Menu screen, and click on", "\"Sync\" to update your information", "on this device" };
			// On Ok, the callback finishes any HomeScreenActivity still held in its static field,
			// starts a fresh one, and finishes this screen, so Back does not return to the login
			// form.
			Dialog RegistrationSuccessDialog = new SuccessPopupActivity(this, popupData, "Ok", new SuccessPopupActivity.SuccessPopupAfterRegistration()
			{
				@Override
				public void onOkPressed()
				{
					if (HomeScreenActivity.activity != null)
					{
						HomeScreenActivity.activity.finish();
					}
					Intent intent = new Intent(ReturningUser.this, HomeScreenActivity.class);
					startActivity(intent);
					finish();
				}
			});

			RegistrationSuccessDialog.show();
		}
		else if (logdata.description.equals("Invalid user type."))
		{
			showInvalidUserPopup();
		}
		else if (logdata.description.equals("Invalid email."))
		{
			showInvalidEmailPopup();
		}
		else if (logdata.description.equals("Invalid password."))
		{
			showInvalidPasswordPopup();
		}
		else
		{
			showUnknownProbPopup();
		}
	}
}
