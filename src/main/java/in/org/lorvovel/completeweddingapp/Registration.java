/*
 * Registers a new account from an email and password form, validates the input locally, then posts
 * it to a registration web service on a background task. onCreate inflates the layout and
 * initViews wires the views, then updateViews fills their labels from string resources. A Go click
 * runs areFieldsValid, then Progress sends the request, and onPostExecute checks the connection
 * result before handing the body to parseResponseData. The fields newUserEmail and newUserPassword
 * are set by the task and read later by parseResponseData, so they only hold the submitted values
 * once a request has run.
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
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.org.lorvovel.completeweddingapp.storage.RegistrationData;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.CustomPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.CustomProgress;
import in.org.lorvovel.completeweddingapp.utils.InternetConnection;
import in.org.lorvovel.completeweddingapp.utils.Utilities;
import in.org.lorvovel.completeweddingapp.webservice.InputJSONGenerator;
import in.org.lorvovel.completeweddingapp.webservice.OutputJSONGenerator;

/**
 * Registration screen that acts as the click listener for the existing-user link and both buttons.
 */
public class Registration extends Activity implements View.OnClickListener{
	
	TextView registrationTxt1, registrationTxt2, newEmailTxt, newPasswordTxt, existingUserTxt;
	EditText emailEditNewUser, passwordEditNewUser;
	Button btnGo, btnNoThanks;
	Context mContext;
	/**
	 * Trimmed copies of the submitted inputs, filled in doInBackground and saved to preferences
	 * after a successful registration; areFieldsValid works on its own locals instead.
	 */
	String newUserEmail, newUserPassword;
    private String langName;
    private Typeface face = null;
    private Class<?> langClass = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		
		
		// Must run after setContentView, because findViewById only finds views once the layout is
		// inflated.
		initViews();
		
	}

	protected void initViews()
	{
		mContext = this;
		
		registrationTxt1 = (TextView)findViewById(R.id.textView2);
		registrationTxt2 = (TextView)findViewById(R.id.textView3);
		emailEditNewUser = (EditText)findViewById(R.id.editText1);
		passwordEditNewUser = (EditText)findViewById(R.id.editText2);
		newEmailTxt = (TextView)findViewById(R.id.textView4);
		newPasswordTxt = (TextView)findViewById(R.id.textView5);
		existingUserTxt = (TextView)findViewById(R.id.textView9);
		existingUserTxt.setOnClickListener(this);
		btnGo = (Button)findViewById(R.id.button1);
		btnGo.setOnClickListener(this);
		btnNoThanks = (Button)findViewById(R.id.button2);
		btnNoThanks.setOnClickListener(this);
		// Runs last because it writes to every view field assigned above.
		updateViews();
	}

	// Loads the texts of the stored language from its class by reflection.
	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		langName = shPrefs.getString(Constants.LANGUAGE, "");
        if (langName.equalsIgnoreCase("Hindi")) {
        	 try {
     			langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
     			face = Typeface.createFromAsset(getAssets(),"fonts/DroidHindi.ttf");
     		} catch (ClassNotFoundException e) {
     			e.printStackTrace();
     		}
        }
        else if (langName.equalsIgnoreCase("Spanish")) {
        	try {
     			langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
     			face = null;
     		} catch (ClassNotFoundException e) {
     			e.printStackTrace();
     		}
        }
       else{
    	   try {
    			langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
    			face = null;
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
       }
    	   
    	   try {
   			TextView headerText=(TextView)findViewById(R.id.textView1);
   			headerText.setText(langClass.getField("new_user_txt").get("new_user_txt").toString());
   			headerText.setTypeface(face);
   			newEmailTxt.setText(langClass.getField("email_txt").get("email_txt").toString());
   			newEmailTxt.setTypeface(face);
   			newPasswordTxt.setText(Html.fromHtml(langClass.getField("password_txt").get("password_txt").toString()));
   			newPasswordTxt.setTypeface(face);
   			registrationTxt1.setText(langClass.getField("registration_txt1").get("registration_txt1").toString());
   			registrationTxt1.setTypeface(face);
   			registrationTxt2.setText(Html.fromHtml(langClass.getField("registrationTxt2").get("registrationTxt2").toString()));
   			registrationTxt2.setTypeface(face);
   			existingUserTxt.setText(Html.fromHtml(langClass.getField("existing_user_txt").get("existing_user_txt").toString()));
			existingUserTxt.setTypeface(face);
   			btnGo.setText(langClass.getField("go_txt").get("go_txt").toString());
   			btnGo.setTypeface(face);
   			btnNoThanks.setText(langClass.getField("no_thanks_txt").get("no_thanks_txt").toString());
   			btnNoThanks.setTypeface(face);
   			
	    } 
			catch (IllegalArgumentException e) {
			  e.printStackTrace();				
	   } 
	   catch (SecurityException e) {
			e.printStackTrace();
   	   } 
	   catch (IllegalAccessException e) {
		   e.printStackTrace();
   	   } 
       catch (NoSuchFieldException e) {
    	   e.printStackTrace();
       } 

	}

	private void updateViews() {
		
		String regTxt1=getResources().getString(R.string.registration_txt1);
		String regTxt2=getResources().getString(R.string.registration_txt2);
		// Parsed as HTML so that any markup in the resource string shows as styled text; the same
		// holds for the password and existing-user labels.
		Spanned htmlTxt = Html.fromHtml(regTxt2);
		registrationTxt1.setText(regTxt1);
		registrationTxt2.setText(htmlTxt);
		newEmailTxt.setText(getResources().getString(R.string.email_txt));
		newPasswordTxt.setText(Html.fromHtml(getResources().getString(R.string.password_txt)));
		existingUserTxt.setText(Html.fromHtml(getResources().getString(R.string.existing_user_txt)));
		btnGo.setText(getResources().getString(R.string.go_txt));
		btnNoThanks.setText(getResources().getString(R.string.no_thanks_txt));
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// The existing-user link opens the login screen and leaves this activity on the back
		// stack.
		case R.id.textView9:
			Intent intent = new Intent(this, ReturningUser.class);	
			startActivity(intent);
			
			break;
		case R.id.button1:
			// The network request starts only after local validation passes; the empty string
			// argument is never read by doInBackground.
			if(areFieldsValid())
			{
				new Progress().execute("");
			}
			
			
			break;
		case R.id.button2:
			Intent intent2 = new Intent(this, MainMenuActivity.class);
			// Finishing before the menu starts removes this screen, so Back from the main menu
			// does not return here.
			finish();
			startActivity(intent2);
			
			break;
		}
		
	}
	
	/**
	 * The checks run in order and the first failure shows its message and returns false; for
	 * example, an email of "  " trims to length 0 and triggers the toast, while a valid email with
	 * password "12345 " trims to 5 characters and triggers the length popup.
	 */
	private boolean areFieldsValid()
	{
		String newUserEmail = emailEditNewUser.getText().toString();
		String newUserPassword = passwordEditNewUser.getText().toString();
		if(newUserEmail.trim().length() == 0)
			Toast.makeText(this, Constants.EMAIL_EMPTY_STR, Toast.LENGTH_LONG).show();
		else if(!Utilities.emailValidator(newUserEmail))
			showEmailFormatPopup();
		else if(newUserPassword.trim().length() < 6)
			showPasswordLengthPopup();
		else
			return true;
		
		return false;
	}
	
	private boolean isUserAuthentic(String returningUserEmail, String returningPassword){
		
		return true;
	}
	
	
	
	private void showEmailFormatPopup()
	{
		String[] popupData = {"The format of the email you","entered is incorrect","Please enter a valid email."};
		startPopupActivity(popupData);
	}
	
	private void showPasswordLengthPopup()
	{
		String[] popupData = {"Your password must have","at least 6 characters.","Please try again."};
		startPopupActivity(popupData);
	}
	
	/**
	 * Shows a one-button dialog whose lines are the array entries and whose button reads "Ok".
	 */
	private void startPopupActivity(String[] popupData)
	{
		CustomPopupActivity dialog = new CustomPopupActivity(this, popupData,"Ok");
		dialog.show();
	}
	
	private void parseResponseData(String data){
		
		
		OutputJSONGenerator opJSONGen=new OutputJSONGenerator();
		// Turns the server's JSON body into a RegistrationData; an error flag of false means the
		// account was created.
		RegistrationData regdata=opJSONGen.getRegistrationResponse(data);
		
		if(!regdata.error){

			
				System.out.println("Description>"+regdata.description);

				SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
				 // Saves the credentials taken by the background task along with the "true"
				 // registered flag and the server's profile id; commit writes the values
				 // synchronously.
				 shPrefs.edit().putString(Constants.EMAIL, newUserEmail)
								.putString(Constants.PASSWORD, newUserPassword)
								.putString(Constants.REGISTERED, "true")
								.putString(Constants.PROFILE_ID, regdata.profile_id).commit();
				Intent intent = new Intent(this, FinalSteps.class);
				startActivity(intent);
				// Finishing after starting FinalSteps keeps Back from reopening the registration
				// form.
				finish();
			
			 
			}
			
		else
		{			
				// Every error response shows this already-registered message, whatever the
				// server's description says; the description is only printed.
				String[] popupData = {"That email address is already","registered on one of our sister" ,
									  "websites,othersite.example", "or partnersite.example.", "","Please log in to this app using",
									  "the email address and password", "registered on either site." };
				// Two-button dialog; the callback runs for the Log in choice, opening the login
				// screen and closing this one.
				Dialog userExistDialog = new CustomPopupActivity(mContext, popupData, "Log in",
						"Close", new CustomPopupActivity.LoginCallBack() {
					
					@Override
					public void navigateLoginPage() {
						Intent intent = new Intent(mContext, ReturningUser.class);
						
						startActivity(intent);
						finish();

					}
				});
				userExistDialog.show();
				System.out.println("Description>"+regdata.description);
		}
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the progress
	 * dialog covers the whole request.
	 */
	private class Progress extends AsyncTask<String, Void, Void>
	{
		
		
		/**
		 * Created when the task object is built, shown in onPreExecute and dismissed at the end of
		 * onPostExecute.
		 */
		CustomProgress dialog2 = new CustomProgress(Registration.this,"Loading...");
		InternetConnection con;
	
		@Override
		protected void onPreExecute() {
			
			System.out.println("Downloading Config");
			dialog2.show();
		}
		@Override
		protected Void doInBackground(String... info) {
			
			
			newUserEmail = emailEditNewUser.getText().toString().trim();
			newUserPassword = passwordEditNewUser.getText().toString().trim();
	        
			InputJSONGenerator jCollection=new InputJSONGenerator();
			// Builds the request body from the trimmed email and password.
			String dataToSend=jCollection.getRegistrationData(newUserEmail, newUserPassword);
			
			try {
				con = new InternetConnection();
				con.connect("https://mobile.partnersite.example/register.php", dataToSend);
				
			} catch (Exception e) {

				// Exceptions are only printed, and onPostExecute still runs afterwards and reads
				// con.
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Order of checks: timeout first, then an HTTP status other than "200", then the
			// response type; only a "200" status with type "OK" reaches parsing.
			if(con.isTimeout())
			{
				String[] popupData = {"Connection timeout."};
				
				new Utilities(mContext).startPopupActivity(popupData,"Close");
				System.out.println("Connection timeout");
			
			}
			else{
				if(!con.getResponseCodeString().equalsIgnoreCase("200"))
				{
					
				String[] popupData = {"There was a problem processing your request, Please try after sometime."};
				
				new Utilities(mContext).startPopupActivity(popupData,"Close");
			}
				else if(con.getResponseTypeString().equalsIgnoreCase("OK") ){
					parseResponseData(con.getStringResponseData());
				}
				else{
					String[] popupData = {"Mobile connectivity is disable."};
					new Utilities(mContext).startPopupActivity(popupData,"Close");
				}
		
			}
			
			
			// Reached on every branch, so the progress dialog always closes once the result is
			// handled.
			dialog2.dismiss();
		}

	}
	

}
