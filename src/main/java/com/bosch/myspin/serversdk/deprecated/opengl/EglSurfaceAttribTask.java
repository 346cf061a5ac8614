/*
 * Sets the swap behavior held in the surface handle on whatever EGL draw surface is current.
 */
package com.bosch.myspin.serversdk.deprecated.opengl;

import android.annotation.TargetApi;
import android.opengl.EGL14;

/**
 * Sets the swap behavior of the current EGL draw surface.
 */
@TargetApi(17)
public final class EglSurfaceAttribTask implements Runnable {
    public final MySpinSurfaceViewHandle surfaceHandle;

    public EglSurfaceAttribTask(MySpinSurfaceViewHandle surfaceHandle) {
        this.surfaceHandle = surfaceHandle;
    }

    @Override
    public final void run() {
        // Display and surface come from the calling thread's current context, so this must run on
        // the thread that owns it.
        EGL14.eglSurfaceAttrib(EGL14.eglGetCurrentDisplay(), EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW),
                EGL14.EGL_SWAP_BEHAVIOR, surfaceHandle.surfaceAttribValue);
    }
}
