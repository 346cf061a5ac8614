/*
 * Gives typed access to the activity_my_profile layout: twelve child views found by id, plus the
 * FrameLayout root exposed a second time as fragment. The children include a FlexboxLayout, four
 * AppCompatImageViews, three AppCompatTextViews and several containers. inflate passes the layout
 * root to bind, which resolves the children in a fixed order and throws on the first missing one.
 * A returned holder therefore has every field set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ActivityMyProfileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FlexboxLayout activityChipGroup;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageView btnEditProfile;

    @NonNull
    public final AppCompatTextView emailTextView;

    /**
     * Not looked up: it is the root itself, so it is the same object as getRoot().
     */
    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final FrameLayout garageFragmentContainer;

    @NonNull
    public final AppCompatImageView ivFlag;

    @NonNull
    public final AppCompatImageView ivProfilePicture;

    @NonNull
    public final LinearLayout nameAndFlagContainer;

    @NonNull
    public final AppCompatTextView nameTextView;

    @NonNull
    public final ConstraintLayout profileInfoContainer;

    @NonNull
    public final FrameLayout progressLoading;

    @NonNull
    public final AppCompatTextView signOutButton;

    /**
     * Private; reached only from bind once the twelve lookups have succeeded.
     */
    private ActivityMyProfileBinding(@NonNull FrameLayout rootView, @NonNull FlexboxLayout activityChipGroup,
            @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnEditProfile,
            @NonNull AppCompatTextView emailTextView, @NonNull FrameLayout fragment,
            @NonNull FrameLayout garageFragmentContainer, @NonNull AppCompatImageView ivFlag,
            @NonNull AppCompatImageView ivProfilePicture, @NonNull LinearLayout nameAndFlagContainer,
            @NonNull AppCompatTextView nameTextView, @NonNull ConstraintLayout profileInfoContainer,
            @NonNull FrameLayout progressLoading, @NonNull AppCompatTextView signOutButton) {
        this.rootView = rootView;
        this.activityChipGroup = activityChipGroup;
        this.btnBack = btnBack;
        this.btnEditProfile = btnEditProfile;
        this.emailTextView = emailTextView;
        this.fragment = fragment;
        this.garageFragmentContainer = garageFragmentContainer;
        this.ivFlag = ivFlag;
        this.ivProfilePicture = ivProfilePicture;
        this.nameAndFlagContainer = nameAndFlagContainer;
        this.nameTextView = nameTextView;
        this.profileInfoContainer = profileInfoContainer;
        this.progressLoading = progressLoading;
        this.signOutButton = signOutButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout root, not the parent, and that root is the view
        // bind expects. Attaching afterwards by addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyProfileBinding bind(@NonNull View rootView) {
        // id is reassigned before each required lookup, so on a break it identifies the view that
        // came back null.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported when more than one view is
            // missing; the chip group is checked first.
            id = R.id.activity_chip_group;
            FlexboxLayout activityChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (activityChipGroup == null) {
                break missingId;
            }

            id = R.id.btn_back;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_edit_profile;
            AppCompatImageView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnEditProfile == null) {
                break missingId;
            }

            id = R.id.email_text_view;
            AppCompatTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
            if (emailTextView == null) {
                break missingId;
            }

            // findChildViewById searches the root's children, not the root itself, so the view
            // exposed as fragment is taken from the root by cast. This step sets no id and cannot
            // break out.
            FrameLayout fragment = (FrameLayout) rootView;

            id = R.id.garage_fragment_container;
            FrameLayout garageFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (garageFragmentContainer == null) {
                break missingId;
            }

            id = R.id.iv_flag;
            AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.iv_profile_picture;
            AppCompatImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
            if (ivProfilePicture == null) {
                break missingId;
            }

            id = R.id.name_and_flag_container;
            LinearLayout nameAndFlagContainer = ViewBindings.findChildViewById(rootView, id);
            if (nameAndFlagContainer == null) {
                break missingId;
            }

            id = R.id.name_text_view;
            AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.profile_info_container;
            ConstraintLayout profileInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileInfoContainer == null) {
                break missingId;
            }

            // progress_loading is found below the root, apart from fragment, so it is a different
            // FrameLayout from the one getRoot() returns.
            id = R.id.progress_loading;
            FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.sign_out_button;
            AppCompatTextView signOutButton = ViewBindings.findChildViewById(rootView, id);
            if (signOutButton == null) {
                break missingId;
            }

            // The root is cast a second time here for the rootView field. Both casts need a
            // FrameLayout root, and any other type already throws ClassCastException at the
            // fragment step.
            return new ActivityMyProfileBinding((FrameLayout) rootView, activityChipGroup, btnBack, btnEditProfile,
                    emailTextView, fragment, garageFragmentContainer, ivFlag, ivProfilePicture, nameAndFlagContainer,
                    nameTextView, profileInfoContainer, progressLoading, signOutButton);
        }
        // A layout without a sign-out view, for example, ends with the message "Missing required
        // view with ID: <package>:id/sign_out_button".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
