package com.bosch.myspin.serversdk;

import android.view.View;

import com.bosch.myspin.serversdk.service.client.Type;

import java.util.Objects;

/**
 * Wrapper class for a {@link View} that allows storing a view in a set or map of different views.
 */
public final class ViewTypeKey {
    public final View view;

    public ViewTypeKey(final View view) {
        this.view = view;
    }

    /**
     * This is the type of this view.
     */
    public Type viewType;

    /**
     * Equality and the hash use only the view. Keys with the same view but a different viewType
     * are equal and collapse into one entry of a set or map.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o != null && ViewTypeKey.class == o.getClass()
                && Objects.equals(view, ((ViewTypeKey) o).view)
        );
    }

    @Override
    public final int hashCode() {
        // viewType can change without moving the key, because it is not part of the hash.
        return Objects.hash(view);
    }

    /**
     * Every ViewTypeKey contains the view and the view type as meta data.
     *
     * @param view The view this key refers to.
     * @param type The type of the view this key refers.
     */
    public ViewTypeKey(final View view, final Type type) {
        this.view = view;
        this.viewType = type;
    }
}
