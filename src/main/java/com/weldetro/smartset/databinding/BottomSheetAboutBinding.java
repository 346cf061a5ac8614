/*
 * Wraps the bottom_sheet_about layout: a ConstraintLayout root with two close icons, a description
 * text, a RecyclerView named items, and a TextView named textView23. inflate builds the view tree
 * and calls bind. bind resolves each child by id in order and returns a binding only when all five
 * exist. Otherwise it throws a NullPointerException naming the first id not found. The binding
 * holds only final view references and gives access to the list view but fills nothing in.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class BottomSheetAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView closeButtonAssist;

    @NonNull
    public final TextView description;

    /**
     * The RecyclerView reference only; bind sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView items;

    @NonNull
    public final TextView textView23;

    /**
     * Only bind builds instances, after every lookup returned a view, so no field is null.
     */
    private BottomSheetAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView closeButtonAssist, @NonNull TextView description,
            @NonNull RecyclerView items, @NonNull TextView textView23) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.closeButtonAssist = closeButtonAssist;
        this.description = description;
        this.items = items;
        this.textView23 = textView23;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root's layout params come only from the
        // layout itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflation from attaching while still letting a non-null parent
        // supply layout params. The addView below attaches when asked, and needs parent to be
        // non-null then.
        View root = inflater.inflate(R.layout.bottom_sheet_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetAboutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break carries the missing view's id to the error
        // path below. Lookups stop at the first failure.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.close_button_assist;
            AppCompatImageView closeButtonAssist = ViewBindings.findChildViewById(rootView, id);
            if (closeButtonAssist == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.items;
            // The generic lookup result is cast to RecyclerView on assignment, so a child with id
            // items of another class throws ClassCastException rather than the missing-view error.
            RecyclerView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; this cast is reached only when all five
            // children are found.
            return new BottomSheetAboutBinding((ConstraintLayout) rootView, closeButton,
                    closeButtonAssist, description, items, textView23);
        }
        // Worked case: if close_button is present but close_button_assist is not, id equals
        // R.id.close_button_assist. The message then ends with its package:id/close_button_assist
        // name, and description, items and textView23 are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
