// Stand-in for com.anthonycr.grant (Grant permissions library, not served by any registry): checks
// runtime permissions through the Android API, asks for the missing ones and answers each waiting
// PermissionsResultAction when the activity passes the results on (notifyPermissionsChange).
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when nothing is missing; otherwise asks the activity for the missing
     * permissions and keeps the action until their results arrive. Without an activity nothing
     * can be asked and the action is not answered.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            action.waitFor(missing);
            pendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int count = Math.min(permissions.length, results.length);
        // A copy: an answered action may ask for more permissions.
        for (PermissionsResultAction action : new ArrayList<>(pendingActions)) {
            for (int i = 0; i < count; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    pendingActions.remove(action);
                    break;
                }
            }
        }
    }
}
