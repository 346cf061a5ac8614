/*
 * Gives typed access to the activity_music_source layout: a RelativeLayout root holding a
 * FrameLayout and a MaterialToolbarView. inflate hands the inflated root to bind. bind checks the
 * container first and the toolbar second, then builds the holder or throws, naming whichever was
 * missing first.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityMusicSourceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout activityMusicSourceFragmentContainer;

    @NonNull
    public final MaterialToolbarView toolbar;

    private ActivityMusicSourceBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout activityMusicSourceFragmentContainer, @NonNull MaterialToolbarView toolbar) {
        this.rootView = rootView;
        this.activityMusicSourceFragmentContainer = activityMusicSourceFragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicSourceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the result as the layout root; with attachToParent true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.activity_music_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicSourceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_music_source_fragment_container;
            FrameLayout activityMusicSourceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityMusicSourceFragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast needs the layout root to be a RelativeLayout; getRoot returns the same
            // object with that type.
            return new ActivityMusicSourceBinding((RelativeLayout) rootView, activityMusicSourceFragmentContainer,
                    toolbar);
        }
        // With both views missing, only the container is named, because its lookup runs first and
        // breaks out before the toolbar is tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
