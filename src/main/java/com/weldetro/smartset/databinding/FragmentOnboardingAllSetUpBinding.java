/*
 * Binds the all-set-up onboarding layout, whose root is a ConstraintLayout. inflate builds the
 * view tree from the layout resource. bind looks up four children by id, takes the root itself as
 * the fragment container, and passes all six references to the private constructor. The holder
 * keeps only final references. A missing child stops binding at the first absent id in lookup
 * order, with a NullPointerException naming that id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentOnboardingAllSetUpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final AppCompatImageView deviceTypeImage;

    /**
     * Same object as rootView; bind assigns the root here instead of searching for a child.
     */
    @NonNull
    public final ConstraintLayout fragment;

    /**
     * A Guideline is a positioning helper of ConstraintLayout, but it still must be present under
     * its id or bind fails.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView newFirmwareVersionDescription;

    @NonNull
    public final TextView newFirmwareVersionTitle;

    private FragmentOnboardingAllSetUpBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatImageView deviceTypeImage,
                                              @NonNull ConstraintLayout fragment, @NonNull Guideline guideline,
                                              @NonNull TextView newFirmwareVersionDescription,
                                              @NonNull TextView newFirmwareVersionTitle) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.deviceTypeImage = deviceTypeImage;
        this.fragment = fragment;
        this.guideline = guideline;
        this.newFirmwareVersionDescription = newFirmwareVersionDescription;
        this.newFirmwareVersionTitle = newFirmwareVersionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingAllSetUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingAllSetUpBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so that layout parameters can be built for the root, while attaching is
        // left to the next step.
        View root = inflater.inflate(R.layout.fragment_onboarding_all_set_up, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingAllSetUpBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Any null lookup jumps past the return with id set to the view that was missing.
        missingId: {
            id = R.id.bottom_container;
            ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.device_type_image;
            AppCompatImageView deviceTypeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeImage == null) {
                break missingId;
            }

            // There is no lookup and no change to id here, because the root is the fragment
            // container, so this step cannot fail on a missing view; the cast still throws
            // ClassCastException if the root is another type.
            ConstraintLayout fragment = (ConstraintLayout) rootView;

            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.new_firmware_version_description;
            TextView newFirmwareVersionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareVersionDescription == null) {
                break missingId;
            }

            id = R.id.new_firmware_version_title;
            TextView newFirmwareVersionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareVersionTitle == null) {
                break missingId;
            }

            return new FragmentOnboardingAllSetUpBinding((ConstraintLayout) rootView, bottomContainer,
                    deviceTypeImage, fragment, guideline, newFirmwareVersionDescription,
                    newFirmwareVersionTitle);
        }
        // Example: if guideline is absent, the checks for bottom_container and device_type_image
        // have passed, id equals R.id.guideline, and its resource name is appended to the message;
        // the two text views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
