package com.bosch.myspin.serversdk.deprecated.opengl;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/**
 * Hands a captured bitmap to the GL image view and requests the next render.
 */
public final class GlFrameDeliveryTask implements Runnable {
    public final MySpinSurfaceViewHandle surfaceHandle;
    public final Bitmap bitmap;
    public final GLSurfaceView glView;

    /**
     * The bitmap is not copied. GlCaptureTask refills the same buffer three captures later.
     */
    public GlFrameDeliveryTask(MySpinSurfaceViewHandle surfaceHandle,
                        Bitmap bitmap, GLSurfaceView glView) {
        this.surfaceHandle = surfaceHandle;
        this.bitmap = bitmap;
        this.glView = glView;
    }

    @Override
    public final void run() {
        // the image view may have been released before this task runs
        GlImageView imageView = surfaceHandle.imageView;
        if (imageView != null) {
            imageView.showFrame(bitmap);
        }
        // The render request and the requeue of glRunnable happen even when no image view is
        // attached. A null glView means this task queues nothing.
        if (glView != null) {
            // Wake-up GL surface view background thread
            glView.requestRender();
            // Queue the GL runnable on the render thread
            glView.queueEvent(surfaceHandle.glRunnable);
        }
    }
}
