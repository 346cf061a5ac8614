package com.bosch.myspin.serversdk;

import android.view.Window;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlListener;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Abstraction of focus control functionality of MyspinServerSDK,
 * usage simplified for the application activity Window
 */
public final class FocusControlFeature {

    /**
     * Logging TAG for this class
     */
    public static final Logger.LogComponent log = Logger.LogComponent.FocusControl;
    /**
     * Focus control listener
     */
    public MySpinFocusControlListener listener;
    /**
     * Focus listener
     */
    public FocusListener focusListener;

    /**
     * Enable focus mode if the window is in touch mode.
     *
     * @param window - the window
     */
    public static void enableFocusMode(Window window) {
        Logger.logDebug(log, "FocusControlFeature/enableFocusMode, for window " + window);
        if (window == null) {
            return;
        }
        // Acts only on an attached decor view in touch mode. setLocalFocus(true, false) keeps
        // focus and leaves touch mode.
        if (null != window.getDecorView() && window.getDecorView().isAttachedToWindow() && window.getDecorView().isInTouchMode()) {
            window.setLocalFocus(true, false);
        }
    }

    /**
     * Enable touch mode if the window is not in touch mode.
     *
     * @param window - the window
     */
    public static void enableTouchMode(Window window) {
        Logger.logDebug(log, "FocusControlFeature/enableTouchMode, for window " + window);

        if (window == null) {
            return;
        }
        // The reverse of enableFocusMode: an attached decor outside touch mode enters touch mode
        // and keeps focus.
        if (null != window.getDecorView() && window.getDecorView().isAttachedToWindow() && !window.getDecorView().isInTouchMode()) {
            window.setLocalFocus(true, true);
        }
    }
}
