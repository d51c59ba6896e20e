package com.prilalia.networkcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetReachability {
	private Context _context;

	public NetReachability(Context context) {
		this._context = context;
	}

	/**
	 * Starts at true and turns false when no network is active and connected and mobile info is
	 * missing or not CONNECTED; a null context also returns true.
	 */
	public final boolean isInternetOn() {
		boolean stateofInternet = true;
		if (_context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) _context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (activeNetInfo == null || !activeNetInfo.isConnected()) {
				// Devices without mobile data report no mobile network info
				if (mobNetInfo == null || mobNetInfo.getState() != NetworkInfo.State.CONNECTED) {
					stateofInternet = false;
				}
			}
		}
		return stateofInternet;

	}

}
