/*
 * Binds the fragment_edit_intercom_group_name layout, which has a CoordinatorLayout root, to typed
 * fields, one of which is a nested binding for an included view. bind looks up seven children in a
 * fixed order and stops with a NullPointerException naming the first id it cannot find. The
 * progress_bar child is wrapped in its own VoipViewLoadingBinding as soon as it is found. Only
 * bind builds instances, so every field is set once and is non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.edit_text.CardoEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentEditIntercomGroupNameBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView backgroundImage;

    @NonNull
    public final MaterialButton buttonNext;

    /**
     * Typed as CardoEditText, so the view with this id must be that class or a subclass; any other
     * class fails with ClassCastException in bind.
     */
    @NonNull
    public final CardoEditText groupNameInput;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final AppCompatImageView iconCross;

    /**
     * Holds the binding built from the progress_bar view, not that view itself.
     */
    @NonNull
    public final VoipViewLoadingBinding progressBar;

    @NonNull
    public final TextView title;

    private FragmentEditIntercomGroupNameBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView backgroundImage, @NonNull MaterialButton buttonNext,
            @NonNull CardoEditText groupNameInput, @NonNull ConstraintLayout header,
            @NonNull AppCompatImageView iconCross, @NonNull VoipViewLoadingBinding progressBar,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.buttonNext = buttonNext;
        this.groupNameInput = groupNameInput;
        this.header = header;
        this.iconCross = iconCross;
        this.progressBar = progressBar;
        this.title = title;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditIntercomGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditIntercomGroupNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; when attaching is requested, addView adds the root as the
        // parent's last child after inflation.
        View root = inflater.inflate(R.layout.fragment_edit_intercom_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditIntercomGroupNameBinding bind(@NonNull View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        missingId: {
            id = R.id.background_image;
            AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.button_next;
            MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.group_name_input;
            CardoEditText groupNameInput = ViewBindings.findChildViewById(rootView, id);
            if (groupNameInput == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.icon_cross;
            AppCompatImageView iconCross = ViewBindings.findChildViewById(rootView, id);
            if (iconCross == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // Found as a plain View; typed access to it comes from the nested binding made just
            // below.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The nested bind runs before title is looked up, so if title is missing, this nested
            // binding has already been built and is discarded when the exception is thrown.
            VoipViewLoadingBinding binprogressBar = VoipViewLoadingBinding.bind(progressBar);

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the CoordinatorLayout cast assumes the
            // type of the layout's root.
            return new FragmentEditIntercomGroupNameBinding((CoordinatorLayout) rootView,
                backgroundImage, buttonNext, groupNameInput, header, iconCross, binprogressBar,
                title);
        }
        // For example, when every earlier view was found but title was not, id is R.id.title here,
        // and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
