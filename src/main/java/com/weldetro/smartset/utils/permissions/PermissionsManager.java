/*
 * Keeps one process-wide instance that asks for runtime permissions and tracks the
 * PermissionsResultAction objects waiting on them. requestPermissionsIfNecessaryForResult filters
 * out granted permissions, registers the missing ones with the action, queues the action and asks
 * the system. notifyPermissionsChange later walks the queue with the returned results and drops
 * each action whose onResult returns true. Every method that touches the queue is synchronized on
 * the instance.
 */
package com.weldetro.smartset.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks Android for runtime permissions and hands each answer to the actions waiting for it. The
 * activity that asked passes its onRequestPermissionsResult on to notifyPermissionsChange.
 */
public class PermissionsManager {
    /**
     * Every request uses this one code, so this class never tells one request's result from
     * another's by code.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Created lazily in getInstance, which is synchronized on the class, so every caller gets the
     * same instance.
     */
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // A null context counts as not granted. So hasAllPermissions with a null context is false,
        // except for an empty array, where the loop never runs and the result is true.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized boolean hasAllPermissions(@Nullable Context context, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the permissions not granted yet are asked for; when all are granted the action hears
     * onGranted at once.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(@Nullable Activity activity,
            @NonNull String[] permissions, @Nullable PermissionsResultAction action) {
        // Without an activity, nothing is asked and the action is never called.
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                // For example, asking for camera and microphone with camera already granted sends
                // only microphone to the system and to the action.
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                // onGranted runs on the calling thread while the lock is held, before this method
                // returns.
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            action.registerPermissions(missing);
            // Without an action nothing is queued, but the system prompt still appears.
            pendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(@NonNull String[] permissions, @NonNull int[] results) {
        Iterator<PermissionsResultAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            // The loop stops at the shorter of the two arrays, so mismatched lengths never read
            // out of bounds.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    // An action leaves the queue at its first result that returns true. An action
                    // that never returns true stays queued for later results.
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
