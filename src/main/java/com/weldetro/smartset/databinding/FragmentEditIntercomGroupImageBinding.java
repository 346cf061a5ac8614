/*
 * Binds the fragment_edit_intercom_group_image layout, whose CoordinatorLayout root holds one
 * required child, upload_fragment. bind finds that child and hands it to
 * FragmentUploadIntercomGroupImageBinding.bind. Callers then reach the child's contents through
 * the nested binding stored in uploadFragment rather than through a raw view. If upload_fragment
 * is missing, bind throws a NullPointerException that names the id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentEditIntercomGroupImageBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds a binding rather than a view; it is built from the upload_fragment view found inside
     * this layout.
     */
    @NonNull
    public final FragmentUploadIntercomGroupImageBinding uploadFragment;

    private FragmentEditIntercomGroupImageBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull FragmentUploadIntercomGroupImageBinding uploadFragment) {
        this.rootView = rootView;
        this.uploadFragment = uploadFragment;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditIntercomGroupImageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditIntercomGroupImageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the inflated root and not the parent; when
        // attaching is requested, addView does it afterwards.
        View root = inflater.inflate(R.layout.fragment_edit_intercom_group_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditIntercomGroupImageBinding bind(@NonNull View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        missingId: {
            id = R.id.upload_fragment;
            // Looked up as a plain View because its contents are resolved by the nested binding's
            // own bind.
            View uploadFragment = ViewBindings.findChildViewById(rootView, id);
            if (uploadFragment == null) {
                break missingId;
            }

            // Runs only after the null check, so the nested bind never receives null; anything the
            // nested bind throws propagates unchanged out of this method.
            FragmentUploadIntercomGroupImageBinding binduploadFragment = FragmentUploadIntercomGroupImageBinding.bind(uploadFragment);

            return new FragmentEditIntercomGroupImageBinding((CoordinatorLayout) rootView,
                binduploadFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
