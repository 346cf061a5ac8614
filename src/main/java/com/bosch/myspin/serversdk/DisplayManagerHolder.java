package com.bosch.myspin.serversdk;

/**
 * Listener holding a reference to a {@link VirtualDisplayHolder}.
 */
public final class DisplayManagerHolder implements DisplayListener {

    /**
     * Set once at construction; this listener keeps no other state.
     */
    public final VirtualDisplayHolder displayHolder;

    public DisplayManagerHolder(final VirtualDisplayHolder displayHolder) {
        this.displayHolder = displayHolder;
    }
}
