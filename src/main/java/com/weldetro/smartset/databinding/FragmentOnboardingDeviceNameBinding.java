/*
 * Binds the onboarding device-name layout, whose root is a LinearLayout. inflate builds the tree
 * from the layout resource, and bind finds six children by id in a fixed order (title, clear
 * button, count, text input, edit view and hint) and stores them in final fields. The holder adds
 * no behaviour, so callers work with the fields directly. If any of the six is absent, bind throws
 * a NullPointerException naming the first missing id; if a view has an unexpected type, the cast
 * throws ClassCastException instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentOnboardingDeviceNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView activityOnboardingDeviceNameTitle;

    @NonNull
    public final AppCompatImageView fragmentOnboardingDeviceNameClearButton;

    @NonNull
    public final TextView fragmentOnboardingDeviceNameCount;

    /**
     * Typed as TextInputEditText, so the view under this id must be that class or a subclass, or
     * bind fails on the cast.
     */
    @NonNull
    public final TextInputEditText fragmentOnboardingDeviceNameEditText;

    /**
     * Kept as a plain View, so any view type with this id is accepted.
     */
    @NonNull
    public final View fragmentOnboardingDeviceNameEditView;

    @NonNull
    public final TextView fragmentOnboardingHintMessage;

    /**
     * Called only from bind, once every lookup has returned a view.
     */
    private FragmentOnboardingDeviceNameBinding(@NonNull LinearLayout rootView,
                                                @NonNull TextView activityOnboardingDeviceNameTitle,
                                                @NonNull AppCompatImageView fragmentOnboardingDeviceNameClearButton,
                                                @NonNull TextView fragmentOnboardingDeviceNameCount,
                                                @NonNull TextInputEditText fragmentOnboardingDeviceNameEditText,
                                                @NonNull View fragmentOnboardingDeviceNameEditView,
                                                @NonNull TextView fragmentOnboardingHintMessage) {
        this.rootView = rootView;
        this.activityOnboardingDeviceNameTitle = activityOnboardingDeviceNameTitle;
        this.fragmentOnboardingDeviceNameClearButton = fragmentOnboardingDeviceNameClearButton;
        this.fragmentOnboardingDeviceNameCount = fragmentOnboardingDeviceNameCount;
        this.fragmentOnboardingDeviceNameEditText = fragmentOnboardingDeviceNameEditText;
        this.fragmentOnboardingDeviceNameEditView = fragmentOnboardingDeviceNameEditView;
        this.fragmentOnboardingHintMessage = fragmentOnboardingHintMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that was given to bind.
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, while the parent still supplies layout
        // parameters for the root.
        View root = inflater.inflate(R.layout.fragment_onboarding_device_name, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because attachToParent set to true with a null parent
            // throws at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingDeviceNameBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Each null result breaks to the code after this block, with id pointing at the view that
        // was not found.
        missingId: {
            id = R.id.activity_onboarding_device_name_title;
            TextView activityOnboardingDeviceNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activityOnboardingDeviceNameTitle == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_device_name_clear_button;
            AppCompatImageView fragmentOnboardingDeviceNameClearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingDeviceNameClearButton == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_device_name_count;
            TextView fragmentOnboardingDeviceNameCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingDeviceNameCount == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_device_name_edit_text;
            // The cast runs before the null check; a null result casts without error and is caught
            // below.
            TextInputEditText fragmentOnboardingDeviceNameEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingDeviceNameEditText == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_device_name_edit_view;
            View fragmentOnboardingDeviceNameEditView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingDeviceNameEditView == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_hint_message;
            TextView fragmentOnboardingHintMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingHintMessage == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new FragmentOnboardingDeviceNameBinding((LinearLayout) rootView,
                    activityOnboardingDeviceNameTitle, fragmentOnboardingDeviceNameClearButton,
                    fragmentOnboardingDeviceNameCount, fragmentOnboardingDeviceNameEditText,
                    fragmentOnboardingDeviceNameEditView, fragmentOnboardingHintMessage);
        }
        // Example: if the count view is missing, the title and clear button were found, id holds
        // R.id.fragment_onboarding_device_name_count, and the message names that resource; the
        // later views stay unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
