/*
 * Callbacks through which the fragment receives the read-contacts permission result.
 */
package com.weldetro.smartset.mvp.phone;

public interface ReadContactsPermissionListener {
    void onGrantedPermission();
    void onDeniedPermission();
}
