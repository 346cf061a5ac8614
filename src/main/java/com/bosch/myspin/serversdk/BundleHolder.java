package com.bosch.myspin.serversdk;

import android.os.Bundle;

/**
 * Container for a {@link Bundle} object.
 */
public final class BundleHolder {
    /**
     * One Bundle per holder, created with it and never replaced, since the field is final.
     */
    public final Bundle bundle = new Bundle();
}
