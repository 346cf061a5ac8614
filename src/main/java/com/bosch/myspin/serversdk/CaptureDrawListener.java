/*
 * Turns view draw callbacks into captures: posts a CaptureRunnable to the capturer's handler while
 * a capture is scheduled, and otherwise only marks the capturer dirty.
 */
package com.bosch.myspin.serversdk;

import android.view.ViewTreeObserver;

public final class CaptureDrawListener implements ViewTreeObserver.OnDrawListener {

    public final ViewCapturer capturer;

    public CaptureDrawListener(ViewCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public final void onDraw() {
        // While the capturer is dirty, no further capture is posted, so repeated draws add no
        // work.
        if (capturer.dirty) {
            return;
        }
        if (!capturer.scheduled) {
            capturer.dirty = true;
            return;
        }
        // Defer the capture to the handler's queue
        capturer.handler.post(new CaptureRunnable(capturer));
    }
}
