/*
 * Wraps a layout whose single required child is a RecyclerView under a RelativeLayout root.
 * inflate builds the tree and calls bind, which looks the RecyclerView up. bind then either
 * returns a binding holding both views or throws, naming the absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentListAudioProfilesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView listRecycler;

    private FragmentListAudioProfilesBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView listRecycler) {
        this.rootView = rootView;
        this.listRecycler = listRecycler;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListAudioProfilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListAudioProfilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so bind gets the layout's own root. When
        // attachToParent is true, addView attaches it afterwards, and a null parent then throws.
        View root = inflater.inflate(R.layout.fragment_list_audio_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListAudioProfilesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.list_recycler;
            RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listRecycler == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException even
            // though the lookup succeeded.
            return new FragmentListAudioProfilesBinding((RelativeLayout) rootView, listRecycler);
        }
        // With only one lookup, id can only be R.id.list_recycler here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
