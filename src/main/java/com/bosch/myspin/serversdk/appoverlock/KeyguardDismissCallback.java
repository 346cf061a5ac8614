/*
 * Empty keyguard dismiss callback, passed with dismissal requests whose outcome is not acted on.
 */
package com.bosch.myspin.serversdk.appoverlock;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O_MR1)
public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    // no op
}
