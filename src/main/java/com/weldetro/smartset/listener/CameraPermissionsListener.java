package com.weldetro.smartset.listener;

/**
 * The answer to the camera permission request.
 */
public interface CameraPermissionsListener {
    void onGrantedPermission();
    void onDeniedPermission();
}
