/*
 * Wraps one inflated view tree and exposes its root, a RecyclerView and a TextView as typed
 * fields. Both inflate overloads build the tree and hand it to bind, the only caller of the
 * private constructor, so an instance exists only after every required child has been found. bind
 * searches in a fixed order and stops at the first absent child, throwing with that view's
 * resource name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentJblAudioProfilesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView listRecycler;

    @NonNull
    public final TextView threeProfileTextview;

    private FragmentJblAudioProfilesBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView listRecycler, @NonNull TextView threeProfileTextview) {
        this.rootView = rootView;
        this.listRecycler = listRecycler;
        this.threeProfileTextview = threeProfileTextview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJblAudioProfilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJblAudioProfilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the inflater returns the layout's
        // own root for bind and the parent only supplies layout parameters. The attach is done by
        // hand below, and passing attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.fragment_jbl_audio_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJblAudioProfilesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.list_recycler;
            RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listRecycler == null) {
                break missingId;
            }

            id = R.id.three_profile_textview;
            TextView threeProfileTextview = ViewBindings.findChildViewById(rootView, id);
            if (threeProfileTextview == null) {
                break missingId;
            }

            return new FragmentJblAudioProfilesBinding((RelativeLayout) rootView, listRecycler,
                    threeProfileTextview);
        }
        // Reached only through a break, so id holds the lookup that failed. For example, if the
        // TextView is absent, id is R.id.three_profile_textview and its package:id/entry name ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
