package com.bosch.myspin.serversdk;

import android.view.View;

import com.bosch.myspin.serversdk.utils.Logger;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final ViewManager viewManager;

    public ViewAttachListener(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
        // Nothing can be registered without a listener.
        if (viewManager.drawListener == null) {
            Logger.logError(
                    ViewManager.logComponent,
                    "ViewManager/onViewAttachedToWindow called when onDrawListener=null, abort");
            return;
        }
        //check views in the list of drawable ones and add the observer if so
        if (viewManager.views.contains(new ViewTypeKey(v))) {
            // Removing first keeps repeated attaches from registering the listener twice.
            v.getViewTreeObserver().removeOnDrawListener(viewManager.drawListener);
            v.getViewTreeObserver().addOnDrawListener(viewManager.drawListener);
            // call draw onDrawListener for the case no redraw was triggeres, but a capture is
            // mandatory
            viewManager.drawListener.onDraw();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Can be ignored.
    }
}
