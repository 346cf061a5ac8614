package com.bosch.myspin.serversdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Objects;

/**
 * A simple class with some useful helper functions
 */
public final class Utils {

    /**
     * Calculates density
     * @param width pixel width (landscape)
     * @param height pixel height (landscape)
     * @param physicalWidthMillimeters physical display width in millimetres (landscape)
     * @param physicalHeightMillimeters physical display height in millimetres (landscape)
     * @return density value
     */
    public static int calculateDensity(final int width, final int height,
            final int physicalWidthMillimeters, final int physicalHeightMillimeters) {
        // A zero physical size would make the diagonal zero and the division meaningless, so the
        // fixed 234 is returned instead. Negative sizes are not checked.
        int fallbackDensity = 234;
        if ((0 == physicalHeightMillimeters) || (0 == physicalWidthMillimeters)) {
            return fallbackDensity;
        }

        // Convert to inch and calculate diagonal
        double physicalDiagonalMillimeters = Math.sqrt(Math.pow(physicalWidthMillimeters, 2.)
                + Math.pow(physicalHeightMillimeters, 2.));
        // Converts millimetres to inches (1 inch = 25.4 mm).
        double physicalDiagonalInches = 0.03937007859349251 * physicalDiagonalMillimeters;

        // Calculate dpi
        double pixelDiagonal = Math.sqrt(width * width + height * height);
        // Example: 800x480 px on 154x92 mm gives a pixel diagonal of about 932.96 and 179.39 mm,
        // which is 7.063 in. That is about 132.1 dpi, times 1.75 is 231.17, and the cast truncates
        // to 231.
        int nativeDensity = (int) ((pixelDiagonal / physicalDiagonalInches) * 1.75f);
        return nativeDensity;
    }

    /**
     * Retrieves DisplayMetrics for the incoming IVI system
     * @param width pixel width (landscape)
     * @param height pixel height (landscape)
     * @param physicalWidthMillimeters physical display width in millimetres (landscape)
     * @param physicalHeightMillimeters physical display height in millimetres (landscape)
     * @return DisplayMetrics instance to represent the incoming IVI system
     */
    public static DisplayMetrics getIviDisplayMetrics(final int width, final int height,
            final int physicalWidthMillimeters, final int physicalHeightMillimeters) {
        // Calculate the incoming IVI system's screen density
        DisplayMetrics dm = new DisplayMetrics();
        dm.widthPixels = width;
        dm.heightPixels = height;
        dm.densityDpi = calculateDensity(width, height, physicalWidthMillimeters,
                physicalHeightMillimeters);
        // Calculate logical density relative to a reference DPI value of 215
        dm.density = dm.densityDpi / 215.0f;
        return dm;
    }

    /**
     * @param activity The {@link Activity} to get DisplayMetrics from
     * @param context  The {@link Context} to get DisplayMetrics from if activity is <code>null</code>
     * @return DisplayMetrics instance to represent the current IVI system
     */
    public static DisplayMetrics getAvailableDisplayMetrics(final Activity activity, final Context context) {
        if (activity != null) {
            // The activity's resources win. context is used only when activity is null, and then
            // it must be non-null.
            return activity.getResources().getDisplayMetrics();
        } else {
            return getDefaultDisplayMetrics(context);
        }
    }

    /**
     * @param context The application context
     * @return The default {@link android.util.DisplayMetrics} for the given context
     */
    public static DisplayMetrics getDefaultDisplayMetrics(final Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service the metrics stay as constructed, with all fields zero.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * Corrects the coordinates of the given motion event according to the given scale factor
     * @param motionEvent The incoming motion event
     * @param scaleFactor The scale factor used to correct the motion event
     * @return A new {@link MotionEvent} with corrected values 
     */
    public static MotionEvent getCorrectedMotionEvent(final MotionEvent motionEvent, final float scaleFactor) {
        // The input event is left untouched. The result comes from MotionEvent.obtain, belongs to
        // the caller, and carries only the current coordinates, no history.
        final int pointerCount = motionEvent.getPointerCount();

        MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[pointerCount];
        MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[pointerCount];
        for (int i = 0; i < pointerCount; i++) {
            MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
            MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
            motionEvent.getPointerProperties(i, pp);
            motionEvent.getPointerCoords(i, pc);

            pointerProperties[i] = pp;
            // Coordinates are divided, so a scaleFactor of 2 maps x = 400 to 200. A scaleFactor of
            // 0 gives infinite coordinates.
            pc.x /= scaleFactor;
            pc.y /= scaleFactor;
            pointerCoords[i] = pc;
        }
        MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(),
                motionEvent.getEventTime(),
                motionEvent.getAction(),
                motionEvent.getPointerCount(),
                pointerProperties,
                pointerCoords,
                motionEvent.getMetaState(),
                motionEvent.getButtonState(),
                motionEvent.getXPrecision(),
                motionEvent.getYPrecision(),
                motionEvent.getDeviceId(),
                motionEvent.getEdgeFlags(),
                motionEvent.getSource(),
                motionEvent.getFlags());
        return event;
    }

    /** 
     * Compares two objects and determines if they are equal to each other.
     * @param a The first object
     * @param b The second object
     */
    public static boolean equals(final Object a, final Object b) {
        // True when both are null, false when only one is.
        return Objects.equals(a, b);
    }

    /** 
     * Calculates the hash code for several objects.
     * @param objects The objects for which the hash code is calculated
     * @return  The hash code of the objects
     */
    public static int hash(final Object... objects) {
        // A call with no arguments gives 1, and a null array gives 0.
        return Arrays.hashCode(objects);
    }

    /**
     * @return A randomly generated mySPIN display name
     */
    public static String generateRandomMySpinDisplayName() {
        // A 50-bit prime lies between 2^49 and 2^50, so in base 36 it is always 10 characters
        // after the "mySPIN:" prefix.
        return "mySPIN:" + BigInteger.probablePrime(50, new SecureRandom()).toString(36);
    }

    /** Parses sdk version into a human readable string.
     * @param version The current version
     * @return The human readable version
     */
    public static String parseSdkVersion(final int version) {
        String versionString;
        // 131 is the first code that is broken down, giving "1.3.1".
        if (version < 131) {
            // older versions are not broken down
            versionString = "< 1.3.1";
        } else {
            // Examples: 245 → 2.4.5, 9999 → 99.9.9, 10000 → 1.0.0, 10203 → 1.2.3, 20512 → 2.5.12.
            int major;
            int minor;
            int patch;
            // versions below 10000 use one digit each for minor and patch
            if (version < 10000) {
                major = version / 100;
                minor = (version % 100) / 10;
                patch = version % 10;
            } else {
                // higher versions use two digits each for minor and patch
                major = version / 10000;
                minor = (version % 10000) / 100;
                patch = version % 100;
            }
            versionString = major + "." + minor + "." + patch;
        }
        return versionString;
    }
}
