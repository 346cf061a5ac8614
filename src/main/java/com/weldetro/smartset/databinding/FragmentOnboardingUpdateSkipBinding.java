/*
 * Wraps the inflated update-skip onboarding screen, whose root is a ConstraintLayout, and exposes
 * eleven typed view references. Ten are children found by id, and fragment is the root itself.
 * Both inflate overloads end in bind, which looks up each child in order and either constructs the
 * instance or throws with the resource name of the first missing id. Only bind calls the private
 * constructor, so every instance holds a complete set of non-null references fixed at bind time.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Generated View Binding class for the fragment_onboarding_update_skip layout.
 */
public final class FragmentOnboardingUpdateSkipBinding implements ViewBinding
{
    /** The root view of the layout. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Container for the LottieAnimationView animation_image_view */
    @NonNull
    public final LottieAnimationView animationImageView;

    /** Container for the LinearLayout bottom_buttons_container */
    @NonNull
    public final LinearLayout bottomButtonsContainer;

    /** Container for the ConstraintLayout bottom_container */
    @NonNull
    public final ConstraintLayout bottomContainer;

    /** Container for the AppCompatImageView device_type_image */
    @NonNull
    public final AppCompatImageView deviceTypeImage;

    /** Container for the ConstraintLayout fragment */
    @NonNull
    public final ConstraintLayout fragment;

    /** Container for the Guideline guideline */
    @NonNull
    public final Guideline guideline;

    /** Container for the AppCompatImageView iv_custom_logo */
    @NonNull
    public final AppCompatImageView ivCustomLogo;

    /** Container for the TextView new_firmware_version_description */
    @NonNull
    public final TextView newFirmwareVersionDescription;

    /** Container for the TextView new_firmware_version_title */
    @NonNull
    public final TextView newFirmwareVersionTitle;

    /** Container for the MaterialButton skip_button */
    @NonNull
    public final MaterialButton skipButton;

    /** Container for the MaterialButton update_now_button */
    @NonNull
    public final MaterialButton updateNowButton;

    /**
     * Every argument is non-null here because bind checks each one first. rootView and fragment
     * are the same object. The argument order must match the call in bind because several
     * parameters share a type (two AppCompatImageViews, two TextViews, two MaterialButtons, and
     * two ConstraintLayouts counting the root), and a swap would still compile.
     */
    private FragmentOnboardingUpdateSkipBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationImageView, @NonNull LinearLayout bottomButtonsContainer, @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatImageView deviceTypeImage, @NonNull ConstraintLayout fragment, @NonNull Guideline guideline, @NonNull AppCompatImageView ivCustomLogo, @NonNull TextView newFirmwareVersionDescription, @NonNull TextView newFirmwareVersionTitle, @NonNull MaterialButton skipButton, @NonNull MaterialButton updateNowButton) {
        this.rootView = rootView;
        this.animationImageView = animationImageView;
        this.bottomButtonsContainer = bottomButtonsContainer;
        this.bottomContainer = bottomContainer;
        this.deviceTypeImage = deviceTypeImage;
        this.fragment = fragment;
        this.guideline = guideline;
        this.ivCustomLogo = ivCustomLogo;
        this.newFirmwareVersionDescription = newFirmwareVersionDescription;
        this.newFirmwareVersionTitle = newFirmwareVersionTitle;
        this.skipButton = skipButton;
        this.updateNowButton = updateNowButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed to ConstraintLayout, and the result is the same object as
        // fragment.
        return rootView;
    }

    /** Inflates a new instance of the layout. */
    @NonNull
    public static FragmentOnboardingUpdateSkipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params are not taken from any parent.
        return inflate(inflater, null, false);
    }

    /** Inflates a new instance of the layout into an existing parent with the option to attach immediately. */
    @NonNull
    public static FragmentOnboardingUpdateSkipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, because attaching would make it return the parent
        // instead of the new root. Attachment is done by hand below if requested.
        View view = inflater.inflate(R.layout.fragment_onboarding_update_skip, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(view);
        }
        // bind runs after the view is attached, so if it throws, the view stays in parent.
        return bind(view);
    }

    /** Binds the layout to an existing view hierarchy. */
    @NonNull
    public static FragmentOnboardingUpdateSkipBinding bind(@NonNull View rootView) {
        // Declaring id outside the block keeps the failing id readable after a break.
        int id;
        // Each step records its id and then searches, and a null result breaks out, which skips
        // every later lookup and the constructor.
        missingId: {
            id = R.id.animation_image_view;
            // A view found under this id but of an incompatible class throws ClassCastException at
            // this assignment.
            LottieAnimationView animationImageView = ViewBindings.findChildViewById(rootView, id);
            if (animationImageView == null) {
                break missingId;
            }

            id = R.id.bottom_buttons_container;
            LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonsContainer == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.device_type_image;
            AppCompatImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeImage == null) {
                break missingId;
            }

            // fragment is the root itself, so no lookup or null check is needed and id keeps its
            // previous value. A root that is not a ConstraintLayout throws ClassCastException
            // here.
            ConstraintLayout fragment = (ConstraintLayout) rootView;

            id = R.id.guideline;
            // The Guideline is required like any other child, so a layout without it makes bind
            // throw.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_custom_logo;
            AppCompatImageView ivCustomLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomLogo == null) {
                break missingId;
            }

            id = R.id.new_firmware_version_description;
            TextView newFirmwareVersionDescription = ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareVersionDescription == null) {
                break missingId;
            }

            id = R.id.new_firmware_version_title;
            TextView newFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (newFirmwareVersionTitle == null) {
                break missingId;
            }

            id = R.id.skip_button;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.update_now_button;
            MaterialButton updateNowButton = ViewBindings.findChildViewById(rootView, id);
            if (updateNowButton == null) {
                break missingId;
            }

            // This is reached only when all ten lookups succeed. The root is cast again, yielding
            // the object already held in fragment.
            return new FragmentOnboardingUpdateSkipBinding((ConstraintLayout) rootView, animationImageView, bottomButtonsContainer, bottomContainer, deviceTypeImage, fragment, guideline, ivCustomLogo, newFirmwareVersionDescription, newFirmwareVersionTitle, skipButton, updateNowButton);
        }
        // For example, if new_firmware_version_title is missing, id still equals
        // R.id.new_firmware_version_title, the skip and update-now lookups never run, and the
        // message ends with a name of the form
        // com.weldetro.smartset:id/new_firmware_version_title.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
