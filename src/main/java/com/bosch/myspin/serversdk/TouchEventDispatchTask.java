package com.bosch.myspin.serversdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.bosch.myspin.serversdk.service.client.Type;
import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.utils.Utils;

/**
 * Sends one motion event to a keyboard, the activity window or the view stack. Past the null
 * check, the event is recycled on every path.
 */
public final class TouchEventDispatchTask implements Runnable {
    public final ConnectionManager2 controller;
    public final MotionEvent motionEvent;

    public TouchEventDispatchTask(final ConnectionManager2 controller, final MotionEvent motionEvent) {
        this.controller = controller;
        this.motionEvent = motionEvent;
    }

    @Override
    public final void run() {
        if (controller.connectionState.get() != ConnectionState2.MYSPIN_CONNECTED) return;

        ViewManager viewManager;
        viewManager = controller.viewManager;
        Window activityWindow = controller.components.getWindowHolder().window;
        MotionEvent myEvent = motionEvent;
        float mScale = controller.serviceController.settings.scale;
        if (myEvent == null) {
            return;
        }
        if (activityWindow != null) {
            // Check first if there is a keyboard on top of the view stack;
            // if so, dispatch the MotionEvent to the keyboard first.
            // handle the touch event normally otherwise
            ViewTypeKey key = viewManager.viewStack.size() > 0 ? viewManager.viewStack.get(viewManager.viewStack.size() - 1) : null;
            // A keyboard on top that consumes the event ends dispatch. Otherwise the activity
            // window receives it.
            if (key != null && key.viewType == Type.KEYBOARD_VIEW
                    && key.view.dispatchTouchEvent(myEvent)) {
                myEvent.recycle();
            } else {
                activityWindow.superDispatchTouchEvent(myEvent); // directly dispatch the event to the activity window
                myEvent.recycle();
            }
        } else { // if activity window is null
            int topView = viewManager.viewStack.isEmpty() ? -1 : viewManager.viewStack.size() - 1;
            // Skips hidden views from the top down. -1 means no view is visible.
            while (topView >= 0 && viewManager.viewStack.get(topView).view.getVisibility() != View.VISIBLE) {
                topView--;
            }

            if (topView < 0) {
                myEvent.recycle();
                Logger.logWarning(MySpinServerSDK.logComponent,
                        "There is no visible view that can receive the motion event.");
                return;
            }

            ViewTypeKey viewTypeKey = viewManager.viewStack.get(topView);
            if (viewTypeKey.viewType != Type.DIALOG_VIEW) {
                // walk through all views on the view stack, from top to bottom, to
                // see which of the views is interested in the touch event
                while (!viewTypeKey.view.dispatchTouchEvent(viewTypeKey.viewType == Type.KEYBOARD_VIEW ? Utils
                        .getCorrectedMotionEvent(myEvent, mScale) : myEvent) && topView > 0) {
                    topView--;
                    viewTypeKey = viewManager.viewStack.get(topView);
                }
                // in any case, recycle the event and return
                myEvent.recycle();
            } else {
                // A dialog on top gets the event alone, whether or not it consumes it.
                viewTypeKey.view.dispatchTouchEvent(myEvent);
                myEvent.recycle();
            }
        }
    }
}
