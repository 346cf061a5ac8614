/*
 * Compresses the ScreenCaptureManager front buffer into its shared memory when a handler message
 * arrives, then reports the result through onFrameReady. The method first blocks on frameLock
 * until frameReady is set. It then reads frontBuffer, sharedMemory and compressor under
 * attributesLock, and clears frameReady only after a frame is reported.
 */
package com.bosch.myspin.serversdk;

import android.os.Handler;
import android.os.Message;

import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

public final class FrameCompressionCallback implements Handler.Callback {

    public final ScreenCaptureManager screenCaptureManager;

    public FrameCompressionCallback(ScreenCaptureManager screenCaptureManager) {
        this.screenCaptureManager = screenCaptureManager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // msg.what carries the requested screen id, which is later compared against the front
        // buffer's width field.
        final int screenId = msg.what;

        // wait for the front buffer (final frame) to be ready
        synchronized (screenCaptureManager.frameLock) {
            // An interrupt does not end the wait. It is only remembered, and the thread's
            // interrupt flag is set again once frameReady is true.
            boolean interrupted = false;
            while (!screenCaptureManager.frameReady) {
                try {
                    screenCaptureManager.frameLock.wait();
                } catch (InterruptedException e) {
                    Logger.logWarning(Logger.LogComponent.ScreenCapturing, "ScreenCaptureManager/FrameBuffer swapping failed", e);
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        synchronized (screenCaptureManager.attributesLock) {
            // This early return and the two below leave frameReady set, so the next message skips
            // the wait and tries the same frame again.
            if (screenCaptureManager.frontBuffer.get() == null) {
                Logger.logError(ScreenCaptureManager.logComponent, "ScreenCaptureManager/FrontBuffer is null. Compression not started!");
                return true;
            }

            int frameBufferWidth = screenCaptureManager.frontBuffer.get().width;
            // A frame whose width field differs from the requested id is dropped without
            // compressing it.
            if (frameBufferWidth != screenId) {
                Logger.logWarning(Logger.LogComponent.ScreenCapturing, "ScreenCaptureManager/Dropping frame: requested screen id = " + screenId
                        + ", frame screenId = " + frameBufferWidth);
                return true;
            }

            // If compression throws an IOException, frameSize stays 0 and onFrameReady is still
            // called with size 0.
            int frameSize = 0;
            try {
                if (screenCaptureManager.sharedMemory == null) {
                    Logger.logError(ScreenCaptureManager.logComponent, "ScreenCaptureManager/SharedMemoryFile is null. Compression not started!");
                    return true;
                }
                frameSize = screenCaptureManager.compressor.compressFramebufferFromBitmap(
                        screenCaptureManager.frontBuffer.get().bitmap, screenCaptureManager.sharedMemory);
            } catch (IOException e) {
                Logger.logError(ScreenCaptureManager.logComponent, "CompressionCallback/ compression failed.", e);
            }

            screenCaptureManager.onFrameReady(frameSize, screenCaptureManager.compressor.getCompressionType(), frameBufferWidth);
            // frameReady is cleared after reporting, so the next message blocks until frameReady
            // is set again.
            screenCaptureManager.frameReady = false;
            return true;
        }
    }

}
