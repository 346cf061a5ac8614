package com.bosch.myspin.serversdk.deprecated.opengl;

/**
 * Marker interface for holding the target objects for OpenGL rendering,
 * implemented by {@link GlSurfaceHandleHolder}.
 *
 * No methods are needed at the moment.
 */
public interface GlRenderTarget {
    // no public methods here
}
