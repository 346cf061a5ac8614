package com.bosch.myspin.serversdk.appoverlock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.WindowManager;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Provides static method to handle different tasks required for ServerSDK to be able start app-over-lockscreen.
 */
public class AppOverLockScreenFeature$Configurator {
    /**
     * Dismiss keyguard in case this feature is provided by service through flag application-over-switch or app-over-lockscreen.
     *
     * @param activity                       Current activity reference.
     * @param turnScreenOnAndDismissKeyguard Flag provided by service to enable application-over-switch feature.
     * @param showWhenLocked                 Flag provided by service to enable application-over-lockscreen feature.
     */
    public static void dismissKeyguard(Activity activity, boolean turnScreenOnAndDismissKeyguard, boolean showWhenLocked) {
        Logger.logDebug(AppOverLockScreenManager.logComponent, "AppOverLockScreenFeature.Configurator/dismissKeyguard() "
                + "called with: activity = [" + activity + "], turnScreenOnAndDismissKeyguard = [" + turnScreenOnAndDismissKeyguard
                + "], showWhenLocked = [" + showWhenLocked + "]");
        // Either flag is enough to request dismissal. With both false, the keyguard is left alone.
        if (turnScreenOnAndDismissKeyguard || showWhenLocked) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // getSystemService may return null. requestDismissKeyguard exists from API level 26,
            // and isDeviceLocked from API level 22.
            if (keyguardManager != null && !keyguardManager.isDeviceLocked()) {
                // try to show over lockscreen by dismissing keyguard, but only if device isn't locked!
                keyguardManager.requestDismissKeyguard(activity, new KeyguardDismissCallback());
            }
        }
    }

    /**
     * Get app-over-lockscreen flags in case this feature is provided by service through flag application-over-switch or app-over-lockscreen.
     *
     * @param turnScreenOnAndDismissKeyguard Flag provided by service to enable application-over-switch feature.
     * @param showWhenLocked                 Flag provided by service to enable application-over-lockscreen feature.
     * @return Window flags for the app-over-lockscreen feature.
     */
    public static int getAppOverLockScreenFlags(boolean turnScreenOnAndDismissKeyguard, boolean showWhenLocked) {
        Logger.logDebug(AppOverLockScreenManager.logComponent, "AppOverLockScreenFeature.Configurator/getAppOverLockScreenFlags() "
                + "called with: turnScreenOnAndDismissKeyguard = [" + turnScreenOnAndDismissKeyguard
                + "], showWhenLocked = [" + showWhenLocked + "]");
        // Worked values: (true, false) gives FLAG_TURN_SCREEN_ON only. (false, true) and (true,
        // true) give FLAG_TURN_SCREEN_ON | FLAG_SHOW_WHEN_LOCKED. (false, false) gives 0.
        int flags = (turnScreenOnAndDismissKeyguard || showWhenLocked) ? WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON : 0;
        return showWhenLocked ? flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED : flags;
    }
}
