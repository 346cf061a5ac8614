// Stand-in for com.anthonycr.grant (Grant permissions library, not served by any registry): the
// answer to one permission request, told once: granted when every permission asked for is
// granted, denied with the first permission refused.
package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {

    private final Set<String> waitingFor = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(Set<String> permissions) {
        waitingFor.addAll(permissions);
    }

    /**
     * Takes one result; true once this action has been answered.
     */
    boolean onResult(String permission, int result) {
        if (!waitingFor.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            waitingFor.clear();
            onDenied(permission);
            return true;
        }
        if (waitingFor.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
