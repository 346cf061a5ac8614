package com.bosch.myspin.serversdk;

/**
 * A {@link Runnable} that will start a new view capture if the owner window state is attached.
 * @see ScreenCaptureManager#start2
 */
public final class CaptureRetryTask implements Runnable {

    public final DisplayWindowState owner;

    /**
     * Controller for capturing the main window contents to a bitmap.
     */
    public final ScreenCaptureManager windowController;

    /**
     * Constructor.
     * Will store the arguments to be used by the {@link #run()} method.
     * @param vwm the owner window state
     * @param windowController the windowController reference that will re-attempt to start the
     *                         window capture
     */
    public CaptureRetryTask(final DisplayWindowState vwm, final ScreenCaptureManager windowController) {
        this.owner = vwm;
        this.windowController = windowController;
    }

    @Override
    public final void run() {
        // Checked when the task runs, not when it was queued, so a retry for a state that has
        // since been detached does nothing.
        if (owner.attached) {
            windowController.start2(2);
        }
    }
}
