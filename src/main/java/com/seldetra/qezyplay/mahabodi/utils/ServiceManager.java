package com.seldetra.qezyplay.mahabodi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers questions about the device's system services.
 */
public class ServiceManager {

	/**
	 * Only read by checkNetworkOn, which asks it for the connectivity service.
	 */
	private final Context context;

	public ServiceManager(Context context) {

		this.context = context;
	}

	/**
	 * checks whether the device has a connected network
	 * @return true when connected
	 */
	public boolean checkNetworkOn() {

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This gives null when there is no default network, so null counts as offline, as does a
		// network that is not yet connected.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

}
