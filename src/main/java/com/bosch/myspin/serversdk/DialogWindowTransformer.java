package com.bosch.myspin.serversdk;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Implementation of {@link WindowTransformation} used for dialog windows.
 */
public final class DialogWindowTransformer implements WindowTransformation {

    /**
     * Application window size set by setSize. It stays zero until set, which gives the dialog zero
     * width and height.
     */
    public int width = 0, height = 0;

    /**
     * Logging TAG for this class
     */
    public static final Logger.LogComponent log = Logger.LogComponent.UI;

    /**
     * {@inheritDoc}
     *
     * Applies the given layout parameters to the window.
     *
     * @see Window#setAttributes(WindowManager.LayoutParams)
     */
    @Override
    public final void setAttributes(Window applicationWindow, WindowManager.LayoutParams subPanelLayout) {
        if(applicationWindow == null || subPanelLayout == null) {
            Logger.logWarning(log, "DialogWindowTransformation/Parameter is null Window: " + applicationWindow + "LayoutParams: " + subPanelLayout + ")");
            return;
        }
        applicationWindow.setAttributes(subPanelLayout);
    }

    /**
     * {@inheritDoc}
     *
     * Copies the window attributes into the given parameters, then moves the window to the left
     * by the configured width and limits its height to the configured height.
     *
     * @see Window#setFlags(int, int)  setFlags
     */
    @Override
    public final void transform(Window subPanelOrAlert, WindowManager.LayoutParams subPanelLayout) {
        if(subPanelOrAlert == null ) {
            Logger.logWarning(log, "DialogWindowTransformation/Parameter is null Window: " + subPanelOrAlert + "LayoutParams: " + subPanelLayout + ")");
            return;
        }

        // The target gets the attributes before the flags below are applied, so the caller keeps
        // the untransformed layout.
        subPanelLayout.copyFrom(subPanelOrAlert.getAttributes());

        // NO_LIMITS lets the window extend past the screen edge, which the negative x needs.
        subPanelOrAlert.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // let touches outside the window pass to the windows behind it
        subPanelOrAlert.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams transformedPosition = new WindowManager.LayoutParams();
        transformedPosition.copyFrom(subPanelOrAlert.getAttributes());

        transformedPosition.gravity = Gravity.START;
        // Places the dialog one application width left of the start edge. For example, width 800
        // gives x = -800 and width 800.
        transformedPosition.x = -width;
        transformedPosition.width = width;

        // Height is capped only when the decor is at least as tall as the application; shorter
        // dialogs keep their own height.
        if (subPanelOrAlert.getDecorView().getHeight() >= height) {
            transformedPosition.height = height;
        }
        // no dimming behind the window
        transformedPosition.dimAmount = 0.0f;
        subPanelOrAlert.setAttributes(transformedPosition);
    }


    /**
     * {@inheritDoc}
     *
     * @param width the width of the application Window
     * @param height the height of the application Window
     */
    @Override
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
