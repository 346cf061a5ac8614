/*
 * Binds a layout whose root is a NestedScrollView holding a RecyclerView. inflate builds the tree
 * and calls bind, which casts the root, finds the RecyclerView beneath it and returns a binding
 * only when it is present. The root is held twice: as rootView behind getRoot and as the public
 * nestedScrollViewRecordList field.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentListRecordBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final NestedScrollView nestedScrollViewRecordList;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentListRecordBinding(@NonNull NestedScrollView rootView,
            @NonNull NestedScrollView nestedScrollViewRecordList,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.nestedScrollViewRecordList = nestedScrollViewRecordList;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the NestedScrollView root
        // that bind casts.
        View root = inflater.inflate(R.layout.fragment_list_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListRecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // The root fills this field without an id lookup, so it is cast before any id is
            // recorded. A root of another type throws ClassCastException here, before the
            // RecyclerView is searched for.
            NestedScrollView nestedScrollViewRecordList = (NestedScrollView) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            // This is the only break in the block, so id is always R.id.recyclerView when the
            // exception below is built.
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentListRecordBinding((NestedScrollView) rootView,
                    nestedScrollViewRecordList, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
