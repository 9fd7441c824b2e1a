package in.org.lorvovel.completeweddingapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class CheckInetConnection {

	/**
	 * Description:
	 * gets the NetworkInfo for the connection.
	 * @param : Context
	 * @return : boolean
	 */	
	public static boolean checkConn(Context ctx) {
		ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		/*
		 * mobile or WiFi connected counts as a connection; a device without a mobile radio has
		 * no mobile NetworkInfo
		 */
		if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
				|| conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
				|| conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

			// Every state combination other than the one accepted above returns false.
			return false;
		}
		return false;
	}

	/**
	 * Description:
	 * gets the NetworkInfo for the connection.
	 * @param : Context
	 * @return : boolean
	 */	
	public static boolean checkAllCon(Context ctx) {
		// Returns true only when an active network exists, background data is enabled, and that
		// network is WiFi or mobile and connected. Any other network type returns false.
		ConnectivityManager mConnectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Raises ClassCastException if ctx is not an Activity.
		TelephonyManager mTelephony = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Skip if no connection, or background data disabled
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null
				|| mConnectivity.getBackgroundDataSetting() == false) {
			return false;
		}

		// WiFi or mobile data counts if connected
		int netType = info.getType();
		int netSubtype = info.getSubtype();
		if (netType == ConnectivityManager.TYPE_WIFI
				|| netType == ConnectivityManager.TYPE_MOBILE) {
			return info.isConnected();
		} else if (netType == ConnectivityManager.TYPE_MOBILE
				&& netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
				&& !mTelephony.isNetworkRoaming()) {
			return info.isConnected();
		} else {
			return false;
		}
	}
}
