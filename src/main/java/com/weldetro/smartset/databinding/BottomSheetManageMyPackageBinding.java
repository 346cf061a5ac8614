/*
 * Binds the bottom_sheet_manage_my_package layout: a ConstraintLayout root with two image views,
 * one material button and two text views, each exposed as a public final field. inflate creates
 * the root without attaching it through the inflater and passes it to bind. bind finds the five
 * children in a fixed order and throws naming the first absent ID, so a returned object never has
 * a null field.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetManageMyPackageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * An AppCompatImageView, not a button class, even though its ID starts with btn.
     */
    public final AppCompatImageView btnClose;

    public final MaterialButton btnSignInOrCreateAccount;

    public final TextView description;

    public final AppCompatImageView imageView6;

    public final TextView title;

    /**
     * Reached only from bind once all five lookups have succeeded.
     */
    private BottomSheetManageMyPackageBinding(ConstraintLayout rootView,
            AppCompatImageView btnClose,
            MaterialButton btnSignInOrCreateAccount, TextView description,
            AppCompatImageView imageView6, TextView title) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSignInOrCreateAccount = btnSignInOrCreateAccount;
        this.description = description;
        this.imageView6 = imageView6;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment.
     */
    public static BottomSheetManageMyPackageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetManageMyPackageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root comes back; addView below attaches it when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_manage_my_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetManageMyPackageBinding bind(View rootView) {
        // After a break this still holds the ID whose lookup returned null.
        int id;
        // Any null lookup jumps past the return to the throw after this block.
        missingId: {
            // Lookups run in this order, so with both btnClose and title missing the message names
            // btnClose.
            id = R.id.btnClose;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnSignInOrCreateAccount;
            MaterialButton btnSignInOrCreateAccount = ViewBindings.findChildViewById(rootView, R.id.btnSignInOrCreateAccount);
            if (btnSignInOrCreateAccount == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                break missingId;
            }

            id = R.id.imageView6;
            AppCompatImageView imageView6 = ViewBindings.findChildViewById(rootView, R.id.imageView6);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new BottomSheetManageMyPackageBinding((ConstraintLayout) rootView, btnClose,
                    btnSignInOrCreateAccount, description, imageView6, title);
        }
        // Resource name of the missing ID, of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
