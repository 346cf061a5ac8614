/*
 * Reacts to a child being added to a watched group by having the owner state's keyboard handler
 * watch that parent group; removals are ignored.
 */
package com.bosch.myspin.serversdk;

import android.view.View;
import android.view.ViewGroup;

public final class ChildViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final DisplayWindowState owner;

    public ChildViewHierarchyListener(final DisplayWindowState owner) {
        this.owner = owner;
    }

    @Override
    public final void onChildViewAdded(final View parent, final View child) {
        KeyboardHandler owner = this.owner.display;
        // The cast holds because hierarchy callbacks come from a ViewGroup; the parent group is
        // watched, not the new child.
        owner.hierarchyWatcher.watch((ViewGroup) parent, new EditTextTouchListenerAttacher(owner));
    }

    @Override
    public final void onChildViewRemoved(final View parent, final View child) {

    }
}
