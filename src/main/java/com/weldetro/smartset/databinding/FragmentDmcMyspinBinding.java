/*
 * Binds the fragment_dmc_myspin layout, whose root is a FrameLayout, to typed fields. inflate
 * creates the root and passes it to bind. bind requires one child, recycler_view, and throws a
 * NullPointerException naming it if that child is absent. The root serves twice: as the private
 * view returned by getRoot and as the public fragmentTwo field.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentDmcMyspinBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, so any change made through fragmentTwo affects the view that
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout fragmentTwo;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDmcMyspinBinding(
            @NonNull FrameLayout rootView, @NonNull FrameLayout fragmentTwo,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.fragmentTwo = fragmentTwo;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDmcMyspinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDmcMyspinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; when attaching is requested, the root is added afterwards
        // with addView.
        View root = inflater.inflate(R.layout.fragment_dmc_myspin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDmcMyspinBinding bind(@NonNull View rootView) {
        // The root view itself is the fragmentTwo container.
        FrameLayout fragmentTwo = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentDmcMyspinBinding((FrameLayout) rootView, fragmentTwo, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
