package com.weldetro.smartset.utils.permissions;

import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Told once per request: onGranted when every asked permission is granted, or onDenied with the
 * first one refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(Collection<String> asked) {
        permissions.addAll(asked);
    }

    /**
     * Returns true once this action has its answer.
     */
    synchronized boolean onResult(String permission, int result) {
        if (!permissions.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissions.clear();
            onDenied(permission);
            return true;
        }
        if (permissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
