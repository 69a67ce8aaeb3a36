/*
 * Answers whether the device currently has a connected network, based on ConnectivityManager's
 * active network.
 */
package com.zero.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetHelper {

	/**
	 * 描述: 设备当前是否连着网络
	 */
	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network at all gives null here, which counts as offline.
		return info != null && info.isConnected();
	}

}
