/*
 * Gives typed access to the views of the activity_list layout: a LinearLayout root holding a
 * RecyclerView and a MaterialToolbarView. Both inflate overloads end in bind, which finds each
 * child by id and either builds the holder or throws, naming the first view it could not find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView listRecycler;

    @NonNull
    public final MaterialToolbarView toolbar;

    private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listRecycler,
            @NonNull MaterialToolbarView toolbar) {
        this.rootView = rootView;
        this.listRecycler = listRecycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the layout's own root rather than the
        // parent, and bind needs that root. The parent only lends layout params, and
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last id tried, so after a break it names the first missing view.
        missingId: {
            id = R.id.list_recycler;
            RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listRecycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityListBinding((LinearLayout) rootView, listRecycler, toolbar);
        }
        // Resource names read package:id/entry, so a missing toolbar gives "Missing required view
        // with ID: <package>:id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
