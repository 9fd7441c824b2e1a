/*
 * Offers to sync the planner data with a web account. If the user accepts, the sync runs off the
 * UI thread behind a progress dialog that cannot be cancelled. ProgressSync calls seven sync steps
 * in a fixed order and applies the results through UpdateSyncDatabase and Sync only when all seven
 * return data, then shows a success or failure popup. The outcome goes back to the caller as the
 * isSuccess extra, and the activity finishes when that popup is dismissed.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import in.org.lorvovel.completeweddingapp.sync.Sync;
import in.org.lorvovel.completeweddingapp.sync.UpdateSyncDatabase;
import in.org.lorvovel.completeweddingapp.utils.CustomPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.CustomProgress;
import in.org.lorvovel.completeweddingapp.utils.CustomSyncSuccessPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;

public class SyncAvtivity extends Activity
{
	/**
	 * Non-empty responses from the latest run, in call order. The list is shared by every
	 * ProgressSync run, so each run clears it at the start.
	 */
	private ArrayList<String> respArrayList = new ArrayList<String>();
	private Intent intent;
	private String mob_deviceIMEI; 
	private UpdateSyncDatabase updateSync;
	private Sync sync;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trans_activity);
		
		intent = getIntent();
		sync = new Sync(this);
		updateSync = new UpdateSyncDatabase(this);
		
			TelephonyManager telephonyManager=(TelephonyManager)getSystemService(SyncAvtivity.TELEPHONY_SERVICE);
			// Passed to the guest list, RSVP and seating chart sync steps.
			mob_deviceIMEI= telephonyManager.getDeviceId();
			
			
			String[] popupData = {"<B>Sync with Planner.example</B>", "", "Select \"Sync\" to merge the",
					 "data in this app with the data", "on your Planner.example", "account.", "", 
					 "This will allow you to back up", "and access your info on", "Planner.example, as well as", "from your other devices(i.e,.",
					 "iPod, Nook, Kindle, and most", "Android devices).", "", "This process may take several", "minutes to complete."
					 };
			
			Dialog syncDialog = new CustomPopupActivity(this, popupData, "Sync", "No Thanks", new CustomPopupActivity.SyncCallBack() {
				
				@Override
				public void syncData()
				{
					// The sync is started only from this callback.
					new ProgressSync().execute("");
				}
			});
			
			syncDialog.show();
	}
	
	private class ProgressSync extends AsyncTask<String, Void, Boolean>
	{
		String[] popupData = {"Please wait","your data is syncing", "with Planner.example"};
		CustomProgress dialogSync = new CustomProgress(SyncAvtivity.this, popupData, "Sync");
		
		Utilities util = new Utilities(SyncAvtivity.this);
		
		@Override
		protected void onPreExecute()
		{
			System.out.println("Downloading Config");
			// The dialog is made non-cancellable so it stays up until onPostExecute dismisses it.
			dialogSync.setOnKeyListener(null);
			dialogSync.show();
			dialogSync.setCancelable(false);
			dialogSync.setCanceledOnTouchOutside(false);			
		}		
		
		@Override
		protected Boolean doInBackground(String... params)
		{
			boolean isSuccess = false;
			
			if(respArrayList.size() > 0)
			{
				respArrayList.clear();
			}
			
			// The steps run one after another on the background thread. A null response is turned
			// into the empty string so the emptiness checks below never see a null.
			String accountResp = sync.accountSync();
			
			if(accountResp == null)
			{
				accountResp = "";
			}

			String budgetResp = sync.budgetSync();
			
			if(budgetResp == null)
			{
				budgetResp = "";
			}
			
			String checklistResp = sync.checklistSync();
			
			if(checklistResp == null)
			{
				checklistResp = "";
			}
			
			String myvendorResp = sync.myvendorSync();
			
			if(myvendorResp == null)
			{
				myvendorResp = "";
			}
			
			String guestResp = sync.guestListSync(mob_deviceIMEI, util);
			
			if(guestResp == null)
			{
				guestResp = "";
			}
			
			String rsvpResp =  sync.rsvpSync(mob_deviceIMEI, util);
			
			if(rsvpResp == null)
			{
				rsvpResp = "";
			}
			
			String seatingChartResp = sync.seatingChartSync(mob_deviceIMEI, util);
			
			if(seatingChartResp == null)
			{
				seatingChartResp = "";
			}
			
			// Only non-empty responses are kept, so a missing one shifts the later entries down
			// one index.
			if(!accountResp.equalsIgnoreCase(""))
			{
				respArrayList.add(accountResp);
			}
			
			if(!budgetResp.equalsIgnoreCase(""))
			{
				respArrayList.add(budgetResp);
			}
			
			if(!checklistResp.equalsIgnoreCase(""))
			{
				respArrayList.add(checklistResp);
			}
			
			if(!myvendorResp.equalsIgnoreCase(""))
			{
				respArrayList.add(myvendorResp);
			}
			
			if(!guestResp.equalsIgnoreCase(""))
			{
				respArrayList.add(guestResp);
			}
			
			if(!rsvpResp.equalsIgnoreCase(""))
			{
				respArrayList.add(rsvpResp);
			}
			
			if(!seatingChartResp.equalsIgnoreCase(""))
			{
				respArrayList.add(seatingChartResp);
			}
			
			// Only apply the responses when every sync step returned data
			if(respArrayList.size() == 7)
			{
				// With all seven present, the list order matches the call order, so indexes 0 to 3
				// are the account, budget, checklist and vendor responses.
				updateSync.updateAccountData(respArrayList.get(0));
				updateSync.updateBudgetDatabase(respArrayList.get(1));
				updateSync.updateChecklistDatabase(respArrayList.get(2));
				updateSync.updateMyVendorDatabase(respArrayList.get(3));
				sync.updateDatabase();
				isSuccess = true;
			}

			return isSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean isSuccess)
		{
			// Runs back on the UI thread, and the progress dialog closes before the result popup
			// appears.
			dialogSync.dismiss();
			Dialog popup;
			if(isSuccess)
			{
				String[] popupData = {"Your data has been successfully", "synced with Planner.example"};
				popup = new CustomSyncSuccessPopupActivity(SyncAvtivity.this, popupData);
			}
			else
			{
				String[] popupData = {"The Sync was not completed.", "Please check your network", "connection and try Again"};
				popup = new CustomPopupActivity(SyncAvtivity.this, popupData, "Close");
			}
			
			// The outcome is returned as this activity's result, and finish() follows once the
			// popup is closed.
			setResult(RESULT_OK, intent.putExtra("isSuccess", isSuccess));
			popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
			popup.show();
		}
	}	
}
