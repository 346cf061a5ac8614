package com.bosch.myspin.serversdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.bosch.myspin.serversdk.resource.ResourceLoader;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.HashMap;

/**
 * Bitmaps are loaded once per resource id and kept for the life of the process. A later call with
 * other DisplayMetrics still returns the bitmap decoded for the first caller's density.
 */
public abstract class BitmapId extends ResourceLoader {

    public static final HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Loads the bitmap with the given resource id and caches it.
     * @param resourceIdModifier the id of the bitmap
     * @param metrics            the DisplayMetrics whose density is used as target density.
     * @return the loaded bitmap or null if it could not be loaded
     */
    public static Bitmap loadBitmap(final int resourceIdModifier, final DisplayMetrics metrics) {
        try {
            // A null result from loadBitmapJNI is stored too, so containsKey is true afterwards
            // and that id is not loaded again.
            if (!bitmapCache.containsKey(resourceIdModifier)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inScaled false the decoded pixels are not rescaled. The metrics only supply
                // inTargetDensity.
                options.inScaled = false;
                options.inTargetDensity = metrics.densityDpi;
                bitmapCache.put(resourceIdModifier, loadBitmapJNI(resourceIdModifier, options));
            }
            return bitmapCache.get(resourceIdModifier);
        } catch (UnsatisfiedLinkError e) {
            // The failure is logged only on a Dalvik VM. On any other VM null is returned
            // silently.
            if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
                Logger.logError(Logger.LogComponent.UI, "BitmapId/loadBitmap cannot load bitmap: " + resourceIdModifier, e);
            }
            return null;
        }
    }

}
