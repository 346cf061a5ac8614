package com.bosch.myspin.serversdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * A bitmap together with a canvas drawing into it.
 */
public final class FrameBuffer {

    public static final Logger.LogComponent log = Logger.LogComponent.ScreenCapturing;
    public final Canvas canvas;
    public final Bitmap bitmap;
    /**
     * Stored as given. configureScaledCanvas2 uses the bitmap's own size instead.
     */
    public final int width;

    /**
     * Creates a frame buffer with a canvas drawing into the given bitmap.
     *
     * @param width the width of the frame buffer
     * @param bitmap the bitmap the canvas draws into
     */
    public FrameBuffer(int width, Bitmap bitmap) {

        this.width = width;
        this.bitmap = bitmap;
        canvas = new Canvas(bitmap);
    }

    /**
     * Resets the canvas matrix, sets the density and scales the canvas from the real size to the bitmap size.
     *
     * @param realWidth  the width of the surrounding window-ish frame
     * @param realHeight the height of the surrounding window-ish frame
     * @param densityDpi the screen density in densityDpi (dots per inch)
     */
    public final void configureScaledCanvas2(int realWidth, int realHeight, int densityDpi)
    {
        Logger.logDebug(log, "FrameBuffer/configureScaledCanvas() called with: realWidth = [" + realWidth + "], realHeight = [" + realHeight + "], densityDpi = [" + densityDpi + "]");

        final int currentCanvasWidth = bitmap.getWidth();
        final int currentCanvasHeight = bitmap.getHeight();

        // Resetting to an identity matrix first keeps repeated calls from compounding the scale.
        Matrix m = new Matrix();
        canvas.setMatrix(m);
        canvas.setDensity(densityDpi);
        // Maps real coordinates onto the bitmap. For example, real 1600x900 into an 800x450 bitmap
        // scales by 0.5 on each axis. A realWidth or realHeight of zero gives an infinite scale.
        canvas.scale((float) currentCanvasWidth / (float) realWidth, (float) currentCanvasHeight / (float) realHeight);
    }
}
