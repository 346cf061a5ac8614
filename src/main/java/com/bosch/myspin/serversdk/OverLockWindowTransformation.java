/*
 * Adds the over-lock-screen flags from AppOverLockScreenManager to a window and later restores
 * just those flags. transform copies the window attributes into the caller's savedAttributes
 * before adding the flags. setAttributes reads the over-lock bits back from the attributes it is
 * given, so restoring the prior state depends on passing in the attributes that transform saved.
 * Size changes are ignored.
 */
package com.bosch.myspin.serversdk;

import android.view.Window;
import android.view.WindowManager;

import com.bosch.myspin.serversdk.appoverlock.AppOverLockScreenManager;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * {@link WindowTransformation} implementation for mySPIN app {@link android.view.Window}
 * transformations to override the lock screens above and allow to run over locked keyguard.
 */
public final class OverLockWindowTransformation implements WindowTransformation {

    public static final Logger.LogComponent logComponent = Logger.LogComponent.SDKMain;

    /*
     * The current state of mySPIN AppOveKeyguard feature.
     */
    public final AppOverLockScreenManager overLockState;

    public OverLockWindowTransformation(final AppOverLockScreenManager overLockState) {
        this.overLockState = overLockState;
    }

    @Override
    public void transform(final Window window, final WindowManager.LayoutParams savedAttributes) {
        // A null window is only logged, and savedAttributes is left unchanged.
        if (window != null) {
            Logger.logDebug(logComponent, "OverLockWindowTransformation/onTransformWindow window "
                    + "flags to backup " + window.getAttributes().flags);
            // Backup the previous window attributes
            savedAttributes.copyFrom(window.getAttributes());

            // The backup is taken before addFlags, so the saved flags hold the state from before
            // the over-lock flags were added.
            final int flagsToAdd = overLockState.getAppOverLockScreenFlags();
            window.addFlags(flagsToAdd);

            Logger.logDebug(logComponent, "OverLockWindowTransformation/onTransformWindow "
                    + "transformed window flags " + window.getAttributes().flags);
        } else {
            Logger.logWarning(logComponent, "OverLockWindowTransformation/onTransformWindow"
                    + "(Window: " + window + "LayoutParams: " + savedAttributes + ")");
        }
    }

    @Override
    public void setAttributes(final Window window, final WindowManager.LayoutParams handlerAttributes) {
        if (window != null && handlerAttributes != null) {
            final int overLockFlags = overLockState.getAppOverLockScreenFlags();
            // Restores only the over-lock flags to the values of the saved attributes:
            final int clearFlags = handlerAttributes.flags & overLockFlags;
            // setFlags changes only the bits in the mask. With over-lock flags 0b0110 and saved
            // flags 0b0100, clearFlags is 0b0100, so bit 0b0100 stays set, bit 0b0010 is cleared
            // and all other window flags are kept.
            window.setFlags(clearFlags, overLockFlags);
            Logger.logDebug(logComponent, "OverLockWindowTransformation/onTransformWindow "
                    + "restored window flags " + window.getAttributes().flags);
        } else {
            Logger.logWarning(logComponent, "OverLockWindowTransformation/onRestoreWindow(Window: "
                    + window + "LayoutParams: " + handlerAttributes + ")");
        }
    }

    @Override
    public void setSize(final int widthPx, final int heightPx) {
        // not supported
    }
}
