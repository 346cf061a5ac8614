package com.bosch.myspin.serversdk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build.VERSION_CODES;

/**
 *  A wrapper around {@link android.app.ActivityManager.AppTask}.
 */
@TargetApi(VERSION_CODES.LOLLIPOP)
public final class AppTaskWrapper implements ComponentMarker {

    public final ActivityManager.AppTask appTask;

    public AppTaskWrapper(ActivityManager.AppTask appTask) {
        this.appTask = appTask;
    }

    /**
     * Finishes the AppTask and removes its task from the recents.
     */
    public void finish() {
        // Ends the task and also removes it from the recents list.
        appTask.finishAndRemoveTask();
    }

    /**
     * Determines whether this application task is the mySPIN main task, i.e. whether its base intent
     * has the mySPIN main action.
     *
     * @return true when the application task is the main task, else false.
     */
    public boolean isMainAppTask() {
        // The comparison ignores case. A base intent without an action yields false, since
        // equalsIgnoreCase(null) returns false.
        String appTaskAction = appTask.getTaskInfo().baseIntent.getAction();
        return "com.bosch.myspin.action.MAIN".equalsIgnoreCase(appTaskAction);
    }

    @Override
    public String toString() {
        ActivityManager.TaskDescription taskDescription = appTask.getTaskInfo().taskDescription;
        return taskDescription.toString();
    }
}
