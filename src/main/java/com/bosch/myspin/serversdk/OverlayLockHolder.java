/*
 * Keeps two overlay locks, each wrapped in a LazyHolder: a DefaultOverlayLock and an
 * OverLockWindowTransformation over the given lock screen manager.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.appoverlock.AppOverLockScreenManager;

public final class OverlayLockHolder {

    public final LazyHolder defaultLock;

    public final LazyHolder appLock;

    public OverlayLockHolder(AppOverLockScreenManager appLockScreenManager) {
        defaultLock = new LazyHolder(new DefaultOverlayLock());

        // Lock overlay backed by the app's lock screen manager
        appLock = new LazyHolder(new OverLockWindowTransformation(appLockScreenManager));
    }
}
