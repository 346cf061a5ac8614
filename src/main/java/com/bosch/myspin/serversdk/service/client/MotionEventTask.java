/*
 * Prepares windows for a touch event from the service, then passes the event on. On the proxy's
 * handler it puts the activity window, the virtual display window and each active dialog window
 * into touch mode where needed. It then posts a TouchEventDispatchTask carrying the event to the
 * ConnectionManager2's handler.
 */
package com.bosch.myspin.serversdk.service.client;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.Window;

import com.bosch.myspin.serversdk.TouchEventDispatchTask;
import com.bosch.myspin.serversdk.FocusControlFeature;
import com.bosch.myspin.serversdk.ConnectionManager2;

import java.util.ArrayList;

/**
 * Task to dispatch motion event decoded from a Parcel to the App on myspin.
 */
public final class MotionEventTask implements Runnable {

    public final ClientServiceCallbacks owner;
    public final MotionEvent motionEvent;

    public MotionEventTask(final ClientServiceCallbacks owner, final MotionEvent motionEvent) {
        this.owner = owner;
        this.motionEvent = motionEvent;
    }
    
    @Override
    public void run() {
        final ConnectionManager2 connectionManager = (ConnectionManager2) owner.proxy.callbacks;
        // bring every visible window into touch mode before the event is dispatched
        final Activity activity = connectionManager.activity;
        // With no activity, the activity window step is skipped.
        if (activity != null && !activity.getWindow().getDecorView().isInTouchMode()) {
            FocusControlFeature.enterTouchMode(connectionManager.activity.getWindow());
        }
        // Null when the virtual display feature has no window, in which case that step is skipped.
        final Window displayWindow = connectionManager.sdkComponents.getVirtualDisplayFeature().window;
        if (displayWindow != null && !displayWindow.getDecorView().isInTouchMode()) {
            FocusControlFeature.enterTouchMode(displayWindow);
        }
        if (!connectionManager.sdkComponents.getDialogManager().activeDialogs.isEmpty()) {
            for (final Dialog dialog : (ArrayList<Dialog>) connectionManager.sdkComponents.getDialogManager().activeDialogs) {
                if (dialog.getWindow() != null && !dialog.getWindow().getDecorView().isInTouchMode()) {
                    FocusControlFeature.enterTouchMode(dialog.getWindow());
                }
            }
        }
        // The event is passed on as received, which is null when the parcel carried no
        // MotionEvent.
        connectionManager.handler.post(new TouchEventDispatchTask(connectionManager, motionEvent));
    }

}
