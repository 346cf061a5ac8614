package com.bosch.myspin.serversdk;

/**
 * Wrapper to hold the {@link HierarchyWatcher} instance.
 */
public final class HierarchyWatcherHolder {

    /**
     * One watcher shared by the registry and every delegate it creates.
     */
    public final HierarchyWatcher hierarchyWatcher;

    public HierarchyWatcherHolder(HierarchyWatcher hierarchyWatcher) {
        this.hierarchyWatcher = hierarchyWatcher;
    }

}
