/*
 * Captures app content into one of two off-screen bitmaps and hands frames to the connected client
 * through shared memory. updateFrameAttributes must run after connecting and before start: it
 * parses the screen bundle, fetches shared memory, allocates the front and back FrameBuffers and
 * configures the compressor and view capturer. start then sizes both canvases and runs either the
 * view capturer (type 1) or the virtual display capturer. Drawing goes to the back buffer through
 * getCanvas, and swapBuffers exchanges the two and wakes threads waiting on frameLock. stop halts
 * the active capturer, and disconnect releases the buffers, shared memory, compressor and
 * capturers and clears the connected flag.
 */
package com.bosch.myspin.serversdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.bosch.myspin.serversdk.compression.BitmapCompressor;
import com.bosch.myspin.serversdk.concurrent.MySpinHandlerThread;
import com.bosch.myspin.serversdk.service.client.MySpinProxyInterface;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Component to capture view and send captured frames to client app
 */
public final class ScreenCaptureManager implements SdkComponent {

    /**
     * Same ScreenCapturing component as ScreenCapturingLog, so capture messages from both classes
     * share one log tag.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;

    /**
     * Registered listeners for screen events
     */
    public final CopyOnWriteArraySet<MySpinScreenListener> screenListeners = new CopyOnWriteArraySet<>();

    /**
     * Map to contain displayId and boolean flag is needed to understand when frame is ready and compressed
     * for given display, key - displayId, value - flag of readiness
     */
    public final ConcurrentHashMap<Integer, Boolean> frameReadyByDisplay = new ConcurrentHashMap<>();

    // shared memory obtained from the client connection
    public MemoryBuffer sharedMemory;
    /**
     * Current screen description; replaced by updateFrameAttributes when a bundle differs from it,
     * and set to null by disconnect.
     */
    public InternalMySpinScreen frameAttributes;

    // bitmap compressor
    public BitmapCompressor compressor;
    // capture type, 1 for capturing with the view
    public int captureType;
    // registered listener
    public MarkerInterface clientConnection;
    // is sdk connected
    public boolean connected;

    public boolean pendingStart;
    // view capturer instance
    public ViewCapturer viewCapturer;
    // virtual display capturer instance
    public VirtualDisplayCapturer virtualDisplayCapturer;
    // name of the requested virtual display
    public String virtualDisplayName;

    /**
     * Assigned nowhere in this class; it is only held here.
     */
    public ScreenCaptureListener captureListener;

    /**
     * Must be set before parseAttributes, createTextPaint or start run, because all three read
     * density or densityDpi from it; updateFrameAttributes assigns it first.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Scale factor applied to the screen height when computing the density scale factor.
     */
    public float scaleFactor = 1.5f;

    /**
     * MySpinHandlerThread thread to perform work in background
     */
    public MySpinHandlerThread handlerThread;

    /**
     * Paint to be used when drawing the text
     */
    public Paint textPaint;

    /**
     * if new frame drawn - frameReady flag is true
     * else - false
     */
    public volatile boolean frameReady;

    /**
     * Monitor that swapBuffers notifies on each new frame; any waiter must hold this lock to wait
     * on it.
     */
    public final Object frameLock = new Object();
    /**
     * Guards the buffer pair, sharedMemory and frameAttributes, so start, swapBuffers, disconnect
     * and updateFrameAttributes never see a half-replaced set.
     */
    public final Object attributesLock = new Object();

    /**
     * The buffer not currently drawn into; swapBuffers promotes the back buffer to here once a
     * frame is finished.
     */
    public final AtomicReference<FrameBuffer> frontBuffer = new AtomicReference<>();
    /**
     * The buffer drawing goes into through getCanvas; both references stay null until
     * updateFrameAttributes allocates them, and start refuses to run while either is null.
     */
    public final AtomicReference<FrameBuffer> backBuffer = new AtomicReference<>();

    /**
     * Reads the screen bundle into an immutable screen description and has no side effects, so
     * updateFrameAttributes can compare its result against the current screen before changing
     * anything.
     */
    public InternalMySpinScreen parseAttributes(final BundleHolder newParameters) {
        final int screenHeight = newParameters.getScreenHeightDp();
        final int screenWidth = newParameters.getScreenWidthDp();

        final int physicalHeight = newParameters.getPhysicalHeightPx();
        final int physicalWidth = newParameters.getPhysicalWidthPx();

        final int supportedCompression = newParameters.getCompressionSupported();
        final int compressionTypeOverride = newParameters.getCompressionTypeOverride();
        final int preferedCompression = newParameters.getCompressionType();

        final int pixelFormat = newParameters.getPixelFormat();
        final int pixelEndianness = newParameters.getPixelEndianness();

        final int id = newParameters.getScreenId();
        final int layoutRowCount = newParameters.getLayoutRowCount();

        final float UI_SIZE_FACTOR = 424.0f;

        // The screen height is divided by 424 before being multiplied by scaleFactor. For example,
        // with density 2.0, scaleFactor 1.5 and a screen height of 424 dp this gives 2.0 / (1.5 *
        // 1.0) = 1.333; a taller screen lowers the factor.
        float densityScaleFactor = displayMetrics.density / (scaleFactor * (screenHeight / UI_SIZE_FACTOR));

        // The same three bundle values are passed to the compressor again in
        // updateFrameAttributes, so the stored type matches what the compressor is told to use.
        final int selectedCompressionType = BitmapCompressor.selectCompression(supportedCompression, compressionTypeOverride, preferedCompression);

        return new ViewSizeBuilder()
                .setScreenId(id)
                .setPreviewSize(screenWidth, screenHeight)
                .setCaptureSize(physicalWidth, physicalHeight)
                .setPixelEndianness(pixelEndianness)
                .setPixelFormat(pixelFormat)
                .setLayoutRowCount(layoutRowCount)
                .setSelectedCompressionType(selectedCompressionType)
                .setDensityScaleFactor(densityScaleFactor)
                .build();
    }

    /**
     * Start creating frames with given type. Should be called only on instance that already initialized.
     *
     * @param captureType int 1 to start capturing with View,
     *                    any other value to start capturing with virtual display
     * @throws IllegalStateException         if not connected or no frame parameters have been received since
     *                                       the last disconnect
     */
    public void start(int captureType) {
        Logger.logDebug(logComponent, "ScreenCaptureManager/start with type: " + ScreenTypeNames.typeName(captureType));
        // Checked before taking the lock, so a start after disconnect fails fast with an
        // IllegalStateException.
        if (!connected) {
            throw new IllegalStateException("ScreenCaptureManager/start: not connected");
        }
        synchronized (attributesLock) {
            // Both buffers exist only after a successful updateFrameAttributes and are cleared by
            // disconnect, so this enforces that frame attributes were received since the last
            // connect.
            if ((frontBuffer.get() == null) || (backBuffer.get() == null)) {
                throw new IllegalStateException("ScreenCaptureManager/start: no attributes");
            }
            // Stored so that stop later halts the same capturer that was started here.
            this.captureType = captureType;
            if (captureType == 1) {
                // The canvas is scaled by the density factor and the cast truncates. For example,
                // a width of 800 with factor 1.333 gives 1066.
                int scaledBitmapWidth = (int) (frameAttributes.getResolution().getWidth() * frameAttributes.getDensityScaleFactor());
                int scaledBitmapHeight = (int) (frameAttributes.getResolution().getHeight() * frameAttributes.getDensityScaleFactor());
                frontBuffer.get().configureScaledCanvas(scaledBitmapWidth, scaledBitmapHeight, displayMetrics.densityDpi);
                backBuffer.get().configureScaledCanvas(scaledBitmapWidth, scaledBitmapHeight, displayMetrics.densityDpi);

                this.viewCapturer.start();
            } else {
                // Any type other than 1 draws at full bitmap size, with no density scaling.
                frontBuffer.get().configureFullsizeCanvas(displayMetrics.densityDpi);
                backBuffer.get().configureFullsizeCanvas(displayMetrics.densityDpi);

                virtualDisplayCapturer.start();
            }
        }
    }

    public void createTextPaint() {
        // Converts 12 dp to pixels. For example, density 2.0 gives a 24 px text size.
        int yPixel = (int) (displayMetrics.density * 12.0f);

        textPaint = new Paint();
        Typeface typeface = Typeface.create("Helvetica", Typeface.BOLD);
        textPaint.setTypeface(typeface);
        // Stretches glyphs horizontally by a quarter.
        textPaint.setTextScaleX(1.25f);
        textPaint.setColor(0xAAFF0000);
        textPaint.setTextSize(yPixel);
    }

    /**
     * Deletes resources.
     * Should be called only on instance that already initialized and stopped.
     */
    public void disconnect() {
        Logger.logDebug(logComponent, "ScreenCaptureManager/onDisconnected");
        // Throws on a second call, because the first one clears connected at the end.
        if (!connected) {
            throw new IllegalStateException("ScreenCaptureManager/onDisconnected: not connected");
        }
        // Dropping the per-display readiness flags and stopping the background thread happen
        // before the buffers are recycled below.
        frameReadyByDisplay.clear();
        handlerThread.resetAndQuit();
        handlerThread = null;
        synchronized (attributesLock) {
            // Shared memory can be null here, because updateFrameAttributes only logs when it
            // cannot obtain it.
            if (sharedMemory != null) {
                sharedMemory.unmapMemoryBuffer();
            }
            sharedMemory = null;
            if (backBuffer.get() != null) {
                // Recycles only bitmaps not already recycled, then nulls the reference so start
                // reports missing attributes until the next update.
                if (!backBuffer.get().bitmap.isRecycled()) {
                    backBuffer.get().bitmap.recycle();
                }
                backBuffer.set(null);
            }
            if (frontBuffer.get() != null) {
                if (!frontBuffer.get().bitmap.isRecycled()) {
                    frontBuffer.get().bitmap.recycle();
                }
                frontBuffer.set(null);
            }
        }
        // The compressor and both capturers are released and nulled, so a later connect must
        // supply new instances before updateFrameAttributes or start can use them.
        if (compressor != null) {
            compressor.recycle();
            compressor = null;
        }
        textPaint = null;
        if (viewCapturer != null) {
            viewCapturer.recycle();
            viewCapturer = null;
        }
        if (virtualDisplayCapturer != null) {
            virtualDisplayCapturer.releaseMySpinDisplay();
            virtualDisplayCapturer = null;
        }
        frameAttributes = null;
        // Cleared last, so every check above ran while the instance still counted as connected.
        connected = false;
    }

    /**
     * Stops generating frames and clears resources.
     *
     * @throws IllegalStateException if not connected
     */
    public void stop() {
        Logger.logDebug(logComponent, "ScreenCaptureManager/stop");
        if (!connected) {
            throw new IllegalStateException("ScreenCaptureManager/stop: not connected");
        }
        // Relies on captureType from the last start; calling stop before any start dispatches on
        // the field's initial value of 0, i.e. the virtual display capturer.
        if (captureType == 1) {
            viewCapturer.stop();
        } else {
            virtualDisplayCapturer.stop();
        }
        // Resets readiness so that no frame from before the stop is treated as pending.
        frameReadyByDisplay.clear();
        frameReady = false;
    }

    /**
     * Swaps the off-screen buffers.
     */
    public void swapBuffers() {
        // The exchange holds attributesLock, so a concurrent updateFrameAttributes or disconnect
        // cannot replace one buffer mid-swap.
        synchronized (attributesLock) {
            FrameBuffer temp = frontBuffer.get();
            frontBuffer.set(backBuffer.get());
            backBuffer.set(temp);
        }
        synchronized (frameLock) {
            // notifyAll comes before the flag is set, but both happen while frameLock is held, so
            // a woken waiter only runs after the lock is released and always sees frameReady true.
            frameLock.notifyAll();
            frameReady = true;
        }
    }

    /**
     * Translates the MySpin pixel format value to the Android bitmap configuration.
     *
     * @param pixelFormat {@code int} MySpin pixel format value
     * @return {@link Bitmap.Config}, {@link Bitmap.Config#RGB_565} for an unknown pixel format.
     */
    public static Bitmap.Config toBitmapConfig(int pixelFormat) {
        // Formats 3 and 4 both give ARGB_8888, 2 gives RGB_565, and any other value such as 7 logs
        // a warning and also falls back to RGB_565.
        switch (pixelFormat) {
            case 2:
                return Bitmap.Config.RGB_565;
            case 3: // fall through
            case 4:
                return Bitmap.Config.ARGB_8888;
            default:
                Logger.logWarning(logComponent, "ScreenCaptureManager/Unknown pixel format: " + pixelFormat);
                return Bitmap.Config.RGB_565;
        }
    }

    /**
     * Notifies about new frame data.
     *
     * @param xOffset   X offset of frame data
     * @param frameSize Size of frame data
     * @param displayId ID of virtual MySpin Display
     */
    @Override
    public void onFrameReady(int xOffset, int frameSize, int displayId) {
        // flag of the frame preparation in progress
        frameReadyByDisplay.put(displayId, false);
        ((MySpinProxyInterface) clientConnection).onFrameDataReady(xOffset, 0, frameSize, displayId);
    }

    public void updateFrameAttributes(BundleHolder bundle, DisplayMetrics displayMetrics) {
        if (!connected) {
            // Attributes may only arrive while connected; otherwise an IllegalStateException is
            // thrown before any state changes.
            throw new IllegalStateException("ScreenCaptureManager/updateFrameAttributes: initialized");
        }
        // Assigned before parseAttributes, because the density scale computation inside it reads
        // these metrics.
        this.displayMetrics = displayMetrics;
        InternalMySpinScreen newScreen = parseAttributes(bundle);
        InternalMySpinScreen oldScreen = frameAttributes;

        // False on the first update, when there is no previous screen, so listeners are told only
        // about a change between two known screens.
        final boolean isIdChanged = oldScreen != null && (oldScreen.getId() != newScreen.getId());
        // By the equals contract a null old screen never equals the new one, so the first bundle
        // after connecting always triggers allocation.
        final boolean isUpdateNeeded = !newScreen.equals(oldScreen);

        Logger.logDebug(logComponent, "ScreenCaptureManager/updateFrameAttributes(): newScreen = [" + newScreen + "], metrics = ["
                + displayMetrics + "], isUpdateNeeded = [" + isUpdateNeeded + "]");
        if (isUpdateNeeded) {
            final int supportedCompression = bundle.getCompressionSupported();
            final int compressionTypeOverride = bundle.getCompressionTypeOverride();
            final int preferedCompression = bundle.getCompressionType();

            synchronized (attributesLock) {
                this.displayMetrics = displayMetrics;
                createTextPaint();
                Logger.logDebug(logComponent, "ScreenCaptureManager/updateFrameAttributes, updating attributes");
                // Shared memory is fetched again on every changing update; a null result is only
                // logged, and setup continues without it.
                sharedMemory = ((MySpinProxyInterface) clientConnection).getSharedMemoryWriter();
                // A null result is logged here, and the method then goes on with sharedMemory left
                // null.
                if (sharedMemory == null) {
                    Logger.logError(logComponent, "ScreenCaptureManager/updateFrameAttributes not possible to obtain the shared memory");
                }

                frameAttributes = newScreen;
                Bitmap.Config oldConfig = toBitmapConfig(frameAttributes.getPixelFormat());

                final int selectedCompressionType = BitmapCompressor.selectCompression(supportedCompression, compressionTypeOverride, preferedCompression);
                if (selectedCompressionType == 1) {
                    oldConfig = Bitmap.Config.ARGB_8888;
                }

                // Both bitmaps are always ARGB_8888, whatever pixel format the client asked for.
                Bitmap.Config newConfig = Bitmap.Config.ARGB_8888;

                // True when the requested format maps to RGB_565 (format 2 or an unknown value),
                // so the compressor is told to convert from the ARGB_8888 bitmaps.
                boolean needConversion = newConfig != toBitmapConfig(frameAttributes.getPixelFormat());

                final int bitmapWidth = frameAttributes.getResolution().getWidth();
                final int bitmapHeight = frameAttributes.getResolution().getHeight();

                final int pixelFormat = frameAttributes.getPixelFormat();
                final int pixelEndianness = frameAttributes.getPixelEndianness();

                Bitmap newBackBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, newConfig);
                // Marks the bitmaps as opaque, so any alpha written into them is ignored.
                newBackBitmap.setHasAlpha(false);
                Bitmap newFrontBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, newConfig);
                newFrontBitmap.setHasAlpha(false);

                // Both FrameBuffers carry the new screen id; they replace the old pair without
                // recycling it.
                backBuffer.set(new FrameBuffer(frameAttributes.getId(), newFrontBitmap));
                frontBuffer.set(new FrameBuffer(frameAttributes.getId(), newBackBitmap));

                // Both compressor calls and the capturer setup run inside the lock, so start
                // cannot run with new buffers but old compressor or capturer sizes.
                compressor.configureBitmapCompressor(bitmapWidth, bitmapHeight, pixelFormat, pixelEndianness, needConversion);
                compressor.changeCompressionType(supportedCompression, compressionTypeOverride, preferedCompression);
                // The view capturer gets the unscaled bitmap size together with the density factor
                // and the shared bitmap config.
                viewCapturer.setAttributes(bitmapWidth, bitmapHeight,
                        frameAttributes.getDensityScaleFactor(), newConfig, this.displayMetrics.densityDpi);
            }
            // A virtual display is re-created with the new attributes only when a display name has
            // been requested.
            if (virtualDisplayName != null) {
                Logger.logDebug(logComponent, "ScreenCaptureManager/onVirtualDisplayRequested");
                virtualDisplayCapturer.createMySpinDisplay(virtualDisplayName, frameAttributes);
            }
            // Listeners are notified only when the screen id changed; size or format changes on
            // the same id are applied silently.
            if (isIdChanged) {
                for (MySpinScreenListener screenListener : screenListeners) {
                    screenListener.onScreenChanged(frameAttributes);
                }
            }
        } else {
            Logger.logDebug(logComponent, "ScreenCaptureManager/updateFrameAttributes(): no update is needed");
        }
    }

    /**
     * Unlike the parsed density factor, this omits scaleFactor. For example, density 2.0 with a
     * height of 848 gives 2.0 / 2.0 = 1.0. It needs both displayMetrics and frameAttributes set.
     */
    public float getDensityScale() {
        return displayMetrics.density / (frameAttributes.getResolution().getHeight() / 424.0f);
    }

    /**
     * Returns the back buffer's canvas, so drawing never touches the front frame until swapBuffers
     * runs; it throws if called before updateFrameAttributes or after disconnect.
     */
    public Canvas getCanvas() {
        return backBuffer.get().canvas;
    }

}
