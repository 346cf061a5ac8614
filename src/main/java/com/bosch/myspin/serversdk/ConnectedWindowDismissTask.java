package com.bosch.myspin.serversdk;

import android.app.Activity;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Task for dismissing the connected window from a specific activity
 */
public final class ConnectedWindowDismissTask implements Runnable {

    public final ConnectedWindowManager cwm;
    public final Activity activity;

    /**
     * Task which facilitates dismissing a connected window for a certain activity, when run
     * @param cwm the {@link ConnectedWindowManager} holding the connected windows
     * @param activity the activity whose connected window shall be dismissed
     */
    public ConnectedWindowDismissTask(ConnectedWindowManager cwm, Activity activity) {
        this.cwm = cwm;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String logPrefix = "MySpinConnectedWindowManager/";
        Logger.logDebug(ConnectedWindowManager.logComponent, logPrefix + "dismiss");
        // Only this activity's entry is touched; if it has none, nothing happens. The entry is
        // removed after dismiss(), which always clears showing.
        ConnectedWindow window = (ConnectedWindow) cwm.windowsByActivity.get(activity);
        if (window != null) {
            window.dismiss();
            cwm.windowsByActivity.remove(activity);
        }
    }
}
