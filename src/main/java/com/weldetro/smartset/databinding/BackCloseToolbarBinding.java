/*
 * Wraps the back_close_toolbar layout, whose root RelativeLayout is exposed as activityHomeToolbar
 * next to a back FrameLayout and a close FrameLayout. inflate builds the tree and passes it to
 * bind. bind casts the root, finds the two children by id, and builds the object only if both are
 * present. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class BackCloseToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object that getRoot returns, not a separate child view.
     */
    @NonNull
    public final RelativeLayout activityHomeToolbar;

    @NonNull
    public final FrameLayout backButton;

    @NonNull
    public final FrameLayout closeButton;

    private BackCloseToolbarBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityHomeToolbar, @NonNull FrameLayout backButton,
            @NonNull FrameLayout closeButton) {
        this.rootView = rootView;
        this.activityHomeToolbar = activityHomeToolbar;
        this.backButton = backButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackCloseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root keeps default layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackCloseToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached even when attaching is requested. addView then attaches
        // it, and that call needs parent to be non-null.
        View root = inflater.inflate(R.layout.back_close_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackCloseToolbarBinding bind(@NonNull View rootView) {
        // The root is cast instead of searched because findChildViewById only looks through
        // rootView's children and never checks rootView itself. This cast runs before any lookup,
        // so a root of the wrong type fails with ClassCastException before any child is checked.
        RelativeLayout activityHomeToolbar = (RelativeLayout) rootView;
        int id;
        missingId: {
            // back_button is checked before close_button, so if both are absent the error names
            // back_button.
            id = R.id.back_button;
            FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new BackCloseToolbarBinding((RelativeLayout) rootView, activityHomeToolbar, backButton,
                    closeButton);
        }
        // id holds the last id tried, so getResourceName turns it into a readable name such as
        // package:id/close_button for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
