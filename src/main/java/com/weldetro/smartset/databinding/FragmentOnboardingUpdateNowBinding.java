/*
 * Wraps the inflated update-now onboarding screen, whose root is a ConstraintLayout, and exposes
 * fifteen typed view references. Fourteen are children found by id; the remaining one, fragment,
 * is the root itself. The inflate overloads end in bind, which resolves every child in a fixed
 * order and either builds the instance or throws, naming the first id it could not find. The
 * private constructor is called only from bind, so an instance exists only when every listed view
 * was present and of a compatible type. The references are final and show the hierarchy as it was
 * at bind time.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.weldetro.smartset.custom_view.notification.NotificationView;
import com.google.android.material.button.MaterialButton;

/**
 * Generated View Binding class for the fragment_onboarding_update_now layout.
 */
public final class FragmentOnboardingUpdateNowBinding implements ViewBinding
{
    /** The root view of the layout. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Container for the LottieAnimationView animation_image_view */
    @NonNull
    public final LottieAnimationView animationImageView;

    /** Container for the FrameLayout back_button */
    @NonNull
    public final FrameLayout backButton;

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

    /** Container for the AppCompatImageView imageBackground */
    @NonNull
    public final AppCompatImageView imageBackground;

    /** Container for the AppCompatImageView iv_custom_logo */
    @NonNull
    public final AppCompatImageView ivCustomLogo;

    /** Container for the NotificationView notificationView */
    @NonNull
    public final NotificationView notificationView;

    /** Container for the RelativeLayout relativeLayout3 */
    @NonNull
    public final RelativeLayout relativeLayout3;

    /** Container for the MaterialButton skip_button */
    @NonNull
    public final MaterialButton skipButton;

    /** Container for the MaterialButton update_now_button */
    @NonNull
    public final MaterialButton updateNowButton;

    /** Container for the TextView update_now_version_description */
    @NonNull
    public final TextView updateNowVersionDescription;

    /** Container for the TextView update_now_version_title */
    @NonNull
    public final TextView updateNowVersionTitle;

    /**
     * The constructor is reached only after all lookups succeed. rootView and fragment receive the
     * same object. Several arguments share a type (three AppCompatImageViews, two MaterialButtons,
     * two TextViews), so their order must match the call in bind exactly, or views would be wired
     * to the wrong fields without any compile error.
     */
    private FragmentOnboardingUpdateNowBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationImageView, @NonNull FrameLayout backButton, @NonNull LinearLayout bottomButtonsContainer, @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatImageView deviceTypeImage, @NonNull ConstraintLayout fragment, @NonNull Guideline guideline, @NonNull AppCompatImageView imageBackground, @NonNull AppCompatImageView ivCustomLogo, @NonNull NotificationView notificationView, @NonNull RelativeLayout relativeLayout3, @NonNull MaterialButton skipButton, @NonNull MaterialButton updateNowButton, @NonNull TextView updateNowVersionDescription, @NonNull TextView updateNowVersionTitle) {
        this.rootView = rootView;
        this.animationImageView = animationImageView;
        this.backButton = backButton;
        this.bottomButtonsContainer = bottomButtonsContainer;
        this.bottomContainer = bottomContainer;
        this.deviceTypeImage = deviceTypeImage;
        this.fragment = fragment;
        this.guideline = guideline;
        this.imageBackground = imageBackground;
        this.ivCustomLogo = ivCustomLogo;
        this.notificationView = notificationView;
        this.relativeLayout3 = relativeLayout3;
        this.skipButton = skipButton;
        this.updateNowButton = updateNowButton;
        this.updateNowVersionDescription = updateNowVersionDescription;
        this.updateNowVersionTitle = updateNowVersionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The override narrows the return type to ConstraintLayout, and the result is the same
        // object held in fragment.
        return rootView;
    }

    /** Inflates a new instance of the layout. */
    @NonNull
    public static FragmentOnboardingUpdateNowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /** Inflates a new instance of the layout into an existing parent with the option to attach immediately. */
    @NonNull
    public static FragmentOnboardingUpdateNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true the inflater would return the parent rather
        // than the new root, which bind needs. The parent is passed only so the root's layout
        // attributes are resolved against it.
        View view = inflater.inflate(R.layout.fragment_onboarding_update_now, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        // The view is already attached by this point, so a failed bind leaves it inside parent.
        return bind(view);
    }

    /** Binds the layout to an existing view hierarchy. */
    @NonNull
    public static FragmentOnboardingUpdateNowBinding bind(@NonNull View rootView) {
        // id lives outside the labeled block so the failing id is still available after a break.
        int id;
        // Lookups run in a fixed sequence, and the first null result breaks out, which skips all
        // later lookups and the constructor.
        missingId: {
            id = R.id.animation_image_view;
            // The result is cast to LottieAnimationView by the generic return type, so a view of
            // another class under this id throws ClassCastException here.
            LottieAnimationView animationImageView = ViewBindings.findChildViewById(rootView, id);
            if (animationImageView == null) {
                break missingId;
            }

            id = R.id.back_button;
            FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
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

            // fragment is not looked up. It is the root cast directly, so it needs no null check
            // and leaves id unchanged. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout fragment = (ConstraintLayout) rootView;

            id = R.id.guideline;
            // Guideline is a View subclass, so it is found the same way. It is required like the
            // others, and removing it from the layout makes bind throw.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.imageBackground;
            AppCompatImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.iv_custom_logo;
            AppCompatImageView ivCustomLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomLogo == null) {
                break missingId;
            }

            id = R.id.notificationView;
            // The app's own NotificationView goes through the same lookup. The layout must declare
            // that class or a subclass under this id, or the assignment fails with a cast error.
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.relativeLayout3;
            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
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

            id = R.id.update_now_version_description;
            TextView updateNowVersionDescription = ViewBindings.findChildViewById(rootView, id);
            if (updateNowVersionDescription == null) {
                break missingId;
            }

            id = R.id.update_now_version_title;
            TextView updateNowVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (updateNowVersionTitle == null) {
                break missingId;
            }

            // This is reached only when all fourteen lookups succeed. rootView is cast again here,
            // which yields the same object already held in fragment.
            return new FragmentOnboardingUpdateNowBinding((ConstraintLayout) rootView, animationImageView, backButton, bottomButtonsContainer, bottomContainer, deviceTypeImage, fragment, guideline, imageBackground, ivCustomLogo, notificationView, relativeLayout3, skipButton, updateNowButton, updateNowVersionDescription, updateNowVersionTitle);
        }
        // For example, if skip_button is missing, the ten lookups before it have succeeded, id
        // still equals R.id.skip_button, and the message ends with a name of the form
        // com.weldetro.smartset:id/skip_button.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // bind never returns null, which keeps its @NonNull contract, so every field of a returned
        // instance can be used without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
