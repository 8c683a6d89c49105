package com.dw.dianming.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.dw.dianming.Listener.PermissionsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that attach their click listeners in initEvents, and ask for run-time
 * permissions through performRequestPermissions.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Only one request is tracked at a time. A newer call replaces the listener and code of an
     * older one.
     */
    private PermissionsResultListener mListener;
    private int mRequestCode;

    protected abstract void initEvents();

    /**
     * Reports granted at once when every permission is held; else requests the missing ones with
     * this code, and onRequestPermissionsResult reports the answer to the listener.
     */
    protected void performRequestPermissions(String[] permissions, int requestCode, PermissionsResultListener listener) {
        mListener = listener;
        mRequestCode = requestCode;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only the missing permissions are requested, so the answer covers just those.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Called before this method returns, not later from onRequestPermissionsResult.
            listener.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for another code, or results arriving before any request, reach only the
        // superclass.
        if (requestCode != mRequestCode || mListener == null) {
            return;
        }
        // An empty result means the request was cancelled, which counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial makes the whole request denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mListener.onPermissionGranted();
        } else {
            mListener.onPermissionDenied();
        }
    }
}
