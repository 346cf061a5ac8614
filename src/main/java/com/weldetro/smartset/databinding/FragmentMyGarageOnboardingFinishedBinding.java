/*
 * Connects the views of the garage onboarding-finished layout to typed fields. inflate turns the
 * layout resource into a view tree, and bind looks up eight required children by id under that
 * tree and passes them, with the ConstraintLayout root, to the private constructor. The returned
 * object only holds references and keeps no other state. Callers must go through inflate or bind,
 * because the constructor is private, and bind fails with a NullPointerException naming the first
 * id it cannot find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentMyGarageOnboardingFinishedBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot so callers receive
     * it typed as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView addProductButton;

    @NonNull
    public final MaterialButton btnAddMore;

    @NonNull
    public final MaterialButton btnComplete;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView garageUpdatedTitle;

    @NonNull
    public final RecyclerView helmetRecyclerView;

    @NonNull
    public final RecyclerView motorcycleRecyclerView;

    @NonNull
    public final LinearLayoutCompat productListsContainer;

    /**
     * Only reached from bind after every lookup has succeeded, so no argument here is null.
     */
    private FragmentMyGarageOnboardingFinishedBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull AppCompatTextView addProductButton, @NonNull MaterialButton btnAddMore,
                                                      @NonNull MaterialButton btnComplete, @NonNull View divider,
                                                      @NonNull AppCompatTextView garageUpdatedTitle, @NonNull RecyclerView helmetRecyclerView,
                                                      @NonNull RecyclerView motorcycleRecyclerView,
                                                      @NonNull LinearLayoutCompat productListsContainer) {
        this.rootView = rootView;
        this.addProductButton = addProductButton;
        this.btnAddMore = btnAddMore;
        this.btnComplete = btnComplete;
        this.divider = divider;
        this.garageUpdatedTitle = garageUpdatedTitle;
        this.helmetRecyclerView = helmetRecyclerView;
        this.motorcycleRecyclerView = motorcycleRecyclerView;
        this.productListsContainer = productListsContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyGarageOnboardingFinishedBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyGarageOnboardingFinishedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters for the root, but false
        // stops it from attaching; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_my_garage_onboarding_finished, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyGarageOnboardingFinishedBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this block with id still set to the missing view; only
        // a full set of views reaches the return inside it.
        missingId: {
            id = R.id.add_product_button;
            // The cast throws ClassCastException if the view found under this id is of another
            // class; a null result casts without error and is caught by the check below.
            AppCompatTextView addProductButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (addProductButton == null) {
                break missingId;
            }

            id = R.id.btn_add_more;
            MaterialButton btnAddMore = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAddMore == null) {
                break missingId;
            }

            id = R.id.btn_complete;
            MaterialButton btnComplete = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.divider;
            // Kept as a plain View, so there is no cast and any view type with this id is
            // accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.garage_updated_title;
            AppCompatTextView garageUpdatedTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (garageUpdatedTitle == null) {
                break missingId;
            }

            id = R.id.helmet_recycler_view;
            RecyclerView helmetRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (helmetRecyclerView == null) {
                break missingId;
            }

            id = R.id.motorcycle_recycler_view;
            RecyclerView motorcycleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (motorcycleRecyclerView == null) {
                break missingId;
            }

            id = R.id.product_lists_container;
            LinearLayoutCompat productListsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (productListsContainer == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; a root of another type throws
            // ClassCastException here rather than the missing-view error.
            return new FragmentMyGarageOnboardingFinishedBinding((ConstraintLayout) rootView,
                    addProductButton, btnAddMore, btnComplete, divider, garageUpdatedTitle,
                    helmetRecyclerView, motorcycleRecyclerView, productListsContainer);
        }
        // Example: if btn_add_more is absent, id holds R.id.btn_add_more, getResourceName gives
        // its full resource name, and the message ends with that name; the views later in the
        // order are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
