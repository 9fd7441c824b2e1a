/*
 * Reads the saved colour theme into the static fields of Constants, then routes the user. If the
 * wedding date, time and both couple names are saved, it goes straight to the home screen;
 * otherwise it stays on this splash screen. The first-run path stores the colour, an installation
 * time and a device id in the same preferences store. Its OK button sends the user on to account
 * setup or to the home screen, depending on the saved profile at the moment of the click.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import in.org.lorvovel.completeweddingapp.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        
        SharedPreferences prefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
		// Defaults to PINK when no theme is saved. Any stored name other than GREEN, PINK or BLUE
		// maps to purple.
		Constants.CURRENT_THEME = prefs.getString("current_theme", "PINK");
		
		if(Constants.CURRENT_THEME.equals("GREEN"))
		{
			Constants.CURRENT_COLOR = R.color.GREEN;
		}
		else if(Constants.CURRENT_THEME.equals("PINK"))
		{
			Constants.CURRENT_COLOR = R.color.PINK;
		}
		else if(Constants.CURRENT_THEME.equals("BLUE"))
		{
			Constants.CURRENT_COLOR = R.color.BLUE;
		}
		else
		{
			Constants.CURRENT_COLOR = R.color.PURPLE;
		}
        

        if (!isFirstTimeUse())
        {
            Intent intent = new Intent(SplashActivity.this, HomeScreenActivity.class);
            startActivity(intent);
            // finish() takes the splash off the back stack, so pressing Back on the home screen
            // does not return here.
            finish();
        }
        else
        {
            initSplash();
        }
    }

    private void initSplash()
    {
        SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
        SharedPreferences.Editor editor = shPrefs.edit();

        // A value of 0 means no colour has been stored, since getInt then returns the default. In
        // that case the first run stores pink.
        int currentColor = shPrefs.getInt("Color", 0);

        if (currentColor == 0)
        {
            editor.putInt("Color", R.color.PINK);
            Constants.CURRENT_COLOR = R.color.PINK;
            Constants.CURRENT_THEME = "PINK";
            Constants.PAINT_CURRENT_COLOR = Color.parseColor("#f27c9b");
        }
        else
        {
            Constants.CURRENT_COLOR = currentColor;
            Constants.CURRENT_THEME = shPrefs.getString("current_theme", "");
            Constants.PAINT_CURRENT_COLOR = Color.parseColor("#7cd5f2");
        }

        editor.putBoolean(Constants.INITIALIZE, true);
        // The installation time is only written when none is stored yet, so later runs keep the
        // first value, formatted as yyyy-MM-dd HH:mm:ss.
        String installationTime = shPrefs.getString(Constants.INSTALLATION_TIME, "");

        if (installationTime.equalsIgnoreCase(""))
        {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(calendar.getTime());
            editor.putString(Constants.INSTALLATION_TIME, currentTime);
        }

        // One commit saves the colour, the INITIALIZE flag and the installation time together.
        // saveDeviceId commits its own change separately.
        editor.commit();

        saveDeviceId();

        Button btn = (Button) findViewById(R.id.btnOK);
        btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Checked again at click time, because the profile values are read fresh from
                // preferences rather than cached.
                if (isFirstTimeUse())
                {
                    Intent intent = new Intent(SplashActivity.this, AccountInformation.class);
                    startActivity(intent);
                    finish();
                }
                else
                {

                    Intent intent = new Intent(SplashActivity.this, HomeScreenActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }

    protected boolean isFirstTimeUse()
    {
        final SharedPreferences sharedPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);

        // Absent keys read as the empty string, so a missing value counts the same as a blank one.
        // If any one of the four is empty, this counts as first use.
        if (sharedPrefs.getString("Wedding_Date", "").length() == 0 || sharedPrefs.getString("Wedding_Time", "").length() == 0
                || sharedPrefs.getString("WeddingCouple_1", "").length() == 0 || sharedPrefs.getString("WeddingCouple_2", "").length() == 0)
        {
            return true;
        }

        return false;
    }

    private boolean isUnderTrial()
    {
        final SharedPreferences sharedPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, 0);
        // -1 means no start time is stored yet, and the first call records the current time. Later
        // calls open TrialPopupActivity and finish once more than 604800000 ms have passed since
        // that time. The method returns false on every path.
        long timeInLong = sharedPrefs.getLong(Constants.TRIAL_PERIOD_DATA, -1);
        
        if(timeInLong == -1)
        {
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putLong(Constants.TRIAL_PERIOD_DATA, System.currentTimeMillis());
            edit.commit();
        }
        else
        {
            if((System.currentTimeMillis() - timeInLong) > 604800000)
            {
                Intent intentPopup = new Intent(SplashActivity.this, TrialPopupActivity.class);
                startActivity(intentPopup);
                finish();
            }
        }
        
        return false;
    }

    private void saveDeviceId()
    {
        // Wi-Fi MAC address, falling back to the secure Android ID where Android 6 and later
        // hide the MAC behind the same placeholder on every device
        final SharedPreferences sharedPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();

        final WifiManager wifiMan = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String deviceId = wifiInf.getMacAddress();

        if (deviceId == null || deviceId.equals("02:00:00:00:00:00"))
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Stored under DEVICE_ID, replacing any earlier value.
        edit.putString(Constants.DEVICE_ID, deviceId).commit();
    }

}
