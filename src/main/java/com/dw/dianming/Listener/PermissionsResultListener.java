/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.dw.dianming.Listener;

public interface PermissionsResultListener {

    void onPermissionGranted();

    void onPermissionDenied();

}
