package com.bosch.myspin.serversdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Lists the app's tasks and starts components with the mySPIN main action.
 */
public final class AppTaskManager {

    public final ActivityManager activityManager;

    public final Context context;

    public AppTaskManager(Context context) {
        this.context = context;
        // The system service is looked up once here; a null context fails at this point.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * @return a list of wrapped {@link ActivityManager.AppTask} objects,
     *          if there is any.
     */
    public final ArrayList<AppTaskWrapper> getAppTaskWrappers() {
        // Never returns null; the list is empty when the app has no tasks.
        ArrayList<AppTaskWrapper> appTasks = new ArrayList<>();
        for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
            appTasks.add(new AppTaskWrapper(appTask));
        }
        return appTasks;
    }

    /**
     * Starts the given component with the mySPIN main action in a new task.
     *
     * @param taskComponent of the running {@link AppTaskWrapper} object.
     */
    public final void startMainActivity(ComponentName taskComponent) {
        Intent intent = new Intent("com.bosch.myspin.action.MAIN");
        intent.setComponent(taskComponent);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context without a new task throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent, null);
    }
}
