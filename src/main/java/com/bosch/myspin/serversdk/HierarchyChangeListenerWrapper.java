/*
 * Installs one shared hierarchy change listener on each view it processes, skipping views that are
 * not view groups so leaf views are left untouched.
 */
package com.bosch.myspin.serversdk;

import android.view.View;
import android.view.ViewGroup;

public final class HierarchyChangeListenerWrapper implements ViewProcessor {
    public final ViewGroup.OnHierarchyChangeListener listener;

    public HierarchyChangeListenerWrapper(final ViewGroup.OnHierarchyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(final View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setOnHierarchyChangeListener(listener);
        }
    }
}
