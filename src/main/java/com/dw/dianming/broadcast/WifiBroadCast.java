/*
 * Forwards Wi-Fi state broadcasts to one WLANStateListener. register stores the listener before
 * registering this receiver, so the listener is set before any delivery. Every broadcast first
 * calls onStateChanged and then exactly one method for the state it carries.
 */
package com.dw.dianming.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Tells a listener about Wi-Fi state changes.
 */
public class WifiBroadCast extends BroadcastReceiver {

    private final Context context;
    private WLANStateListener listener;

    public WifiBroadCast(Context context) {
        this.context = context;
    }

    public void register(WLANStateListener listener) {
        this.listener = listener;
        // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so the current state is usually
        // delivered soon after registering.
        context.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onStateChanged();
        // An intent without the extra reads as WIFI_STATE_UNKNOWN and so reaches onStateUnknow, as
        // does any value not listed.
        switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
            case WifiManager.WIFI_STATE_DISABLED:
                listener.onStateDisabled();
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                listener.onStateDisabling();
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                listener.onStateEnabled();
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                listener.onStateEnabling();
                break;
            default:
                listener.onStateUnknow();
                break;
        }
    }

    public interface WLANStateListener {
        void onStateChanged();

        void onStateDisabled();

        void onStateDisabling();

        void onStateEnabled();

        void onStateEnabling();

        void onStateUnknow();
    }
}
