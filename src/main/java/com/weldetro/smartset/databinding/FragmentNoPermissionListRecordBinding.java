/*
 * Binds the no-permission record layout, whose root is a LinearLayoutCompat. inflate builds the
 * view tree from the layout resource, and bind collects three children by id, plus the root
 * itself, into a holder of final fields. Lookups run in a fixed order, and the first missing id
 * ends binding with a NullPointerException that names it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentNoPermissionListRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView description;

    /**
     * Refers to the same object as rootView, because bind takes it from the root rather than
     * looking it up.
     */
    @NonNull
    public final LinearLayoutCompat emptyRecordContainer;

    @NonNull
    public final AppCompatImageView imageView4;

    @NonNull
    public final TextView permissionTextView;

    private FragmentNoPermissionListRecordBinding(@NonNull LinearLayoutCompat rootView,
                                                  @NonNull TextView description, @NonNull LinearLayoutCompat emptyRecordContainer,
                                                  @NonNull AppCompatImageView imageView4, @NonNull TextView permissionTextView) {
        this.rootView = rootView;
        this.description = description;
        this.emptyRecordContainer = emptyRecordContainer;
        this.imageView4 = imageView4;
        this.permissionTextView = permissionTextView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoPermissionListRecordBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoPermissionListRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_no_permission_list_record, parent, false);
        // parent must be non-null when attachToParent is true; otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoPermissionListRecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block with id naming the missing view.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The root itself serves as this container, so no lookup is needed and id is left
            // unchanged; a failure after this point reports its own id, not this one.
            LinearLayoutCompat emptyRecordContainer = (LinearLayoutCompat) rootView;

            id = R.id.imageView4;
            AppCompatImageView imageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.permission_text_view;
            TextView permissionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (permissionTextView == null) {
                break missingId;
            }

            // The same LinearLayoutCompat goes in twice, once as the root and once as
            // emptyRecordContainer.
            return new FragmentNoPermissionListRecordBinding((LinearLayoutCompat) rootView, description,
                    emptyRecordContainer, imageView4, permissionTextView);
        }
        // For example, with imageView4 missing, id still holds R.id.imageView4 and the thrown
        // message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
