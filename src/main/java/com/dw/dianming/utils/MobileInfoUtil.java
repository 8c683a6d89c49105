package com.dw.dianming.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class MobileInfoUtil {

    /**
     * The phone's device id, or "" where the system does not give it to the app.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return imei == null ? "" : imei;
    }

    /**
     * A UUID made on the first call and kept in a file of its own, so logging out (which clears
     * the settings) does not change it.
     */
    public static String getUUID(Context context) {
        // Kept apart from "share_data", which AppSharePreferenceMgr.clear empties.
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply is enough here, since later calls see the stored value at once.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
