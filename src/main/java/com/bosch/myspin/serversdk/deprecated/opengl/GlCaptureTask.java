/*
 * Runs one step of a GL capture cycle on a surface handle, and the handle's shared capturing flag
 * chooses the branch. While not capturing, it initializes and updates rendering, then queues the
 * handle's GL runnable on the view. While capturing, it copies the GL frame into the current one
 * of three rotating bitmaps and posts a delivery task to the handle's handler.
 */
package com.bosch.myspin.serversdk.deprecated.opengl;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.bosch.myspin.serversdk.service.client.opengl.GlCapture;
import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Captures the GL surface into the current buffer bitmap and posts it for delivery.
 */
public final class GlCaptureTask implements Runnable {
    public final MySpinSurfaceViewHandle surfaceHandle;

    public GlCaptureTask(MySpinSurfaceViewHandle surfaceHandle) {
        this.surfaceHandle = surfaceHandle;
    }

    @Override
    public final void run() {
        if (!surfaceHandle.capturing) {
            // initialize capturing
            if (surfaceHandle.surfaceView == null) {
                return;
            }
            surfaceHandle.initRender();
            surfaceHandle.updateRender();
            ((GLSurfaceView) surfaceHandle.surfaceView).queueEvent(surfaceHandle.glRunnable);
        } else {
            // try to capture
            if (surfaceHandle.surfaceView == null || surfaceHandle.bitmaps[surfaceHandle.bitmapIndex] == null ||
                    surfaceHandle.bitmaps[surfaceHandle.bitmapIndex].isRecycled()) {
                // A missing view, or a null or recycled current bitmap, ends capturing.
                surfaceHandle.capturing = false;
                return;
            }
            // A changed pixel format clears the flag, but this frame is still captured, so only a
            // later run reinitializes.
            if (GlCapture.detectFormat() != surfaceHandle.pixelFormat) {
                Logger.logDebug(MySpinSurfaceViewHandle.logComponent, "MySpinSurfaceViewHandle/checkPixelFormat: detected new pixel format");
                surfaceHandle.capturing = false;
            }
            GlCapture.capture(surfaceHandle.bitmaps[surfaceHandle.bitmapIndex]);

            // advance to the next of the three buffer bitmaps
            Bitmap bitmap = surfaceHandle.bitmaps[surfaceHandle.bitmapIndex];
            // The index cycles 0, 1, 2, 0. The bitmap just filled is kept in a local first, so
            // delivery gets that bitmap.
            surfaceHandle.bitmapIndex = (surfaceHandle.bitmapIndex + 1) % 3;

            // handle delivery
            SurfaceView surfaceView = surfaceHandle.surfaceView;
            GLSurfaceView glView = surfaceView instanceof GLSurfaceView ? (GLSurfaceView) surfaceView : null;
            surfaceHandle.handler.post(new GlFrameDeliveryTask(surfaceHandle, bitmap, glView));
        }
    }
}
