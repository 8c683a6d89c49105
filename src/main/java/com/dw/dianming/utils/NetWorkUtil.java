/*
 * Answers questions about the currently active network via ConnectivityManager: whether one
 * exists, and whether it is mobile or Wi-Fi. Every call queries the system again, and with no
 * active network all three checks return false.
 */
package com.dw.dianming.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    public static boolean hasNetWork(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null;
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWIFI(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

}
