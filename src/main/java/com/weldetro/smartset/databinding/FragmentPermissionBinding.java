/*
 * Wraps the inflated permission screen, whose root is a FrameLayout, and exposes six typed child
 * views. The two inflate overloads end in bind, which finds each child by id and returns an
 * instance only when all six are present. Otherwise it throws, naming the first missing id. The
 * private constructor is called only from bind, and the final fields fix the references at bind
 * time.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Generated View Binding class for the fragment_permission layout.
 */
public final class FragmentPermissionBinding implements ViewBinding
{
    /** The root view of the layout. */
    @NonNull
    private final FrameLayout rootView;

    /** Container for the AppCompatImageView bg_image */
    @NonNull
    public final AppCompatImageView bgImage;

    /** Container for the TextView description */
    @NonNull
    public final TextView description;

    /** Container for the NestedScrollView nested_scroll_view */
    @NonNull
    public final NestedScrollView nestedScrollView;

    /** Container for the MaterialButton next_button */
    @NonNull
    public final MaterialButton nextButton;

    /** Container for the LinearLayoutCompat permission_container */
    @NonNull
    public final LinearLayoutCompat permissionContainer;

    /** Container for the TextView title */
    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after all six lookups succeed. The two TextViews, description and
     * title, are adjacent in the parameter order, so swapping them in bind would compile but wire
     * the wrong text views.
     */
    private FragmentPermissionBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView bgImage, @NonNull TextView description, @NonNull NestedScrollView nestedScrollView, @NonNull MaterialButton nextButton, @NonNull LinearLayoutCompat permissionContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.description = description;
        this.nestedScrollView = nestedScrollView;
        this.nextButton = nextButton;
        this.permissionContainer = permissionContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The override narrows the return type from View to FrameLayout, matching this layout's
        // root.
        return rootView;
    }

    /** Inflates a new instance of the layout. */
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /** Inflates a new instance of the layout into an existing parent with the option to attach immediately. */
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not told to attach, since it would then return the parent instead of the
        // root that bind needs. The parent is passed only so the root's layout attributes are
        // resolved against it.
        View view = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true requires a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the layout to an existing view hierarchy. */
    @NonNull
    public static FragmentPermissionBinding bind(@NonNull View rootView) {
        // id is kept outside the labeled block so that, after a break, it names the failing
        // lookup.
        int id;
        // The lookups run in order, and the first null breaks out, which skips the rest and the
        // constructor.
        missingId: {
            id = R.id.bg_image;
            // A view under this id whose class is not compatible with AppCompatImageView throws
            // ClassCastException at this assignment.
            AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.next_button;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.permission_container;
            LinearLayoutCompat permissionContainer = ViewBindings.findChildViewById(rootView, id);
            if (permissionContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This is reached only when all six lookups succeed. The cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new FragmentPermissionBinding((FrameLayout) rootView, bgImage, description, nestedScrollView, nextButton, permissionContainer, title);
        }
        // For example, if title is missing, the five earlier lookups have succeeded, id still
        // equals R.id.title, and the message ends with a name of the form
        // com.weldetro.smartset:id/title.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps bind's @NonNull contract, so callers never
        // receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
