/*
 * Binds the fragment_edit_profile layout, which has a ConstraintLayout root, to typed fields for
 * thirteen child views: image views, a button, four CardoEditText inputs, two FrameLayouts and
 * toolbar views. inflate creates the root and passes it to bind. bind finds the children in a
 * fixed order and hands them to the private constructor. The first id that is not found stops the
 * lookups and is named in a NullPointerException, so a binding never exists with a missing view.
 * All fields are final and set once per binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.edit_text.CardoEditText;

public final class FragmentEditProfileBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it, and it is the same view that bind was called with.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backBtn;

    /**
     * Typed as the framework Button, so the child with this id must be a Button or a subclass.
     */
    @NonNull
    public final Button btDeleteAccount;

    /**
     * The four text inputs share the CardoEditText type; bind fails with ClassCastException if any
     * of their ids belongs to a view of another class.
     */
    @NonNull
    public final CardoEditText etActivities;

    @NonNull
    public final CardoEditText etCountry;

    @NonNull
    public final CardoEditText etLastName;

    @NonNull
    public final CardoEditText etName;

    @NonNull
    public final AppCompatImageView ivEditPhoto;

    @NonNull
    public final AppCompatImageView profileImage;

    @NonNull
    public final FrameLayout progressLoading;

    @NonNull
    public final FrameLayout progressLoadingImage;

    /**
     * A ConstraintLayout below the root. toolbarAction and toolbarTitle are looked up from the
     * root, not from this view, so bind does not require them to sit inside it.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final AppCompatTextView toolbarAction;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    /**
     * Private, so bind is the only caller, and every argument has already passed a null check.
     */
    private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backBtn, @NonNull Button btDeleteAccount,
            @NonNull CardoEditText etActivities, @NonNull CardoEditText etCountry,
            @NonNull CardoEditText etLastName, @NonNull CardoEditText etName,
            @NonNull AppCompatImageView ivEditPhoto, @NonNull AppCompatImageView profileImage,
            @NonNull FrameLayout progressLoading, @NonNull FrameLayout progressLoadingImage,
            @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView toolbarAction,
            @NonNull AppCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btDeleteAccount = btDeleteAccount;
        this.etActivities = etActivities;
        this.etCountry = etCountry;
        this.etLastName = etLastName;
        this.etName = etName;
        this.ivEditPhoto = ivEditPhoto;
        this.profileImage = profileImage;
        this.progressLoading = progressLoading;
        this.progressLoadingImage = progressLoadingImage;
        this.toolbar = toolbar;
        this.toolbarAction = toolbarAction;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot create layout params for the root, so its layout_
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only provides layout params; attachToRoot stays false so that
        // inflate returns the inflated root itself, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditProfileBinding bind(@NonNull View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below. For example, if
        // et_country is absent, id holds R.id.et_country, the nine lookups after it never run, and
        // the message names et_country.
        missingId: {
            id = R.id.back_btn;
            // findChildViewById looks only below rootView, so the root itself can never satisfy
            // any of these ids.
            AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.bt_delete_account;
            Button btDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btDeleteAccount == null) {
                break missingId;
            }

            id = R.id.et_activities;
            CardoEditText etActivities = ViewBindings.findChildViewById(rootView, id);
            if (etActivities == null) {
                break missingId;
            }

            id = R.id.et_country;
            CardoEditText etCountry = ViewBindings.findChildViewById(rootView, id);
            if (etCountry == null) {
                break missingId;
            }

            id = R.id.et_last_name;
            CardoEditText etLastName = ViewBindings.findChildViewById(rootView, id);
            if (etLastName == null) {
                break missingId;
            }

            id = R.id.et_name;
            CardoEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.iv_edit_photo;
            AppCompatImageView ivEditPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivEditPhoto == null) {
                break missingId;
            }

            id = R.id.profile_image;
            AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.progress_loading;
            FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.progress_loading_image;
            FrameLayout progressLoadingImage = ViewBindings.findChildViewById(rootView, id);
            if (progressLoadingImage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_action;
            AppCompatTextView toolbarAction = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAction == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen views are found; the cast assumes the root is a
            // ConstraintLayout and otherwise throws ClassCastException.
            return new FragmentEditProfileBinding((ConstraintLayout) rootView, backBtn,
                btDeleteAccount, etActivities, etCountry, etLastName, etName, ivEditPhoto,
                profileImage, progressLoading, progressLoadingImage, toolbar, toolbarAction,
                toolbarTitle);
        }
        // getResourceName gives the full package:type/entry name for id, so the message is
        // readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception propagates out of bind and out of any inflate that called it; no partial
        // binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
