/*
 * Binds one layout's inflated tree to typed fields: an image view and a TextView looked up beneath
 * the root, plus the ConstraintLayout root itself. The root is exposed both through getRoot and as
 * the fragment field. inflate builds the tree and passes it to bind, which returns an instance
 * only once both lookups succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentLatestFirmwareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView deviceTypeImage;

    @NonNull
    public final TextView firmwareVersionDescription;

    /**
     * Same object as rootView; bind sets it from the root rather than finding it by id.
     */
    @NonNull
    public final ConstraintLayout fragment;

    private FragmentLatestFirmwareBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView deviceTypeImage,
            @NonNull TextView firmwareVersionDescription, @NonNull ConstraintLayout fragment) {
        this.rootView = rootView;
        this.deviceTypeImage = deviceTypeImage;
        this.firmwareVersionDescription = firmwareVersionDescription;
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLatestFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLatestFirmwareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_latest_firmware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLatestFirmwareBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.device_type_image;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
            // That is why fragment is taken from rootView by a cast instead.
            AppCompatImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeImage == null) {
                break missingId;
            }

            id = R.id.firmware_version_description;
            TextView firmwareVersionDescription = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersionDescription == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root of any other type. After it, no lookup
            // can fail, so reaching this point guarantees construction.
            ConstraintLayout fragment = (ConstraintLayout) rootView;

            return new FragmentLatestFirmwareBinding((ConstraintLayout) rootView, deviceTypeImage,
                    firmwareVersionDescription, fragment);
        }
        // If firmware_version_description is absent, id was reassigned to it before the break, so
        // that name, not device_type_image, appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
