/*
 * Wraps the inflated firmware-update onboarding screen, whose root is a ConstraintLayout, and
 * gives callers typed references to nine of its child views so they need no repeated lookups. Both
 * inflate overloads end in bind, which resolves each child by resource id and either builds an
 * instance holding all of them or throws if any is absent. The constructor is private, so bind is
 * the only way to get an instance, whether called directly or through inflate. All references are
 * final, so an instance reflects the hierarchy as it was at bind time.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * Generated View Binding class for the fragment_onboarding_update_fw_caip9 layout.
 */
public final class FragmentOnboardingUpdateFwCaip9Binding implements ViewBinding
{
    /** The root view of the layout. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Container for the LinearLayout bottom_buttons_container */
    @NonNull
    public final LinearLayout bottomButtonsContainer;

    /** Container for the FrameLayout bt_got_it */
    @NonNull
    public final FrameLayout btGotIt;

    /** Container for the LinearLayout description_container */
    @NonNull
    public final LinearLayout descriptionContainer;

    /** Container for the ConstraintLayout device_icon_container */
    @NonNull
    public final ConstraintLayout deviceIconContainer;

    /** Container for the ConstraintLayout image_container */
    @NonNull
    public final ConstraintLayout imageContainer;

    /** Container for the AppCompatImageView iv_onboarding_update_fw_device */
    @NonNull
    public final AppCompatImageView ivOnboardingUpdateFwDevice;

    /** Container for the TextView tv_onboarding_update_fw_description */
    @NonNull
    public final TextView tvOnboardingUpdateFwDescription;

    /** Container for the TextView tv_onboarding_update_fw_subtitle */
    @NonNull
    public final TextView tvOnboardingUpdateFwSubtitle;

    /** Container for the TextView tv_onboarding_update_fw_title */
    @NonNull
    public final TextView tvOnboardingUpdateFwTitle;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
     * Several parameters share a type (three TextViews, two ConstraintLayouts, two LinearLayouts),
     * so a swapped argument in bind would still compile but would wire the wrong views.
     */
    private FragmentOnboardingUpdateFwCaip9Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomButtonsContainer, @NonNull FrameLayout btGotIt, @NonNull LinearLayout descriptionContainer, @NonNull ConstraintLayout deviceIconContainer, @NonNull ConstraintLayout imageContainer, @NonNull AppCompatImageView ivOnboardingUpdateFwDevice, @NonNull TextView tvOnboardingUpdateFwDescription, @NonNull TextView tvOnboardingUpdateFwSubtitle, @NonNull TextView tvOnboardingUpdateFwTitle) {
        this.rootView = rootView;
        this.bottomButtonsContainer = bottomButtonsContainer;
        this.btGotIt = btGotIt;
        this.descriptionContainer = descriptionContainer;
        this.deviceIconContainer = deviceIconContainer;
        this.imageContainer = imageContainer;
        this.ivOnboardingUpdateFwDevice = ivOnboardingUpdateFwDevice;
        this.tvOnboardingUpdateFwDescription = tvOnboardingUpdateFwDescription;
        this.tvOnboardingUpdateFwSubtitle = tvOnboardingUpdateFwSubtitle;
        this.tvOnboardingUpdateFwTitle = tvOnboardingUpdateFwTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed from View to ConstraintLayout by a covariant override, so
        // callers get the root's real type without a cast.
        return rootView;
    }

    /** Inflates a new instance of the layout. */
    @NonNull
    public static FragmentOnboardingUpdateFwCaip9Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root receives no layout params from a parent; use the
        // three-argument form when those are needed.
        return inflate(inflater, null, false);
    }

    /** Inflates a new instance of the layout into an existing parent with the option to attach immediately. */
    @NonNull
    public static FragmentOnboardingUpdateFwCaip9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is wanted, because with true the
        // inflater returns the parent instead of the new root, and bind needs the root. The parent
        // is still passed so the root's layout attributes are resolved against it.
        View view = inflater.inflate(R.layout.fragment_onboarding_update_fw_caip9, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since it is dereferenced here.
            parent.addView(view);
        }
        // Attaching happens before binding, so if a child is missing, bind throws after the view
        // has already been added to parent.
        return bind(view);
    }

    /** Binds the layout to an existing view hierarchy. */
    @NonNull
    public static FragmentOnboardingUpdateFwCaip9Binding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // of the lookup that failed.
        int id;
        // Each step stores its id before searching, and the first null result breaks out of the
        // block, which skips the remaining lookups and the constructor.
        missingId: {
            id = R.id.bottom_buttons_container;
            // The generic return is cast to the local's type, so a view with this id but an
            // incompatible class fails here with ClassCastException instead of returning null.
            LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonsContainer == null) {
                break missingId;
            }

            id = R.id.bt_got_it;
            FrameLayout btGotIt = ViewBindings.findChildViewById(rootView, id);
            if (btGotIt == null) {
                break missingId;
            }

            id = R.id.description_container;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.device_icon_container;
            ConstraintLayout deviceIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceIconContainer == null) {
                break missingId;
            }

            id = R.id.image_container;
            ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.iv_onboarding_update_fw_device;
            AppCompatImageView ivOnboardingUpdateFwDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivOnboardingUpdateFwDevice == null) {
                break missingId;
            }

            id = R.id.tv_onboarding_update_fw_description;
            TextView tvOnboardingUpdateFwDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvOnboardingUpdateFwDescription == null) {
                break missingId;
            }

            id = R.id.tv_onboarding_update_fw_subtitle;
            TextView tvOnboardingUpdateFwSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOnboardingUpdateFwSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_onboarding_update_fw_title;
            TextView tvOnboardingUpdateFwTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOnboardingUpdateFwTitle == null) {
                break missingId;
            }

            // This line is reached only when all nine lookups succeed. The cast assumes the root
            // is a ConstraintLayout and throws ClassCastException for any other root.
            return new FragmentOnboardingUpdateFwCaip9Binding((ConstraintLayout) rootView, bottomButtonsContainer, btGotIt, descriptionContainer, deviceIconContainer, imageContainer, ivOnboardingUpdateFwDevice, tvOnboardingUpdateFwDescription, tvOnboardingUpdateFwSubtitle, tvOnboardingUpdateFwTitle);
        }
        // For example, if bt_got_it is absent, id still equals R.id.bt_got_it, and getResourceName
        // gives a name of the form com.weldetro.smartset:id/bt_got_it for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull promise on bind, so a missing view surfaces at bind
        // time rather than later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
