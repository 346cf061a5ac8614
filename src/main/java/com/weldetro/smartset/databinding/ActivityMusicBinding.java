/*
 * Gives typed access to the activity_music layout: two FrameLayouts, a MaterialToolbarView and a
 * LinearLayout that may be absent. bind treats the first three as required and throws on the first
 * one missing. The container may be null, so callers must check leftFragmentContainer before use.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityMusicBinding implements ViewBinding {
    /**
     * Typed as plain View and stored without a cast, so the root can be whatever view class a
     * layout variant uses.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout leftFragment;

    /**
     * Null when the inflated layout lacks left_fragment_container; it is the only field that can
     * be null.
     */
    @Nullable
    public final LinearLayout leftFragmentContainer;

    @NonNull
    public final FrameLayout rightFragment;

    @NonNull
    public final MaterialToolbarView toolbar;

    private ActivityMusicBinding(@NonNull View rootView, @NonNull FrameLayout leftFragment,
            @Nullable LinearLayout leftFragmentContainer, @NonNull FrameLayout rightFragment,
            @NonNull MaterialToolbarView toolbar) {
        this.rootView = rootView;
        this.leftFragment = leftFragment;
        this.leftFragmentContainer = leftFragmentContainer;
        this.rightFragment = rightFragment;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.left_fragment;
            FrameLayout leftFragment = ViewBindings.findChildViewById(rootView, id);
            if (leftFragment == null) {
                break missingId;
            }

            // Optional view: not present in every layout variant
            LinearLayout leftFragmentContainer = ViewBindings.findChildViewById(rootView,
                    R.id.left_fragment_container);

            // The optional lookup above does not touch id, so a later failure still reports
            // right_fragment or toolbar rather than the container.
            id = R.id.right_fragment;
            FrameLayout rightFragment = ViewBindings.findChildViewById(rootView, id);
            if (rightFragment == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView goes in uncast, matching the View type of the root field.
            return new ActivityMusicBinding(rootView, leftFragment, leftFragmentContainer, rightFragment, toolbar);
        }
        // A layout missing right_fragment, for example, throws with a message ending in
        // :id/right_fragment; a missing container never reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
