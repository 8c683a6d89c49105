package com.dw.dianming.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSUtils {

    /**
     * Wi-Fi scans return results only with location on. When it is off, opens the location
     * settings for the user to turn it on and returns false.
     */
    public static boolean initGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on counts as location on.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }
        // Returns before the user has answered, so the caller has to check again after coming
        // back.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return false;
    }
}
