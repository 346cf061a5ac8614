/*
 * Captures one frame through the capturer when the handler runs it.
 */
package com.bosch.myspin.serversdk;

public final class CaptureRunnable implements Runnable {

    public final ViewCapturer capturer;

    public CaptureRunnable(final ViewCapturer capturer) {
       this.capturer = capturer;
    }

    @Override
    public final void run() {
        // Rechecked at run time, since scheduling may have stopped after the post.
        if (!capturer.scheduled) {
            return;
        }
        capturer.drawFrame();
    }
}
