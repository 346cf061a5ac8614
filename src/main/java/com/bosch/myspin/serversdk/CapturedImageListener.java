/*
 * Copies each new frame from the capturer's image reader into a reused bitmap and draws the crop
 * area of that bitmap onto the main window surface. All the work runs under `capturer.lock`.
 * Frames are dropped if the reader reference is empty, no image can be acquired, or capturing is
 * off.
 */
package com.bosch.myspin.serversdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;

import com.bosch.myspin.serversdk.utils.Logger;

import java.nio.Buffer;

/**
 * Image listener that copies the frames of the virtual display onto the main window surface
 */
public final class CapturedImageListener implements ImageReader.OnImageAvailableListener {
    /**
     * Supplies the lock, the reader reference, the capturing flag, the shared frame bitmap, the
     * paint and the target surface.
     */
    public final VirtualDisplayCapturer capturer;
    /**
     * Used as both the source and the destination rectangle, so only this region is copied, at the
     * same position.
     */
    public final Rect cropRect;

    public CapturedImageListener(VirtualDisplayCapturer capturer, Rect cropRect) {
        this.capturer = capturer;
        this.cropRect = cropRect;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        synchronized (capturer.lock) {
            if (null == capturer.imageReader.get()) {
                Logger.logDebug(VirtualDisplayCapturer.logComponent, "VirtualDisplayCapturer/skipping onImageAvailable because of closed imageReader");
                return;
            }
            Image image = null;
            try {
                // `acquireLatestImage` skips older queued frames; on `IllegalStateException` the
                // image stays null and the next check returns.
                image = imageReader.acquireLatestImage();
            } catch (IllegalStateException e) {
                Logger.logError(VirtualDisplayCapturer.logComponent, "VirtualDisplayCapturer/skipping onImageAvailable because of IllegalStateException", e);
            }
            if (null == image) {
                return;
            }
            if (!capturer.capturing.get()) {
                // Closing the image even when it is unused hands its buffer back to the reader, so
                // later frames can still be acquired.
                image.close();
                return;
            }

            Image.Plane[] planes = image.getPlanes();
            // Rewinding to position 0 makes the copy start at the first pixel.
            Buffer buffer = ((Buffer) planes[0].getBuffer()).rewind();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Example: width 1000, pixel stride 4 and row stride 4096 give a padding of 96 bytes,
            // so the bitmap is 1000 + 96/4 = 1024 pixels wide.
            int rowPadding = rowStride - pixelStride * image.getWidth();
            if (null == capturer.frameBitmap) {
                // Created on the first frame only and then reused, so its size comes from that
                // frame.
                capturer.frameBitmap = Bitmap.createBitmap(image.getWidth() + rowPadding/pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
            }
            capturer.frameBitmap.copyPixelsFromBuffer(buffer);
            // The pixels are already in the bitmap, so the image can be released before drawing.
            image.close();
            Canvas canvas = ((SurfaceWindowSource) capturer.mainWindowSource).getCanvas();
            canvas.drawBitmap(capturer.frameBitmap, cropRect, cropRect, capturer.paint);
            ((SurfaceWindowSource) capturer.mainWindowSource).swapBuffers();
        }
    }
}
