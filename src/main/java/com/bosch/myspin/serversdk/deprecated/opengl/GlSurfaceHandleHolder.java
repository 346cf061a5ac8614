/*
 * Wraps one surface handle so that it can be passed wherever a GL render target is expected.
 */
package com.bosch.myspin.serversdk.deprecated.opengl;

/**
 * Holder of {@link MySpinSurfaceViewHandle} instances.
 */
public final class GlSurfaceHandleHolder implements GlRenderTarget {
    public final MySpinSurfaceViewHandle surfaceHandle;

    public GlSurfaceHandleHolder(MySpinSurfaceViewHandle surfaceHandle) {
        this.surfaceHandle = surfaceHandle;
    }
}
