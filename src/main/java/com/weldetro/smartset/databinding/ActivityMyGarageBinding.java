/*
 * Wraps the activity_my_garage layout, whose FrameLayout root is the only view exposed. bind does
 * no child lookups, so its only failures are a null root or a root that is not a FrameLayout.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class ActivityMyGarageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragment;

    private ActivityMyGarageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyGarageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyGarageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_garage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyGarageBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException with message
        // "rootView", since this bind has no missing-id path.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout fragment = (FrameLayout) rootView;
        // The same FrameLayout fills both the root and fragment fields, so getRoot() and fragment
        // are one object.
        return new ActivityMyGarageBinding(fragment, fragment);
    }
}
