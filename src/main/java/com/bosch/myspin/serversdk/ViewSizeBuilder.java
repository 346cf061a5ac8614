package com.bosch.myspin.serversdk;

import android.util.Size;

/**
 * Builder to construct view size settings
 */
public final class ViewSizeBuilder {
    /**
     * One mutable settings object. Each setter overwrites its previous value and returns the same
     * builder.
     */
    public final InternalMySpinScreen
            settings = new InternalMySpinScreen();

    /**
     * Sets view size description
     *
     * @param x x view size
     * @param y y view size
     * @return Builder with new settings
     */
    public final ViewSizeBuilder setCaptureSize(int x, int y) {
        // The capture size goes into physicalSize, while setPreviewSize goes into resolution.
        settings.physicalSize = new Size(x, y);
        return this;
    }

    /**
     * Sets view resolution description
     *
     * @param x x description
     * @param y y description
     * @return Builder with new settings
     */
    public final ViewSizeBuilder setPreviewSize(int x, int y) {
        settings.resolution = new Size(x, y);
        return this;
    }



}
