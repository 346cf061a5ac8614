package com.bosch.myspin.serversdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps watching a view tree as it grows. Each ViewGroup child gets the same delegate, and every
 * event goes first to the chained delegate, then to the listener the application registered for
 * the parent.
 */
public final class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {

    public final HierarchyWatcherHolder holder;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public HierarchyChangeDelegate(HierarchyWatcherHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // Set a ViewGroup.OnHierarchyChangeListener on each child that is a ViewGroup to watch
        // hierarchy changes as well
        if (child instanceof ViewGroup) {
            // The child shares this instance, so the chained delegate applies to its subtree too.
            holder.hierarchyWatcher.attachListener(child, new HierarchyChangeListenerWrapper(this));
        }
        // forward to custom listener if any
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
        // report to registered custom listeners
        ViewGroup.OnHierarchyChangeListener customListener = (ViewGroup.OnHierarchyChangeListener) ListenerRegistry.getInstance().hierarchyChangeListeners.get(parent);
        if (customListener != null) {
            customListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // Remove the ViewGroup.OnHierarchyChangeListener from children that are ViewGroups
        if (child instanceof ViewGroup) {
            holder.hierarchyWatcher.attachListener(child, new HierarchyChangeListenerWrapper(null));
        }
        // forward to custom listener if any
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
        // report to registered custom listeners
        ViewGroup.OnHierarchyChangeListener customListener = (ViewGroup.OnHierarchyChangeListener) ListenerRegistry.getInstance().hierarchyChangeListeners.get(parent);
        if (customListener != null) {
            customListener.onChildViewRemoved(parent, child);
        }
    }

}
