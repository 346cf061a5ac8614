/*
 * Captures screen content by backing a virtual display with an ImageReader surface whose frames go
 * to a CapturedImageListener on a high-priority worker thread. createMySpinDisplay2 sizes the
 * display from the current screen's resolution and a density derived from resolution and physical
 * size. It keeps an existing display when all three match and otherwise releases and rebuilds.
 * releaseMySpinDisplay clears the capturing flag and tears down the display, reader, thread and
 * frame bitmap under the lock.
 */
package com.bosch.myspin.serversdk;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.util.DisplayMetrics;

import com.bosch.myspin.serversdk.concurrent.MySpinHandlerThread;
import com.bosch.myspin.serversdk.concurrent.MySpinThreadFactory;
import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.utils.Utils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VirtualDisplayCapturer {
    public final ImageReaderFactory targetDisplay;
    public final SdkComponent mainWindowSource;
    public VirtualDisplay virtualDisplay;
    public final AtomicReference<ImageReader> imageReader = new AtomicReference<>();
    public static final Logger.LogComponent logComponent = Logger.LogComponent.VirtualDisplay;
    public final AtomicBoolean capturing = new AtomicBoolean(false);
    public final DisplayListener displayCallback;
    public MySpinHandlerThread handlerThread;
    public final Paint paint;
    public Bitmap frameBitmap;
    /**
     * Guards the teardown in releaseMySpinDisplay.
     */
    public final Object lock = new Object();

    /**
     * The paint filters and antialiases, so bitmaps drawn scaled with it are smoothed.
     */
    public VirtualDisplayCapturer(final ScreenCaptureManager windowController,
                                  final DefaultImageReaderFactory display, final DisplayManagerHolder callback) {
        this.mainWindowSource = windowController;
        this.targetDisplay = display;
        this.displayCallback = callback;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    public final void releaseMySpinDisplay() {
        Logger.logDebug(logComponent, "VirtualDisplayCapturer/releaseMySpinDisplay");
        // Each resource is released and then nulled, so a repeated release skips it and
        // createMySpinDisplay2 sees no display and builds a fresh one.
        synchronized (lock) {
            capturing.set(false);
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (imageReader.get() != null) {
                imageReader.get().close();
                imageReader.set(null);
            }
            if (handlerThread != null) {
                handlerThread.resetAndQuit();
                handlerThread = null;
            }
            if (frameBitmap != null) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
        }
    }

    public final void createMySpinDisplay2(final String displayName, final InternalMySpinScreen currentScreen) {
        Logger.logDebug(logComponent,
                "VirtualDisplayCapturer/createMySpinDisplay() called with: displayName = [" + displayName + "], currentScreen = ["
                        + currentScreen + "]"
        );
        final int width = currentScreen.resolution.getWidth();
        final int height = currentScreen.resolution.getHeight();
        // Width, height and density together identify the display; a change in any of them forces
        // a rebuild.
        final int density = Utils.calculateDensity(width, height, currentScreen.physicalSize
                        .getWidth(), currentScreen.physicalSize.getHeight()
        );
        if (virtualDisplay != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            virtualDisplay.getDisplay().getMetrics(displayMetrics);
            if (displayMetrics.heightPixels == height && displayMetrics.widthPixels == width && displayMetrics.densityDpi == density) {
                Logger.logWarning(logComponent, "VirtualDisplayCapturer/createMySpinDisplay display already exists ");
                return;
            } else {
                Logger.logDebug(logComponent, "VirtualDisplayCapturer/vd will be recreated");
                // Releasing here also recycles the frame bitmap and replaces the worker thread.
                releaseMySpinDisplay();
            }
        }
        // The thread is started before its handler is requested below, so the handler is taken
        // only once the thread is running.
        handlerThread = MySpinThreadFactory.createWorkerThread("VirtualDisplayReader");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        // The reader matches the display size exactly and holds at most two images at once, so
        // each acquired image must be closed to keep frames flowing.
        imageReader.set(ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2));
        // The dirty rectangle spans the whole display; for example, 800x480 gives Rect(0, 0, 800,
        // 480).
        final Rect dirty = new Rect(0, 0, width, height);
        imageReader.get()
                .setOnImageAvailableListener(new CapturedImageListener(this, dirty), handlerThread.getHandler());

        final int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;

        // The cast holds because the constructor only accepts a DisplayManagerHolder; the display
        // renders into the reader's surface.
        virtualDisplay =
                ((DisplayManagerHolder) displayCallback).owner.displayManager.createVirtualDisplay(displayName, width, height, density,
                        imageReader.get().getSurface(), flags);
    }
}
