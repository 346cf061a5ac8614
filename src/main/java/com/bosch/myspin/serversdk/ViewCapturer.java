package com.bosch.myspin.serversdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;

import com.bosch.myspin.serversdk.service.client.Type;
import com.bosch.myspin.serversdk.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * This class is responsible for drawing the whole the registered views to the graphics surface.
 *
 * It's triggered every time the {@link CaptureDrawListener} is notified from the registered
 * views.
 */
public final class ViewCapturer {

    @SuppressWarnings("FieldCanBeLocal")
    public static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;

    public final ScreenCaptureManager surface;

    public final WeakReference<ViewManager> viewManagerRef;

    public final Handler handler;

    /**
     * Volatile because onDraw reads and sets it while drawFrame clears it, possibly from another
     * thread.
     */
    public volatile boolean dirty;

    public boolean scheduled;

    /**
     * Static, so this switch is shared by all capturers; false makes drawFrame a no-op.
     */
    public static boolean enabled = true;

    /**
     * Whether views are drawn directly onto the surface, with the keyboard scaled in its own
     * pass.
     */
    public static boolean drawKeyboardSeparately = false;

    /**
     * The canvas used for drawing
     */
    public Canvas canvas;

    /**
     * The bitmap used for drawing
     */
    public Bitmap bitmap;

    /**
     * Used while drawing with the canvas
     */
    public final Paint paint;

    /**
     * Scale of the given screen density in the app
     */
    public float densityScale;

    /**
     * setAttributes2 must run before drawFrame, since canvas and bitmap start out null.
     */
    public ViewCapturer(ScreenCaptureManager surface, ViewManager viewManager, Handler handler) {
        this.handler = handler;
        this.surface = surface;
        viewManagerRef = new WeakReference<ViewManager>(viewManager);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // The argument is still strongly held, so get() returns it here. This replaces any
        // drawListener already set on the view manager.
        ViewManager vm = viewManagerRef.get();
        vm.drawListener = new CaptureDrawListener(this);
    }

    /**
     * Draws the view onto the canvas, logging any exception it throws.
     */
    public static void drawView(ViewTypeKey view, Canvas canvas) {
        // Catching here lets one failing view not abort the frame; the remaining views are still
        // drawn and buffers swapped.
        try {
            view.view.draw(canvas);
        } catch (Exception e) {
            Logger.logDebug(
                    logComponent,
                    "ViewCapturer/Exception while drawing",
                    e);
        }
    }

    /**
     * Draws all views currently saved by the {@link ViewManager} to the canvas.
     */
    public final void drawFrame() {
        if (!enabled) {
            return;
        }
        // Drops any save() left unbalanced, so no scale or filter from the previous frame carries
        // over.
        surface.getCanvas().restoreToCount(1);
        canvas.restoreToCount(1);
        // Stays false for an empty view list; then nothing is swapped and dirty keeps its value.
        boolean shouldDraw = false;
        ArrayList<ViewTypeKey> views =  viewManagerRef.get().views;
        for (ViewTypeKey view : views) {
            shouldDraw = true;

            // Separate mode draws every view straight onto the surface in list order. Only the
            // keyboard is scaled, inside save/restore so the scale does not leak to later views.
            if (drawKeyboardSeparately) {
                if (view.viewType != null && view.viewType == Type.KEYBOARD_VIEW) {
                    int restoreCount = surface.getCanvas().save();
                    //enabling anti-aliasing
                    surface.getCanvas().setDrawFilter(
                            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
                    surface.getCanvas().scale(densityScale, densityScale);
                    drawView(view, surface.getCanvas());
                    surface.getCanvas().restoreToCount(restoreCount);
                } else {
                    drawView(view, surface.getCanvas());
                }
            } else {
                // Default mode renders non-keyboard views off-screen; the keyboard is drawn later,
                // and only when it is topmost.
                if (view.viewType == null || view.viewType != Type.KEYBOARD_VIEW) {
                    drawView(view, canvas);
                }
            }
        }

        // copy the off-screen bitmap onto the surface
        if (shouldDraw && !drawKeyboardSeparately) {
            // The paint uses SRC mode, so the bitmap replaces surface pixels instead of blending
            // with them.
            surface.getCanvas().drawBitmap(bitmap, 0, 0, paint);
            // draw keyboard if currently displayed and in top most view
            ViewManager viewManager = viewManagerRef.get();
            ViewTypeKey keyboard = null;
            int size = viewManager.views.size();
            if (size > 0) {
                // Only the last view is checked; a keyboard lower in the list is not drawn in this
                // mode.
                ViewTypeKey top = viewManager.views.get(size - 1);
                if (top.viewType != null && top.viewType == Type.KEYBOARD_VIEW) {
                    keyboard = viewManager.views.get(size - 1);
                }
            }

            if (keyboard != null) {
                int restoreCount = surface.getCanvas().save();
                //enabling anti-aliasing
                surface.getCanvas().setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG));
                surface.getCanvas().scale(densityScale, densityScale);
                drawView(keyboard, surface.getCanvas());
                surface.getCanvas().restoreToCount(restoreCount);
            }
        }
        if (shouldDraw) {
            // Cleared before the swap so draws arriving afterwards mark a new frame.
            dirty = false;
            surface.swapBuffers();
        }
    }

    /** Create necessary bitmaps and canvases for drawining
     @param width width of the bmp
     @param height height of the bmp
     @param mySpinDensityScale of the density in myspin
     */
    public final void setAttributes2(final int width,
                        int height,
                        float mySpinDensityScale,
                        Bitmap.Config bitmapConfig,
                        int densityDpi) {
        Logger.logDebug(logComponent, "ViewCapturer/setAttributes() called "
                + "with: frameWidth = [" + width + "]"
                + ", frameHeight = [" + height + "]"
                + ", mySpinDensityScale = [" + mySpinDensityScale + "]"
                + ", pixelFormat = [" + bitmapConfig + "]"
                + ", densityDpi = [" + densityDpi + "]");

        // Size is in scaled pixels, truncated: width 801 with scale 1.5 gives 1201.
        bitmap = Bitmap.createBitmap((int) (width * mySpinDensityScale),
                (int) (height * mySpinDensityScale),
                bitmapConfig);
        // Marks the bitmap opaque, matching the SRC copy that overwrites the surface.
        bitmap.setHasAlpha(false);
        canvas = new Canvas(bitmap);
        // Bitmaps drawn into this canvas are scaled relative to densityDpi.
        canvas.setDensity(densityDpi);
        this.densityScale = mySpinDensityScale;
    }


}
