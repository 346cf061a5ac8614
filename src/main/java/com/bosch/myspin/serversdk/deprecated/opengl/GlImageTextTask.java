package com.bosch.myspin.serversdk.deprecated.opengl;

/**
 * Passes a string to the GL image view, if one is attached.
 */
public final class GlImageTextTask implements Runnable {
    public final MySpinSurfaceViewHandle surfaceHandle;
    public final String imageName;

    public GlImageTextTask(MySpinSurfaceViewHandle surfaceHandle, String imageName) {
        this.surfaceHandle = surfaceHandle;
        this.imageName = imageName;
    }

    @Override
    public final void run() {
        // Read once into a local so the check and the call see the same view. Without a view, the
        // text is dropped.
        GlImageView imageView = surfaceHandle.imageView;
        if (imageView != null) {
            imageView.showText(imageName);
        }
    }
}
