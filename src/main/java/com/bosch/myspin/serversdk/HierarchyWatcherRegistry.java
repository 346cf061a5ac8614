/*
 * Attaches hierarchy listeners to view groups, reusing one HierarchyChangeDelegate across calls
 * while it is still reachable.
 */
package com.bosch.myspin.serversdk;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class HierarchyWatcherRegistry {

    public final HierarchyWatcherHolder watcherHolder;
    /**
     * Weak reference to the last delegate, reused while it is still alive
     */
    public WeakReference listenerReference;
    public ViewGroup.OnHierarchyChangeListener delegateListener;

    public HierarchyWatcherRegistry() {
        this.watcherHolder = new HierarchyWatcherHolder(new HierarchyWatcher());
    }

    public final void watchHierarchy(ViewGroup viewGroup) {
        HierarchyChangeDelegate delegate = null;
        if (listenerReference != null) {
            delegate = (HierarchyChangeDelegate) listenerReference.get();
        }
        // A new delegate is made only when none is stored or its weak reference was cleared. Only
        // a new delegate picks up the current delegateListener.
        if (delegate == null) {
            delegate = new HierarchyChangeDelegate(watcherHolder);
            delegate.delegate = delegateListener;
        }
        watcherHolder.hierarchyWatcher.attachListener(viewGroup, new HierarchyChangeListenerWrapper(delegate));
        // Only a weak reference is kept here, so the delegate lives only while another reference
        // to it exists.
        listenerReference = new WeakReference(delegate);
    }

}
