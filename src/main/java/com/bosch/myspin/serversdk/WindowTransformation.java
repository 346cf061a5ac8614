package com.bosch.myspin.serversdk;

import android.view.Window;
import android.view.WindowManager;

/**
 * Transformation of dialog windows relative to the application window.
 */
public interface WindowTransformation {

    /**
     * Transforms the given {@link Window}.
     * @param window the window to transform.
     * @param target the window position layout (will be changed by this method)
     */
    void transform(Window window, WindowManager.LayoutParams target);

    /**
     * Applies layout parameters to a window.
     * @param applicationWindow the window to apply the parameters to
     * @param source the layout parameters to apply
     */
    void setAttributes(Window applicationWindow, WindowManager.LayoutParams source);

    /**
     * Sets the internal size of the application Window/Screen
     * @param width the width of the application Window
     * @param height the height of the application Window
     */
    void setSize(int width, int height);
}
